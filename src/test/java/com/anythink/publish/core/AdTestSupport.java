/*
 * Shared helpers for the ad library tests. startBackend points the library at a local backend and
 * sets the SDK's behaviour through system properties. waitFor drives Robolectric's main looper
 * until a condition holds. Recorder implements every listener interface, so each callback becomes
 * one string in a single list. Tests call startBackend before init and pass a Recorder wherever a
 * listener is needed. They then poll it with has or hasPrefix inside waitFor, because callbacks
 * arrive on the main looper or on background threads.
 */
package com.anythink.publish.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.anythink.backend.AdBackendServer;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.publish.banner.api.APBannerAd;
import com.anythink.publish.banner.api.APBannerAdLoadListener;
import com.anythink.publish.core.ad.AdListener;
import com.anythink.publish.core.api.APAdPreloadListener;
import com.anythink.publish.core.api.APAdSourceStatusListener;
import com.anythink.publish.core.api.APExtraInfo;
import com.anythink.publish.interstitial.api.APInterstitialListener;
import com.anythink.publish.rewardvideo.api.APRewardVideoListener;
import com.anythink.publish.splash.api.APSplashAdLoadListener;
import com.anythink.publish.splash.api.APSplashEventListener;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Backend stand-in set-up, main-looper waiting and a listener that records every callback. */
final class AdTestSupport {

    /** Starts the backend stand-in with src/test/resources/ad/strategy.json and sets the SDK stand-in's settings. */
    static void startBackend() throws Exception {
        // The value returned by start() becomes ap.strategy.url, the address the library reads its
        // strategy from.
        System.setProperty("ap.strategy.url", AdBackendServer.start());
        // The path is resolved from the working directory, so the tests must run from the module
        // root; a12 points this property elsewhere and then restores it.
        System.setProperty("ap.backend.strategy", new File("src/test/resources/ad/strategy.json").getAbsolutePath());
        // With these two set, the tests see every load fill, and shown ads report clicks such as
        // rvClick and interClick.
        System.setProperty("at.stub.fill", "*");
        System.setProperty("at.stub.click", "*");
        // These eCPMs decide which pool wins. tp_rv_high at 5.0 beats tp_rv at 2.0, so rewards
        // come from tp_rv_high. tp_inter at 4.0 beats tp_inter_high at 3.0, so interstitials show
        // from tp_inter.
        System.setProperty("at.stub.ecpm.tp_rv_high", "5.0");
        System.setProperty("at.stub.ecpm.tp_rv", "2.0");
        System.setProperty("at.stub.ecpm.tp_inter_high", "3.0");
        System.setProperty("at.stub.ecpm.tp_inter", "4.0");
    }

    /** Runs the main looper (advancing its clock) until the condition holds; background threads run meanwhile. */
    static boolean waitFor(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        // The deadline uses the wall clock. Each round sleeps at least 5 ms of real time and moves
        // the looper clock 20 ms, so there are at most timeout/5 rounds and looper time can run up
        // to four times the timeout. For example, a 40000 ms wait can pass a 30 s timer.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            // idleFor runs the tasks due within the next 20 ms of the paused looper clock and
            // moves that clock forward; without it, main-looper callbacks would never run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The condition is checked only after idling, so even one that is already true costs
            // one round. On timeout the method returns false instead of throwing.
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(5);
        }
        return false;
    }

    /**
     * One object serves as every listener type. The overloads of onAdLoadSuccess, onAdShow and
     * onAdClick are told apart by their parameter lists, and each records a different event name.
     */
    static class Recorder extends AdListener implements APBannerAdLoadListener, APSplashAdLoadListener, APSplashEventListener,
            APInterstitialListener, APRewardVideoListener, APAdSourceStatusListener, APAdPreloadListener {
        /**
         * The list is synchronized because callbacks come from several threads. Readers copy it
         * before iterating, since iterating a synchronized list is not itself locked.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        final boolean print;
        /**
         * volatile so that a banner set by a callback on another thread is seen by the test thread
         * polling it.
         */
        volatile APBannerAd bannerAd;

        Recorder(boolean print) {
            this.print = print;
        }

        /** Records "name:id[:detail]" and prints the callback with all it carries. */
        void rec(String name, String id, Object detail, Object... more) {
            // The third part is the tp placement id for APExtraInfo, the code for AdError, and
            // String.valueOf for anything else. For example, a splash load with isTimeout true
            // records splashLoaded:ap_splash:true, and a null detail leaves just name:id.
            String tp = detail instanceof APExtraInfo ? ((APExtraInfo) detail).getTpPlacementId()
                    : detail instanceof AdError ? ((AdError) detail).getCode() : detail == null ? null : String.valueOf(detail);
            events.add(name + ":" + id + (tp != null ? ":" + tp : ""));
            if (print) {
                // The printed line holds the raw detail and the extra arguments that the event
                // string leaves out.
                StringBuilder sb = new StringBuilder("[callback] " + name + " " + id + " " + detail);
                for (Object o : more) {
                    sb.append(' ').append(o);
                }
                System.out.println(sb);
            }
        }

        boolean has(String event) {
            // Looks for an exact match in a snapshot copy, so a callback adding an event cannot
            // disturb the search.
            return new ArrayList<>(events).contains(event);
        }

        boolean hasPrefix(String prefix) {
            // A prefix match lets tests wait for an event whatever its detail; loaded:ap_rv
            // matches loaded:ap_rv:tp_rv, and also any id that merely starts with ap_rv.
            for (String e : new ArrayList<>(events)) {
                if (e.startsWith(prefix)) return true;
            }
            return false;
        }

        @Override public void onAdLoadSuccess(String id, APExtraInfo extra) { rec("loaded", id, extra); }
        @Override public void onAdLoadFail(String id, AdError error) { rec("loadFail", id, error); }
        @Override public void onAdLoadSuccess(String id, APBannerAd ad, APExtraInfo extra) { bannerAd = ad; rec("bannerLoaded", id, extra); }
        /**
         * The splash load records isTimeout as its detail, so this event ends in true or false
         * rather than in a tp id.
         */
        @Override public void onAdLoadSuccess(String id, boolean isTimeout, APExtraInfo extra) { rec("splashLoaded", id, isTimeout, extra); }
        @Override public void onAdLoadTimeout(String id) { rec("splashTimeout", id, null); }
        @Override public void onAdShow(String id, ATAdInfo info, APExtraInfo extra) { rec("splashShow", id, extra, info); }
        @Override public void onAdClick(String id, ATAdInfo info, APExtraInfo extra) { rec("splashClick", id, extra, info); }
        @Override public void onAdDismiss(String id, ATAdInfo info, APExtraInfo extra) { rec("splashDismiss", id, extra, info); }
        @Override public void onInterstitialAdShow(String id, ATAdInfo info, APExtraInfo extra) { rec("interShow", id, extra, info); }
        @Override public void onInterstitialAdClicked(String id, ATAdInfo info, APExtraInfo extra) { rec("interClick", id, extra, info); }
        @Override public void onInterstitialAdClose(String id, ATAdInfo info, APExtraInfo extra) { rec("interClose", id, extra, info); }
        @Override public void onInterstitialAdVideoStart(String id, ATAdInfo info, APExtraInfo extra) { rec("interVideoStart", id, extra, info); }
        @Override public void onInterstitialAdVideoEnd(String id, ATAdInfo info, APExtraInfo extra) { rec("interVideoEnd", id, extra, info); }
        /**
         * Error callbacks record only the error code; the APExtraInfo is dropped.
         */
        @Override public void onInterstitialAdVideoError(String id, AdError error, APExtraInfo extra) { rec("interVideoError", id, error); }
        @Override public void onRewardedVideoAdPlayStart(String id, ATAdInfo info, APExtraInfo extra) { rec("rvStart", id, extra, info); }
        @Override public void onRewardedVideoAdPlayEnd(String id, ATAdInfo info, APExtraInfo extra) { rec("rvEnd", id, extra, info); }
        @Override public void onRewardedVideoAdPlayClicked(String id, ATAdInfo info, APExtraInfo extra) { rec("rvClick", id, extra, info); }
        @Override public void onRewardedVideoAdClosed(String id, ATAdInfo info, APExtraInfo extra) { rec("rvClose", id, extra, info); }
        @Override public void onReward(String id, ATAdInfo info, APExtraInfo extra) { rec("reward", id, extra, info); }
        @Override public void onRewardedVideoAdPlayFailed(String id, AdError error, ATAdInfo info, APExtraInfo extra) { rec("rvFail", id, error); }
        /**
         * Ad source callbacks carry no id, so their events read sourceAttempt:: followed by the
         * text of the ATAdInfo.
         */
        @Override public void onAdSourceBiddingAttempt(ATAdInfo info) { rec("biddingAttempt", "", info); }
        @Override public void onAdSourceBiddingFilled(ATAdInfo info) { rec("biddingFilled", "", info); }
        /**
         * The failure keeps the ATAdInfo as its detail; the AdError appears only in the printed
         * line.
         */
        @Override public void onAdSourceBiddingFail(ATAdInfo info, AdError error) { rec("biddingFail", "", info, error); }
        @Override public void onAdSourceAttempt(ATAdInfo info) { rec("sourceAttempt", "", info); }
        @Override public void onAdSourceLoadFilled(ATAdInfo info) { rec("sourceFilled", "", info); }
        @Override public void onAdSourceLoadFail(ATAdInfo info, AdError error) { rec("sourceFail", "", info, error); }
        /**
         * The format is recorded as the id and the tp id as the detail, for example
         * highPriceLoaded:1:tp_rv_high.
         */
        @Override public void onHighPriceAdLoadSuccess(String format, String tpId, APExtraInfo extra) { rec("highPriceLoaded", format, tpId, extra); }
        @Override public void onHighPriceAdLoadFail(String format, String tpId, AdError error) { rec("highPriceFail", format, tpId, error); }
        /**
         * Recorded as preloadFinished: with a trailing colon, which the tests match exactly.
         */
        @Override public void onFinished() { rec("preloadFinished", "", null); }
        // native events (APNativeAd.setAdListener)
        @Override public void onAdShow(ATAdInfo info) { rec("nativeShow", "", info); }
        /**
         * Like nativeShow, these events have an empty id, so tests match them by prefix.
         */
        @Override public void onAdClick(ATAdInfo info) { rec("nativeClick", "", info); }
        @Override public void onAdClose(ATAdInfo info) { rec("nativeClose", "", info); }
    }
}
