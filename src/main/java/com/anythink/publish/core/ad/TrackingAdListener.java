/*
 * Wraps the publisher's AdListener for one show of a BaseAd, adding reporting before each callback
 * is forwarded. The constructor copies the ad's current tracking info, so the BaseAd must already
 * have tracking info set or construction fails. The first of onAdShow or onAdVideoStart stamps
 * showTimeMillis, which sends the one-time show report and is later used for the click duration.
 * Show, click, close, video start and play failure also upload a tracking event; the other
 * callbacks only forward when a listener is present.
 */
package com.anythink.publish.core.ad;

import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.publish.core.dispatch.AdPreloader;
import com.anythink.publish.core.dispatch.model.AdTrackingInfo;
import com.anythink.publish.core.dispatch.report.AdEventReporter;
import com.anythink.publish.core.dispatch.tracking.constant.TrackingEventIds;
import com.anythink.publish.core.util.AdEventUploader;

public final class TrackingAdListener extends AdListener {

    /**
     * -1 means no show has been seen yet; it is set once and never reset.
     */
    public long showTimeMillis = -1;
    public String adUnitId;
    public BaseAd baseAd;
    public AdTrackingInfo trackingInfo;
    public AdListener listener;

    public TrackingAdListener(String adUnitId, BaseAd baseAd, AdListener listener) {
        this.adUnitId = adUnitId;
        this.baseAd = baseAd;
        this.trackingInfo = baseAd.getAdTrackingInfo().copy();
        this.listener = listener;
    }

    @Override
    public final void onAdShow(ATAdInfo entity) {
        // Only the first show sends the timed report; for example a start time of 1000 and a show
        // at 1800 reports 800. Later calls still clear extras, preload and upload the show event.
        if (showTimeMillis == -1) {
            showTimeMillis = System.currentTimeMillis();
            AdEventReporter.reportShow(baseAd.getTpPlacementId(), adUnitId, trackingInfo.getRequestId(), showTimeMillis - trackingInfo.getStartTime());
        }
        //clear extra info.
        baseAd.internalSetTkExtra("");
        //report ad request ad data
        reportAdData();
        //dot tracking
        AdEventUploader.upload(adUnitId, baseAd, TrackingEventIds.EVENT_ID_SHOW, TrackingEventIds.RESULT_SUCCESS, "");

        if (this.listener != null) {
            this.listener.onAdShow(entity);
        }
    }

    private void reportAdData() {
        // A sid is passed only for unit type 2; every other type preloads with an empty sid.
        String sid = baseAd.getApAdUnitInfo().unitType == 2 ? baseAd.getApAdUnitInfo().getSid() : "";
        AdPreloader.getInstance().preloadWhenShow(sid, baseAd);
    }


    @Override
    public final void onAdClick(ATAdInfo entity) {
        long currTime = System.currentTimeMillis();
        // If a click arrives before any show, showTimeMillis is still -1 and the duration comes
        // out as the current time plus one.
        long duration = currTime - showTimeMillis;

        AdEventReporter.reportClick(baseAd.getTpPlacementId(), adUnitId, trackingInfo.getRequestId(), duration);

        //dot tracking
        AdEventUploader.upload(adUnitId, baseAd, TrackingEventIds.EVENT_ID_CLK, TrackingEventIds.RESULT_SUCCESS, "");

        if (this.listener != null) {
            this.listener.onAdClick(entity);
        }
    }

    @Override
    public final void onAdClose(ATAdInfo entity) {

        //dot tracking
        AdEventUploader.upload(adUnitId, baseAd, TrackingEventIds.EVENT_ID_CLOSE, TrackingEventIds.RESULT_SUCCESS, "");

        // Drops the ad's reference to this listener, since it belongs to a single show.
        if (baseAd != null) {
            baseAd.releaseEventListener();
        }

        if (listener != null) {
            this.listener.onAdClose(entity);
        }
    }

    @Override
    public final void onAdVideoStart(ATAdInfo entity) {

        // For format "1" the video start also counts as the show event; String.valueOf turns a
        // null format into "null", which never matches.
        if (TextUtils.equals(String.valueOf(baseAd.getFormat()), "1")) {
            //clear extra info.
            baseAd.internalSetTkExtra("");

            //report ad request ad data
            reportAdData();
            //dot tracking
            AdEventUploader.upload(adUnitId, baseAd, TrackingEventIds.EVENT_ID_SHOW, TrackingEventIds.RESULT_SUCCESS, "");
        }

        // Stamps the show time here too, so whichever of video start or show comes first sends the
        // single show report.
        if (showTimeMillis == -1) {
            showTimeMillis = System.currentTimeMillis();
            AdEventReporter.reportShow(baseAd.getTpPlacementId(), adUnitId, trackingInfo.getRequestId(), showTimeMillis - trackingInfo.getStartTime());
        }

        if (this.listener != null) {
            this.listener.onAdVideoStart(entity);
        }
    }

    @Override
    public final void onAdVideoEnd(ATAdInfo entity) {

        if (this.listener != null) {
            this.listener.onAdVideoEnd(entity);
        }
    }

    /**
     * adError must be non-null because its text is uploaded as the failure reason.
     */
    @Override
    public final void onAdVideoPlayFail(AdError adError, ATAdInfo entity) {

        //dot tracking
        AdEventUploader.upload(adUnitId, baseAd, TrackingEventIds.EVENT_ID_SHOW, TrackingEventIds.RESULT_FAIL, adError.toString());

        if (this.listener != null) {
            this.listener.onAdVideoPlayFail(adError, entity);
        }
    }

    @Override
    public final void onAdReward(ATAdInfo entity) {

        if (this.listener != null) {
            this.listener.onAdReward(entity);
        }
    }

    @Override
    public final void onAdRefresh(ATAdInfo entity) {
        if (this.listener != null) {
            this.listener.onAdRefresh(entity);
        }
    }

    @Override
    public final void onNativeAdVideoStart() {

        if (this.listener != null) {
            this.listener.onNativeAdVideoStart();
        }
    }

    @Override
    public final void onNativeAdVideoEnd() {

        if (this.listener != null) {
            this.listener.onNativeAdVideoEnd();
        }
    }

    @Override
    public final void onNativeAdVideoProgress(int progress) {
        if (this.listener != null) {
            this.listener.onNativeAdVideoProgress(progress);
        }
    }

}
