// Stand-in for the AnyThink ad SDK for runs/tests here (a plain replacement written from its callers).
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StubAds;

import java.util.List;
import java.util.Map;

/** The banner shows (and clicks, if set) once it is loaded and attached to a window. */
public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerExListener listener;
    private ATAdSourceStatusListener sourceListener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        this.sourceListener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        StubAds.setLocalExtra(placementId, localExtra);
    }

    /**
     * The map is dropped here, while the SDK keeps these extras for its tracking reports.
     */
    public void setTKExtra(Map<String, Object> tkExtra) {
    }

    public void loadAd() {
        StubAds.load(placementId, sourceListener, new StubAds.Result() {
            @Override
            public void filled(ATAdInfo info) {
                if (listener != null) listener.onBannerLoaded();
                if (isAttachedToWindow()) showNow();
            }

            @Override
            public void failed(AdError error) {
                if (listener != null) listener.onBannerFailed(error);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showNow();
    }

    private void showNow() {
        if (!StubAds.status(placementId).isReady()) return;
        ATAdInfo info = StubAds.take(placementId);
        if (listener != null) {
            listener.onBannerShow(info);
            if (StubAds.clicks(placementId)) listener.onBannerClicked(info);
        }
    }

    public ATAdStatusInfo checkAdStatus() {
        return StubAds.status(placementId);
    }

    public List<ATAdInfo> checkValidAdCaches() {
        return StubAds.caches(placementId);
    }

    /**
     * This only records the call, while the SDK's destroy releases the banner's loaded ad.
     */
    public void destroy() {
        StubAds.CALLS.add("destroy:" + placementId);
    }
}
