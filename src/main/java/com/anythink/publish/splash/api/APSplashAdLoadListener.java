/*
 * Splash load callbacks: a timeout is reported by itself, and a success that arrives later still
 * comes through the three-argument call, while the inherited two-argument success does nothing
 * here.
 */
package com.anythink.publish.splash.api;

import com.anythink.publish.core.api.APAdLoadListener;
import com.anythink.publish.core.api.APExtraInfo;

public interface APSplashAdLoadListener extends APAdLoadListener {
    /**
     * isTimeout is true when onAdLoadTimeout came first.
     */
    void onAdLoadSuccess(String placementId, boolean isTimeout, APExtraInfo extraInfo);

    void onAdLoadTimeout(String placementId);

    /**
     * Splash loads report through the call above.
     */
    @Override
    default void onAdLoadSuccess(String placementId, APExtraInfo extraInfo) {
    }
}
