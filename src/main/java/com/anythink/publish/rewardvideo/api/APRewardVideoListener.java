/*
 * Show-time callbacks for a rewarded video, each carrying the SDK ad info and the extra of the ad
 * shown. onReward is its own call, separate from play end and close.
 */
package com.anythink.publish.rewardvideo.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.publish.core.api.APExtraInfo;

public interface APRewardVideoListener {
    void onRewardedVideoAdPlayStart(String placementId, ATAdInfo adInfo, APExtraInfo extraInfo);

    void onRewardedVideoAdPlayEnd(String placementId, ATAdInfo adInfo, APExtraInfo extraInfo);

    void onRewardedVideoAdPlayClicked(String placementId, ATAdInfo adInfo, APExtraInfo extraInfo);

    void onRewardedVideoAdClosed(String placementId, ATAdInfo adInfo, APExtraInfo extraInfo);

    void onReward(String placementId, ATAdInfo adInfo, APExtraInfo extraInfo);

    /**
     * Also called, with null ad info and extra, when the show is rejected.
     */
    void onRewardedVideoAdPlayFailed(String placementId, AdError adError, ATAdInfo adInfo, APExtraInfo extraInfo);
}
