/*
 * Delivers a granted reward to the adapter's listener, with the adapter's placement id and extra
 * info. It is posted by RewardVideoAdapter.onAdReward.
 */
package com.anythink.publish.core.dispatch;

import com.anythink.core.api.ATAdInfo;

public final class RewardGrantTask implements Runnable {

  public final RewardVideoAdapter adapter;

  public final ATAdInfo info;

  public RewardGrantTask(RewardVideoAdapter rewardVideoAdapter, ATAdInfo adInfo) {
    this.adapter = rewardVideoAdapter;
    this.info = adInfo;
  }

  @Override
  public final void run() {
    // If the adapter has no listener, nothing is called.
    if (this.adapter.listener != null) {
      this.adapter.listener.onReward(this.adapter.placementId, this.info, this.adapter.extraInfo);
    }
  }
}
