/*
 * Delivers one interstitial click to the adapter's listener, with the adapter's placement id and
 * extra info. InterstitialAdapter.onAdClick posts it through ExecutorHelper.
 */
package com.anythink.publish.core.dispatch;

import com.anythink.core.api.ATAdInfo;

public final class InterstitialClickTask implements Runnable {

  public final InterstitialAdapter adapter;

  public final ATAdInfo info;

  public InterstitialClickTask(InterstitialAdapter interstitialAdapter, ATAdInfo adInfo) {
    this.adapter = interstitialAdapter;
    this.info = adInfo;
  }

  @Override
  public final void run() {
    // If the adapter has no listener, nothing is called.
    if (this.adapter.listener != null) {
      this.adapter.listener
          .onInterstitialAdClicked(this.adapter.placementId, this.info, this.adapter.extraInfo);
    }
  }
}
