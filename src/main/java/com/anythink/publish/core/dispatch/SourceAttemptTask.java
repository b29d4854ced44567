/*
 * Carries one source-attempt event to an APAdSourceStatusListener as a Runnable.
 * PublishAdManager.notifySourceAttempt builds it once a listener has been found for the ad's unit
 * type.
 */
package com.anythink.publish.core.dispatch;

import com.anythink.core.api.ATAdInfo;
import com.anythink.publish.core.api.APAdSourceStatusListener;

public final class SourceAttemptTask implements Runnable {

  public final PublishAdManager manager;

  public final APAdSourceStatusListener sourceListener;

  public final ATAdInfo info;

  public SourceAttemptTask(PublishAdManager publishAdManager, APAdSourceStatusListener apAdSourceStatusListener, ATAdInfo atAdInfo) {
    this.manager = publishAdManager;
    this.sourceListener = apAdSourceStatusListener;
    this.info = atAdInfo;
  }

  @Override
  public final void run() {
    // Without a listener, the event is dropped.
    if (this.sourceListener != null) {
      this.sourceListener.onAdSourceAttempt(this.info);
    }
  }
}
