/*
 * Delivers a failed rewarded-video play to the adapter's listener. Unlike the interstitial
 * version, it passes both the AdError and the ad info, along with the placement id and extra info.
 */
package com.anythink.publish.core.dispatch;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public final class RewardPlayFailTask implements Runnable {

  public final RewardVideoAdapter adapter;

  public final AdError error;

  public final ATAdInfo info;

  public RewardPlayFailTask(RewardVideoAdapter rewardVideoAdapter, AdError adError, ATAdInfo adInfo) {
    this.adapter = rewardVideoAdapter;
    this.error = adError;
    this.info = adInfo;
  }

  @Override
  public final void run() {
    // If the adapter has no listener, nothing is called.
    if (this.adapter.listener != null) {
      this.adapter.listener.onRewardedVideoAdPlayFailed(this.adapter.placementId,
          this.error, this.info, this.adapter.extraInfo);
    }
  }
}
