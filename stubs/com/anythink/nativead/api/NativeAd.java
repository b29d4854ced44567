// Stand-in for the AnyThink ad SDK for runs/tests here (a plain replacement written from its callers).
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StubAds;

/** One native ad taken from the cache; prepare shows it (impression, then click if set). */
public class NativeAd {
    private final String placementId;
    private final ATAdInfo adInfo;
    private ATNativeEventExListener eventListener;

    NativeAd(String placementId, ATAdInfo adInfo) {
        this.placementId = placementId;
        this.adInfo = adInfo;
    }

    /**
     * This gives an empty object with no title, image or other material, unlike the SDK.
     */
    public ATNativeMaterial getAdMaterial() {
        return new ATNativeMaterial();
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        this.eventListener = listener;
    }

    /**
     * The listener is dropped, so onAdCloseButtonClick is never called here, while the SDK calls
     * it when the close button is tapped.
     */
    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
    }

    public void renderAdContainer(ATNativeAdView view, View container) {
        if (container != null && container.getParent() == null) {
            view.addView(container);
        }
    }

    public void prepare(final ATNativeAdView view, ATNativePrepareInfo prepareInfo) {
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (eventListener == null) return;
                eventListener.onAdImpressed(view, adInfo);
                if (StubAds.clicks(placementId)) eventListener.onAdClicked(view, adInfo);
            }
        });
    }

    public void onResume() {
        StubAds.CALLS.add("resume:" + placementId);
    }

    public void onPause() {
        StubAds.CALLS.add("pause:" + placementId);
    }

    public void destory() {
        StubAds.CALLS.add("destroy:" + placementId);
    }

    /**
     * The value is fixed at false, while the SDK answers whether the ad was rendered as a template
     * (express) ad.
     */
    public boolean isNativeExpress() {
        return false;
    }
}
