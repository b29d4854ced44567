/*
 * Wraps one ad source for the publish layer, keeping its config, pending load listeners, show-time
 * event listener and load context, while subclasses do the actual loading, status checks, caching
 * and showing. The internal* entry points first call setTkExtraMap with the placement id and then
 * delegate to the matching abstract method. internalLoad records the contexts, and handleLoadAd
 * queues the caller's listener, resets the tracking extras and calls load. Subclasses report the
 * outcome through notifyLoaded, notifyLoadFailed or notifyLoadTimeout, which reach the queued
 * listeners on the thread pool under the same lock used when adding them.
 */
package com.anythink.publish.core.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.publish.core.ad.handler.APCustomNativeHandler;
import com.anythink.publish.core.api.APAdSourceStatusListener;
import com.anythink.publish.core.dispatch.config.AdSourceConfig;
import com.anythink.publish.core.dispatch.model.AdTrackingInfo;
import com.anythink.publish.core.util.ExecutorHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseAd {

    /**
     * Guards mLoadListenerList across the add in handleLoadAd and the iterations in the notify
     * methods; the synchronized wrapper alone does not make iterating over the list atomic.
     */
    private final Object mLock = new Object();

    public String mTpPlacementId;

    /**
     * Replaced by a fresh map on every refreshAPAdUnitInfo and cleared on every handleLoadAd, so
     * it only carries extras for the current load.
     */
    public Map<String, Object> mTkExtraMap;
    public List<AdLoadListener> mLoadListenerList;
    public TrackingAdListener mEventListener;
    public APAdSourceStatusListener mAdSourceStatusListener;
    private Context mApplicationContext;
    /**
     * Held weakly so a finished Activity can be collected; getLoadContext then falls back to
     * mApplicationContext.
     */
    private WeakReference<Activity> mActivityRef;
    private AdTrackingInfo mAdTrackingInfo;
    private AdSourceConfig mApAdUnitInfo;
    private String mFormat;

    public BaseAd(AdSourceConfig config, String format) {
        this.mFormat = format;
        // Small initial capacity of 3, wrapped as synchronized because listeners are added on the
        // caller's thread and drained on the pool.
        this.mLoadListenerList = Collections.synchronizedList(new ArrayList<AdLoadListener>(3));
        refreshAPAdUnitInfo(config);
    }

    /**
     * config must be non-null because placementId is read directly; this also swaps in a new
     * extras map, so any extras set before are dropped.
     */
    public void refreshAPAdUnitInfo(AdSourceConfig config) {
        mApAdUnitInfo = config;
        mTpPlacementId = config.placementId;
        /*
          reset tk extra stat instance
         */
        mTkExtraMap = new HashMap<String, Object>(3);
    }

    public boolean isAdLoading() {
        ATAdStatusInfo statusInfo = checkAdStatus();

        // A null status from the subclass is treated as not loading.
        return statusInfo != null ? statusInfo.isLoading() : false;
    }

    public void internalEntryAdScenario(String apPlacementId, String scenarioId) {
        internalSetTkExtra(apPlacementId);
        entryAdScenario(apPlacementId, scenarioId);
    }

    public ATAdStatusInfo internalCheckAdStatus(String apPlacementId) {
        internalSetTkExtra(apPlacementId);
        return checkAdStatus();
    }

    public boolean internalIsAdReady(String apPlacementId) {
        internalSetTkExtra(apPlacementId);
        return isAdReady();
    }

    /**
     * context must be non-null; only an Activity replaces mActivityRef, so a non-Activity context
     * keeps whatever Activity was remembered earlier.
     */
    public void internalLoad(Context context, String apPlacementId, Map<String, Object> tkLocalExtra,
                             AdLoadListener loadListener) {
        this.mApplicationContext = context.getApplicationContext();
        if (context instanceof Activity) {
            this.mActivityRef = new WeakReference<Activity>((Activity) context);
        }

        handleLoadAd(apPlacementId, tkLocalExtra, loadListener);
    }

    public void handleLoadAd(String apPlacementId, Map<String, Object> tkLocalExtra, AdLoadListener loadListener) {
        synchronized (mLock) {
            // The listener is queued before load starts, so a result reported by load still finds
            // it; adding the same listener twice makes it notified twice.
            if (loadListener != null) {
                mLoadListenerList.add(loadListener);
            }
        }

        AdTrackingInfo trackingInfo = this.mAdTrackingInfo;

        Map<String, Object> tkExtra = this.mTkExtraMap;
        if (tkExtra != null) {
            tkExtra.clear();

            if (trackingInfo != null) {
                // Stores 1 only when the preload mode is exactly 1, else 0; for example mode 2
                // gives 0. With no tracking info the key is left out.
                tkExtra.put("cp_pre_md", trackingInfo.getPreloadMode() == 1 ? 1 : 0);
            }
        }

        // Uses the remembered Activity if it is still alive, otherwise the application context.
        load(apPlacementId, getLoadContext(), tkLocalExtra);
    }

    /**
     * Notify ad source loaded
     */
    public void notifyLoaded() {
        // Each listener is notified and then removed, so every queued listener receives at most
        // one loaded or failed result and must register again for the next load.
        runOnThreadPool(new Runnable() {
            @Override
            public final void run() {
                /*
                    notify each listener and remove it
                 */
                synchronized (mLock) {
                    Iterator<AdLoadListener> iterator = mLoadListenerList.iterator();
                    while (iterator.hasNext()) {
                        AdLoadListener listener = iterator.next();
                        if (listener != null) {
                            listener.onLoaded();
                        }
                        iterator.remove();
                    }
                }
            }
        });
    }

    /**
     * Notify ad source load failed
     */
    public void notifyLoadFailed(final AdError adError) {
        runOnThreadPool(new Runnable() {
            @Override
            public final void run() {
                /*
                    notify each listener and remove it
                 */
                synchronized (mLock) {
                    Iterator<AdLoadListener> iterator = mLoadListenerList.iterator();
                    while (iterator.hasNext()) {
                        AdLoadListener listener = iterator.next();
                        if (listener != null) {
                            listener.onLoadFailed(adError);
                        }
                        iterator.remove();
                    }
                }
            }
        });
    }

    /**
     * Notify ad source load timeout
     */
    public void notifyLoadTimeout() {
        // Listeners stay queued after a timeout, so a later notifyLoaded or notifyLoadFailed still
        // reaches them.
        runOnThreadPool(new Runnable() {
            @Override
            public final void run() {
                /*
                    notify all listeners without removing them
                 */
                synchronized (mLock) {
                    for (AdLoadListener listener : mLoadListenerList) {
                        if (listener != null) {
                            listener.onLoadTimeout();
                        }
                    }
                }
            }
        });
    }

    public void setEventListener(TrackingAdListener listener) {
        this.mEventListener = listener;
    }

    public void setAdSourceStatusListener(APAdSourceStatusListener listener) {
        this.mAdSourceStatusListener = listener;
    }

    public void internalShow(String apPlacementId, Activity activity, ViewGroup container,
                             TrackingAdListener trackingAdListener) {
        // The listener given here replaces any earlier one before show runs, so callbacks from
        // this show go to it.
        this.mEventListener = trackingAdListener;

        internalSetTkExtra(apPlacementId);

        show(activity, container);
    }

    public void internalSetTkExtra(String apPlacementId) {
        setTkExtraMap(apPlacementId);
    }

    public void show(Activity activity, ViewGroup viewGroup) {
        // overridden by subclasses
    }

    public View getBannerView() {
        return null;
    }

    public APCustomNativeHandler getNativeAd() {
        return null;
    }

    /**
     * Returns an empty string when no config is set, unlike mTpPlacementId which is read straight
     * from the config.
     */
    public String getTpPlacementId() {
        return mApAdUnitInfo != null ? mApAdUnitInfo.placementId : "";
    }

    public String getFormat() {
        return mFormat;
    }

    public abstract ATAdStatusInfo checkAdStatus();

    public abstract boolean isAdReady();

    public abstract List<ATAdInfo> checkValidAdCaches();

    public abstract void load(String apPlacementId, Context context, Map<String, Object> tkLocalExtra);

    public abstract void entryAdScenario(String apPlacementId, String scenarioId);

    public abstract void setTkExtraMap(String apPlacementId);

    public abstract void destroy();

    public abstract int getAdCacheNum();

    /**
     * Prefers the live Activity, then the application context, which stays null until internalLoad
     * has run.
     */
    public Context getLoadContext() {
        if (this.mActivityRef != null) {
            Activity activity = mActivityRef.get();
            if (activity != null) {
                return activity;
            }
        }

        return mApplicationContext;
    }

    /**
     * Passing null stores an empty reference, which makes getLoadContext and getActivity behave as
     * if no Activity were known.
     */
    public final void refreshActivityContext(Activity activity) {
        this.mActivityRef = new WeakReference<Activity>(activity);
    }

    public void setTrackingInfo(AdTrackingInfo trackingInfo) {
        this.mAdTrackingInfo = trackingInfo;
    }

    public AdTrackingInfo getAdTrackingInfo() {
        return mAdTrackingInfo;
    }

    public AdSourceConfig getApAdUnitInfo() {
        return mApAdUnitInfo;
    }

    /**
     * Called from TrackingAdListener.onAdClose so the finished show's listener is not kept.
     */
    public void releaseEventListener() {
        this.mEventListener = null;
    }

    public void runOnMainThread(Runnable runnable) {
        ExecutorHelper.getInstance().runOnMainThread(runnable);
    }

    private void runOnThreadPool(Runnable runnable) {
        ExecutorHelper.getInstance().runOnThreadPool(runnable);
    }

    public Activity getActivity() {
        if (this.mActivityRef != null) {
            return mActivityRef.get();
        }
        return null;
    }

    /**
     * Like the other internal* methods, the extras for this placement id are set before the
     * subclass query runs.
     */
    public List<ATAdInfo> internalCheckValidAdCaches(String apPlacementId) {
        internalSetTkExtra(apPlacementId);

        return checkValidAdCaches();
    }
}
