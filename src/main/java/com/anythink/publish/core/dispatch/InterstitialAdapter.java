/*
 * Turns the show-time AdListener callbacks of an interstitial BaseAd into APInterstitialListener
 * calls. Each callback wraps the event in its own task, which reads listener, placementId and
 * extraInfo back from this adapter, and the task is posted through ExecutorHelper.
 * PublishAdManager.showInterstitial builds one adapter per show and wraps it in a
 * TrackingAdListener.
 */
package com.anythink.publish.core.dispatch;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.publish.core.ad.AdListener;
import com.anythink.publish.core.api.APExtraInfo;
import com.anythink.publish.core.util.ExecutorHelper;
import com.anythink.publish.interstitial.api.APInterstitialListener;

public final class InterstitialAdapter extends AdListener {

    public final PublishAdManager manager;

    public final APInterstitialListener listener;

    public final String placementId;

    /**
     * Built once from the chosen BaseAd at show time and sent unchanged with every callback of
     * that show.
     */
    public final APExtraInfo extraInfo;

    public InterstitialAdapter(PublishAdManager publishAdManager, APInterstitialListener apInterstitialListener,
                               String placementId, APExtraInfo extraInfo) {
        this.manager = publishAdManager;
        this.listener = apInterstitialListener;
        this.placementId = placementId;
        this.extraInfo = extraInfo;
    }

    @Override
    public final void onAdShow(ATAdInfo atAdInfo) {
        ExecutorHelper.getInstance().post(new InterstitialShowTask(this, atAdInfo));
    }

    @Override
    public final void onAdClick(ATAdInfo atAdInfo) {
        ExecutorHelper.getInstance().post(new InterstitialClickTask(this, atAdInfo));
    }

    @Override
    public final void onAdClose(ATAdInfo atAdInfo) {
        ExecutorHelper.getInstance().post(new InterstitialCloseTask(this, atAdInfo));
    }

    @Override
    public final void onAdVideoStart(ATAdInfo atAdInfo) {
        ExecutorHelper.getInstance().post(new InterstitialVideoStartTask(this, atAdInfo));
    }

    @Override
    public final void onAdVideoEnd(ATAdInfo atAdInfo) {
        ExecutorHelper.getInstance().post(new InterstitialVideoEndTask(this, atAdInfo));
    }

    /**
     * Only the error is forwarded. The ad info of the failed play is dropped, so the listener
     * receives the placement id, the error and the extra info.
     */
    @Override
    public final void onAdVideoPlayFail(AdError adError, ATAdInfo atAdInfo) {
        ExecutorHelper.getInstance().post(new InterstitialVideoErrorTask(this, adError));
    }
}
