/*
 * Tells a splash listener that its load timed out. LoadCallback.onLoadTimeout posts it after
 * setting its own timeout flag.
 */
package com.anythink.publish.core.dispatch;

import android.text.TextUtils;

import com.anythink.publish.core.api.APAdLoadListener;
import com.anythink.publish.splash.api.APSplashAdLoadListener;

public final class LoadTimeoutTask implements Runnable {

  public final LoadCallback callback;

  public LoadTimeoutTask(LoadCallback loadCallback) {
    this.callback = loadCallback;
  }

  @Override
  public final void run() {
    if (TextUtils.equals("4", this.callback.runnable.baseAd.getFormat())) {
      // The listener is read from the LoadRunnable, not from the LoadCallback, so the caller is
      // told even when LoadCallback received a null listener. Timeouts for other formats are
      // dropped.
      APAdLoadListener apAdLoadListener = this.callback.runnable.loadListener;
      if (apAdLoadListener instanceof APSplashAdLoadListener) {
        ((APSplashAdLoadListener) apAdLoadListener).onAdLoadTimeout(this.callback.runnable.placementId);
      }
    }
  }
}
