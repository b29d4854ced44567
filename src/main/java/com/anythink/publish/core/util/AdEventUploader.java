/*
 * All tracking goes to Logger under one tag, so it is dropped unless debug logging is on. upload
 * and trackAd reduce to track by joining the placement id with the ad's SDK placement id.
 */
package com.anythink.publish.core.util;

import com.anythink.publish.core.ad.BaseAd;
import com.anythink.publish.core.dispatch.util.Logger;

/**
 * Tracking events and SDK messages, written to the log.
 */
public final class AdEventUploader {
    private static final String TAG = "PUBLISH_SDK";

    public static void track(String placementId, String format, String event, String result, String msg) {
        Logger.log(TAG, "track: placementId=" + placementId + ", format=" + format + ", event=" + event + ", result=" + result + ", msg=" + msg);
    }

    public static void trackAd(String placementId, BaseAd baseAd, String event, String result, String msg) {
        // The two ids are joined with a slash, so ap1 and tp9 give ap1/tp9. baseAd must not be
        // null.
        track(placementId + "/" + baseAd.getTpPlacementId(), baseAd.getFormat(), event, result, msg);
    }

    /**
     * Behaves like trackAd, with the ad unit id as the placement part.
     */
    public static void upload(String adUnitId, BaseAd baseAd, String eventId, String result, String msg) {
        trackAd(adUnitId, baseAd, eventId, result, msg);
    }

    public static void log(String msg) {
        Logger.log(TAG, msg);
    }

    public static void logError(String msg) {
        Logger.error(TAG, msg);
    }

    public static void logWarn(String msg) {
        Logger.warn(TAG, msg);
    }
}
