// Stand-in for the AnyThink ad SDK for runs/tests here (a plain replacement written from its callers).
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StubAd;
import com.anythink.core.api.StubAds;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ATSplashAd extends StubAd {
    private final ATSplashExListener listener;
    private final int fetchTimeout;

    /**
     * defaultConfig is dropped here, while the SDK uses it as a fallback ad source config for a
     * load when no strategy is at hand.
     */
    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchTimeout, String defaultConfig) {
        super(placementId);
        this.listener = listener;
        this.fetchTimeout = fetchTimeout;
    }

    /** A result later than fetchTimeout gives onAdLoadTimeout first, then onAdLoaded(true). */
    public void loadAd() {
        final AtomicBoolean done = new AtomicBoolean();
        final AtomicBoolean timedOut = new AtomicBoolean();
        StubAds.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!done.get()) {
                    timedOut.set(true);
                    listener.onAdLoadTimeout();
                }
            }
        }, fetchTimeout);
        StubAds.load(placementId, sourceListener, new StubAds.Result() {
            @Override
            public void filled(ATAdInfo info) {
                done.set(true);
                listener.onAdLoaded(timedOut.get());
            }

            @Override
            public void failed(AdError error) {
                done.set(true);
                listener.onNoAdError(error);
            }
        });
    }

    public boolean isAdReady() {
        return StubAds.status(placementId).isReady();
    }

    /** Show, click (if set), dismiss. */
    public void show(Activity activity, ViewGroup container) {
        final ATAdInfo info = StubAds.take(placementId);
        if (info == null) return;
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(info);
                if (StubAds.clicks(placementId)) listener.onAdClick(info);
                listener.onAdDismiss(info, new ATSplashAdExtraInfo());
            }
        });
    }

    /**
     * This only records the call, while the SDK reports the entry into the scenario for its
     * statistics.
     */
    public static void entryAdScenario(String placementId, String scenarioId, Map<String, Object> tkExtra) {
        StubAds.CALLS.add("scenario:" + placementId);
    }
}
