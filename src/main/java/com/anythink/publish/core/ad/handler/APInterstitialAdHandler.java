/*
 * Loads and shows interstitial ads through ATInterstitial for the shared BaseAd flow. startLoadAd
 * creates or reuses one ATInterstitial, sends its load results to the inherited notify methods and
 * its show, click, close and video events to mEventListener, forwards ad-source events to
 * mAdSourceStatusListener, then sets extras and loads. Readiness, status and cache queries
 * delegate to that same instance, and show displays it over the given Activity. Unlike the banner
 * handler, loading runs on the caller's thread.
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
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.anythink.publish.core.ad.BaseAd;
import com.anythink.publish.core.dispatch.config.AdSourceConfig;

import java.util.List;
import java.util.Map;

public class APInterstitialAdHandler extends BaseAd {

    /**
     * A single SDK instance, reused across loads; it is null until the first load, so each query
     * below checks for it.
     */
    private ATInterstitial mInterstitialAd;


    public APInterstitialAdHandler(AdSourceConfig sourceConfig,String format) {
        super(sourceConfig, format);
    }

    @Override
    public void load(final String apPlacementId, final Context context, final Map<String, Object> localMap) {
        startLoadAd(apPlacementId, context, localMap);
    }

    private void startLoadAd(final String apPlacementId, final Context context, final Map<String, Object> localMap) {
        // A new instance is built when none exists or getActivity() returns null. Otherwise the
        // existing one, with its listeners already attached, loads again.
        if (mInterstitialAd == null || getActivity() == null) {
            // Created under the inherited mTpPlacementId; apPlacementId only reaches the tracking
            // extras.
            mInterstitialAd = new ATInterstitial(context, mTpPlacementId);
            mInterstitialAd.setAdListener(new ATInterstitialExListener() {
                @Override
                public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {

                }

                @Override
                public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

                }

                @Override
                public void onInterstitialAdLoaded() {
                    notifyLoaded();
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    notifyLoadFailed(adError);
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                    if (mEventListener != null) {
                        mEventListener.onAdClick(atAdInfo);
                    }
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                    if (mEventListener != null) {
                        mEventListener.onAdShow(atAdInfo);
                    }

                }

                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    if (mEventListener != null) {
                        mEventListener.onAdClose(atAdInfo);
                    }
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                    if (mEventListener != null) {
                        mEventListener.onAdVideoStart(atAdInfo);
                    }
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                    if (mEventListener != null) {
                        mEventListener.onAdVideoEnd(atAdInfo);
                    }
                }

                // The SDK callback supplies only the error, so null is passed as the second
                // argument to onAdVideoPlayFail.
                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    if (mEventListener != null) {
                        mEventListener.onAdVideoPlayFail(adError, null);
                    }
                }
            });
           // Each of the six ad-source events is forwarded unchanged when mAdSourceStatusListener
           // is set.
           mInterstitialAd.setAdSourceStatusListener(new ATAdSourceStatusListener() {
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

        // Local extras and then tracking extras are set before load, so both are on the instance
        // when the request starts.
        mInterstitialAd.setLocalExtra(localMap);

        setTkExtraMap(apPlacementId);
        mInterstitialAd.load();
    }

    /**
     * Ready only when an instance exists and the SDK reports it ready. The banner handler, by
     * contrast, checks only that a view exists.
     */
    @Override
    public boolean isAdReady() {
        return mInterstitialAd != null && mInterstitialAd.isAdReady();
    }

    @Override
    public ATAdStatusInfo checkAdStatus() {
        if (mInterstitialAd != null) {
            return mInterstitialAd.checkAdStatus();
        }
        return null;
    }

    /**
     * viewGroup is ignored; the interstitial is shown over the given Activity, and nothing happens
     * before the first load.
     */
    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
        }
    }

    /**
     * Returns the size of the SDK's valid cache list, or 0 when no instance exists or the list is
     * null.
     */
    @Override
    public int getAdCacheNum() {
        if (mInterstitialAd != null) {
            List<ATAdInfo> caches = mInterstitialAd.checkValidAdCaches();
            if (caches != null) {
                return caches.size();
            }
        }
        return 0;
    }

    @Override
    public List<ATAdInfo> checkValidAdCaches() {
        if (mInterstitialAd != null) {
            return mInterstitialAd.checkValidAdCaches();
        }
        return null;
    }

    @Override
    public void destroy() {
    }

    /**
     * The scenario is entered for mTpPlacementId with the current tracking extras, which carry the
     * id last stored by setTkExtraMap.
     */
    @Override
    public void entryAdScenario(String apPlacementId, String scenarioId) {
        ATInterstitial.entryAdScenario(mTpPlacementId, scenarioId, mTkExtraMap);
    }

    /**
     * Stores the placement id under "cp_placement_id" even before an instance exists. It is pushed
     * to the instance when there is one.
     */
    @Override
    public void setTkExtraMap(String apPlacementId) {
        mTkExtraMap.put("cp_placement_id", apPlacementId);
        if (mInterstitialAd != null) {
            mInterstitialAd.setTKExtra(mTkExtraMap);
        }
    }

}
