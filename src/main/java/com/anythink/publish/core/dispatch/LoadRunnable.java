/*
 * Runs one load of a BaseAd for a placement, after PublishAdManager.startLoad hands it to
 * ThreadManager. It logs the request and rejects an empty third-party placement id. It then either
 * notes that the ad is already loading or gives the ad fresh tracking info with a hashed request
 * id and a start time. For load type 2, a ready format-pool ad can answer the caller first. The
 * placement ad is then loaded anyway, with a BiddingStatusListener and a LoadCallback that shares
 * the report flag, and any throwable becomes a load failure.
 */
package com.anythink.publish.core.dispatch;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ErrorCode;
import com.anythink.publish.core.dispatch.manager.PublishManager;
import com.anythink.publish.core.dispatch.config.TrackingConst;
import com.anythink.publish.core.dispatch.model.AdTrackingInfo;
import com.anythink.publish.core.dispatch.report.AdEventReporter;
import com.anythink.publish.core.dispatch.util.DeviceUtil;
import com.anythink.publish.core.dispatch.util.HashUtil;
import com.anythink.publish.core.ad.BaseAd;
import com.anythink.publish.core.api.APAdLoadListener;
import com.anythink.publish.core.util.AdEventUploader;

import java.util.Map;
import java.util.Random;

public final class LoadRunnable implements Runnable {

    public final PublishAdManager manager;

    public final String placementId;

    public final BaseAd baseAd;

    public final APAdLoadListener loadListener;

    /**
     * Used both to read the device id for the request id and as the context passed to
     * internalLoad.
     */
    public final Context requestContext;

    /**
     * Stored in the tracking info and passed on to LoadSuccessTask. The value 2 enables the
     * format-pool shortcut below.
     */
    public final int loadType;

    public LoadRunnable(PublishAdManager publishAdManager, String placementId, BaseAd baseAd,
                        APAdLoadListener apAdLoadListener, Context context, int loadType) {
        this.manager = publishAdManager;
        this.placementId = placementId;
        this.baseAd = baseAd;
        this.loadListener = apAdLoadListener;
        this.requestContext = context;
        this.loadType = loadType;
    }

    @Override
    public final void run() {
        try {
            AdEventUploader.trackAd(this.placementId, this.baseAd, TrackingConst.Key.LOAD, TrackingConst.Key.REQUEST, "");
            String tpPlacementId = this.baseAd.getTpPlacementId();
            // Without a tpPlacementId the caller gets a failure, and internalLoad is never
            // reached.
            if (TextUtils.isEmpty(tpPlacementId)) {
                PublishAdManager.notifyLoadFail(this.manager, this.placementId, ErrorCode.getErrorCode("9999", "",
                        "Config error, bind empty tpPlacementId, invalid placementId: " + this.placementId), this.loadListener);
                return;
            }
            // Single-element array so the flag is shared by reference with LoadCallback. False
            // means onLoaded does not report this load again.
            boolean[] shouldReport = {true};
            Map<String, Object> extraParams = PublishAdManager.buildExtras(this.placementId, this.baseAd);
            // A load already in progress keeps its existing tracking info and request id. The
            // duplicate is only logged and reported, and this load's own success report is
            // switched off.
            if (this.baseAd.isAdLoading()) {
                AdEventUploader.logError("Placement is loading, apPlacementId: " + this.placementId + ", tpPlacementId: " + tpPlacementId);
                shouldReport[0] = false;
                AdTrackingInfo adTrackingInfo = this.baseAd.getAdTrackingInfo();
                if (adTrackingInfo != null) {
                    AdEventReporter.reportAlreadyLoading(this.placementId, tpPlacementId, adTrackingInfo.getRequestId());
                }
            } else {
                String seed = PublishManager.getInstance().getRequestSeed();
                Context context = this.requestContext;
                StringBuffer stringBuffer = new StringBuffer();
                // The request id input joins the device id, device info, request seed, current
                // time and a random int in [0, 10000) with '&', then hashes the result. Two loads
                // in the same millisecond therefore usually get different ids.
                stringBuffer.append(DeviceUtil.getDeviceId(context)).append("&").append(DeviceUtil.getDeviceInfo()).append("&").append(seed).append("&").append(System.currentTimeMillis()).append("&").append(new Random().nextInt(10000));
                String requestId = HashUtil.hash(stringBuffer.toString());
                AdTrackingInfo trackingInfo = new AdTrackingInfo();
                trackingInfo.setRequestId(requestId);
                trackingInfo.setLoadType(this.loadType);
                // The start time is set after the info is attached, and updateTrackingTime later
                // subtracts it: a start of 1000 and an end of 1750 give a duration of 750.
                this.baseAd.setTrackingInfo(trackingInfo);
                trackingInfo.setLoadStartTime(System.currentTimeMillis());
            }
            // A local copy lets the format-pool branch hand a null listener to LoadCallback while
            // still answering the caller through this.loadListener.
            APAdLoadListener apAdLoadListener = this.loadListener;
            // For load type 2, a ready ad in the format pool answers the caller at once with the
            // format handler and isTimeout false. The tracking report then uses unit type 1.
            if (this.loadType == 2) {
                BaseAd baseAdByFormat = PublishAdManager.getAdByFormat(this.manager, this.baseAd.getFormat());
                // Readiness is asked of the format-level handler for this placement id, not of
                // this.baseAd.
                if (baseAdByFormat != null && baseAdByFormat.internalIsAdReady(this.placementId)) {
                    AdEventUploader.log("ad cache from the high price pool, apPlacementId: " + this.placementId);
                    // the caller is served from the format pool; the placement load below goes on without a listener
                    apAdLoadListener = null;
                    PublishAdManager.updateTrackingTime(this.baseAd.getAdTrackingInfo());
                    PublishAdManager.reportTracking(this.placementId, tpPlacementId, this.baseAd, 1);
                    shouldReport[0] = false;
                    PublishAdManager.notifyLoadResult(this.manager, this.loadType, this.placementId, false, baseAdByFormat, this.loadListener);
                }
            }
            // The status listener is installed before internalLoad, so events raised while the
            // load starts already reach BiddingStatusListener.
            this.baseAd.setAdSourceStatusListener(new BiddingStatusListener(this));
            this.baseAd.internalLoad(this.requestContext, this.placementId, extraParams, new LoadCallback(this, shouldReport, tpPlacementId, apAdLoadListener));
        } catch (Throwable t) {
            // Any throwable, such as a null unit info inside buildExtras, becomes a failure sent
            // to this.loadListener, not to the local copy.
            PublishAdManager.notifyLoadFail(this.manager, this.placementId, ErrorCode.getErrorCode("9999", "", "error: " + t.getMessage()), this.loadListener);
        }

    }

}
