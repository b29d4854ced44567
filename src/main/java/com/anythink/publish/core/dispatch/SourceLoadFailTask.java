/*
 * Carries one source load failure, with its ad info and AdError, to an APAdSourceStatusListener as
 * a Runnable. PublishAdManager.notifySourceLoadFail posts it through ExecutorHelper.
 */
package com.anythink.publish.core.dispatch;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.publish.core.api.APAdSourceStatusListener;

public final class SourceLoadFailTask implements Runnable {

  public final PublishAdManager manager;

  public final APAdSourceStatusListener sourceListener;

  public final ATAdInfo info;

  public final AdError error;

  public SourceLoadFailTask(PublishAdManager publishAdManager, APAdSourceStatusListener apAdSourceStatusListener, ATAdInfo atAdInfo, AdError adError) {
    this.manager = publishAdManager;
    this.sourceListener = apAdSourceStatusListener;
    this.info = atAdInfo;
    this.error = adError;
  }

  @Override
  public final void run() {
    // The AdError is passed on unchanged, and nothing happens without a listener.
    if (this.sourceListener != null) {
      this.sourceListener.onAdSourceLoadFail(this.info, this.error);
    }
  }
}
