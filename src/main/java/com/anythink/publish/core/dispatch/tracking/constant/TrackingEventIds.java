/*
 * Event and result ids for tracking. Show, success and fail come from TrackingConst.Key, while
 * click and close are defined only here.
 */
package com.anythink.publish.core.dispatch.tracking.constant;

import com.anythink.publish.core.dispatch.config.TrackingConst;

public final class TrackingEventIds {
    public static final String EVENT_ID_SHOW = TrackingConst.Key.SHOW;
    public static final String EVENT_ID_CLK = "click";
    public static final String EVENT_ID_CLOSE = "close";
    public static final String RESULT_SUCCESS = TrackingConst.Key.SUCCESS;
    public static final String RESULT_FAIL = TrackingConst.Key.FAIL;
}
