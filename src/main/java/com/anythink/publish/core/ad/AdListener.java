package com.anythink.publish.core.ad;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * Every callback is an empty default, so a subclass overrides only the events it needs and the
 * rest are ignored.
 */
public abstract class AdListener {

    /**
     * This callback is triggered when an ad is shown.
     */
    public void onAdShow(ATAdInfo entity) {
    }

    /**
     * This callback is triggered when an ad is clicked.
     */
    public void onAdClick(ATAdInfo entity) {
    }

    /**
     * This callback is triggered when an ad is closed.
     */
    public void onAdClose(ATAdInfo entity) {
    }

    /**
     * This callback is triggered when an ad's video starts.
     */
    public void onAdVideoStart(ATAdInfo entity) {
    }

    /**
     * This callback is triggered when an ad's video completes.
     */
    public void onAdVideoEnd(ATAdInfo entity) {
    }

    /**
     * This callback is triggered when an error occurs during ad video play.
     */
    public void onAdVideoPlayFail(AdError adError, ATAdInfo entity) {
    }

    /**
     * This callback is triggered when an ad's reward is reached.
     */
    public void onAdReward(ATAdInfo entity) {
    }

    /**
     * This callback is triggered when an ad was refreshed.
     */
    public void onAdRefresh(ATAdInfo entity) {
    }

    /**
     * Unlike the other callbacks, the native video ones carry no ad info.
     */
    public void onNativeAdVideoStart() {

    }

    public void onNativeAdVideoEnd() {

    }

    /**
     * TrackingAdListener passes the value through unchanged, with no range check.
     */
    public void onNativeAdVideoProgress(int progress) {
    }
}
