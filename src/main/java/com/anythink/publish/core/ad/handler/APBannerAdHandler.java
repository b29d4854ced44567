/*
 * Loads and hands out banner ads through ATBannerView for the shared BaseAd flow. load builds the
 * size config, then startLoadAd creates or reuses a loading view, wires its ad and ad-source
 * callbacks to the inherited notify methods and listeners, and starts the load on the main thread.
 * The loading view lives in mInitBannerView until getBannerView moves it to mShowingBannerView, so
 * status and cache queries see only a view not yet handed out. destroy releases both views.
 */
package com.anythink.publish.core.ad.handler;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.publish.core.ad.BaseAd;
import com.anythink.publish.core.dispatch.config.AdSourceConfig;

import java.util.List;
import java.util.Map;

public class APBannerAdHandler extends BaseAd {

    private static final String TAG = APBannerAdHandler.class.getSimpleName();

    private ATBannerView mInitBannerView;
    private ATBannerView mShowingBannerView;

    /**
     * Holds the size config from the latest load; the main-thread runnable reads its width and
     * height when it applies the layout params.
     */
    private APAdConfig mTopOnConfig;

    public APBannerAdHandler(AdSourceConfig sourceConfig, String format) {
        super(sourceConfig, format);
    }

    @Override
    public void load(final String apPlacementId, final Context context, final Map<String, Object> localMap) {
        mTopOnConfig = new APAdConfig();

        // Width defaults to the screen width in pixels and height to WRAP_CONTENT. A map without a
        // positive "key_height" therefore gives a banner that sizes to its content; a
        // 1080-pixel-wide screen with no size keys gives 1080 by WRAP_CONTENT.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        mTopOnConfig.parseLocalData(localMap, width, height);
        startLoadAd(apPlacementId, context, localMap);
    }

    private void startLoadAd(final String apPlacementId, final Context context, final Map<String, Object> localMap) {
        // A new view is built when none is pending or getActivity() returns null. Otherwise the
        // pending view, with its listeners already attached, is loaded again.
        if (mInitBannerView == null || getActivity() == null) {
            mInitBannerView = new ATBannerView(context);
            // The view uses the inherited mTpPlacementId, not apPlacementId; apPlacementId only
            // goes into the tracking extras via setTkExtraMap.
            mInitBannerView.setPlacementId(mTpPlacementId);
            // Load outcomes go to notifyLoaded and notifyLoadFailed. Click, show and close are
            // forwarded to mEventListener only when it is set.
            mInitBannerView.setBannerAdListener(new ATBannerExListener() {
                @Override
                public void onDeeplinkCallback(boolean isRefresh, ATAdInfo entity, boolean isSuccess) {

                }

                @Override
                public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

                }

                @Override
                public void onBannerLoaded() {
                    notifyLoaded();
                }

                @Override
                public void onBannerFailed(AdError adError) {
                    notifyLoadFailed(adError);
                }

                @Override
                public void onBannerClicked(ATAdInfo entity) {
                    if (mEventListener != null) {
                        mEventListener.onAdClick(entity);
                    }
                }

                @Override
                public void onBannerShow(ATAdInfo entity) {
                    if (mEventListener != null) {
                        mEventListener.onAdShow(entity);
                    }
                }

                @Override
                public void onBannerClose(ATAdInfo entity) {
                    if (mEventListener != null) {
                        mEventListener.onAdClose(entity);
                    }
                }

                // An automatic refresh is reported to mEventListener as another show, the same
                // callback that onBannerShow uses.
                @Override
                public void onBannerAutoRefreshed(ATAdInfo entity) {
                    if (mEventListener != null) {
                        mEventListener.onAdShow(entity);
                    }
                }

                // Refresh failures are only logged; neither the event listener nor the load
                // callbacks hear of them.
                @Override
                public void onBannerAutoRefreshFail(AdError adError) {
                    Log.e(TAG, "onBannerAutoRefreshFail: " + adError.getFullErrorInfo());
                }
            });

            // Each bidding and loading event from an ad source is passed unchanged to
            // mAdSourceStatusListener when it is set.
            mInitBannerView.setAdSourceStatusListener(new ATAdSourceStatusListener() {
                @Override
                public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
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

        // The view's layout params and loadAd are applied inside runOnMainThread. setTkExtraMap
        // runs after setLocalExtra and before loadAd, so both extras are on the view when the load
        // starts.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mInitBannerView.setLayoutParams(new FrameLayout.LayoutParams(mTopOnConfig.mWidth, mTopOnConfig.mHeight));
                mInitBannerView.setLocalExtra(localMap);
                setTkExtraMap(apPlacementId);
                mInitBannerView.loadAd();
            }
        });
    }

    /**
     * Reports only whether a view is waiting to be handed out, not whether its load finished.
     * After getBannerView it returns false until the next load.
     */
    @Override
    public boolean isAdReady() {
        return mInitBannerView != null;
    }

    @Override
    public ATAdStatusInfo checkAdStatus() {
        if (mInitBannerView != null) {
            return mInitBannerView.checkAdStatus();
        }

        return null;
    }

    @Override
    public View getBannerView() {
        // After the handoff, checkAdStatus returns null, getAdCacheNum returns 0 and
        // checkValidAdCaches returns null until another load. A newly loaded view replaces the
        // one shown before, which is released.
        if (mShowingBannerView != null && mInitBannerView != null) {
            mShowingBannerView.setBannerAdListener(null);
            mShowingBannerView.destroy();
        }
        mShowingBannerView = mInitBannerView;
        mInitBannerView = null;
        return mShowingBannerView;
    }

    /**
     * Counts the valid cached ads on the pending view; returns 0 when no view is pending or the
     * SDK returns null.
     */
    @Override
    public int getAdCacheNum() {
        if (mInitBannerView != null) {
            List<ATAdInfo> caches = mInitBannerView.checkValidAdCaches();
            if (caches != null) {
                return caches.size();
            }
        }
        return 0;
    }

    @Override
    public List<ATAdInfo> checkValidAdCaches() {

        if (mInitBannerView != null) {
            return mInitBannerView.checkValidAdCaches();
        }

        return null;
    }

    /**
     * Releases the view handed out by getBannerView and the loading view not yet handed out. Their
     * listeners are cleared first so the destroy calls raise no further callbacks.
     */
    @Override
    public void destroy() {
        if (mShowingBannerView != null) {
            mShowingBannerView.setBannerAdListener(null);
            mShowingBannerView.destroy();
        }
        if (mInitBannerView != null) {
            mInitBannerView.setBannerAdListener(null);
            mInitBannerView.destroy();
            mInitBannerView = null;
        }
    }

    /**
     * Banners take no scenario entry here; the call is only logged.
     */
    @Override
    public void entryAdScenario(String apPlacementId, String scenarioId) {
        Log.i(TAG, "entryAdScenario: not supported");
    }

    /**
     * The placement id is stored in the shared mTkExtraMap under "cp_placement_id" even when no
     * view exists. It is pushed to the pending view when there is one.
     */
    @Override
    public void setTkExtraMap(String apPlacementId) {
        mTkExtraMap.put("cp_placement_id", apPlacementId);
        if (mInitBannerView != null) {
            mInitBannerView.setTKExtra(mTkExtraMap);
        }
    }
}
