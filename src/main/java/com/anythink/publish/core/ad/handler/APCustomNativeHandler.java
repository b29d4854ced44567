/*
 * Wraps one NativeAd and relays its events to an AdListener. bindAd registers event and dislike
 * listeners, renders the ad into the given container and prepares the view. The registered
 * callbacks go through the notify methods, which read eventListener when each callback fires, so
 * setEventListener may be called before or after bindAd. resume, pause and destroy pass lifecycle
 * calls straight to the wrapped ad.
 */
package com.anythink.publish.core.ad.handler;

import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.anythink.publish.core.ad.AdListener;

public class APCustomNativeHandler {

    public AdListener eventListener;

    public final NativeAd nativeAd;

    public APCustomNativeHandler(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /**
     * Returns null when no ad was supplied; the other methods call nativeAd without this check.
     */
    public ATNativeMaterial getAdMaterial() {
        if (nativeAd != null) {
            return nativeAd.getAdMaterial();
        }
        return null;
    }

    public void setEventListener(AdListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Impressions map to onAdShow, clicks to onAdClick, and the dislike close button to onAdClose.
     * Video start, end and progress map to the native video callbacks, and deeplink results are
     * dropped.
     */
    public void bindAd(ATNativeAdView nativeAdView, View container, ATNativePrepareInfo prepareInfo) {
        try {
            nativeAd.setNativeEventListener(new ATNativeEventExListener() {
                @Override
                public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean isSuccess) {

                }

                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    notifyAdImpression(atAdInfo);
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    notifyAdClick(atAdInfo);
                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                    notifyAdVideoStart();
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                    notifyAdVideoEnd();
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {
                    notifyAdVideoProgress(progress);
                }
            });
            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    notifyAdClose(atAdInfo);
                }
            });
            // A render failure is swallowed on its own so that prepare still runs. Any other
            // failure while binding is printed and not rethrown.
            try {
                nativeAd.renderAdContainer(nativeAdView, container);
            } catch (Throwable ignored) {
            }

            nativeAd.prepare(nativeAdView, prepareInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void notifyAdClick(ATAdInfo adInfo) {
        if (eventListener != null) {
            eventListener.onAdClick(adInfo);
        }
    }

    /**
     * An impression is reported as onAdShow, the same callback the banner and interstitial
     * handlers use for a show.
     */
    public void notifyAdImpression(ATAdInfo adInfo) {
        if (eventListener != null) {
            eventListener.onAdShow(adInfo);
        }
    }

    public void notifyAdClose(ATAdInfo adInfo) {
        if (eventListener != null) {
            eventListener.onAdClose(adInfo);
        }
    }

    public void notifyAdVideoStart() {
        if (eventListener != null) {
            eventListener.onNativeAdVideoStart();
        }
    }

    public void notifyAdVideoEnd() {
        if (eventListener != null) {
            eventListener.onNativeAdVideoEnd();
        }
    }

    public void notifyAdVideoProgress(int progress) {
        if (eventListener != null) {
            eventListener.onNativeAdVideoProgress(progress);
        }
    }

    public void resume() {
        nativeAd.onResume();
    }

    public void pause() {
        nativeAd.onPause();
    }

    /**
     * Forwards to the SDK method, which is spelled destory.
     */
    public void destroy() {
        nativeAd.destory();
    }

    public boolean isNativeExpress() {
        return nativeAd.isNativeExpress();
    }

}
