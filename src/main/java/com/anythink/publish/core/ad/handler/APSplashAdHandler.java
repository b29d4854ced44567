/*
 * Loads and shows splash ads for one placement through an ATSplashAd wrapper behind the BaseAd
 * contract, with the handler itself acting as the splash listener. load first parses localMap into
 * a fresh APAdConfig, whose fetchTimeout and defaultConfig feed the wrapper constructor. It then
 * builds the wrapper when none exists or when getActivity() returns null, relays per-source events
 * to mAdSourceStatusListener, sets extras and starts loading. Load success, timeout and no-fill go
 * to the base notifiers, while show, click and dismiss go to mEventListener. Queries and show do
 * nothing, or return false, 0 or null, before the first load.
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
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;

import java.util.List;
import java.util.Map;

public class APSplashAdHandler extends BaseAd implements ATSplashExListener {

    /**
     * Null until the first load; reused afterwards unless startLoadAd rebuilds it.
     */
    private ATSplashAd mATSplashAd;

    /**
     * Replaced on every load but read only when the wrapper is constructed, so a later load's
     * timeout and default settings do not reach a reused wrapper.
     */
    public APAdConfig mConfig;

    public APSplashAdHandler(AdSourceConfig adSourceConfig, String format) {
        super(adSourceConfig, format);
    }

    @Override
    public void load(String apPlacementId, Context context, Map<String, Object> localMap) {
        mConfig = new APAdConfig();
        // Must run before startLoadAd, which reads mConfig when constructing the wrapper.
        mConfig.parseLocalData(localMap, 0, 0);
        startLoadAd(apPlacementId, context, localMap);
    }

    private void startLoadAd(String apPlacementId, Context context, Map<String, Object> localMap) {
        if (mATSplashAd == null || getActivity() == null) {
            // A fetchTimeout of 0 is replaced by 5000; any other value, such as 3000, is passed
            // unchanged.
            mATSplashAd = new ATSplashAd(context, mTpPlacementId, this, mConfig.fetchTimeout == 0 ? 5000 : mConfig.fetchTimeout, mConfig.defaultConfig);

            mATSplashAd.setAdSourceStatusListener(new ATAdSourceStatusListener() {
                @Override
                public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
                    // Each source event is forwarded only if mAdSourceStatusListener is set when
                    // the event arrives.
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
        // Extras are applied before loadAd so this request carries the current localMap and
        // cp_placement_id.
        mATSplashAd.setLocalExtra(localMap);
        setTkExtraMap(apPlacementId);
        mATSplashAd.loadAd();
    }

    @Override
    public boolean isAdReady() {
        return mATSplashAd != null && mATSplashAd.isAdReady();
    }

    @Override
    public ATAdStatusInfo checkAdStatus() {
        if (mATSplashAd != null) {
            return mATSplashAd.checkAdStatus();
        }
        return null;
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        if (mATSplashAd != null) {
            // The given ViewGroup is handed to the SDK along with the Activity; nothing happens
            // before the first load.
            mATSplashAd.show(activity, viewGroup);
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public int getAdCacheNum() {
        if (mATSplashAd != null) {
            // A missing wrapper or a null list gives 0; otherwise the result is the list size.
            List<ATAdInfo> list = mATSplashAd.checkValidAdCaches();
            if (list != null) {
                return list.size();
            }
        }
        return 0;
    }

    @Override
    public List<ATAdInfo> checkValidAdCaches() {
        if (mATSplashAd != null) {
            return mATSplashAd.checkValidAdCaches();
        }
        return null;
    }

    @Override
    public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {

    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {

    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        notifyLoaded();
    }

    @Override
    public void onAdLoadTimeout() {
        notifyLoadTimeout();
    }

    /**
     * The SDK's no-fill is reported as an ordinary load failure with its AdError.
     */
    @Override
    public void onNoAdError(AdError adError) {
        notifyLoadFailed(adError);
    }

    @Override
    public void onAdShow(ATAdInfo entity) {
        if (mEventListener != null) {
            mEventListener.onAdShow(entity);
        }
    }

    @Override
    public void onAdClick(ATAdInfo entity) {
        if (mEventListener != null) {
            mEventListener.onAdClick(entity);
        }
    }

    /**
     * The splash extra info is dropped; only the ad info reaches onAdClose.
     */
    @Override
    public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
        if (mEventListener != null) {
            mEventListener.onAdClose(entity);
        }
    }

    @Override
    public void entryAdScenario(String apPlacementId, String scenarioId) {
        // Static, so it works before any load. apPlacementId is ignored, and the scenario uses
        // mTpPlacementId with the current mTkExtraMap.
        ATSplashAd.entryAdScenario(mTpPlacementId, scenarioId, mTkExtraMap);
    }

    @Override
    public void setTkExtraMap(String apPlacementId) {
        // The id is stored even without a wrapper; startLoadAd calls this after creating one, so
        // the map reaches the SDK before the request.
        mTkExtraMap.put("cp_placement_id", apPlacementId);
        if (mATSplashAd != null) {
            mATSplashAd.setTKExtra(mTkExtraMap);
        }
    }
}
