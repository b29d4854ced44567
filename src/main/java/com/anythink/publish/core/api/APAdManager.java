/*
 * Gives one method per ad format for loading, readiness checks, scenario entry, showing, listener
 * registration and cache inspection, and forwards each call to the PublishAdManager singleton. The
 * class keeps no state beyond its own singleton instance, so every result and side effect comes
 * from PublishAdManager. Load, readiness, scenario, format-listener and cache calls go through
 * shared methods that take a fixed format code. Show calls, native fetching and the per-placement
 * listener use dedicated methods without a code.
 */
package com.anythink.publish.core.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.publish.banner.api.APBannerAdLoadListener;
import com.anythink.publish.core.dispatch.PublishAdManager;
import com.anythink.publish.interstitial.api.APInterstitialListener;
import com.anythink.publish.nativead.api.APNativeAd;
import com.anythink.publish.rewardvideo.api.APRewardVideoListener;
import com.anythink.publish.splash.api.APSplashAdLoadListener;
import com.anythink.publish.splash.api.APSplashEventListener;

public class APAdManager {
    private static final String TAG = APAdManager.class.getSimpleName();

    /**
     * volatile so that a thread reading a non-null sInstance outside the lock sees a fully
     * constructed object, which the double-checked lock in getInstance relies on.
     */
    private volatile static APAdManager sInstance;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private APAdManager() {
    }

    /**
     * Creates the singleton lazily. The outer null check skips the lock once the instance exists,
     * and the inner check, inside the lock, stops two threads that both saw null from each
     * building an instance.
     */
    public static APAdManager getInstance() {
        if (sInstance == null) {
            synchronized (APAdManager.class) {
                if (sInstance == null) {
                    sInstance = new APAdManager();
                }
            }
        }
        return sInstance;
    }

    // Format codes: "0" native, "1" reward video, "2" banner, "3" interstitial, "4" splash

    //loadAd
    public void loadRewardVideo(Context context, String placementId, APAdLoadListener listener) {
        // Reward video, interstitial and native loads all take the generic APAdLoadListener, and
        // only the format code passed on tells them apart.
        PublishAdManager
                .getInstance()
                .loadAd(context, "1", placementId, listener);
    }

    public void loadInterstitial(Context context, String placementId, APAdLoadListener listener) {
        PublishAdManager
                .getInstance()
                .loadAd(context, "3", placementId, listener);
    }

    public void loadBanner(Context context, String placementId, APBannerAdLoadListener listener) {
        // Banner passes its own APBannerAdLoadListener type to the same loadAd entry as the other
        // formats.
        PublishAdManager
                .getInstance()
                .loadAd(context, "2", placementId, listener);
    }

    public void loadNative(Context context, String placementId, APAdLoadListener listener) {
        PublishAdManager
                .getInstance()
                .loadAd(context, "0", placementId, listener);
    }

    public void loadSplash(Context context, String placementId, APSplashAdLoadListener listener) {
        // Splash likewise passes its own APSplashAdLoadListener type to the shared loadAd.
        PublishAdManager
                .getInstance()
                .loadAd(context, "4", placementId, listener);
    }

    //Check ready

    public boolean isAdReadyForRewardVideo(String placementId) {
        // The argument order flips here: isAdReady takes the placement id first and the format
        // code second, while loadAd takes the code before the placement id.
        return PublishAdManager.getInstance().isAdReady(placementId, "1");
    }

    public boolean isAdReadyForInterstitial(String placementId) {
        return PublishAdManager.getInstance().isAdReady(placementId, "3");
    }

    public boolean isAdReadyForNative(String placementId) {
        return PublishAdManager.getInstance().isAdReady(placementId, "0");
    }

    public boolean isAdReadyForSplash(String placementId) {
        return PublishAdManager.getInstance().isAdReady(placementId, "4");
    }

    // Entry ad scenario

    public void entryAdScenarioForRewardVideo(String placementId) {
        // entryAdScenario uses the same placement-then-code order as isAdReady.
        PublishAdManager.getInstance().entryAdScenario(placementId, "1");
    }

    public void entryAdScenarioForInterstitial(String placementId) {
        PublishAdManager.getInstance().entryAdScenario(placementId, "3");
    }

    public void entryAdScenarioForNative(String placementId) {
        PublishAdManager.getInstance().entryAdScenario(placementId, "0");
    }

    public void entryAdScenarioForSplash(String placementId) {
        PublishAdManager.getInstance().entryAdScenario(placementId, "4");
    }

    //showAd

    public void showRewardVideo(Activity activity, String placementId, APRewardVideoListener listener) {
        // Show calls pass no format code because each format has its own PublishAdManager method.
        // Splash also passes along the container ViewGroup supplied by the caller.
        PublishAdManager
                .getInstance()
                .showRewardVideo(activity, placementId, listener);
    }

    public void showInterstitial(Activity activity, String placementId, APInterstitialListener listener) {
        PublishAdManager
                .getInstance()
                .showInterstitial(activity, placementId, listener);
    }

    public void showSplash(Activity activity, String placementId, ViewGroup adContainer, APSplashEventListener listener) {
        PublishAdManager
                .getInstance()
                .showSplash(activity, placementId, adContainer, listener);
    }

    public APNativeAd getNativeAd(String placementId) {
        // Native ads are returned as an APNativeAd object instead of being shown here, and no
        // format code is passed.
        return PublishAdManager.getInstance().getNativeAd(placementId);
    }

    /********** AdSourceStatusListener *********/

    public void setAdSourceStatusListenerForPlacementId(String placementId, APAdSourceStatusListener listener) {
        // Registers a listener for one placement id, while the methods below register one per
        // format code.
        PublishAdManager.getInstance().setAdSourceStatusListener(placementId, listener);
    }

    public void setAdSourceStatusListenerForRewardVideo(APAdSourceStatusListener listener) {
        PublishAdManager.getInstance().setFormatAdSourceStatusListener("1", listener);
    }

    public void setAdSourceStatusListenerForInterstitial(APAdSourceStatusListener listener) {
        PublishAdManager.getInstance().setFormatAdSourceStatusListener("3", listener);
    }

    public void setAdSourceStatusListenerForSplash(APAdSourceStatusListener listener) {
        PublishAdManager.getInstance().setFormatAdSourceStatusListener("4", listener);
    }

    public void setAdSourceStatusListenerForBanner(APAdSourceStatusListener listener) {
        PublishAdManager.getInstance().setFormatAdSourceStatusListener("2", listener);
    }

    public void setAdSourceStatusListenerForNative(APAdSourceStatusListener listener) {
        PublishAdManager.getInstance().setFormatAdSourceStatusListener("0", listener);
    }

    /********** Check ad caches *********/
    public APAdCacheInfo checkAdCachesForRewardVideo(String placementId) {
        // Cache checks use the same placement-then-code order and return whatever APAdCacheInfo
        // PublishAdManager builds.
        return PublishAdManager.getInstance().checkValidAdCaches(placementId, "1");
    }

    public APAdCacheInfo checkAdCachesForInterstitial(String placementId) {
        return PublishAdManager.getInstance().checkValidAdCaches(placementId, "3");
    }

    public APAdCacheInfo checkAdCachesForNative(String placementId) {
        return PublishAdManager.getInstance().checkValidAdCaches(placementId, "0");
    }

    public APAdCacheInfo checkAdCachesForBanner(String placementId) {
        return PublishAdManager.getInstance().checkValidAdCaches(placementId, "2");
    }

    public APAdCacheInfo checkAdCachesForSplash(String placementId) {
        return PublishAdManager.getInstance().checkValidAdCaches(placementId, "4");
    }

}
