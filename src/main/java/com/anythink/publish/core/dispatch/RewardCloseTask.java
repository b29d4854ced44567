/*
 * Delivers one rewarded-video close to the adapter's listener, with the adapter's placement id and
 * extra info. RewardVideoAdapter.onAdClose posts it through ExecutorHelper.
 */
package com.anythink.publish.core.dispatch;

import com.anythink.core.api.ATAdInfo;

public final class RewardCloseTask implements Runnable {

    public final RewardVideoAdapter adapter;

    public final ATAdInfo info;

    public RewardCloseTask(RewardVideoAdapter rewardVideoAdapter, ATAdInfo atAdInfo) {
        this.adapter = rewardVideoAdapter;
        this.info = atAdInfo;
    }

    @Override
    public final void run() {
        // If the adapter has no listener, the close is dropped.
        if (this.adapter.listener != null) {
            this.adapter.listener.onRewardedVideoAdClosed(this.adapter.placementId,
                    this.info, this.adapter.extraInfo);
        }
    }
}
