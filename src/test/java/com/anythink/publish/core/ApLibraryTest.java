/*
 * Runs cases A1 to A12 as ordered tests in one JVM. Each case gets a fresh activity from setUp and
 * a Recorder of its own. APSDK, APAdManager, StrategyManager and the StubAds call log persist
 * across cases, so later cases rely on a01's init and on earlier loads. For the same reason,
 * StubAds counts are compared with values read earlier in the same case. Most cases load, wait for
 * an event through await, and then assert the exact event order or the SDK calls seen through
 * StubAds.
 */
package com.anythink.publish.core;

import static com.anythink.publish.core.AdTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.StubAds;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.publish.core.api.APAdCacheInfo;
import com.anythink.publish.core.api.APAdManager;
import com.anythink.publish.core.api.APSDK;
import com.anythink.publish.core.dispatch.AdPreloader;
import com.anythink.publish.core.dispatch.config.AdSourceConfig;
import com.anythink.publish.core.strategy.StrategyConfig;
import com.anythink.publish.core.strategy.StrategyManager;
import com.anythink.publish.nativead.api.APNativeAd;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A1..A12 through APSDK/APAdManager against the SDK and backend stand-ins. The library's singletons
 * live for the whole run, so the cases run in name order and a01 does the one first init.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ApLibraryTest {
    private final APAdManager ads = APAdManager.getInstance();
    /**
     * JUnit builds a new instance for each test method, so every case starts with an empty
     * Recorder and events from earlier cases never reach its assertions.
     */
    private final AdTestSupport.Recorder r = new AdTestSupport.Recorder(false);
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        // Runs before every case and resets the backend properties, including ap.backend.strategy,
        // which a12 changes; at.stub.delay.tp_splash is not reset.
        AdTestSupport.startBackend();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    private void await(String prefix) throws InterruptedException {
        // Fails with the whole event list when the prefix does not appear within 5 s.
        assertTrue("no " + prefix + " in " + r.events, waitFor(() -> r.hasPrefix(prefix), 5000));
    }

    private List<String> events(String prefix) {
        List<String> out = new ArrayList<>();
        for (String e : new ArrayList<>(r.events)) {
            if (e.startsWith(prefix)) out.add(e);
        }
        return out;
    }

    @Test
    public void a01_initLoadsStrategyAndPreloads() throws Exception {
        APSDK.setPreloadListener(r);
        APSDK.init(activity, "app_demo", "key_demo");
        // Waits for the preload to finish, ap_rv to be loaded from tp_rv, and both high-price
        // pools (formats 1 and 3), then checks that the strategy was stored for app_demo.
        assertTrue(r.events.toString(), waitFor(() -> r.has("preloadFinished:") && r.has("loaded:ap_rv:tp_rv")
                && r.has("highPriceLoaded:1:tp_rv_high") && r.has("highPriceLoaded:3:tp_inter_high"), 10000));
        assertNotNull(StrategyManager.getInstance(activity).getStrategy("app_demo"));
        // only the launch-preload placement (ap_rv) is preloaded
        assertEquals(0, StubAds.count("load:tp_inter") + StubAds.count("load:tp_splash"));
        // ap_rv fit into the first parallel batch: the high-price pool is loaded once, when it has finished
        assertFalse(waitFor(() -> StubAds.count("load:tp_inter_high") > 1, 1000));
        // Cleared so that preload callbacks from later cases do not reach this case's Recorder.
        APSDK.setPreloadListener(null);
    }

    @Test
    public void a02_rewardVideoLoadShow() throws Exception {
        ads.loadRewardVideo(activity, "ap_rv", r);
        await("loaded:ap_rv");
        ads.showRewardVideo(activity, "ap_rv", r);
        await("rvClose:ap_rv");
        // Load events begin with l, so events("r") holds only the show sequence; the check covers
        // both its order and its source, tp_rv_high at eCPM 5.0.
        assertEquals(List.of("rvStart:ap_rv:tp_rv_high", "rvClick:ap_rv:tp_rv_high", "rvEnd:ap_rv:tp_rv_high",
                "reward:ap_rv:tp_rv_high", "rvClose:ap_rv:tp_rv_high"), events("r")); // rv* and reward
        // the SDK answers on the main looper, which the next case starts anew: wait for the reload that the show started
        assertTrue(waitFor(() -> ads.checkAdCachesForRewardVideo("ap_rv").getCachesForHighPrice().size() > 0, 5000));
    }

    @Test
    public void a03_interstitialLoadShowPicksHigherEcpm() throws Exception {
        ads.loadInterstitial(activity, "ap_inter", r);
        await("loaded:ap_inter");
        // Waits for the placement pool as well, so the show can choose between both pools.
        assertTrue(waitFor(() -> ads.checkAdCachesForInterstitial("ap_inter").getCachesForPlacement().size() > 0, 5000));
        ads.showInterstitial(activity, "ap_inter", r);
        await("interClose:ap_inter");
        // placement pool eCPM 4.0 beats the format pool's 3.0
        assertEquals(List.of("interShow:ap_inter:tp_inter", "interVideoStart:ap_inter:tp_inter", "interClick:ap_inter:tp_inter",
                "interVideoEnd:ap_inter:tp_inter", "interClose:ap_inter:tp_inter"), events("inter"));
    }

    @Test
    public void a04_splashTimeoutThenLoadedAndShown() throws Exception {
        // This delay stays set for later cases, because setUp does not clear it.
        System.setProperty("at.stub.delay.tp_splash", "800");
        APSDK.setLocalExtraForPlacementId("ap_splash", Collections.<String, Object>singletonMap("fetch_timeout", 300));
        ads.loadSplash(activity, "ap_splash", r);
        await("splashLoaded:ap_splash");
        // The timeout arrives before the load; the load's detail true is its isTimeout flag.
        assertEquals(List.of("splashTimeout:ap_splash", "splashLoaded:ap_splash:true"), events("splash"));
        assertTrue(ads.isAdReadyForSplash("ap_splash"));
        ads.showSplash(activity, "ap_splash", container, r);
        await("splashDismiss:ap_splash");
        assertTrue(r.has("splashShow:ap_splash:tp_splash"));
    }

    @Test
    public void a05_bannerViewWithPlacementExtra() throws Exception {
        // The assertion below expects this key_width to end up as the banner view's layout width
        // once it is added.
        APSDK.setLocalExtraForPlacementId("ap_banner", Collections.<String, Object>singletonMap("key_width", 320));
        ads.loadBanner(activity, "ap_banner", r);
        await("bannerLoaded:ap_banner");
        View view = r.bannerAd.getBannerView();
        assertTrue(view instanceof ATBannerView);
        container.addView(view);
        assertEquals(320, view.getLayoutParams().width);
    }

    @Test
    public void a06_nativeBindResumePauseDestroy() throws Exception {
        ads.loadNative(activity, "ap_native", r);
        await("loaded:ap_native");
        APNativeAd nativeAd = ads.getNativeAd("ap_native");
        // Set before bindAd so that the show callback triggered by binding reaches r.
        nativeAd.setAdListener(r);
        nativeAd.bindAd(new ATNativeAdView(activity), new TextView(activity), new ATNativePrepareInfo());
        await("nativeShow");
        nativeAd.resume();
        nativeAd.pause();
        nativeAd.destroy();
        // containsAll ignores order and any entries left by earlier cases.
        assertTrue(StubAds.CALLS.containsAll(List.of("resume:tp_native", "pause:tp_native", "destroy:tp_native")));
    }

    @Test
    public void a07_readyCachesAndScenario() throws Exception {
        ads.loadRewardVideo(activity, "ap_rv", r);
        await("loaded:ap_rv");
        // The high-price pool may still be refilling after an earlier show, so the case waits for
        // it before reading the caches.
        assertTrue(waitFor(() -> ads.checkAdCachesForRewardVideo("ap_rv").getCachesForHighPrice().size() > 0, 5000));
        assertTrue(ads.isAdReadyForRewardVideo("ap_rv"));
        APAdCacheInfo caches = ads.checkAdCachesForRewardVideo("ap_rv");
        // Index 0 of each pool: 5.0 from tp_rv_high and 2.0 from tp_rv, the eCPMs set in
        // startBackend.
        assertEquals(5.0, caches.getCachesForHighPrice().get(0).getEcpm(), 0);
        assertEquals(2.0, caches.getCachesForPlacement().get(0).getEcpm(), 0);
        assertFalse(ads.isAdReadyForRewardVideo("ap_unknown"));
        // the scenario reaches the SDK under the SDK placement id of the chosen handler
        ads.entryAdScenarioForInterstitial("ap_inter");
        ads.entryAdScenarioForSplash("ap_splash");
        // The interstitial scenario goes to tp_inter_high, while a03 showed from tp_inter, so the
        // handler chosen for a scenario can differ from the one chosen to show.
        assertTrue(StubAds.CALLS.toString(), StubAds.CALLS.containsAll(List.of("scenario:tp_inter_high", "scenario:tp_splash")));
    }

    @Test
    public void a08_adSourceStatusListener() throws Exception {
        // Registered for this placement only, and removed at the end so later loads of ap_inter do
        // not report to this case's Recorder.
        ads.setAdSourceStatusListenerForPlacementId("ap_inter", r);
        ads.loadInterstitial(activity, "ap_inter", r);
        await("sourceFilled");
        // Source events have an empty id, so the text after the double colon is the string form of
        // ATAdInfo, which names the SDK placement.
        assertTrue(r.events.toString(), r.hasPrefix("sourceAttempt::ATAdInfo{placementId=tp_inter,"));
        ads.setAdSourceStatusListenerForPlacementId("ap_inter", null);
    }

    @Test
    public void a09_localExtrasReachTheSdk() throws Exception {
        APSDK.setLocalExtraForPlacementId("ap_inter", Collections.<String, Object>singletonMap("user_id", "u1"));
        ads.loadInterstitial(activity, "ap_inter", r);
        await("loaded:ap_inter");
        // The extra is read back under tp_inter, so a placement's extras reach the SDK under its
        // SDK placement id.
        assertEquals("u1", StubAds.localExtra("tp_inter").get("user_id"));
    }

    @Test
    public void a10_strategyParse() throws Exception {
        // Parses the same file the backend serves, with no SDK involved.
        StrategyConfig c = StrategyConfig.parse(new String(Files.readAllBytes(new File("src/test/resources/ad/strategy.json").toPath())));
        assertEquals(2, c.getParallelReqNum());
        assertEquals(5000, c.getPreLoadTimeout());
        assertEquals("example", c.customMap.get("channel"));
        AdSourceConfig high = c.getHighPriceList().get(0);
        assertEquals("tp_rv_high", high.tpPlacementId);
        assertEquals(2, high.priority);
        assertEquals(30000, high.requestInterval);
        assertEquals(1, high.cacheNumThreshold);
        assertEquals(4.0, high.cachePriceThreshold, 0);
        AdSourceConfig rv = c.getCpPlacementMap().get("ap_rv");
        assertEquals(1, rv.highPriceFlag);
        assertEquals(1, rv.preloadOnShow);
        assertTrue(c.hasCpPlacement("ap_native"));
        // An empty object falls back to the defaults: 1 parallel request, a 30000 ms preload
        // timeout and no high-price list.
        StrategyConfig empty = StrategyConfig.parse("{}");
        assertEquals(1, empty.getParallelReqNum());
        assertEquals(30000, empty.getPreLoadTimeout());
        assertEquals(0, empty.getHighPriceList().size());
    }

    @Test
    public void a11_preloadOnShowAndTimer() throws Exception {
        ads.loadRewardVideo(activity, "ap_rv", r);
        await("loaded:ap_rv");
        // Read after the load, so only the loads started by the show raise this count.
        int high = StubAds.count("load:tp_rv_high");
        ads.showRewardVideo(activity, "ap_rv", r);
        await("rvClose");
        // a shown format-pool ad is loaded again
        assertTrue(waitFor(() -> StubAds.count("load:tp_rv_high") > high, 5000));
        // interstitial format timer (>= 30 s): 50 cached ads wanted, so it loads again
        int inter = StubAds.count("load:tp_inter_high");
        assertTrue(waitFor(() -> StubAds.count("load:tp_inter_high") > inter, 40000));
    }

    @Test
    public void a12_errorCodes() throws Exception {
        // Two loads start without waiting, so their failures may arrive in either order;
        // sortFirstTwo below handles that.
        ads.loadRewardVideo(activity, "ap_unknown", r);
        ads.loadBanner(activity, "ap_rv", r);
        await("loadFail:ap_rv");
        await("loadFail:ap_unknown");
        // With a strategy of {}, the app_empty init makes the ap_native load fail with 4004.
        File emptyStrategy = File.createTempFile("strategy", ".json");
        Files.write(emptyStrategy.toPath(), "{}".getBytes());
        System.setProperty("ap.backend.strategy", emptyStrategy.getPath());
        APSDK.init(activity, "app_empty", "k");
        ads.loadNative(activity, "ap_native", r);
        await("loadFail:ap_native");
        // Points at a file that does not exist; the splash load after this init fails with 3001.
        System.setProperty("ap.backend.strategy", emptyStrategy.getPath() + ".missing");
        APSDK.init(activity, "app_down", "k");
        ads.loadSplash(activity, "ap_splash", r);
        await("loadFail:ap_splash");
        APSDK.init(activity, "app_demo", "");
        ads.loadInterstitial(activity, "ap_inter", r); // reported before the call returns
        // Like the empty key above, an empty app id fails before the call returns, here with
        // 10003, so neither load needs an await.
        APSDK.init(activity, "", "key_demo");
        ads.loadInterstitial(activity, "ap_banner", r);
        // Only the first two entries are sorted, because their loads raced; the rest must keep
        // their arrival order.
        assertEquals(List.of("loadFail:ap_rv:3003", "loadFail:ap_unknown:9999", "loadFail:ap_native:4004", "loadFail:ap_splash:3001",
                "loadFail:ap_inter:10001", "loadFail:ap_banner:10003"), sortFirstTwo(events("loadFail")));
        // a later strategy whose body is no JSON has no lists: nothing to reload, and loads fail with 4004
        AdPreloader.getInstance().start(activity, StrategyConfig.parse("not json"));
        // The temp file is overwritten with text that is not JSON and served for app_bad; that
        // failure comes later, so it is awaited.
        Files.write(emptyStrategy.toPath(), "not json".getBytes());
        System.setProperty("ap.backend.strategy", emptyStrategy.getPath());
        APSDK.init(activity, "app_bad", "k");
        ads.loadBanner(activity, "ap_banner", r);
        assertTrue(r.events.toString(), waitFor(() -> r.has("loadFail:ap_banner:4004"), 5000));
        // Restores the default strategy and app_demo with its key, so the shared singletons end
        // the run in their normal setup.
        System.setProperty("ap.backend.strategy", new File("src/test/resources/ad/strategy.json").getAbsolutePath());
        APSDK.init(activity, "app_demo", "key_demo");
    }

    private static List<String> sortFirstTwo(List<String> list) {
        // subList is a view, so sorting it reorders the first two entries of list in place; min
        // covers lists with fewer than two entries.
        Collections.sort(list.subList(0, Math.min(2, list.size())));
        return list;
    }
}
