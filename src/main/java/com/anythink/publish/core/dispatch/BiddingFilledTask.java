/*
 * Carries one filled bid to an APAdSourceStatusListener as a Runnable. PublishAdManager posts it
 * through ExecutorHelper once it has found a listener for the ad's unit type.
 */
package com.anythink.publish.core.dispatch;

import com.anythink.core.api.ATAdInfo;
import com.anythink.publish.core.api.APAdSourceStatusListener;

public final class BiddingFilledTask implements Runnable {

    public final PublishAdManager manager;

    public final APAdSourceStatusListener sourceListener;

    public final ATAdInfo info;

    public BiddingFilledTask(PublishAdManager publishAdManager, APAdSourceStatusListener apAdSourceStatusListener, ATAdInfo atAdInfo) {
        this.manager = publishAdManager;
        this.sourceListener = apAdSourceStatusListener;
        this.info = atAdInfo;
    }

    @Override
    public final void run() {
        // Without a listener the event is dropped.
        if (this.sourceListener != null) {
            this.sourceListener.onAdSourceBiddingFilled(this.info);
        }
    }
}
