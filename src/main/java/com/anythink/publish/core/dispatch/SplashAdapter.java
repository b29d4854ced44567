/*
 * Turns the show-time callbacks of a splash BaseAd into APSplashEventListener calls, posting a
 * task through ExecutorHelper for each one. PublishAdManager.showSplash builds one adapter per
 * show. Only show, click and close are overridden, and close reaches the listener as a dismiss.
 */
package com.anythink.publish.core.dispatch;

import com.anythink.core.api.ATAdInfo;
import com.anythink.publish.core.ad.AdListener;
import com.anythink.publish.core.api.APExtraInfo;
import com.anythink.publish.core.util.ExecutorHelper;
import com.anythink.publish.splash.api.APSplashEventListener;

public final class SplashAdapter extends AdListener {

    public final PublishAdManager manager;

    public final APSplashEventListener listener;

    public final String placementId;

    public final APExtraInfo extraInfo;

    public SplashAdapter(PublishAdManager publishAdManager, APSplashEventListener apSplashEventListener, String placementId,
                         APExtraInfo extraInfo) {
        this.manager = publishAdManager;
        this.listener = apSplashEventListener;
        this.placementId = placementId;
        this.extraInfo = extraInfo;
    }

    @Override
    public final void onAdShow(ATAdInfo atAdInfo) {
        ExecutorHelper.getInstance().post(new SplashShowTask(this, atAdInfo));
    }

    @Override
    public final void onAdClick(ATAdInfo atAdInfo) {
        ExecutorHelper.getInstance().post(new SplashClickTask(this, atAdInfo));
    }

    /**
     * The listener sees a close as onAdDismiss through SplashDismissTask.
     */
    @Override
    public final void onAdClose(ATAdInfo atAdInfo) {
        ExecutorHelper.getInstance().post(new SplashDismissTask(this, atAdInfo));
    }
}
