/*
 * Placement-unit results are keyed by placement id, while high-price results are keyed by format
 * code and SDK placement id, because pool units belong to a format.
 */
package com.anythink.publish.core.api;

import com.anythink.core.api.AdError;

/**
 * Results of the preload that starts after init: placement units (pre_pl), high-price units by
 * format, and the end of the first round.
 */
public interface APAdPreloadListener {
    void onAdLoadSuccess(String placementId, APExtraInfo extraInfo);

    void onAdLoadFail(String placementId, AdError adError);

    void onHighPriceAdLoadSuccess(String format, String tpPlacementId, APExtraInfo extraInfo);

    void onHighPriceAdLoadFail(String format, String tpPlacementId, AdError adError);

    /**
     * Carries no data; individual results come through the calls above.
     */
    void onFinished();
}
