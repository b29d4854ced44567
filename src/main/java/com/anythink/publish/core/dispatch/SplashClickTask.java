/*
 * Delivers one splash click to the adapter's listener, with the adapter's placement id and extra
 * info. It is posted by SplashAdapter.onAdClick.
 */
package com.anythink.publish.core.dispatch;

import com.anythink.core.api.ATAdInfo;

public final class SplashClickTask implements Runnable {

  public final SplashAdapter adapter;

  public final ATAdInfo info;

  public SplashClickTask(SplashAdapter splashAdapter, ATAdInfo adInfo) {
    this.adapter = splashAdapter;
    this.info = adInfo;
  }

  @Override
  public final void run() {
    // If the adapter has no listener, nothing is called.
    if (this.adapter.listener != null) {
      this.adapter.listener.onAdClick(this.adapter.placementId, this.info, this.adapter.extraInfo);
    }
  }
}
