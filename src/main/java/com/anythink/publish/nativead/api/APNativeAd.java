/*
 * Wraps a native handler and routes its events through one TrackingAdListener made at
 * construction, so show and click are tracked whether or not the app sets a listener.
 */
package com.anythink.publish.nativead.api;

import android.view.View;

import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.publish.core.ad.AdListener;
import com.anythink.publish.core.ad.BaseAd;
import com.anythink.publish.core.ad.TrackingAdListener;
import com.anythink.publish.core.ad.handler.APCustomNativeHandler;

/**
 * One native ad for the app to bind into its view. Show and click are tracked like the other
 * formats; setAdListener receives them.
 */
public class APNativeAd {
    private final APCustomNativeHandler handler;
    private final TrackingAdListener trackingListener;

    public APNativeAd(String placementId, BaseAd baseAd, APCustomNativeHandler handler) {
        this.handler = handler;
        this.trackingListener = new TrackingAdListener(placementId, baseAd, null);
        // Registered in the constructor, before the app can bind, so no handler event can arrive
        // without the tracker in place.
        handler.setEventListener(trackingListener);
    }

    public void setAdListener(AdListener listener) {
        // Swaps the receiver on the existing tracker instead of registering again with the
        // handler, so it can be called at any time, and a later call replaces an earlier one.
        trackingListener.listener = listener;
    }

    public void bindAd(ATNativeAdView nativeAdView, View container, ATNativePrepareInfo prepareInfo) {
        handler.bindAd(nativeAdView, container, prepareInfo);
    }

    public void resume() {
        handler.resume();
    }

    public void pause() {
        handler.pause();
    }

    public void destroy() {
        handler.destroy();
    }
}
