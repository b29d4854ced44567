// Stand-in for the AnyThink ad SDK for runs/tests here (a plain replacement written from its callers).
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StubAds;

import java.util.List;
import java.util.Map;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private ATAdSourceStatusListener sourceListener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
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

    public void makeAdRequest() {
        StubAds.load(placementId, sourceListener, new StubAds.Result() {
            @Override
            public void filled(ATAdInfo info) {
                if (listener != null) listener.onNativeAdLoaded();
            }

            @Override
            public void failed(AdError error) {
                if (listener != null) listener.onNativeAdLoadFail(error);
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return StubAds.status(placementId);
    }

    /** Takes the top cached ad; null when none is cached. */
    public NativeAd getNativeAd() {
        if (!StubAds.status(placementId).isReady()) return null;
        return new NativeAd(placementId, StubAds.take(placementId));
    }

    public List<ATAdInfo> checkValidAdCaches() {
        return StubAds.caches(placementId);
    }

    public static void entryAdScenario(String placementId, String scenarioId, Map<String, Object> tkExtra) {
        StubAds.CALLS.add("scenario:" + placementId);
    }
}
