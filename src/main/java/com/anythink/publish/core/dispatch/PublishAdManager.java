/*
 * Serves as the single entry point for loading, showing and querying ads by AP placement id. A
 * load is validated and then resolved against the app strategy by StrategyCallback, which gets or
 * creates a placement handler and calls startLoad. LoadRunnable then loads the handler and reports
 * back through the static notify methods. Handlers are kept in two maps, one per placement id and
 * one per format; show, ready and cache queries look at both, and pickBestAd chooses between them
 * by top eCPM. Source-status listeners are stored per placement or per format and chosen by the
 * ad's unit type.
 */
package com.anythink.publish.core.dispatch;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;
import com.anythink.publish.banner.api.APBannerAdLoadListener;
import com.anythink.publish.core.dispatch.manager.PublishManager;
import com.anythink.publish.core.dispatch.config.TrackingConst;
import com.anythink.publish.core.dispatch.config.AdSourceConfig;
import com.anythink.publish.core.dispatch.model.AdTrackingInfo;
import com.anythink.publish.core.dispatch.report.AdEventReporter;
import com.anythink.publish.core.dispatch.util.ExtraInfoUtil;
import com.anythink.publish.core.dispatch.util.FormatUtil;
import com.anythink.publish.core.executor.ThreadManager;
import com.anythink.publish.core.ad.BaseAd;
import com.anythink.publish.core.ad.PublishAdApi;
import com.anythink.publish.core.ad.TrackingAdListener;
import com.anythink.publish.core.ad.handler.APBannerAdHandler;
import com.anythink.publish.core.ad.handler.APCustomNativeHandler;
import com.anythink.publish.core.ad.handler.APInterstitialAdHandler;
import com.anythink.publish.core.ad.handler.APNativeAdHandler;
import com.anythink.publish.core.ad.handler.APRewardedVideoAdHandler;
import com.anythink.publish.core.ad.handler.APSplashAdHandler;
import com.anythink.publish.core.api.APAdCacheInfo;
import com.anythink.publish.core.api.APAdLoadListener;
import com.anythink.publish.core.api.APAdSourceStatusListener;
import com.anythink.publish.core.api.APExtraInfo;
import com.anythink.publish.core.strategy.StrategyConfig;
import com.anythink.publish.core.strategy.StrategyManager;
import com.anythink.publish.core.util.AdEventUploader;
import com.anythink.publish.core.util.ExecutorHelper;
import com.anythink.publish.interstitial.api.APInterstitialListener;
import com.anythink.publish.nativead.api.APNativeAd;
import com.anythink.publish.rewardvideo.api.APRewardVideoListener;
import com.anythink.publish.splash.api.APSplashAdLoadListener;
import com.anythink.publish.splash.api.APSplashEventListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PublishAdManager implements PublishAdApi {

    /**
     * Volatile, so that the double-checked lock in getInstance hands other threads a fully built
     * manager.
     */
    private static volatile PublishAdManager instance;

    private PublishAdManager() {

    }

    /**
     * The unlocked check avoids locking once the instance exists. The second check inside the lock
     * makes two racing first calls still create only one instance.
     */
    public static PublishAdManager getInstance() {
        if (instance == null) {
            synchronized (PublishAdManager.class) {
                if (instance == null) {
                    instance = new PublishAdManager();
                }
            }
        }
        return instance;
    }

    private static String LOG_TAG = PublishAdManager.class.getSimpleName();

    /**
     * Handlers keyed by AP placement id. getOrCreatePlacementAd and cachePlacementAd fill it, and
     * the show, ready, scenario and cache-check paths read it.
     */
    private Map<String, BaseAd> placementCache = new ConcurrentHashMap<>();

    /**
     * Holds one handler per format string, such as "1" or "4". getOrCreateFormatAd fills it, and
     * LoadRunnable's format-pool shortcut reads it through getAdByFormat.
     */
    private Map<String, BaseAd> formatCache = new ConcurrentHashMap<>(8);

    /**
     * Public source-status listeners keyed by placement id, consulted only for ads whose unit type
     * is 2.
     */
    private Map<String, APAdSourceStatusListener> placementSourceListeners = new ConcurrentHashMap<>(8);

    /**
     * Public source-status listeners keyed by format string, consulted only for ads whose unit
     * type is 1.
     */
    private Map<String, APAdSourceStatusListener> formatSourceListeners = new ConcurrentHashMap<>(8);

    private static Map<String, Object> buildExtraParams(String placementId, BaseAd baseAd) {
        Map<String, Object> extra = new HashMap<>(5);
        switch (baseAd.getApAdUnitInfo().unitType) {
            case 1:
                Map<String, Object> formatExtra = PublishManager.getInstance().getFormatExtra(baseAd.getFormat());
                if (formatExtra != null) {
                    extra.putAll(formatExtra);
                }
                break;
            case 2:
                Map<String, Object> placementExtra = PublishManager.getInstance().getPlacementExtra(placementId);
                if (placementExtra != null) {
                    extra.putAll(placementExtra);
                }
                break;
            default:

                break;
        }
        return extra;
    }

    private static void reportTrackingEvent(String apPlacementId, String tpPlacementId, BaseAd baseAd, int adUnitType) {
        AdTrackingInfo adTrackingInfo = baseAd.getAdTrackingInfo();
        AdEventReporter.reportLoad(tpPlacementId, apPlacementId, adTrackingInfo.getRequestId(), adTrackingInfo.getLoadDuration(), adUnitType, adTrackingInfo.getLoadType());
    }

    private static AdTrackingInfo refreshTrackingTime(AdTrackingInfo adTrackingInfo) {
        long currentTimeMillis = System.currentTimeMillis();
        long loadDuration = currentTimeMillis - adTrackingInfo.getLoadStartTime();
        adTrackingInfo.setLoadEndTime(currentTimeMillis);
        adTrackingInfo.setLoadDuration(loadDuration);
        return adTrackingInfo;
    }

    private void dispatchLoadResult(final int loadType, final String placementId, final boolean isTimeout, final BaseAd baseAd, final APAdLoadListener apAdLoadListener) {
        if (apAdLoadListener != null) {
            APExtraInfo extraInfo = ExtraInfoUtil.buildExtraInfo(baseAd);
            ExecutorHelper.getInstance().post(new LoadSuccessTask(this, loadType, apAdLoadListener, placementId, extraInfo, baseAd, isTimeout));
        }
    }

    private void dispatchLoadFail(final String placementId, final AdError adError, final APAdLoadListener apAdLoadListener) {
        if (apAdLoadListener != null) {
            ExecutorHelper.getInstance().post(new LoadFailTask(this, apAdLoadListener, placementId, adError));
        }
    }

    /**
     * Returns the live map, not a copy, so a caller's changes reach this manager's format cache
     * directly.
     */
    public final Map<String, BaseAd> getFormatCacheMap() {
        return formatCache;
    }

    private BaseAd getValidFormatAd(String format) {
        BaseAd baseAd = getFormatCache(format);
        if (baseAd != null && baseAd.internalIsAdReady("")) {
            return baseAd;
        }
        return null;
    }

    /**
     * An empty or null id returns null before the lookup, which also keeps a null key away from
     * ConcurrentHashMap.get, since that call rejects it.
     */
    private BaseAd getPlacementCache(String apPlacementId) {
        if (TextUtils.isEmpty(apPlacementId)) {
            return null;
        }
        return placementCache.get(apPlacementId);
    }

    /**
     * The format must be non-null, because ConcurrentHashMap.get throws on a null key.
     */
    private BaseAd getFormatCache(String formatStr) {
        return formatCache.get(formatStr);
    }

    // Picks whichever cached handler has the higher top eCPM; null when neither has one.
    public final BaseAd pickBestAd(String placementId, String format) {
        BaseAd formatAdHandler = formatCache.get(format);
        BaseAd placementAdHandler = getPlacementCache(placementId);
        double formatAdEcpm = 0;
        double placementAdEcpm = 0;
        ATAdStatusInfo atAdStatusInfo = null;
        if (formatAdHandler != null) {
            // Both handlers are asked about the same placement id, so the format handler is judged
            // by what it would serve for this placement.
            atAdStatusInfo = formatAdHandler.internalCheckAdStatus(placementId);
            if (atAdStatusInfo != null && atAdStatusInfo.getATTopAdInfo() != null) {
                formatAdEcpm = atAdStatusInfo.getATTopAdInfo().getEcpm();
            }
        }
        if (placementAdHandler != null) {
            atAdStatusInfo = placementAdHandler.internalCheckAdStatus(placementId);
            if (atAdStatusInfo != null && atAdStatusInfo.getATTopAdInfo() != null) {
                placementAdEcpm = atAdStatusInfo.getATTopAdInfo().getEcpm();
            }
        }
        // An eCPM of exactly 0 counts as no ad, so a handler whose top ad is priced 0 is never
        // picked, and a missing handler is treated the same way.
        if (formatAdEcpm == 0 && placementAdEcpm == 0) {
            return null;
        }
        // Ties go to the format handler. Format 2.5 against placement 2.5 picks the format
        // handler, format 0 against placement 1.2 picks the placement handler, and format 1.2 with
        // no placement handler picks the format handler.
        return formatAdEcpm >= placementAdEcpm ? formatAdHandler : placementAdHandler;
    }

    /**
     * The first handler stored for an id wins; later calls keep it. synchronized makes the check
     * and the put one step against other calls of this method.
     */
    public final synchronized void cachePlacementAd(String apPlacementId, BaseAd baseAd) {
        if (!placementCache.containsKey(apPlacementId)) {
            placementCache.put(apPlacementId, baseAd);
        }
    }

    /**
     * Reuses the cached handler when it is bound to the same tpPlacementId and refreshes its unit
     * info. Otherwise it builds a new handler and replaces the entry, so a changed tpPlacementId
     * drops the old handler from the cache.
     */
    public final BaseAd getOrCreatePlacementAd(String placementId, AdSourceConfig adSourceConfig) {
        BaseAd placementAdHandler = placementCache.get(placementId);
        // TextUtils.equals counts two nulls as equal, so a handler and a config that both lack a
        // tpPlacementId still match.
        if (placementAdHandler != null && TextUtils.equals(placementAdHandler.getTpPlacementId(), adSourceConfig.tpPlacementId)) {
            placementAdHandler.refreshAPAdUnitInfo(adSourceConfig);
        } else {
            placementAdHandler = createAdHandler(adSourceConfig);
            placementCache.put(placementId, placementAdHandler);
        }
        return placementAdHandler;
    }

    /**
     * Uses the same reuse rule as the placement version, keyed by the config's format as a string:
     * a format of 3 becomes the key "3".
     */
    public final BaseAd getOrCreateFormatAd(AdSourceConfig adSourceConfig) {
        String format = String.valueOf(adSourceConfig.format);
        BaseAd formatAdHandler = formatCache.get(format);
        if (formatAdHandler != null && TextUtils.equals(formatAdHandler.getTpPlacementId(), adSourceConfig.tpPlacementId)) {
            formatAdHandler.refreshAPAdUnitInfo(adSourceConfig);
        } else {
            formatAdHandler = createAdHandler(adSourceConfig);
            formatCache.put(format, formatAdHandler);
        }
        return formatAdHandler;
    }

    /**
     * Maps the config's format to a handler: "0" native, "1" rewarded video, "2" banner, "3"
     * interstitial and "4" splash. Each handler also receives that format string, and any other
     * format returns null.
     */
    public static BaseAd createAdHandler(AdSourceConfig adSourceConfig) {
        BaseAd baseAd = null;
        switch (String.valueOf(adSourceConfig.format)) {
            case "1":
                baseAd = new APRewardedVideoAdHandler(adSourceConfig, "1");
                break;
            case "0":
                baseAd = new APNativeAdHandler(adSourceConfig, "0");
                break;
            case "2":
                baseAd = new APBannerAdHandler(adSourceConfig, "2");
                break;
            case "3":
                baseAd = new APInterstitialAdHandler(adSourceConfig, "3");
                break;
            case "4":
                baseAd = new APSplashAdHandler(adSourceConfig, "4");
                break;
        }
        return baseAd;
    }

    /**
     * Each typed load method only fixes the format string that matches its handler in
     * createAdHandler, and then shares loadAd.
     */
    @Override
    public final void loadRewardVideo(Context context, String placementId, APAdLoadListener apAdLoadListener) {
        loadAd(context, "1", placementId, apAdLoadListener);
    }

    @Override
    public final void loadInterstitial(Context context, String placementId, APAdLoadListener apAdLoadListener) {
        loadAd(context, "3", placementId, apAdLoadListener);
    }

    @Override
    public final void loadBanner(Context context, String placementId, APBannerAdLoadListener apAdLoadListener) {
        loadAd(context, "2", placementId, apAdLoadListener);
    }

    @Override
    public final void loadNative(Context context, String placementId, APAdLoadListener apAdLoadListener) {
        loadAd(context, "0", placementId, apAdLoadListener);
    }

    @Override
    public final void loadSplash(Context context, String placementId, APSplashAdLoadListener apAdLoadListener) {
        loadAd(context, "4", placementId, apAdLoadListener);
    }

    /**
     * Public entry that accepts any format string; the typed load methods call it with their fixed
     * format.
     */
    public final void loadAd(Context context, String format, String placementId, APAdLoadListener apAdLoadListener) {
        loadAdInternal(context, format, placementId, apAdLoadListener);
    }

    private void loadAdInternal(Context context, String format, String placementId, APAdLoadListener apAdLoadListener) {
        // The request is tracked before any check, so rejected calls are still recorded.
        AdEventUploader.track(placementId, format, TrackingConst.Key.LOAD, TrackingConst.Key.REQUEST, "");
        String appId = PublishManager.getInstance().getAppId();
        String appKey = PublishManager.getInstance().getAppKey();
        // The checks run in this order: app id, app key, context, placement id. The first failure
        // calls the listener directly, not through ExecutorHelper, and ends the call.
        if (TextUtils.isEmpty(appId)) {
            AdEventUploader.logError("app id is empty");
            if (apAdLoadListener != null) {
                apAdLoadListener.onAdLoadFail(placementId, ErrorCode.getErrorCode("10003", "", "Please init AP SDK First."));
            }
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            AdEventUploader.logError("app key is empty");
            if (apAdLoadListener != null) {
                apAdLoadListener.onAdLoadFail(placementId, ErrorCode.getErrorCode("10001", "", "Please init AP SDK First."));
            }
            return;
        }
        if (context == null) {
            AdEventUploader.logError("context is null");
            if (apAdLoadListener != null) {
                apAdLoadListener.onAdLoadFail(placementId, ErrorCode.getErrorCode("9999", "", "Params error: context is null"));
            }
            return;
        }
        if (TextUtils.isEmpty(placementId)) {
            AdEventUploader.logError("placementId is null");
            if (apAdLoadListener != null) {
                // The empty or null id is passed back to the listener unchanged.
                apAdLoadListener.onAdLoadFail(placementId,
                        ErrorCode.getErrorCode("9999", "", "PlacementId is empty"));
            }
            return;
        }
        // StrategyCallback receives the strategy result and, when the placement and format match,
        // calls getOrCreatePlacementAd and then startLoad with load type 2.
        StrategyManager.getInstance(context.getApplicationContext()).loadStrategy(false, appId, appKey,
                new StrategyCallback(this, placementId, apAdLoadListener, format, context));
    }

    public final void startLoad(Context context, int loadType, String placementId, BaseAd baseAd, APAdLoadListener loadListener) {
        // The load runs through ThreadManager rather than inline, and it reports back only through
        // the static notify methods.
        ThreadManager.getInstance().execute(new LoadRunnable(this, placementId, baseAd, loadListener, context, loadType));
    }

    @Override
    public final void showRewardVideo(Activity activity, String placementId, APRewardVideoListener apRewardVideoListener) {
        // The show request is tracked before validation, as loadAdInternal does for loads.
        AdEventUploader.track(placementId, "1", TrackingConst.Key.SHOW, TrackingConst.Key.REQUEST, "");
        // Validation runs in this order: placement id form, activity, then presence in the current
        // strategy. Each failure calls onRewardedVideoAdPlayFailed directly, with null ad info and
        // null extra info.
        String placementIdError = FormatUtil.getPlacementIdError(placementId);
        if (placementIdError != null) {
            if (apRewardVideoListener != null) {
                apRewardVideoListener.onRewardedVideoAdPlayFailed(placementId,
                        ErrorCode.getErrorCode("9999", "", placementIdError), null, null);
            }
            return;
        }
        if (activity == null) {
            Log.e("PUBLISH_SDK", "showRewardVideo, activity = null");
            if (apRewardVideoListener != null) {
                apRewardVideoListener.onRewardedVideoAdPlayFailed(placementId,
                        ErrorCode.getErrorCode("4006", "", "Params error: activity = null"), null, null);
            }
            return;
        }
        if (isPlacementInvalid(placementId)) {
            Log.e("PUBLISH_SDK", "showRewardVideo, invalid placementId: " + placementId);
            if (apRewardVideoListener != null) {
                apRewardVideoListener.onRewardedVideoAdPlayFailed(placementId,
                        ErrorCode.getErrorCode("4006", "", "Params error: invalid placementId: " + placementId), null, null);
            }
            return;
        }
        BaseAd rewardAd = pickBestAd(placementId, "1");
        // When no handler has a priced ad, the method returns without any callback, so the
        // listener is never called.
        if (rewardAd == null) {
            Log.e("PUBLISH_SDK", "showRewardVideo, no cache");
            return;
        }
        APExtraInfo extraInfo = ExtraInfoUtil.buildExtraInfo(rewardAd);
        // The adapter is wrapped in a TrackingAdListener that also gets the placement id and the
        // chosen ad. The null argument sits where showSplash passes its container.
        rewardAd.internalShow(placementId, activity, null,
                new TrackingAdListener(placementId, rewardAd, new RewardVideoAdapter(this, apRewardVideoListener, placementId, extraInfo)));
    }

    /**
     * Every failure returns null, since there is no listener to notify; an id that fails the form
     * check is not even logged.
     */
    @Override
    public final APNativeAd getNativeAd(String placementId) {
        String placementIdError = FormatUtil.getPlacementIdError(placementId);
        if (placementIdError != null) {
            return null;
        }
        if (isPlacementInvalid(placementId)) {
            Log.e("PUBLISH_SDK", "getNativeAd, invalid placementId: " + placementId);
            return null;
        }
        BaseAd validAd = pickBestAd(placementId, "0");
        if (validAd == null) {
            Log.e("PUBLISH_SDK", "getNativeAd, no cache: " + placementId);
            return null;
        }
        // A handler can be picked and still have no native ad, which also returns null.
        APCustomNativeHandler apCustomNativeHandler = validAd.getNativeAd();
        if (apCustomNativeHandler != null) {
            return new APNativeAd(placementId, validAd, apCustomNativeHandler);
        }
        Log.e("PUBLISH_SDK", "getNativeAd, no cache: " + placementId);
        return null;
    }

    @Override
    public final void showInterstitial(Activity activity, String placementId, APInterstitialListener apInterstitialListener) {
        // Follows showRewardVideo step by step, but errors go to onInterstitialAdVideoError, and
        // the extra info is null.
        AdEventUploader.track(placementId, "3", TrackingConst.Key.SHOW, TrackingConst.Key.REQUEST, "");
        String placementIdError = FormatUtil.getPlacementIdError(placementId);
        if (placementIdError != null) {
            if (apInterstitialListener != null) {
                apInterstitialListener.onInterstitialAdVideoError(placementId,
                        ErrorCode.getErrorCode("9999", "", placementIdError), null);
            }
            return;
        }
        if (activity == null) {
            Log.e("PUBLISH_SDK", "showInterstitial, activity = null");
            if (apInterstitialListener != null) {
                apInterstitialListener.onInterstitialAdVideoError(placementId,
                        ErrorCode.getErrorCode("4006", "", "Params error: activity = null"), null);
            }
            return;
        }
        if (isPlacementInvalid(placementId)) {
            Log.e("PUBLISH_SDK", "showInterstitial, invalid placementId: " + placementId);
            if (apInterstitialListener != null) {
                apInterstitialListener.onInterstitialAdVideoError(placementId,
                        ErrorCode.getErrorCode("4006", "", "Params error: invalid placementId: " + placementId), null);
            }
            return;
        }
        BaseAd interstitialAd = pickBestAd(placementId, "3");
        if (interstitialAd == null) {
            Log.e("PUBLISH_SDK", "showInterstitial, no cache");
            return;
        }
        APExtraInfo extraInfo = ExtraInfoUtil.buildExtraInfo(interstitialAd);
        interstitialAd.internalShow(placementId, activity, null,
                new TrackingAdListener(placementId, interstitialAd, new InterstitialAdapter(this, apInterstitialListener, placementId, extraInfo)));
    }

    /**
     * Unlike the other show methods, no rejection here calls the listener: each one is only
     * logged, and a bad placement id is not even logged.
     */
    @Override
    public final void showSplash(Activity activity, String placementId, ViewGroup container,
                                 APSplashEventListener apSplashEventListener) {
        AdEventUploader.track(placementId, "4", TrackingConst.Key.SHOW, TrackingConst.Key.REQUEST, "");
        String placementIdError = FormatUtil.getPlacementIdError(placementId);
        if (placementIdError != null) {
            return;
        }
        if (activity == null) {
            Log.e("PUBLISH_SDK", "showSplash, activity = null");
            return;
        }
        // This is the only show path that passes a container into internalShow.
        if (container == null) {
            Log.e("PUBLISH_SDK", "showSplash, container = null");
            return;
        }
        if (isPlacementInvalid(placementId)) {
            Log.e("PUBLISH_SDK", "showSplash, invalid placementId: " + placementId);
            return;
        }
        BaseAd splashAd = pickBestAd(placementId, "4");
        if (splashAd == null) {
            Log.e("PUBLISH_SDK", "showSplash, no cache");
            return;
        }
        APExtraInfo extraInfo = ExtraInfoUtil.buildExtraInfo(splashAd);
        splashAd.internalShow(placementId, activity, container,
                new TrackingAdListener(placementId, splashAd, new SplashAdapter(this, apSplashEventListener, placementId, extraInfo)));
    }

    /**
     * Looks up the current strategy for the stored app id with the stored context. A missing
     * strategy counts as invalid, so every show, ready, scenario and cache check fails while none
     * is available.
     */
    private static boolean isPlacementInvalid(String placementId) {
        StrategyConfig strategyConfig = StrategyManager.getInstance(PublishManager.getInstance().getContext()).getStrategy(
                PublishManager.getInstance().getAppId());
        return strategyConfig == null || !strategyConfig.hasCpPlacement(placementId);
    }

    @Override
    public final void entryAdScenario(String placementId, String format) {
        AdEventUploader.log("entryAdScenario: apPlacementId; " + placementId + ", format: " + FormatUtil.getFormatName(format));
        String placementIdError = FormatUtil.getPlacementIdError(placementId);
        if (placementIdError != null) {
            return;
        }
        if (isPlacementInvalid(placementId)) {
            Log.e("PUBLISH_SDK", "entryAdScenario, invalid placementId: " + placementId);
            return;
        }
        // When neither handler has a priced ad, the scenario falls back to the placement handler,
        // so it still reaches a handler that has no priced ad.
        BaseAd validAd = pickBestAd(placementId, format);
        if (validAd == null) {
            validAd = getPlacementCache(placementId);
        }
        if (validAd != null) {
            validAd.internalEntryAdScenario(placementId, "");
        }
    }

    /**
     * The format handler is asked first, and the placement handler only when the format handler
     * says no. Every result, including false for a rejected id, is tracked before it is returned.
     */
    @Override
    public final boolean isAdReady(String placementId, String format) {
        String placementIdError = FormatUtil.getPlacementIdError(placementId);
        boolean result = false;
        if (placementIdError == null) {
            if (isPlacementInvalid(placementId)) {
                Log.e("PUBLISH_SDK", "isAdReady, invalid placementId: " + placementId);
            } else {
                BaseAd formatAd = formatCache.get(format);
                if (formatAd != null) {
                    result = formatAd.internalIsAdReady(placementId);
                }
                if (!result) {
                    BaseAd validPlacementAd = getPlacementCache(placementId);
                    if (validPlacementAd != null) {
                        result = validPlacementAd.internalIsAdReady(placementId);
                    }
                }
            }
        }
        // The tracked value is the boolean as text, "true" or "false".
        AdEventUploader.track(placementId, format, TrackingConst.Key.IS_READY, String.valueOf(result), "");
        return result;
    }

    private boolean isAdReadyInternal(String placementId, String format) {
        String placementIdError = FormatUtil.getPlacementIdError(placementId);
        boolean result = false;
        if (placementIdError != null) {
            return false;
        }
        if (isPlacementInvalid(placementId)) {
            Log.e("PUBLISH_SDK", "isAdReady, invalid placementId: " + placementId);
            return false;
        }
        BaseAd formatAd = formatCache.get(format);
        if (formatAd != null) {
            result = formatAd.internalIsAdReady(placementId);
        }
        if (!result) {
            BaseAd validPlacementAd = getPlacementCache(placementId);
            if (validPlacementAd != null) {
                result = validPlacementAd.internalIsAdReady(placementId);
            }
        }
        return result;
    }

    /**
     * Collects valid caches for this placement from both handlers. It returns null when neither
     * handler gives a list; otherwise APAdCacheInfo.create receives both lists, and one of them
     * may be null.
     */
    @Override
    public final APAdCacheInfo checkValidAdCaches(String placementId, String format) {
        String placementIdError = FormatUtil.getPlacementIdError(placementId);
        if (placementIdError != null) {
            return null;
        }
        if (isPlacementInvalid(placementId)) {
            Log.e("PUBLISH_SDK", "CheckValidAdCaches, invalid placementId: " + placementId);
            return null;
        }
        List<ATAdInfo> validFormatAds = null;
        List<ATAdInfo> validPlacementAds = null;
        BaseAd validFormatAd = getFormatCache(format);
        if (validFormatAd != null) {
            validFormatAds = validFormatAd.internalCheckValidAdCaches(placementId);
        }

        BaseAd validPlacementAd = getPlacementCache(placementId);
        if (validPlacementAd != null) {
            validPlacementAds = validPlacementAd.internalCheckValidAdCaches(placementId);
        }
        if (validFormatAds == null && validPlacementAds == null) {
            return null;
        }
        return APAdCacheInfo.create(validFormatAds, validPlacementAds);
    }

    /**
     * A null listener removes the placement's entry, and an empty id is ignored. getSourceListener
     * reads the map on each event, so a change applies to later events.
     */
    @Override
    public final void setAdSourceStatusListener(String placementId, APAdSourceStatusListener apAdSourceStatusListener) {
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        if (apAdSourceStatusListener == null) {
            placementSourceListeners.remove(placementId);
            return;
        }
        placementSourceListeners.put(placementId, apAdSourceStatusListener);
    }

    /**
     * Follows the same add-or-remove rule per format, with no empty check. A null format would
     * make the ConcurrentHashMap call throw.
     */
    @Override
    public final void setFormatAdSourceStatusListener(String format, APAdSourceStatusListener apAdSourceStatusListener) {
        if (apAdSourceStatusListener == null) {
            formatSourceListeners.remove(format);
            return;
        }
        formatSourceListeners.put(format, apAdSourceStatusListener);
    }

    // Unit type 1 is keyed by format, unit type 2 by placement id.
    private APAdSourceStatusListener getSourceListener(String placementId, BaseAd baseAd) {
        AdSourceConfig unitInfo = baseAd.getApAdUnitInfo();
        // A handler without unit info gets no listener, and a unit type other than 1 or 2 also
        // gives null.
        if (unitInfo == null) return null;
        APAdSourceStatusListener listener = null;
        switch (unitInfo.unitType) {
            case 1:
                // The format key is the config's format as a string, matching what
                // setFormatAdSourceStatusListener was given, such as "3".
                listener = formatSourceListeners.get(String.valueOf(unitInfo.format));
                break;
            case 2:
                listener = placementSourceListeners.get(placementId);
                break;
            default:

                break;
        }
        return listener;
    }

    private void dispatchBiddingAttempt(String placementId, BaseAd baseAd, ATAdInfo atAdInfo) {
        APAdSourceStatusListener listener = getSourceListener(placementId, baseAd);
        if (listener == null) {
            return;
        }
        ExecutorHelper.getInstance().post(new BiddingAttemptTask(this, listener, atAdInfo));
    }

    private void dispatchBiddingFilled(String placementId, BaseAd baseAd, ATAdInfo atAdInfo) {
        APAdSourceStatusListener listener = getSourceListener(placementId, baseAd);
        if (listener == null) {
            return;
        }
        ExecutorHelper.getInstance().post(new BiddingFilledTask(this, listener, atAdInfo));
    }

    private void dispatchBiddingFail(String placementId, BaseAd baseAd, ATAdInfo atAdInfo, AdError adError) {
        APAdSourceStatusListener listener = getSourceListener(placementId, baseAd);
        if (listener == null) {
            return;
        }
        ExecutorHelper.getInstance().post(new BiddingFailTask(this, listener, atAdInfo, adError));
    }

    private void dispatchSourceAttempt(String placementId, BaseAd baseAd, ATAdInfo atAdInfo) {
        APAdSourceStatusListener listener = getSourceListener(placementId, baseAd);
        if (listener == null) {
            return;
        }
        ExecutorHelper.getInstance().post(new SourceAttemptTask(this, listener, atAdInfo));
    }

    private void dispatchSourceLoadFilled(String placementId, BaseAd baseAd, ATAdInfo atAdInfo) {
        APAdSourceStatusListener listener = getSourceListener(placementId, baseAd);
        if (listener == null) {
            return;
        }
        ExecutorHelper.getInstance().post(new SourceLoadFilledTask(this, listener, atAdInfo));
    }

    private void dispatchSourceLoadFail(String placementId, BaseAd baseAd, ATAdInfo atAdInfo, AdError adError) {
        APAdSourceStatusListener listener = getSourceListener(placementId, baseAd);
        if (listener == null) {
            return;
        }
        ExecutorHelper.getInstance().post(new SourceLoadFailTask(this, listener, atAdInfo, adError));
    }

    /**
     * Each static notify method resolves the listener at call time and posts a task that holds it.
     * A listener removed after this point is therefore still called once for the event.
     */
    public static void notifySourceAttempt(PublishAdManager publishAdManager, String placementId, BaseAd baseAd, ATAdInfo atAdInfo) {
        APAdSourceStatusListener listener = publishAdManager.getSourceListener(placementId, baseAd);
        if (listener == null) {
            return;
        }
        ExecutorHelper.getInstance().post(new SourceAttemptTask(publishAdManager, listener, atAdInfo));
    }

    public static void notifySourceLoadFilled(PublishAdManager publishAdManager, String placementId, BaseAd baseAd, ATAdInfo atAdInfo) {
        APAdSourceStatusListener listener = publishAdManager.getSourceListener(placementId, baseAd);
        if (listener == null) {
            return;
        }
        ExecutorHelper.getInstance().post(new SourceLoadFilledTask(publishAdManager, listener, atAdInfo));
    }

    public static void notifySourceLoadFail(PublishAdManager publishAdManager, String placementId, BaseAd baseAd, ATAdInfo atAdInfo, AdError adError) {
        APAdSourceStatusListener listener = publishAdManager.getSourceListener(placementId, baseAd);
        if (listener == null) {
            return;
        }
        ExecutorHelper.getInstance().post(new SourceLoadFailTask(publishAdManager, listener, atAdInfo, adError));
    }

    /**
     * isTimeout becomes LoadSuccessTask.isTimeout, which only splash listeners receive.
     * baseAd supplies the extra info and, for load types other than 1, the format that
     * picks the success callback.
     */
    public static void notifyLoadResult(PublishAdManager publishAdManager, final int loadType, final String placementId, final boolean isTimeout, final BaseAd baseAd, final APAdLoadListener apAdLoadListener) {
        if (apAdLoadListener != null) {
            // The extra info is built on the calling thread before the task is posted, so it
            // reflects the ad at the time of notification.
            APExtraInfo extraInfo = ExtraInfoUtil.buildExtraInfo(baseAd);
            ExecutorHelper.getInstance().post(new LoadSuccessTask(publishAdManager, loadType, apAdLoadListener, placementId, extraInfo, baseAd, isTimeout));
        }
    }

    /**
     * With a null listener, the failure is dropped without a log.
     */
    public static void notifyLoadFail(PublishAdManager publishAdManager, final String placementId, final AdError adError, final APAdLoadListener apAdLoadListener) {
        if (apAdLoadListener != null) {
            ExecutorHelper.getInstance().post(new LoadFailTask(publishAdManager, apAdLoadListener, placementId, adError));
        }
    }

    public static void notifyBiddingAttempt(PublishAdManager publishAdManager, String placementId, BaseAd baseAd, ATAdInfo atAdInfo) {
        APAdSourceStatusListener listener = publishAdManager.getSourceListener(placementId, baseAd);
        if (listener == null) {
            return;
        }
        ExecutorHelper.getInstance().post(new BiddingAttemptTask(publishAdManager, listener, atAdInfo));
    }

    public static void notifyBiddingFilled(PublishAdManager publishAdManager, String placementId, BaseAd baseAd, ATAdInfo atAdInfo) {
        APAdSourceStatusListener listener = publishAdManager.getSourceListener(placementId, baseAd);
        if (listener == null) {
            return;
        }
        ExecutorHelper.getInstance().post(new BiddingFilledTask(publishAdManager, listener, atAdInfo));
    }

    public static void notifyBiddingFail(PublishAdManager publishAdManager, String placementId, BaseAd baseAd, ATAdInfo atAdInfo, AdError adError) {
        APAdSourceStatusListener listener = publishAdManager.getSourceListener(placementId, baseAd);
        if (listener == null) {
            return;
        }
        ExecutorHelper.getInstance().post(new BiddingFailTask(publishAdManager, listener, atAdInfo, adError));
    }

    /**
     * Sends the load report with the request id, duration and load type from the ad's tracking
     * info, plus the unit type the caller gives. The tracking info must be non-null.
     */
    public static void reportTracking(String apPlacementId, String tpPlacementId,
                                      BaseAd baseAd, int adUnitType) {
        AdTrackingInfo adTrackingInfo = baseAd.getAdTrackingInfo();
        AdEventReporter.reportLoad(tpPlacementId, apPlacementId, adTrackingInfo.getRequestId(),
                adTrackingInfo.getLoadDuration(), adUnitType, adTrackingInfo.getLoadType());
    }

    /**
     * Measures from the stored start time: a start of 10000 and a current time of 10420 set the
     * end to 10420 and the duration to 420. It changes and returns the same object.
     */
    public static AdTrackingInfo updateTrackingTime(AdTrackingInfo adTrackingInfo) {
        long currentTimeMillis = System.currentTimeMillis();
        long loadDuration = currentTimeMillis - adTrackingInfo.getLoadStartTime();
        adTrackingInfo.setLoadEndTime(currentTimeMillis);
        adTrackingInfo.setLoadDuration(loadDuration);
        return adTrackingInfo;
    }

    /**
     * Gives LoadRunnable static access to the private format cache. It returns null when no
     * handler exists for that format.
     */
    public static BaseAd getAdByFormat(PublishAdManager publishAdManager, String format) {
        return publishAdManager.getFormatCache(format);
    }

    /**
     * Picks the source of the extras by unit type. Type 2 copies the placement's extras, type 1
     * copies the format's, and any other type gets an empty map. The result is a new HashMap, so
     * adding to it leaves PublishManager's maps unchanged.
     */
    public static Map<String, Object> buildExtras(String placementId, BaseAd baseAd) {
        Map<String, Object> extraData = new HashMap<>(5);
        switch (baseAd.getApAdUnitInfo().unitType) {
            case 2:
                Map<String, Object> placementExtra = PublishManager.getInstance().getPlacementExtra(placementId);
                if (placementExtra != null) {
                    extraData.putAll(placementExtra);
                }
                break;
            case 1:
                Map<String, Object> formatExtra = PublishManager.getInstance().getFormatExtra(baseAd.getFormat());
                if (formatExtra != null) {
                    extraData.putAll(formatExtra);
                }
                break;
            default:

                break;
        }
        return extraData;
    }

}
