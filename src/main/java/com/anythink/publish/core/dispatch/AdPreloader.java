/*
 * Runs ad preloading through one shared instance. The first start call sorts the strategy's
 * high-price entries into a priority pool and a high-price pool, and puts flagged normal entries
 * into a normal pool. Normal units load a few at a time, each with a timeout, and each finished or
 * timed-out unit pulls the next normal unit; once no normal load is outstanding, the high-price
 * pool loads. Priority and high-price loads also start a per-format timer that reloads when cache
 * count or top eCPM falls below the configured thresholds. Results go through listener to the
 * app's preload listener, and onFinished fires once both pending lists are empty.
 */
package com.anythink.publish.core.dispatch;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.publish.core.ad.BaseAd;
import com.anythink.publish.core.api.APAdLoadListener;
import com.anythink.publish.core.api.APAdPreloadListener;
import com.anythink.publish.core.api.APExtraInfo;
import com.anythink.publish.core.util.AdEventUploader;
import com.anythink.publish.core.util.ExecutorHelper;
import com.anythink.publish.core.dispatch.manager.PublishManager;
import com.anythink.publish.core.dispatch.config.AdSourceConfig;
import com.anythink.publish.core.dispatch.util.ExtraInfoUtil;
import com.anythink.publish.core.dispatch.util.FormatUtil;
import com.anythink.publish.core.dispatch.util.Logger;
import com.anythink.publish.core.executor.ThreadManager;
import com.anythink.publish.core.strategy.StrategyConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Most methods that change shared state are synchronized on this singleton. checkToRequestNextAd
 * relies on being called only from those synchronized methods.
 */
public class AdPreloader {

    private static String TAG = AdPreloader.class.getSimpleName();
    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a partly
     * built instance.
     */
    private static volatile AdPreloader instance;
    /**
     * 预缓存中，缓存设置里 普通广告配置
     */
    private List<AdSourceConfig> normalPool;
    /**
     * 预缓存中，缓存设置里 优先广告配置
     */
    private List<AdSourceConfig> priorityPool;

    /**
     * 预缓存中，缓存设置里 高价广告配置
     */
    private List<AdSourceConfig> highPricePool;
    /**
     * 是否正在预缓存
     */
    private boolean preloading;
    /**
     * 正在进行中的普通广告预缓存任务
     */
    private Map<String, PreloadTask> pendingAds;
    /**
     * 预缓存中，高价广告的广告格式集合
     */
    private List<String> highPriceFormats;
    /**
     * 预缓存中，普通广告格式id集合
     */
    private List<String> normalPlacementIds;
    /**
     * Number of normal preload requests started but not yet resolved. preloadAd adds one, and
     * checkToRequestNextAd subtracts one when a task first ends by result or timeout. A value of
     * zero lets the high-price pool start.
     */
    private volatile int loadingCount;
    //当前缓存策略
    private StrategyConfig config;
    /**
     * Floor for the per-format schedule interval, in milliseconds; getRequestInterval raises
     * smaller configured values to this.
     */
    private static final long MIN_INTERVAL = 30 * 1000;
    //预缓存结果回调监听
    public APAdPreloadListener listener = new APAdPreloadListener() {
        @Override
        public synchronized void onAdLoadSuccess(final String placementId, final APExtraInfo extraInfo) {

            // The list is null until startPreload has run. Removing the id counts this normal unit
            // as done for checkPreloadFinished.
            if (normalPlacementIds != null) {
                normalPlacementIds.remove(placementId);
            }

            // The app listener is fetched from PublishManager when the runnable runs, not now; if
            // none is registered at that moment, the event is dropped.
            ExecutorHelper.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    APAdPreloadListener preloadListener = PublishManager.getInstance().getPreloadListener();
                    if (preloadListener != null) {
                        preloadListener.onAdLoadSuccess(placementId, extraInfo);
                    }
                }
            });
        }

        @Override
        public synchronized void onAdLoadFail(final String placementId, final AdError adError) {
            if (normalPlacementIds != null) {
                normalPlacementIds.remove(placementId);
            }
            ExecutorHelper.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    APAdPreloadListener preloadListener = PublishManager.getInstance().getPreloadListener();
                    if (preloadListener != null) {
                        preloadListener.onAdLoadFail(placementId, adError);
                    }
                }
            });
        }

        // Unlike the normal callbacks this is not synchronized, but highPriceFormats is a
        // synchronized list, so the removal itself is atomic.
        @Override
        public void onHighPriceAdLoadSuccess(final String format, final String tpPlacementId, final APExtraInfo extraInfo) {

            // List.remove(Object) drops one occurrence. If two high-price entries share format 5,
            // "5" is listed twice, and both results must arrive before the list empties.
            if (highPriceFormats != null) {
                highPriceFormats.remove(format);
            }
            ExecutorHelper.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    APAdPreloadListener preloadListener = PublishManager.getInstance().getPreloadListener();
                    if (preloadListener != null) {
                        preloadListener.onHighPriceAdLoadSuccess(format, tpPlacementId, extraInfo);
                    }
                }
            });
        }

        @Override
        public void onHighPriceAdLoadFail(final String format, final String tpPlacementId, final AdError adError) {

            if (highPriceFormats != null) {
                highPriceFormats.remove(format);
            }
            ExecutorHelper.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    APAdPreloadListener preloadListener = PublishManager.getInstance().getPreloadListener();
                    if (preloadListener != null) {
                        preloadListener.onHighPriceAdLoadFail(format, tpPlacementId, adError);
                    }
                }
            });
        }

        // Only forwards; the preloading flag has already been cleared by checkPreloadFinished
        // before this is called.
        @Override
        public synchronized void onFinished() {
            ExecutorHelper.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    APAdPreloadListener preloadListener = PublishManager.getInstance().getPreloadListener();
                    if (preloadListener != null) {
                        preloadListener.onFinished();
                    }
                }
            });
        }
    };
    /**
     * Set by the first start call and not reset in this class, so later configs take the
     * checkToPreLoadHighInfo path instead of a full preload.
     */
    private boolean started;
    private Context context;
    /**
     * Maps a format string to the Timer driving its periodic check; holding at most one entry per
     * format is what stops preloadAdUnit from starting duplicate schedules.
     */
    private Map<String, Timer> scheduleTimers;

    private AdPreloader() {
        scheduleTimers = new ConcurrentHashMap<>(5);
    }

    /**
     * Double-checked locking: the unsynchronized check avoids locking after creation, and the
     * second check inside the lock stops two racing threads from both creating an instance.
     */
    public static AdPreloader getInstance() {
        if (instance == null) {
            synchronized (AdPreloader.class) {
                if (instance == null) {
                    instance = new AdPreloader();
                }
            }
        }
        return instance;
    }

    /**
     * Accepts a new strategy. The first call runs the full preload; later calls with a different
     * config object only top up high-price formats missing from the cache.
     */
    public final synchronized void start(Context context, final StrategyConfig strategyConfig) {

        // This is a reference comparison, so passing the same object twice is a no-op, while an
        // equal but new config object still goes on.
        if (config == strategyConfig) {
            return;
        }
        //记录当前缓存策略
        this.config = strategyConfig;
        // Only the application context is kept, so the singleton does not hold on to the caller's
        // context; getContext falls back to it.
        this.context = context.getApplicationContext();

        if (!started) {
            started = true;

            startPreload(strategyConfig);
        } else {
            // Uses the new strategy while keeping existing pools, timers and counters untouched.
            checkToPreLoadHighInfo(strategyConfig);
        }
    }

    /**
     * 开始预缓存，根据缓存策略指定缓存的广告类型发起缓存操作
     *
     * @param strategyConfig 当前缓存策略
     */
    private void startPreload(StrategyConfig strategyConfig) {
        Logger.debug(TAG, "startPreload");
        // Stays true until checkPreloadFinished sees both pending lists empty. Result callbacks
        // and ShowLoadListener creation depend on it.
        preloading = true;
        // Each full preload starts from fresh collections, so any state from an earlier run is not
        // carried over.
        pendingAds = new ConcurrentHashMap<>(5);
        priorityPool = Collections.synchronizedList(new ArrayList<AdSourceConfig>(3));
        highPricePool = Collections.synchronizedList(new ArrayList<AdSourceConfig>(3));
        highPriceFormats = Collections.synchronizedList(new ArrayList<String>(3));
        //缓存高信息流类型的广告
        List<AdSourceConfig> highPriceList = strategyConfig.getHighPriceList();
        if (highPriceList != null) {
            for (AdSourceConfig info : highPriceList) {
                // Every high-price entry, whatever its priority, is tracked here, so priority-pool
                // results also count toward finishing.
                highPriceFormats.add(String.valueOf(info.format));
                //优先级为2的高信息流广告
                if (info.priority == 2) {
                    priorityPool.add(info);
                } else {
                    highPricePool.add(info);
                }
            }
        }

        // 缓存普通广告
        normalPool = Collections.synchronizedList(new ArrayList<AdSourceConfig>(3));
        normalPlacementIds = Collections.synchronizedList(new ArrayList<String>(3));
        List<AdSourceConfig> prePlacementList = strategyConfig.getPrePlacementList();
        if ((prePlacementList != null) && (prePlacementList.size() > 0)) {
            for (AdSourceConfig info : prePlacementList) {
                // Only normal entries whose highPriceFlag is 1 are preloaded. For example, with
                // flags 1, 0, 1, the pool gets the first and third entries.
                boolean preloadFlag = info.highPriceFlag == 1;
                if (preloadFlag) {
                    normalPool.add(info);
                    // The key is what the result callback later removes; a unit whose result never
                    // reaches listener keeps the preload from finishing.
                    normalPlacementIds.add(info.getKey());
                }
            }
            // When every entry is unflagged, the pool is empty, parallelNum becomes 0, and this
            // call starts nothing.
            preloadNormalAds();
        }
        // 先预缓存优先级为2的高信息流广告
        if (priorityPool.size() > 0) {
            // Priority entries start right away, alongside the first normal batch, without waiting
            // on loadingCount.
            preloadAds(priorityPool);
        }
        // With no normal unit to preload the high-price pool starts now; otherwise
        // checkToRequestNextAd starts it once the last normal unit has finished.
        if (normalPlacementIds.size() == 0) {
            Logger.debug(TAG, "no normal ad, start preload high info ad now");
            preloadAds(highPricePool);
        }
    }

    private void checkToPreLoadHighInfo(StrategyConfig strategyConfig) {
        Logger.debug(TAG, "checkToPreLoadHighInfo");
        Map<String, BaseAd> formatCacheMap = PublishAdManager.getInstance().getFormatCacheMap();
        // An empty cache map means no format handler exists yet, so the top-up is skipped.
        if (formatCacheMap.size() == 0) {
            return;
        }
        List<AdSourceConfig> units = new ArrayList<>(5);
        List<AdSourceConfig> highPriceList = strategyConfig.getHighPriceList();
        // A strategy whose body failed to parse has no high-price list.
        if (highPriceList == null) {
            return;
        }
        for (AdSourceConfig info : highPriceList) {
            // Only formats with no cached handler are requested; formats already cached are left
            // to their own timers.
            if (!formatCacheMap.containsKey(String.valueOf(info.format))) {
                units.add(info);
            }
        }
        for (AdSourceConfig info : units) {
            // Uses load type 4 with no placement id. preloadAdUnit also starts the format's timer
            // if it has none.
            preloadAdUnit(4, "", info);
        }
    }

    /**
     * 开始预缓存 普通广告
     */
    private void preloadNormalAds() {
        List<AdSourceConfig> units = new ArrayList<>(5);
        //取广告源并发 - 也即同一时间可发起的广告请求，和普通广告池中已配置的广告数量的较小值
        int parallelNum = Math.min(config.getParallelReqNum(), normalPool.size());
        //先取普通广告池中的前parallelNum个广告等待请求
        for (int i = 0; i < parallelNum; i++) {
            units.add(normalPool.get(i));
        }
        //将普通广告池中的前parallelNum个广告移除
        normalPool.removeAll(units);
        //开始发起预缓存操作
        for (AdSourceConfig unit : units) {
            preloadAd(unit);
        }
    }

    //预缓存普通广告
    private void preloadAd(final AdSourceConfig unit) {
        // Counted on the calling thread before the asynchronous work, so loadingCount cannot read
        // zero while this request is still being set up.
        addLoadingCount(1);
        ThreadManager.getInstance().executeNow(new Runnable() {
            @Override
            public void run() {
                PreloadTask task = new PreloadTask(unit.getKey(), unit);
                final String key = task.getKey();
                // Registered before the timeout is armed and the load starts, so either the
                // timeout or the load callback can always find the task by key.
                pendingAds.put(key, task);
                Runnable preloadRunnable = new PreloadRunnable(key);
                task.setRunnable(preloadRunnable);
                //超时机制，此方法会延时调用runnable。请求结束后会对其runnable调用cancel
                ExecutorHelper.getInstance().executeDelayed(preloadRunnable, config.getPreLoadTimeout());
                BaseAd formatAd = PublishAdManager.getInstance().createAdHandler(unit);
                // CacheLoadListener carries the task key, which routes the result to the matching
                // PreloadTask; the placement id returned by the load is passed on separately.
                PublishAdManager.getInstance().startLoad(getContext(), 1, unit.getKey(), formatAd, new CacheLoadListener(key, formatAd));
            }
        });
    }

    /**
     * 预缓存 优先广告  和  高价广告
     */
    private void preloadAds(List<AdSourceConfig> units) {
        // Used for both the priority pool and the high-price pool, with load type 1 and no
        // placement id.
        for (AdSourceConfig unit : units) {
            preloadAdUnit(1, "", unit);
        }
    }

    private static long getRequestInterval(AdSourceConfig unit) {
        long interval = unit.requestInterval;
        // For example, a configured interval of 10000 ms is logged as a warning and replaced by
        // 30000 ms; values of 30000 ms or more are used unchanged.
        if (interval < MIN_INTERVAL) {
            String msg = "format: " + FormatUtil.getFormatName(String.valueOf(unit.format)) + ", the timing interval is too small, reset to 30000 millisecond";
            AdEventUploader.logWarn(msg);
            interval = MIN_INTERVAL;
        }
        return interval;
    }

    private synchronized void onNormalAdLoadSuccess(String key, String apPlacementId, BaseAd baseAd) {
        // The entry is removed here but kept on timeout. A late result after a timeout still finds
        // its task, while a second result for the same key finds null and is ignored.
        PreloadTask task = pendingAds.remove(key);
        if (task == null) {
            return;
        }
        task.setSuccess(true);
        //存入缓存队列
        PublishAdManager.getInstance().cachePlacementAd(task.getPlacementId(), baseAd);
        APExtraInfo extraInfo = ExtraInfoUtil.createExtraInfo(baseAd);
        ExtraInfoUtil.fillExtraInfo(extraInfo, baseAd);
        // Once preloading has ended, results still update the cache but are no longer reported,
        // and normalPlacementIds is no longer trimmed.
        if (preloading && listener != null) {
            listener.onAdLoadSuccess(apPlacementId, extraInfo);
        }
        // The next unit is requested before the finish check, so the finish check sees the lists
        // as they stand after this result.
        checkToRequestNextAd(task);
        checkPreloadFinished();
    }

    private synchronized void onNormalAdLoadFail(String key, String apPlacementId, AdError adError) {
        PreloadTask task = pendingAds.remove(key);
        if (task == null) {
            return;
        }
        task.setSuccess(false);
        if (preloading && listener != null) {
            listener.onAdLoadFail(apPlacementId, adError);
        }
        checkToRequestNextAd(task);
        checkPreloadFinished();
    }

    private synchronized void onNormalAdTimeout(String key) {
        // Uses get, not remove, so a result arriving after the timeout is still matched and its
        // success is recorded.
        PreloadTask task = pendingAds.get(key);
        if (task == null) {
            return;
        }
        Logger.warn(TAG, "onNormalAdTimeout: " + task.getPlacementId());
        task.markTimedOut();
        // A timeout frees the slot at once, so the next queued unit starts without waiting for the
        // slow request.
        checkToRequestNextAd(task);
    }


    /**
     * Reached through ShowLoadListener, which loadAd attaches to every load while preloading. That
     * covers priority, high-price, show-triggered and scheduled loads.
     */
    private synchronized void onHighPriceLoadSuccess(String format, BaseAd baseAd) {
        if (preloading && listener != null) {
            APExtraInfo extraInfo = ExtraInfoUtil.createExtraInfo(baseAd);
            ExtraInfoUtil.fillExtraInfo(extraInfo, baseAd);
            listener.onHighPriceAdLoadSuccess(format, baseAd.getTpPlacementId(), extraInfo);
        }
        checkPreloadFinished();
    }

    private synchronized void onHighPriceLoadFail(String format, String tpPlacementId, AdError adError) {
        if (preloading && listener != null) {
            listener.onHighPriceAdLoadFail(format, tpPlacementId, adError);
        }
        checkPreloadFinished();
    }

    // 上一个预缓存结束，检查是否触发下一个预缓存任务
    private void checkToRequestNextAd(PreloadTask task) {

        // 已超时且已有请求结果，说明此前已经处理过，不再检查
        if (!task.isPending()) {
            return;
        }
        // A task reaches this point at most once: the first of result or timeout decrements the
        // count, and a later event is stopped by isPending.
        Logger.debug(TAG, "checkToRequestNextAd");
        // 该方法只有结束和超时触发，所以loadingCount--
        addLoadingCount(-1);
        Runnable runnable = task.getRunnable();
        // On the timeout path the runnable has already run, so cancelling matters only when the
        // result arrives first.
        ExecutorHelper.getInstance().cancel(runnable);
        // 继续发起一个普通广告的请求
        if (normalPool.size() > 0) {
            // Queued units are taken in their original config order.
            AdSourceConfig unit = normalPool.remove(0);
            Logger.debug(TAG, "checkToRequestNextAd, get next ad to preload from normal pool");
            preloadAd(unit);
            return;
        }
        //高价广告
        if (highPricePool.size() > 0) {
            // loadingCount对应普通预缓存，为0时说明普通预缓存已处理完毕，才开始预缓存高价广告
            if (loadingCount == 0) {
                Logger.debug(TAG, "start to preload from high price pool");
                // The high-price pool is not cleared here, so this call reloads every entry in it.
                preloadAds(highPricePool);
                return;
            }
            Logger.debug(TAG, "checkToRequestNextAd: waiting for normal ad's load result");
            return;
        }
        Logger.debug(TAG, "checkToRequestNextAd: finish all");
    }

    /**
     * Synchronized because the read-modify-write on loadingCount is not atomic; volatile alone
     * would let two updates overwrite each other.
     */
    private synchronized void addLoadingCount(int count) {
        loadingCount = (loadingCount + count);
    }

    /**
     * 添加到定时器，开始一个定时任务。
     * 任务为，在相应格式的广告周期后，查看缓存数量和已缓存广告价格是否达标，如果不达标，则主动触发一次缓存
     */
    private void scheduleLoadTask(AdSourceConfig unit) {

        String format = String.valueOf(unit.format);

        // A new Timer is created on every call, so each round runs on its own timer thread.
        Timer timer = new Timer();
        Timer previous = scheduleTimers.put(format, timer);
        // The previous round's timer has fired; cancelling it ends its thread.
        if (previous != null) {
            previous.cancel();
        }
        ScheduleTask scheduleTask = new ScheduleTask(format);
        // The task fires once after this delay; runScheduledLoad calls scheduleLoadTask again,
        // which makes the check repeat.
        long requestInterval = getRequestInterval(unit);
        String msg = "[Enter] startScheduleLoadTask: format: " + FormatUtil.getFormatName(format) + ", requestInterval: " + requestInterval;
        AdEventUploader.log(msg);
        timer.schedule(scheduleTask, requestInterval);
    }

    /**
     * 调用预缓存触发广告请求之前，根据预缓存标识检测是否需要预缓存。
     *
     * @param apPlacementId  要展示的广告的广告源id
     * @param wrapperHandler 要展示的广告实例
     */
    public final void preloadWhenShow(String apPlacementId, BaseAd wrapperHandler) {

        // Called when an ad is shown. Whether a replacement load starts depends on the unit type
        // of the ad's config.
        Logger.debug(TAG, "[Enter] preloadWhenShow, apPlacementId: " + apPlacementId + ", tpPlacementId: " + wrapperHandler.getTpPlacementId());
        boolean enablePreLoad = false;
        // Type 1 always reloads. Type 2 reloads only when preloadOnShow is 1. Any other type never
        // reloads on show.
        switch (wrapperHandler.getApAdUnitInfo().unitType) {
            case 1:
                enablePreLoad = true;
                break;
            case 2:
                enablePreLoad = wrapperHandler.getApAdUnitInfo().preloadOnShow == 1;
                break;
            default:
                break;
        }
        if (enablePreLoad) {
            // Load type 3. The result is reported as a high-price event only if preloading is
            // still true.
            loadAd(3, apPlacementId, wrapperHandler);
        }
    }

    private void preloadAdUnit(int loadType, String apPlacementId, AdSourceConfig unit) {

        String format = String.valueOf(unit.format);

        //若定时器集合中不包含当前广告格式，表明当前还没有该类型的这个定时任务
        if (!scheduleTimers.containsKey(format)) {
            // Starts the format's periodic check only the first time the format appears. Later
            // calls rely on runScheduledLoad to reschedule.
            scheduleLoadTask(unit);
        }

        BaseAd formatAd = PublishAdManager.getInstance().getOrCreateFormatAd(unit);
        // A null handler skips the load, but the timer started above stays in place.
        if (formatAd != null) {
            loadAd(loadType, apPlacementId, formatAd);
        }
    }

    private void loadAd(int loadType, String apPlacementId, BaseAd wrapperHandler) {
        Context context = getContext();
        String format = wrapperHandler.getFormat();
        // With no listener after preloading ends, startLoad still runs, but the result does not
        // reach this class.
        APAdLoadListener listener = preloading ? new ShowLoadListener(format, wrapperHandler) : null;
        PublishAdManager.getInstance().startLoad(context, loadType, apPlacementId, wrapperHandler, listener);
    }

    private Context getContext() {
        Context context = PublishManager.getInstance().getContext();
        // Prefers PublishManager's current context; the application context saved in start is used
        // when that is null.
        if (context == null) {
            context = this.context;
        }
        return context;
    }

    /**
     * 执行定时预缓存，根据广告类型，缓存不足或价格不足则发起广告请求
     *
     * @param format 广告类型
     */
    private void runScheduledLoad(final String format) {
        //获取广告缓存的封装处理类
        BaseAd wrapperHandler = PublishAdManager.getInstance().getFormatCacheMap().get(format);
        // With no cached handler, the method returns before the rescheduling at its end, so this
        // format's checks stop.
        if (wrapperHandler == null) {
            return;
        }
        AdSourceConfig unit = wrapperHandler.getApAdUnitInfo();
        int adCacheNumThreshold = unit.cacheNumThreshold;
        double adCachePriceThreshold = unit.cachePriceThreshold;

        //是否需要预缓存
        boolean enablePreLoad = false;

        //缓存数量不足时需要触发广告请求
        if (adCacheNumThreshold > 0 && wrapperHandler.getAdCacheNum() < adCacheNumThreshold) {
            enablePreLoad = true;
            AdEventUploader.log("Schedule Task, format: " + FormatUtil.getFormatName(format) + ", tpPlacementId: " + unit.placementId + "." + " The number of caches does not meet, need to load. \n--> CacheNum: " + wrapperHandler.getAdCacheNum() + ", adCacheNumThreshold: " + adCacheNumThreshold);
        }
        //缓存中最高价广告的价格低于配置的缓存价格时需要触发广告请求
        if (adCachePriceThreshold > 0) {
            // The price check needs a cached top ad. For example, a threshold of 1.5 and a top
            // eCPM of 0.8 triggers a load; with no top ad info, price never triggers one.
            ATAdStatusInfo statusInfo = wrapperHandler.checkAdStatus();
            if (statusInfo != null) {
                ATAdInfo topAdInfo = statusInfo.getATTopAdInfo();
                if (topAdInfo != null && topAdInfo.getEcpm() < adCachePriceThreshold) {
                    enablePreLoad = true;
                    AdEventUploader.log("Schedule Task, format: " + FormatUtil.getFormatName(format) + ", tpPlacementId: " + unit.placementId + "." + " Cache price does not meet, need to load. \n--> price: " + topAdInfo.getEcpm() + ", adCachePriceThreshold: " + adCachePriceThreshold);
                }
            }
        }

        // Either check alone is enough to load. After the decision, the next round is always
        // scheduled, which cancels the timer that fired this run.
        if (enablePreLoad) {
            loadAd(4, "", wrapperHandler);
        } else {
            AdEventUploader.log("Schedule Task, format: " + FormatUtil.getFormatName(format) + ", tpPlacementId: " + unit.placementId + ", no need to load advertisements");
        }

        //定时任务相关
        scheduleLoadTask(unit);
    }

    private synchronized void checkPreloadFinished() {
        // Returning when preloading is false makes onFinished fire at most once per preload run.
        if (!preloading) {
            return;
        }
        //检测高价广告是否缓存完毕
        boolean highPriceFinished = highPriceFormats == null || highPriceFormats.size() == 0;
        //检测普通广告是否缓存完毕
        boolean normalFinished = normalPlacementIds == null || normalPlacementIds.size() == 0;
        //若高价广告普通广告都缓存完毕，则需要通过回调告知调用者
        if (highPriceFinished && normalFinished) {
            // Cleared before calling onFinished, so events raised during or after the callback are
            // not reported as preload results.
            preloading = false;
            if (listener != null) {
                listener.onFinished();
            }
        }
    }


    /**
     * 普通广告的预缓存任务，记录请求结果与超时状态
     */
    public static final class PreloadTask {

        /**
         * 缓存的广告源id
         */
        public String placementId;
        /**
         * 缓存的广告信息
         */
        public AdSourceConfig adUnitInfo;
        /**
         * 缓存广告的请求结果，成功或失败。
         * 采用true和false两个boolean参数，采用null，3个状态判断是否有结果
         */
        public Boolean success;
        /**
         * 缓存操作已经超时的标识
         */
        public boolean timedOut;
        /**
         * 超时操作的Runnable
         */
        public Runnable runnable;
        /**
         * 缓存操作的唯一key
         */
        public String key;

        /**
         * Tracks one normal preload attempt from start until both its result and its timeout are
         * settled.
         */
        public PreloadTask(String apPlacementId, AdSourceConfig unit) {
            this.placementId = apPlacementId;
            this.adUnitInfo = unit;
            // PreloadTask does not override hashCode, so Object's identity hash is used, and two
            // tasks for the same placement usually get different keys.
            this.key = apPlacementId + "_" + hashCode();
        }

        private String getKey() {
            return key;
        }

        public final String getPlacementId() {
            // Returns the config's key rather than the placementId field, and null when no config
            // is attached.
            String placementId = null;
            if (adUnitInfo != null) {
                placementId = adUnitInfo.getKey();
            }
            return placementId;
        }

        private void setSuccess(Boolean success) {
            this.success = success;
        }

        private Boolean getSuccess() {
            return success;
        }

        public final boolean isPending() {
            // Returns false only when a result is known and the timeout has fired. If the timeout
            // comes first, success is null and the task still counts as pending; when the result
            // then arrives, both are set, so the task is settled. If the result comes first, the
            // task is removed from pendingAds and the later timeout finds nothing.
            return !(success != null && timedOut);
        }

        private void markTimedOut() {
            timedOut = true;
        }

        private void setRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        private Runnable getRunnable() {
            return runnable;
        }
    }

    // 超时后在工作线程中处理对应预缓存任务的超时
    public final class PreloadRunnable implements Runnable {

        public String key;

        public PreloadRunnable(String key) {
            this.key = key;
        }

        @Override
        public final void run() {
            // Runs on the delay executor's thread, then moves the timeout handling to
            // ThreadManager so the synchronized work does not block that executor.
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    onNormalAdTimeout(key);
                }
            });
        }
    }

    /**
     * Connects a normal preload's load callbacks to the task with the same key; the extra info
     * from the load is not used, because it is rebuilt from baseAd.
     */
    public final class CacheLoadListener implements APAdLoadListener {

        public String key;
        public BaseAd baseAd;

        public CacheLoadListener(String key, BaseAd baseAd) {
            this.key = key;
            this.baseAd = baseAd;
        }

        @Override
        public void onAdLoadSuccess(String placementId, APExtraInfo extra) {
            onNormalAdLoadSuccess(key, placementId, baseAd);
        }

        @Override
        public void onAdLoadFail(String placementId, AdError adError) {
            onNormalAdLoadFail(key, placementId, adError);
        }
    }

    /**
     * Sends any load started through loadAd to the high-price callbacks, tagged with the handler's
     * format.
     */
    public final class ShowLoadListener implements APAdLoadListener {

        public String format;
        public BaseAd wrapperHandler;

        public ShowLoadListener(String format, BaseAd wrapperHandler) {
            this.format = format;
            this.wrapperHandler = wrapperHandler;
        }

        @Override
        public void onAdLoadSuccess(String placementId, APExtraInfo extra) {
            onHighPriceLoadSuccess(format, wrapperHandler);
        }

        @Override
        public void onAdLoadFail(String placementId, AdError adError) {
            // Uses the handler's tp placement id rather than the id passed in by the load.
            onHighPriceLoadFail(format, wrapperHandler.getTpPlacementId(), adError);
        }
    }

    public final class ScheduleTask extends TimerTask {

        public String format;

        public ScheduleTask(String format) {
            this.format = format;
        }

        @Override
        public final void run() {
            // Runs on the Timer's own thread, not on ThreadManager, and calls the unsynchronized
            // runScheduledLoad.
            runScheduledLoad(format);
        }
    }
}
