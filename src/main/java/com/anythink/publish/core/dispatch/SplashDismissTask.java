/*
 * Delivers a splash close to the adapter's listener as onAdDismiss, with the adapter's placement
 * id and extra info. It is posted by SplashAdapter.onAdClose.
 */
package com.anythink.publish.core.dispatch;

import com.anythink.core.api.ATAdInfo;

public final class SplashDismissTask implements Runnable {

  public final SplashAdapter adapter;

  public final ATAdInfo info;

  public SplashDismissTask(SplashAdapter splashAdapter, ATAdInfo adInfo) {
    this.adapter = splashAdapter;
    this.info = adInfo;
  }

  @Override
  public final void run() {
    // If the adapter has no listener, nothing is called.
    if (this.adapter.listener != null) {
      this.adapter.listener.onAdDismiss(this.adapter.placementId, this.info, this.adapter.extraInfo);
    }
  }
}
