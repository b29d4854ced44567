/*
 * Carries one load failure to an APAdLoadListener as a Runnable. PublishAdManager.notifyLoadFail
 * posts it through ExecutorHelper, and only does so when a listener exists.
 */
package com.anythink.publish.core.dispatch;

import com.anythink.core.api.AdError;
import com.anythink.publish.core.api.APAdLoadListener;

public final class LoadFailTask implements Runnable {

    public final PublishAdManager manager;

    public final APAdLoadListener loadListener;

    public final String placementId;

    public final AdError error;

    public LoadFailTask(PublishAdManager publishAdManager, APAdLoadListener apAdLoadListener, String placementId, AdError adError) {
        this.manager = publishAdManager;
        this.loadListener = apAdLoadListener;
        this.placementId = placementId;
        this.error = adError;
    }

    @Override
    public final void run() {
        // The null check repeats the one made before posting, so the task also holds up if it is
        // built elsewhere.
        if (this.loadListener != null) {
            this.loadListener.onAdLoadFail(this.placementId, this.error);
        }
    }
}
