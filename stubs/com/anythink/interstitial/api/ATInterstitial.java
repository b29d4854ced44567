// Stand-in for the AnyThink ad SDK for runs/tests here (a plain replacement written from its callers).
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.api.StubAd;
import com.anythink.core.api.StubAds;

import java.util.Map;

public class ATInterstitial extends StubAd {
    private ATInterstitialExListener listener;

    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void load() {
        StubAds.load(placementId, sourceListener, new StubAds.Result() {
            @Override
            public void filled(ATAdInfo info) {
                if (listener != null) listener.onInterstitialAdLoaded();
            }

            @Override
            public void failed(AdError error) {
                if (listener != null) listener.onInterstitialAdLoadFail(error);
            }
        });
    }

    public boolean isAdReady() {
        return StubAds.status(placementId).isReady();
    }

    /** Show, video start, click (if set), video end, close; a video error when nothing is cached. */
    public void show(Activity activity) {
        final ATAdInfo info = StubAds.take(placementId);
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (info == null) {
                    listener.onInterstitialAdVideoError(ErrorCode.getErrorCode("4005", "", "No ad cache"));
                    return;
                }
                listener.onInterstitialAdShow(info);
                listener.onInterstitialAdVideoStart(info);
                if (StubAds.clicks(placementId)) listener.onInterstitialAdClicked(info);
                listener.onInterstitialAdVideoEnd(info);
                listener.onInterstitialAdClose(info);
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
