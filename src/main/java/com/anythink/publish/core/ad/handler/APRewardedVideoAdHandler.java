/*
 * Loads and shows rewarded video ads for one placement through an ATRewardVideoAd wrapper behind
 * the BaseAd contract. load builds the wrapper when none exists or when getActivity() returns
 * null, and attaches two listeners. One turns load results into notifyLoaded or notifyLoadFailed,
 * and turns playback, click, close and reward events into calls on mEventListener; the other
 * relays per-source bidding and load events to mAdSourceStatusListener. Local and tracking extras
 * are set before each load request. Queries and show do nothing, or return false, 0 or null, until
 * load has run once, and the shared mTkExtraMap is also sent by entryAdScenario.
 */
package com.anythink.publish.core.ad.handler;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.publish.core.ad.BaseAd;
import com.anythink.publish.core.dispatch.config.AdSourceConfig;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;

import java.util.List;
import java.util.Map;

public class APRewardedVideoAdHandler extends BaseAd {

    /**
     * Null until the first load; kept and reused across later loads unless startLoadAd rebuilds
     * it.
     */
    private ATRewardVideoAd mRewardVideoAd;

    public APRewardedVideoAdHandler(AdSourceConfig adSourceConfig, String format) {
        super(adSourceConfig, format);
    }

    @Override
    public void load(String apPlacementId, Context context, Map<String, Object> localMap) {
        startLoadAd(apPlacementId, context, localMap);
    }

    private void startLoadAd(String apPlacementId, Context context, Map<String, Object> localMap) {
        // The wrapper is rebuilt when there is none yet or getActivity() returns null. A rebuilt
        // wrapper gets new listener instances; a reused one keeps the ones set here.
        if (mRewardVideoAd == null || getActivity() == null) {
            // Keyed by the inherited mTpPlacementId; apPlacementId travels only in the tracking
            // extras.
            mRewardVideoAd = new ATRewardVideoAd(context, mTpPlacementId);

            mRewardVideoAd.setAdListener(new ATRewardVideoExListener() {
                @Override
                public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {

                }

                @Override
                public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {

                }

                @Override
                public void onRewardedVideoAdAgainPlayStart(ATAdInfo atAdInfo) {

                }

                @Override
                public void onRewardedVideoAdAgainPlayEnd(ATAdInfo atAdInfo) {

                }

                @Override
                public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo atAdInfo) {

                }

                @Override
                public void onRewardedVideoAdAgainPlayClicked(ATAdInfo atAdInfo) {

                }

                @Override
                public void onAgainReward(ATAdInfo atAdInfo) {

                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    // The load outcome goes to the base class notifiers rather than
                    // mEventListener, so load events and display events take separate paths.
                    notifyLoaded();
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    notifyLoadFailed(adError);
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                    // Every display-side callback checks mEventListener when it fires, so events
                    // that arrive while it is null are dropped, not queued.
                    if (mEventListener != null) {
                        mEventListener.onAdVideoStart(entity);
                    }
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                    if (mEventListener != null) {
                        mEventListener.onAdVideoEnd(entity);
                    }
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo entity) {
                    if (mEventListener != null) {
                        mEventListener.onAdVideoPlayFail(error, entity);
                    }
                }

                // The SDK's close is reported as onAdClose and its onReward as onAdReward, the
                // base listener's generic names.
                @Override
                public void onRewardedVideoAdClosed(ATAdInfo entity) {
                    if (mEventListener != null) {
                        mEventListener.onAdClose(entity);
                    }
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                    if (mEventListener != null) {
                        mEventListener.onAdClick(entity);
                    }
                }

                @Override
                public void onReward(ATAdInfo entity) {
                    if (mEventListener != null) {
                        mEventListener.onAdReward(entity);
                    }
                }
            });

            mRewardVideoAd.setAdSourceStatusListener(new ATAdSourceStatusListener() {
                @Override
                public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
                    // Each source-level callback is forwarded unchanged when
                    // mAdSourceStatusListener is set and ignored otherwise.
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
        // Extras are set on the wrapper before load() so this request sees the current localMap
        // and cp_placement_id.
        mRewardVideoAd.setLocalExtra(localMap);
        setTkExtraMap(apPlacementId);
        mRewardVideoAd.load();
    }

    @Override
    public boolean isAdReady() {
        // Short-circuits to false before the first load instead of touching a null wrapper.
        return mRewardVideoAd != null && mRewardVideoAd.isAdReady();
    }

    @Override
    public ATAdStatusInfo checkAdStatus() {
        if (mRewardVideoAd != null) {
            // Returns null before the first load, so callers must check the result.
            return mRewardVideoAd.checkAdStatus();
        }
        return null;
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        if (mRewardVideoAd != null) {
            // The ViewGroup is not used and the ad is shown from the Activity alone; nothing
            // happens if load was never called.
            mRewardVideoAd.show(activity);
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public int getAdCacheNum() {
        if (mRewardVideoAd != null) {
            // A missing wrapper and a null list both give 0; otherwise the count is the list size,
            // such as 2 for two cached ads.
            List<ATAdInfo> list = mRewardVideoAd.checkValidAdCaches();
            if (list != null) {
                return list.size();
            }
        }
        return 0;
    }

    @Override
    public List<ATAdInfo> checkValidAdCaches() {
        if (mRewardVideoAd != null) {
            // Unlike getAdCacheNum, this returns null rather than an empty list when no wrapper
            // exists.
            return mRewardVideoAd.checkValidAdCaches();
        }
        return null;
    }

    @Override
    public void entryAdScenario(String apPlacementId, String scenarioId) {
        // Static, so it works before any load. apPlacementId is ignored, and the scenario is tied
        // to mTpPlacementId with whatever extras mTkExtraMap holds.
        ATRewardVideoAd.entryAdScenario(mTpPlacementId, scenarioId, mTkExtraMap);
    }

    @Override
    public void setTkExtraMap(String apPlacementId) {
        // Written into the shared map before the wrapper check. A call before load only stores the
        // id; load then overwrites it with its own apPlacementId and pushes the map.
        mTkExtraMap.put("cp_placement_id", apPlacementId);
        if (mRewardVideoAd != null) {
            mRewardVideoAd.setTKExtra(mTkExtraMap);
        }
    }
}
