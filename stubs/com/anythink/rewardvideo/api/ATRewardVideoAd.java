// Stand-in for the AnyThink ad SDK for runs/tests here (a plain replacement written from its callers).
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.api.StubAds;

import java.util.List;
import java.util.Map;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoExListener listener;
    private ATAdSourceStatusListener sourceListener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        this.sourceListener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        StubAds.setLocalExtra(placementId, localExtra);
    }

    public void setTKExtra(Map<String, Object> tkExtra) {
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

    public ATAdStatusInfo checkAdStatus() {
        return StubAds.status(placementId);
    }

    public List<ATAdInfo> checkValidAdCaches() {
        return StubAds.caches(placementId);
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

    public static void entryAdScenario(String placementId, String scenarioId, Map<String, Object> tkExtra) {
        StubAds.CALLS.add("scenario:" + placementId);
    }
}
