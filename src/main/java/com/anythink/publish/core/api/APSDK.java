package com.anythink.publish.core.api;

import android.content.Context;

import com.anythink.publish.core.dispatch.manager.PublishManager;

import java.util.Map;

/**
 * APPublisher SDK class
 */
public class APSDK {

    /**
     * Enable the log output mode of sdk.(Developers can turn it on to obtain log output by the SDK in the development phase.)
     */
    public static void setLogDebug(boolean open) {
        // Every method here is static and forwards to the PublishManager singleton, so these
        // settings are process-wide.
        PublishManager.getInstance().setLogDebug(open);
    }

    /**
     * Register callback of AdCache status for Dispatch load mode.
     */
    public static void setPreloadListener(APAdPreloadListener listener) {
        PublishManager.getInstance().setPreloadListener(listener);
    }

    /**
     * Init sdk with App_id and App_key of APPublisher platform
     */
    public static void init(Context context, String app_id, String app_key) {
        PublishManager.getInstance().init(context, app_id, app_key);
    }

    /**
     * Init custom map.
     */
    public static void initCustomMap(Map<String, Object> customMap) {
        PublishManager.getInstance().initCustomMap(customMap);
    }

    /**
     * Set local_extra by placement id. Apply only to this placement ID.
     */
    public static void setLocalExtraForPlacementId(String placementId, Map<String, Object> localParams) {
        // Keyed by placement id, separately from the per-format setters below.
        PublishManager.getInstance().setLocalExtraForPlacementId(placementId, localParams);
    }

    /**
     * Set local_extra by format. Apply only to reward video format.
     */
    public static void setLocalExtraForRewardVideo(Map<String, Object> localParams) {
        // Format codes match APAdManager: "1" reward video, "3" interstitial, "4" splash, "2"
        // banner, "0" native.
        PublishManager.getInstance().setLocalExtra("1", localParams);
    }

    /**
     * Set local_extra by format. Apply only to interstitial format.
     */
    public static void setLocalExtraForInterstitial(Map<String, Object> localParams) {
        PublishManager.getInstance().setLocalExtra("3", localParams);
    }

    /**
     * Set local_extra by format. Apply only to splash format.
     */
    public static void setLocalExtraForSplash(Map<String, Object> localParams) {
        PublishManager.getInstance().setLocalExtra("4", localParams);
    }

    /**
     * Set local_extra by format. Apply only to banner format.
     */
    public static void setLocalExtraForBanner(Map<String, Object> localParams) {
        PublishManager.getInstance().setLocalExtra("2", localParams);
    }

    /**
     * Set local_extra by format. Apply only to native format.
     */
    public static void setLocalExtraForNative(Map<String, Object> localParams) {
        PublishManager.getInstance().setLocalExtra("0", localParams);
    }

    /**
     * Get AnyThink Publisher version.
     */
    public static String getSDKVersionName() {
        // The returned instance is discarded. The call only ensures getInstance() has run before
        // the static version name is read.
        PublishManager.getInstance();
        return PublishManager.getSdkVersionName();
    }
}
