/*
 * Receives the outcome of one BaseAd.internalLoad started by LoadRunnable and relays it. On
 * success it stamps the end time and duration on the ad's tracking info, sends the load report if
 * the shared flag still allows it, logs the result and posts a success task. A failure is logged
 * and posted as a fail task, and a timeout only sets the flag and posts a timeout task.
 */
package com.anythink.publish.core.dispatch;

import com.anythink.core.api.AdError;
import com.anythink.publish.core.dispatch.config.TrackingConst;
import com.anythink.publish.core.ad.AdLoadListener;
import com.anythink.publish.core.api.APAdLoadListener;
import com.anythink.publish.core.util.AdEventUploader;
import com.anythink.publish.core.util.ExecutorHelper;

public final class LoadCallback implements AdLoadListener {

    public final LoadRunnable runnable;

    /**
     * This array is shared by reference with LoadRunnable. Element 0 is cleared there when the ad
     * was already loading or the caller was served from the format pool.
     */
    public final boolean[] shouldReport;

    public final String tpPlacementId;

    /**
     * Null when LoadRunnable already answered the caller from the format pool. In that case
     * notifyLoadResult and notifyLoadFail post nothing.
     */
    public final APAdLoadListener listener;

    public boolean isTimeout;

    public LoadCallback(LoadRunnable loadRunnable, boolean[] shouldReport, String tpPlacementId, APAdLoadListener apAdLoadListener) {
        this.runnable = loadRunnable;
        this.shouldReport = shouldReport;
        this.tpPlacementId = tpPlacementId;
        this.listener = apAdLoadListener;
        this.isTimeout = false;
    }

    @Override
    public final void onLoaded() {
        // The duration is stamped before the report so that reportTracking sends this load's
        // measured time, not a stale one.
        PublishAdManager.updateTrackingTime(this.runnable.baseAd.getAdTrackingInfo());
        if (this.shouldReport[0]) {
            PublishAdManager.reportTracking(this.runnable.placementId, this.tpPlacementId,
                    this.runnable.baseAd, this.runnable.baseAd.getApAdUnitInfo().unitType);
        }
        AdEventUploader.trackAd(this.runnable.placementId, this.runnable.baseAd, TrackingConst.Key.LOAD_RESULT, TrackingConst.Key.SUCCESS, "");
        PublishAdManager.notifyLoadResult(this.runnable.manager, this.runnable.loadType, this.runnable.placementId, this.isTimeout, this.runnable.baseAd, this.listener);
    }

    @Override
    public final void onLoadFailed(AdError adError) {
        // The full error text goes into the upload, so adError has to be non-null here.
        AdEventUploader.trackAd(this.runnable.placementId, this.runnable.baseAd, TrackingConst.Key.LOAD_RESULT, TrackingConst.Key.FAIL, adError.getFullErrorInfo());
        PublishAdManager.notifyLoadFail(this.runnable.manager, this.runnable.placementId, adError, this.listener);
    }

    @Override
    public final void onLoadTimeout() {
        this.isTimeout = true;
        // isTimeout is set before posting, so any later success sees it.
        ExecutorHelper.getInstance().post(new LoadTimeoutTask(this));
    }

}
