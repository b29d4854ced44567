// Stand-in for the AnyThink ad SDK for runs/tests here (a plain replacement written from its callers).
package com.anythink.core.api;

import java.util.List;
import java.util.Map;

/** What the stand-in's ad objects share: their placement's cache and status, extras and source listener. */
public abstract class StubAd {
    protected final String placementId;
    protected ATAdSourceStatusListener sourceListener;

    protected StubAd(String placementId) {
        this.placementId = placementId;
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

    public ATAdStatusInfo checkAdStatus() {
        return StubAds.status(placementId);
    }

    public List<ATAdInfo> checkValidAdCaches() {
        return StubAds.caches(placementId);
    }
}
