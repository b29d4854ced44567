/*
 * Turns the show-time AdListener callbacks of a rewarded-video BaseAd into APRewardVideoListener
 * calls. Each callback wraps the event in a task that reads listener, placementId and extraInfo
 * back from this adapter, and the task is posted through ExecutorHelper.
 * PublishAdManager.showRewardVideo builds one adapter per show inside a TrackingAdListener. Unlike
 * InterstitialAdapter, it does not override onAdShow.
 */
package com.anythink.publish.core.dispatch;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.publish.core.ad.AdListener;
import com.anythink.publish.core.api.APExtraInfo;
import com.anythink.publish.core.util.ExecutorHelper;
import com.anythink.publish.rewardvideo.api.APRewardVideoListener;

public final class RewardVideoAdapter extends AdListener {

    public final PublishAdManager manager;

    public final APRewardVideoListener listener;

    public final String placementId;

    /**
     * Built once from the chosen BaseAd at show time and sent with every callback of that show.
     */
    public final APExtraInfo extraInfo;

    public RewardVideoAdapter(PublishAdManager publishAdManager, APRewardVideoListener apRewardVideoListener,
                              String placementId, APExtraInfo extraInfo) {
        this.manager = publishAdManager;
        this.listener = apRewardVideoListener;
        this.placementId = placementId;
        this.extraInfo = extraInfo;
    }

    @Override
    public final void onAdClick(ATAdInfo atAdInfo) {
        ExecutorHelper.getInstance().post(new RewardClickTask(this, atAdInfo));
    }

    @Override
    public final void onAdClose(ATAdInfo atAdInfo) {
        ExecutorHelper.getInstance().post(new RewardCloseTask(this, atAdInfo));
    }

    @Override
    public final void onAdVideoStart(ATAdInfo atAdInfo) {
        ExecutorHelper.getInstance().post(new RewardStartTask(this, atAdInfo));
    }

    @Override
    public final void onAdVideoEnd(ATAdInfo atAdInfo) {
        ExecutorHelper.getInstance().post(new RewardEndTask(this, atAdInfo));
    }

    /**
     * Both the error and the ad info are forwarded, so the listener knows which ad failed to play.
     */
    @Override
    public final void onAdVideoPlayFail(AdError adError, ATAdInfo atAdInfo) {
        ExecutorHelper.getInstance().post(new RewardPlayFailTask(this, adError, atAdInfo));
    }

    @Override
    public final void onAdReward(ATAdInfo atAdInfo) {
        ExecutorHelper.getInstance().post(new RewardGrantTask(this, atAdInfo));
    }
}
