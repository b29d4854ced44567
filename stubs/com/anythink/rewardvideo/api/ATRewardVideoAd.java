// Stand-in for the AnyThink ad SDK for runs/tests here (a plain replacement written from its callers).
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.api.StubAd;
import com.anythink.core.api.StubAds;

import java.util.Map;

public class ATRewardVideoAd extends StubAd {
    private ATRewardVideoExListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void load() {
        StubAds.load(placementId, sourceListener, new StubAds.Result() {
            @Override
            public void filled(ATAdInfo info) {
                if (listener != null) listener.onRewardedVideoAdLoaded();
            }

            @Override
            public void failed(AdError error) {
                if (listener != null) listener.onRewardedVideoAdFailed(error);
            }
        });
    }

    public boolean isAdReady() {
        return StubAds.status(placementId).isReady();
    }

    /** Play start, click (if set), play end, reward, close; a play failure when nothing is cached. */
    public void show(Activity activity) {
        final ATAdInfo info = StubAds.take(placementId);
        StubAds.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (info == null) {
                    listener.onRewardedVideoAdPlayFailed(ErrorCode.getErrorCode("4005", "", "No ad cache"), null);
                    return;
                }
                listener.onRewardedVideoAdPlayStart(info);
                if (StubAds.clicks(placementId)) listener.onRewardedVideoAdPlayClicked(info);
                listener.onRewardedVideoAdPlayEnd(info);
                listener.onReward(info);
                listener.onRewardedVideoAdClosed(info);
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
