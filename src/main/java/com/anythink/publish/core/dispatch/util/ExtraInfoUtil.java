/*
 * Builds the APExtraInfo passed to app callbacks from a BaseAd in two steps, so a caller can
 * create the object once and refill it later.
 */
package com.anythink.publish.core.dispatch.util;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.publish.core.ad.BaseAd;
import com.anythink.publish.core.api.APExtraInfo;
import com.anythink.publish.core.dispatch.config.AdSourceConfig;
import com.anythink.publish.core.dispatch.model.AdTrackingInfo;

public final class ExtraInfoUtil {

    public static APExtraInfo buildExtraInfo(BaseAd baseAd) {
        APExtraInfo extraInfo = createExtraInfo(baseAd);
        fillExtraInfo(extraInfo, baseAd);
        return extraInfo;
    }

    /**
     * baseAd is ignored; this always returns a fresh empty object.
     */
    public static APExtraInfo createExtraInfo(BaseAd baseAd) {
        return new APExtraInfo();
    }

    /** Placement ids, format and unit type from the handler's unit, the request id of its last load, the top cached eCPM. */
    public static void fillExtraInfo(APExtraInfo extraInfo, BaseAd baseAd) {
        // A null argument leaves the object untouched, so a new one keeps all nulls and zeros.
        if (extraInfo == null || baseAd == null) {
            return;
        }
        AdSourceConfig unit = baseAd.getApAdUnitInfo();
        AdTrackingInfo trackingInfo = baseAd.getAdTrackingInfo();
        // checkAdStatus is queried on every call, so the eCPM is that of the top cached ad now,
        // not at load time.
        ATAdStatusInfo status = baseAd.checkAdStatus();
        // A missing unit gives a null AP id and unit type 0. Missing tracking gives a null request
        // id. No status or no top ad gives an eCPM of 0.
        extraInfo.set(baseAd.getTpPlacementId(), unit != null ? unit.cpPlacementId : null, baseAd.getFormat(),
                unit != null ? unit.unitType : 0, trackingInfo != null ? trackingInfo.getRequestId() : null,
                status != null && status.getATTopAdInfo() != null ? status.getATTopAdInfo().getEcpm() : 0);
    }
}
