/*
 * Each report only formats its arguments into one line through AdEventUploader.log. Nothing is
 * sent or stored, and the line appears only with debug logging on.
 */
package com.anythink.publish.core.dispatch.report;

import com.anythink.publish.core.util.AdEventUploader;

/**
 * Load, show and click reports, written through AdEventUploader.
 */
public final class AdEventReporter {

    /**
     * showLatency is printed unchanged, in whatever unit the caller measured.
     */
    public static void reportShow(String tpPlacementId, String apPlacementId, String requestId, long showLatency) {
        AdEventUploader.log("report show: tpPlacementId=" + tpPlacementId + ", apPlacementId=" + apPlacementId + ", requestId=" + requestId + ", latency=" + showLatency);
    }

    public static void reportClick(String tpPlacementId, String apPlacementId, String requestId, long sinceShow) {
        AdEventUploader.log("report click: tpPlacementId=" + tpPlacementId + ", apPlacementId=" + apPlacementId + ", requestId=" + requestId + ", sinceShow=" + sinceShow);
    }

    /**
     * adUnitType follows AdSourceConfig (1 pool, 2 placement), and loadType follows
     * AdTrackingInfo.
     */
    public static void reportLoad(String tpPlacementId, String apPlacementId, String requestId, long duration, int adUnitType, int loadType) {
        AdEventUploader.log("report load: tpPlacementId=" + tpPlacementId + ", apPlacementId=" + apPlacementId + ", requestId=" + requestId
                + ", duration=" + duration + ", unitType=" + adUnitType + ", loadType=" + loadType);
    }

    /**
     * Caller order matters: the AP id comes first and the SDK id second, the reverse of the other
     * reports, although the message prints the SDK id first.
     */
    public static void reportAlreadyLoading(String apPlacementId, String tpPlacementId, String requestId) {
        AdEventUploader.log("report already loading: tpPlacementId=" + tpPlacementId + ", apPlacementId=" + apPlacementId + ", requestId=" + requestId);
    }
}
