/*
 * A single Robolectric run that walks the public API in order: backend and SDK init, then reward
 * video, interstitial, splash, banner and native, then error cases. A printing Recorder shows
 * every callback as it arrives. Each step waits for its closing event before the next one starts.
 * The results of those waits are ignored, so only the final assertion can fail the run.
 */
package com.anythink.publish.core;

import static com.anythink.publish.core.AdTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.publish.core.api.APAdManager;
import com.anythink.publish.core.api.APSDK;
import com.anythink.publish.nativead.api.APNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The ad library's example: mvn -q test -Dtest=ApExampleRun
 * Starts the ad backend stand-in, inits the SDK, loads and shows each format and prints every callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ApExampleRun {

    @Test
    public void run() throws Exception {
        AdTestSupport.startBackend();
        // The splash ad is delayed 800 ms, so with the 300 ms fetch_timeout set below, the splash
        // first times out and then loads.
        System.setProperty("at.stub.delay.tp_splash", "800");
        AdTestSupport.Recorder r = new AdTestSupport.Recorder(true);
        // setup() takes the activity through create, start and resume, so it can host views and
        // show ads.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        APAdManager ads = APAdManager.getInstance();

        System.out.println("== APSDK " + APSDK.getSDKVersionName() + " init (strategy from " + System.getProperty("ap.strategy.url") + ")");
        APSDK.setPreloadListener(r);
        // The preload listener is registered before init, so the launch preload's callbacks reach
        // r.
        APSDK.init(activity, "app_demo", "key_demo");
        // Waits up to 10 s for the launch preload and both high-price pools, so the reward video
        // shown below can come from tp_rv_high.
        waitFor(() -> r.has("preloadFinished:") && r.has("highPriceLoaded:1:tp_rv_high") && r.has("highPriceLoaded:3:tp_inter_high"), 10000);

        System.out.println("== reward video");
        ads.loadRewardVideo(activity, "ap_rv", r);
        waitFor(() -> r.hasPrefix("loaded:ap_rv"), 5000);
        // The caches are queried twice, once for each pool, and used only for printing.
        System.out.println("ready: " + ads.isAdReadyForRewardVideo("ap_rv") + ", caches: high price " + ads.checkAdCachesForRewardVideo("ap_rv").getCachesForHighPrice()
                + ", placement " + ads.checkAdCachesForRewardVideo("ap_rv").getCachesForPlacement());
        ads.showRewardVideo(activity, "ap_rv", r);
        waitFor(() -> r.hasPrefix("rvClose:ap_rv"), 5000);

        System.out.println("== interstitial");
        ads.loadInterstitial(activity, "ap_inter", r);
        waitFor(() -> r.hasPrefix("loaded:ap_inter"), 5000);
        ads.showInterstitial(activity, "ap_inter", r);
        waitFor(() -> r.hasPrefix("interClose:ap_inter"), 5000);

        System.out.println("== splash (fetch_timeout 300 ms, ad arrives after 800 ms)");
        // A fetch_timeout of 300 against an 800 ms delay makes splashTimeout fire first and then
        // splashLoaded with isTimeout true.
        APSDK.setLocalExtraForPlacementId("ap_splash", Collections.<String, Object>singletonMap("fetch_timeout", 300));
        ads.loadSplash(activity, "ap_splash", r);
        waitFor(() -> r.hasPrefix("splashLoaded:ap_splash"), 5000);
        ads.showSplash(activity, "ap_splash", container, r);
        waitFor(() -> r.hasPrefix("splashDismiss:ap_splash"), 5000);

        System.out.println("== banner");
        ads.loadBanner(activity, "ap_banner", r);
        // The banner is awaited through the field the callback sets, because getBannerView below
        // needs the ad object itself.
        waitFor(() -> r.bannerAd != null, 5000);
        View bannerView = r.bannerAd.getBannerView();
        container.addView(bannerView);
        System.out.println("banner view: " + bannerView.getClass().getSimpleName() + ", attached: " + bannerView.isAttachedToWindow());

        System.out.println("== native");
        ads.loadNative(activity, "ap_native", r);
        waitFor(() -> r.hasPrefix("loaded:ap_native"), 5000);
        APNativeAd nativeAd = ads.getNativeAd("ap_native");
        // The listener is set before bindAd, so the nativeShow that follows binding is recorded.
        nativeAd.setAdListener(r);
        nativeAd.bindAd(new ATNativeAdView(activity), new TextView(activity), new ATNativePrepareInfo());
        waitFor(() -> r.hasPrefix("nativeShow"), 5000);
        nativeAd.resume();
        nativeAd.pause();
        nativeAd.destroy();

        System.out.println("== errors");
        // The final assertion expects this load to fail with code 9999.
        ads.loadRewardVideo(activity, "ap_unknown", r);
        waitFor(() -> r.hasPrefix("loadFail:ap_unknown"), 5000);
        // An empty key makes the next load fail with 10001; the following init brings back the
        // key_demo setup.
        APSDK.init(activity, "app_demo", "");
        ads.loadRewardVideo(activity, "ap_rv", r);
        APSDK.init(activity, "app_demo", "key_demo");

        // On failure the message lists every recorded event. The check needs the reward from
        // tp_rv_high and both error events.
        assertTrue(r.events.toString(), r.has("reward:ap_rv:tp_rv_high") && r.has("loadFail:ap_unknown:9999") && r.has("loadFail:ap_rv:10001"));
    }
}
