/*
 * Delivers one splash show to the adapter's listener, with the adapter's placement id and extra
 * info. It is posted by SplashAdapter.onAdShow.
 */
package com.anythink.publish.core.dispatch;

import com.anythink.core.api.ATAdInfo;

public final class SplashShowTask implements Runnable {

  public final SplashAdapter adapter;

  public final ATAdInfo info;

  public SplashShowTask(SplashAdapter splashAdapter, ATAdInfo adInfo) {
    this.adapter = splashAdapter;
    this.info = adInfo;
  }

  @Override
  public final void run() {
    // If the adapter has no listener, nothing is called.
    if (this.adapter.listener != null) {
      this.adapter.listener.onAdShow(this.adapter.placementId, this.info, this.adapter.extraInfo);
    }
  }
}
