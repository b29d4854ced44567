/*
 * A single shared instance holds the settings the rest of the SDK reads: the debug flag that gates
 * every Logger call, the preload listener, per-placement and per-format local extras, and a random
 * request seed per process. The fields are volatile or concurrent maps because the app sets them
 * while SDK threads, such as the strategy fetch thread, read them.
 */
package com.anythink.publish.core.dispatch.manager;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.publish.core.api.APAdPreloadListener;
import com.anythink.publish.core.dispatch.AdPreloader;
import com.anythink.publish.core.dispatch.util.Logger;
import com.anythink.publish.core.strategy.StrategyConfig;
import com.anythink.publish.core.strategy.StrategyManager;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide SDK state set through APSDK. init stores the app's ids and application context,
 * loads the app strategy and starts AdPreloader with it.
 */
public final class PublishManager {
    private static final String TAG = "PUBLISH_SDK";
    private static final String SDK_VERSION_NAME = "1.0.0";
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final PublishManager instance = new PublishManager();

    private volatile String appId;
    private volatile String appKey;
    private volatile Context context;
    private volatile boolean logDebug;
    private volatile APAdPreloadListener preloadListener;
    private volatile Map<String, Object> customMap;
    /**
     * A new UUID each time the class loads, then fixed for the life of the process.
     */
    private final String requestSeed = UUID.randomUUID().toString();
    /**
     * ConcurrentHashMap rejects null keys and values, which is why put filters both.
     */
    private final Map<String, Map<String, Object>> placementExtras = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> formatExtras = new ConcurrentHashMap<>();

    public static PublishManager getInstance() {
        return instance;
    }

    public static String getSdkVersionName() {
        return SDK_VERSION_NAME;
    }

    public void init(Context context, String appId, String appKey) {
        // Keeps the application context so the singleton holds no Activity; a null context leaves
        // the field null.
        this.context = context != null ? context.getApplicationContext() : null;
        // The ids are stored before validation, so getAppId can return a value even when no
        // strategy was loaded.
        this.appId = appId;
        this.appKey = appKey;
        // Any missing piece stops init here, with no strategy fetch and no preload. The error is
        // visible only when debug logging is on.
        if (this.context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            Logger.error(TAG, "init: context, app id and app key are all needed");
            return;
        }
        // Copied to a final local because the listener runs later on the fetch thread and must use
        // this call's context, not one a later init stores.
        final Context appContext = this.context;
        // forceRefresh true bypasses the cached strategy, so every init fetches again. A second
        // init while a fetch is running joins that fetch.
        StrategyManager.getInstance(appContext).loadStrategy(true, appId, appKey, new StrategyManager.StrategyListener() {
            @Override
            public void onStrategyLoaded(StrategyConfig strategyConfig) {
                // Runs on the thread that delivers the strategy, which is the fetch thread here
                // because the refresh is forced.
                AdPreloader.getInstance().start(appContext, strategyConfig);
            }

            @Override
            public void onStrategyFailed(String errorMsg) {
                // No retry is made; preload starts only if init is called again.
                Logger.error(TAG, "init: get strategy error: " + errorMsg);
            }
        });
    }

    /**
     * Set this before init to see init's own errors, because Logger reads the flag on every call.
     */
    public void setLogDebug(boolean logDebug) {
        this.logDebug = logDebug;
    }

    public boolean isLogDebug() {
        return logDebug;
    }

    public void initCustomMap(Map<String, Object> customMap) {
        this.customMap = customMap;
    }

    public void setPreloadListener(APAdPreloadListener listener) {
        this.preloadListener = listener;
    }

    public APAdPreloadListener getPreloadListener() {
        return preloadListener;
    }

    /** A null map removes the extra. */
    public void setLocalExtraForPlacementId(String placementId, Map<String, Object> extra) {
        put(placementExtras, placementId, extra);
    }

    public Map<String, Object> getPlacementExtra(String placementId) {
        // The null guard is needed because ConcurrentHashMap.get throws on a null key.
        return placementId == null ? null : placementExtras.get(placementId);
    }

    public void setLocalExtra(String format, Map<String, Object> extra) {
        put(formatExtras, format, extra);
    }

    public Map<String, Object> getFormatExtra(String format) {
        return format == null ? null : formatExtras.get(format);
    }

    /**
     * A null key is ignored, and a null extra removes the entry, because ConcurrentHashMap can
     * hold neither. The map passed in is stored by reference.
     */
    private static void put(Map<String, Map<String, Object>> map, String key, Map<String, Object> extra) {
        if (key == null) {
            return;
        }
        if (extra == null) {
            map.remove(key);
        } else {
            map.put(key, extra);
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the same value for every call in this process.
     */
    public String getRequestSeed() {
        return requestSeed;
    }
}
