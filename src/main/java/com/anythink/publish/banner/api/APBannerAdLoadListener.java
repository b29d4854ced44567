/*
 * Banner load listener whose success call also carries the APBannerAd. The inherited two-argument
 * success has an empty default, so implementers need not write it.
 */
package com.anythink.publish.banner.api;

import com.anythink.publish.core.api.APAdLoadListener;
import com.anythink.publish.core.api.APExtraInfo;

public interface APBannerAdLoadListener extends APAdLoadListener {
    void onAdLoadSuccess(String placementId, APBannerAd bannerAd, APExtraInfo extraInfo);

    /**
     * Banner loads report through the call above.
     */
    @Override
    default void onAdLoadSuccess(String placementId, APExtraInfo extraInfo) {
    }
}
