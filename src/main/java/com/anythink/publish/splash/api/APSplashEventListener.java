/*
 * Splash ad display callbacks for shown, tapped and dismissed, each given the placement id, the
 * ad's info and extra info.
 */
package com.anythink.publish.splash.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.publish.core.api.APExtraInfo;

public interface APSplashEventListener {
    void onAdShow(String placementId, ATAdInfo adInfo, APExtraInfo extraInfo);

    void onAdClick(String placementId, ATAdInfo adInfo, APExtraInfo extraInfo);

    void onAdDismiss(String placementId, ATAdInfo adInfo, APExtraInfo extraInfo);
}
