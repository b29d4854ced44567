/*
 * Delivers a load success to the caller's listener and picks the callback by load type and ad
 * format. Load type 1 always uses the plain onAdLoadSuccess. For other load types, format "2" gets
 * a new APBannerAd, format "4" gets the timeout flag, and every other format gets the plain
 * callback.
 */
package com.anythink.publish.core.dispatch;

import android.text.TextUtils;

import com.anythink.publish.banner.api.APBannerAd;
import com.anythink.publish.banner.api.APBannerAdLoadListener;
import com.anythink.publish.core.ad.BaseAd;
import com.anythink.publish.core.api.APAdLoadListener;
import com.anythink.publish.core.api.APExtraInfo;
import com.anythink.publish.splash.api.APSplashAdLoadListener;

public final class LoadSuccessTask implements Runnable {

  public final PublishAdManager manager;

  public final int loadType;

  public final APAdLoadListener loadListener;

  public final String placementId;

  public final APExtraInfo extraInfo;

  public final BaseAd baseAd;

  public final boolean isTimeout;

  public LoadSuccessTask(PublishAdManager publishAdManager, int loadType, APAdLoadListener apAdLoadListener, String placementId, APExtraInfo extraInfo, BaseAd baseAd, boolean isTimeout) {
    this.manager = publishAdManager;
    this.loadType = loadType;
    this.loadListener = apAdLoadListener;
    this.placementId = placementId;
    this.extraInfo = extraInfo;
    this.baseAd = baseAd;
    this.isTimeout = isTimeout;
  }

  @Override
  public final void run() {
    // With load type 1 the format is never read, so banner and splash listeners also get the
    // two-argument callback.
    if (this.loadType == 1) {
      if (this.loadListener != null) {
        this.loadListener.onAdLoadSuccess(this.placementId, this.extraInfo);
        return;
      }
      return;
    }
    // baseAd is read only on this path, so it must be non-null whenever loadType is not 1.
    String format = this.baseAd.getFormat();
    if (TextUtils.equals("2", format)) {
      // A banner success reaches only APBannerAdLoadListener instances; a plain APAdLoadListener
      // for format "2" is not called.
      if (this.loadListener instanceof APBannerAdLoadListener) {
        ((APBannerAdLoadListener) this.loadListener).onAdLoadSuccess(this.placementId,
            new APBannerAd(this.placementId), this.extraInfo);
      }
    } else if (TextUtils.equals("4", format)) {
      // isTimeout is true when LoadCallback saw a timeout before this success.
      if (this.loadListener instanceof APSplashAdLoadListener) {
        ((APSplashAdLoadListener) this.loadListener).onAdLoadSuccess(this.placementId, this.isTimeout, this.extraInfo);
      }
    } else if (this.loadListener != null) {
      this.loadListener.onAdLoadSuccess(this.placementId, this.extraInfo);
    }
  }
}
