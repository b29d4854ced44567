/*
 * Ad facade contract: load and show per format, keyed by AP placement id, plus readiness checks,
 * cache inspection, scenario entry and ad-source status listeners. Loads report through a
 * listener, while shows take an Activity and a per-format event listener.
 */
package com.anythink.publish.core.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.publish.banner.api.APBannerAdLoadListener;
import com.anythink.publish.core.api.APAdCacheInfo;
import com.anythink.publish.core.api.APAdLoadListener;
import com.anythink.publish.core.api.APAdSourceStatusListener;
import com.anythink.publish.interstitial.api.APInterstitialListener;
import com.anythink.publish.nativead.api.APNativeAd;
import com.anythink.publish.rewardvideo.api.APRewardVideoListener;
import com.anythink.publish.splash.api.APSplashAdLoadListener;
import com.anythink.publish.splash.api.APSplashEventListener;

public interface PublishAdApi {
    void loadRewardVideo(Context context, String placementId, APAdLoadListener listener);

    void loadInterstitial(Context context, String placementId, APAdLoadListener listener);

    void loadBanner(Context context, String placementId, APBannerAdLoadListener listener);

    void loadNative(Context context, String placementId, APAdLoadListener listener);

    /**
     * Splash has its own load listener type; banner has one too.
     */
    void loadSplash(Context context, String placementId, APSplashAdLoadListener listener);

    void showRewardVideo(Activity activity, String placementId, APRewardVideoListener listener);

    void showInterstitial(Activity activity, String placementId, APInterstitialListener listener);

    /**
     * Splash alone among the shows takes a ViewGroup container from the app.
     */
    void showSplash(Activity activity, String placementId, ViewGroup container, APSplashEventListener listener);

    /**
     * Native is not shown by the SDK; the app receives an APNativeAd to bind into its own view.
     */
    APNativeAd getNativeAd(String placementId);

    /**
     * The format argument here and below is a format code as FormatUtil names them, for example
     * "1" for RewardVideo.
     */
    void entryAdScenario(String placementId, String format);

    boolean isAdReady(String placementId, String format);

    APAdCacheInfo checkValidAdCaches(String placementId, String format);

    /**
     * Listener scoped to one placement id.
     */
    void setAdSourceStatusListener(String placementId, APAdSourceStatusListener listener);

    /**
     * Listener scoped to a whole format code instead of one placement.
     */
    void setFormatAdSourceStatusListener(String format, APAdSourceStatusListener listener);
}
