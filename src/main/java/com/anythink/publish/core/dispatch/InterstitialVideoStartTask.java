/*
 * Delivers the start of an interstitial video to the adapter's listener, with the adapter's
 * placement id and extra info. It is posted by InterstitialAdapter.onAdVideoStart.
 */
package com.anythink.publish.core.dispatch;

import com.anythink.core.api.ATAdInfo;

public final class InterstitialVideoStartTask implements Runnable {

  public final InterstitialAdapter adapter;

  public final ATAdInfo info;

  public InterstitialVideoStartTask(InterstitialAdapter interstitialAdapter, ATAdInfo adInfo) {
    this.adapter = interstitialAdapter;
    this.info = adInfo;
  }

  @Override
  public final void run() {
    // If the adapter has no listener, nothing is called.
    if (this.adapter.listener != null) {
      this.adapter.listener
          .onInterstitialAdVideoStart(this.adapter.placementId, this.info, this.adapter.extraInfo);
    }
  }
}
