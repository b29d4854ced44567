/*
 * String keys for tracking events and results. TrackingEventIds reuses SHOW, SUCCESS and FAIL, so
 * changing one of those values here also changes the ids there.
 */
package com.anythink.publish.core.dispatch.config;

public final class TrackingConst {
    public static final class Key {
        public static final String LOAD = "load";
        public static final String REQUEST = "request";
        public static final String LOAD_RESULT = "load_result";
        public static final String SUCCESS = "success";
        public static final String FAIL = "fail";
        public static final String SHOW = "show";
        public static final String IS_READY = "is_ready";
    }
}
