package com.anythink.publish.core.dispatch;

import com.anythink.core.api.ATAdInfo;

/**
 * Posted on close; the caller receives it as onAdDismiss, unless the listener is null.
 */
public final class SplashDismissTask implements Runnable {

  public final SplashAdapter adapter;

  public final ATAdInfo info;

  public SplashDismissTask(SplashAdapter splashAdapter, ATAdInfo adInfo) {
    this.adapter = splashAdapter;
    this.info = adInfo;
  }

  @Override
  public final void run() {
    SplashAdapter splashAdapter = this.adapter;
    if (splashAdapter.listener != null) {
      splashAdapter.listener.onAdDismiss(splashAdapter.placementId, this.info, splashAdapter.extraInfo);
    }
  }
}
