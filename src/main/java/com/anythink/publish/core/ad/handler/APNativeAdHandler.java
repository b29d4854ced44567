/*
 * Loads native ads for one placement through an ATNative wrapper and adapts it to the BaseAd
 * contract. load builds the wrapper when none exists or when getActivity() returns null. It wires
 * the wrapper's load result to notifyLoaded or notifyLoadFailed and relays per-source bidding and
 * load events to mAdSourceStatusListener, then sets local and tracking extras before requesting.
 * Readiness, cache and status queries read from that wrapper and return false, 0 or null before
 * the first load. mTkExtraMap is shared state: setTkExtraMap writes cp_placement_id into it, and
 * entryAdScenario sends it with scenario entries.
 */
package com.anythink.publish.core.ad.handler;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.publish.core.ad.BaseAd;
import com.anythink.publish.core.dispatch.config.AdSourceConfig;

import java.util.List;
import java.util.Map;

public class APNativeAdHandler extends BaseAd {

    /**
     * Created by startLoadAd and kept across loads; it stays null until the first load, which is
     * why every query method checks it.
     */
    private ATNative mATNative;

    public APNativeAdHandler(AdSourceConfig adSourceConfig, String format) {
        super(adSourceConfig, format);
    }

    @Override
    public void load(String apPlacementId, Context context, Map<String, Object> localMap) {
        startLoadAd(apPlacementId, context, localMap);
    }

    private void startLoadAd(String apPlacementId, Context context, Map<String, Object> localMap) {
        // A new wrapper with fresh listeners is built when none exists or getActivity() returns
        // null; otherwise the existing one is reused and only its extras and request are
        // refreshed.
        if (mATNative == null || getActivity() == null) {
            // The wrapper is keyed by the inherited mTpPlacementId, not by apPlacementId, which
            // reaches the SDK only as tracking data.
            mATNative = new ATNative(context, mTpPlacementId, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    notifyLoaded();
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    notifyLoadFailed(adError);
                }
            });

            mATNative.setAdSourceStatusListener(new ATAdSourceStatusListener() {
                @Override
                public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
                    // The listener is checked on every event rather than at setup, so one attached
                    // or cleared after the wrapper is built still takes effect.
                    if (mAdSourceStatusListener != null) {
                        mAdSourceStatusListener.onAdSourceBiddingAttempt(atAdInfo);
                    }
                }

                @Override
                public void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {
                    if (mAdSourceStatusListener != null) {
                        mAdSourceStatusListener.onAdSourceBiddingFilled(atAdInfo);
                    }
                }

                @Override
                public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {
                    if (mAdSourceStatusListener != null) {
                        mAdSourceStatusListener.onAdSourceBiddingFail(atAdInfo, adError);
                    }
                }

                @Override
                public void onAdSourceAttempt(ATAdInfo atAdInfo) {
                    if (mAdSourceStatusListener != null) {
                        mAdSourceStatusListener.onAdSourceAttempt(atAdInfo);
                    }
                }

                @Override
                public void onAdSourceLoadFilled(ATAdInfo atAdInfo) {
                    if (mAdSourceStatusListener != null) {
                        mAdSourceStatusListener.onAdSourceLoadFilled(atAdInfo);
                    }
                }

                @Override
                public void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError) {
                    if (mAdSourceStatusListener != null) {
                        mAdSourceStatusListener.onAdSourceLoadFail(atAdInfo, adError);
                    }
                }
            });
        }
        // Extras are applied before makeAdRequest so this request carries the latest localMap and
        // cp_placement_id, even on a reused wrapper.
        mATNative.setLocalExtra(localMap);
        setTkExtraMap(apPlacementId);
        mATNative.makeAdRequest();
    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isAdReady() {
        if (mATNative != null) {
            // Returns false when no wrapper exists; otherwise readiness comes from the SDK's
            // current status object.
            return mATNative.checkAdStatus().isReady();
        }
        return false;
    }

    @Override
    public ATAdStatusInfo checkAdStatus() {
        if (mATNative != null) {
            return mATNative.checkAdStatus();
        }
        return null;
    }

    @Override
    public APCustomNativeHandler getNativeAd() {
        if (mATNative != null) {
            // Each call that finds a fetched ad returns a new APCustomNativeHandler around it;
            // null means there is no wrapper or no ad available.
            NativeAd nativeAd = mATNative.getNativeAd();
            if (nativeAd != null) {
                return new APCustomNativeHandler(nativeAd);
            }
        }
        return null;
    }

    @Override
    public int getAdCacheNum() {
        if (mATNative != null) {
            // A null cache list counts as 0, as does a missing wrapper; three cached ads give 3.
            List<ATAdInfo> list = mATNative.checkValidAdCaches();
            if (list != null) {
                return list.size();
            }
        }
        return 0;
    }

    @Override
    public List<ATAdInfo> checkValidAdCaches() {
        if (mATNative != null) {
            return mATNative.checkValidAdCaches();
        }
        return null;
    }

    @Override
    public void entryAdScenario(String apPlacementId, String scenarioId) {
        // This static call needs no wrapper. apPlacementId is not used, so the map carries
        // whatever cp_placement_id the last setTkExtraMap call stored.
        ATNative.entryAdScenario(mTpPlacementId, scenarioId, mTkExtraMap);
    }

    @Override
    public void setTkExtraMap(String apPlacementId) {
        // Overwrites any earlier value, so the map holds only the latest placement id. Before a
        // wrapper exists the id is only stored; startLoadAd pushes it when it calls this after
        // creating one.
        mTkExtraMap.put("cp_placement_id", apPlacementId);
        if (mATNative != null) {
            mATNative.setTKExtra(mTkExtraMap);
        }
    }
}
