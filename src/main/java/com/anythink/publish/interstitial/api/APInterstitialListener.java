/*
 * Show-time callbacks for an interstitial, each with the SDK ad info and the extra for the ad
 * shown. Failures carry no ad info and reuse the video-error call.
 */
package com.anythink.publish.interstitial.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.publish.core.api.APExtraInfo;

public interface APInterstitialListener {
    void onInterstitialAdShow(String placementId, ATAdInfo adInfo, APExtraInfo extraInfo);

    void onInterstitialAdClicked(String placementId, ATAdInfo adInfo, APExtraInfo extraInfo);

    void onInterstitialAdClose(String placementId, ATAdInfo adInfo, APExtraInfo extraInfo);

    void onInterstitialAdVideoStart(String placementId, ATAdInfo adInfo, APExtraInfo extraInfo);

    void onInterstitialAdVideoEnd(String placementId, ATAdInfo adInfo, APExtraInfo extraInfo);

    /**
     * Also called, with a null extra, when the show is rejected.
     */
    void onInterstitialAdVideoError(String placementId, AdError adError, APExtraInfo extraInfo);
}
