/*
 * Wraps one placement id so the app can pull a banner view from PublishAdManager on demand. It
 * holds no ad itself, so each getBannerView call picks again and may return null later.
 */
package com.anythink.publish.banner.api;

import android.view.View;

import com.anythink.publish.core.ad.BaseAd;
import com.anythink.publish.core.dispatch.PublishAdManager;

public class APBannerAd {
    private final String placementId;

    public APBannerAd(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Hands over the loaded banner view of the pool with the higher eCPM, to be added to the app's
     * layout; null when no banner is loaded. Each view is handed over once.
     */
    public View getBannerView() {
        // "2" is the Banner format code named by FormatUtil.
        BaseAd baseAd = PublishAdManager.getInstance().pickBestAd(placementId, "2");
        return baseAd != null ? baseAd.getBannerView() : null;
    }
}
