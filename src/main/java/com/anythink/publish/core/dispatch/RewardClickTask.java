/*
 * Delivers one rewarded-video click to the adapter's listener, with the adapter's placement id and
 * extra info. RewardVideoAdapter.onAdClick posts it through ExecutorHelper.
 */
package com.anythink.publish.core.dispatch;

import com.anythink.core.api.ATAdInfo;

public final class RewardClickTask implements Runnable {

  public final RewardVideoAdapter adapter;

  public final ATAdInfo info;

  public RewardClickTask(RewardVideoAdapter rewardVideoAdapter, ATAdInfo adInfo) {
    this.adapter = rewardVideoAdapter;
    this.info = adInfo;
  }

  @Override
  public final void run() {
    // If the adapter has no listener, nothing is called.
    if (this.adapter.listener != null) {
      this.adapter.listener.onRewardedVideoAdPlayClicked(this.adapter.placementId,
          this.info, this.adapter.extraInfo);
    }
  }
}
