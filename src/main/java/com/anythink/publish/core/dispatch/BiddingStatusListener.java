/*
 * Relays every source-status event that a BaseAd raises during one load to the static notify
 * methods of PublishAdManager. Each call is tagged with the manager, placement id and BaseAd taken
 * from the LoadRunnable that installed this listener. PublishAdManager then picks the public
 * listener by the ad's unit type and posts a task, or drops the event when no listener is
 * registered.
 */
package com.anythink.publish.core.dispatch;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.publish.core.api.APAdSourceStatusListener;

public final class BiddingStatusListener implements APAdSourceStatusListener {

    /**
     * This is the load that owns this listener; its manager, placementId and baseAd go into every
     * notification.
     */
    public final LoadRunnable runnable;

    public BiddingStatusListener(LoadRunnable loadRunnable) {
        this.runnable = loadRunnable;
    }

    /**
     * Bidding events and plain source events use separate notify methods, but all of them share
     * the same listener lookup in getSourceListener.
     */
    @Override
    public final void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
        PublishAdManager.notifyBiddingAttempt(this.runnable.manager, this.runnable.placementId, this.runnable.baseAd,
                atAdInfo);
    }

    @Override
    public final void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {
        PublishAdManager.notifyBiddingFilled(this.runnable.manager, this.runnable.placementId, this.runnable.baseAd, atAdInfo);
    }

    @Override
    public final void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {
        PublishAdManager.notifyBiddingFail(this.runnable.manager, this.runnable.placementId, this.runnable.baseAd, atAdInfo, adError);
    }

    @Override
    public final void onAdSourceAttempt(ATAdInfo atAdInfo) {
        PublishAdManager.notifySourceAttempt(this.runnable.manager, this.runnable.placementId, this.runnable.baseAd, atAdInfo);
    }

    @Override
    public final void onAdSourceLoadFilled(ATAdInfo atAdInfo) {
        PublishAdManager.notifySourceLoadFilled(this.runnable.manager, this.runnable.placementId, this.runnable.baseAd, atAdInfo);
    }

    @Override
    public final void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError) {
        PublishAdManager.notifySourceLoadFail(this.runnable.manager, this.runnable.placementId, this.runnable.baseAd, atAdInfo, adError);
    }
}
