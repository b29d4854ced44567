/*
 * Delivers the start of a rewarded video to the adapter's listener, with the adapter's placement
 * id and extra info. It is posted by RewardVideoAdapter.onAdVideoStart.
 */
package com.anythink.publish.core.dispatch;

import com.anythink.core.api.ATAdInfo;

public final class RewardStartTask implements Runnable {

  public final RewardVideoAdapter adapter;

  public final ATAdInfo info;

  public RewardStartTask(RewardVideoAdapter rewardVideoAdapter, ATAdInfo adInfo) {
    this.adapter = rewardVideoAdapter;
    this.info = adInfo;
  }

  @Override
  public final void run() {
    // If the adapter has no listener, nothing is called.
    if (this.adapter.listener != null) {
      this.adapter.listener.onRewardedVideoAdPlayStart(this.adapter.placementId,
          this.info, this.adapter.extraInfo);
    }
  }
}
