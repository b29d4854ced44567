/*
 * Delivers a failed interstitial video play to the adapter's listener, with the placement id, the
 * AdError and the adapter's extra info. It carries no ad info.
 */
package com.anythink.publish.core.dispatch;

import com.anythink.core.api.AdError;

public final class InterstitialVideoErrorTask implements Runnable {

  public final InterstitialAdapter adapter;

  public final AdError error;

  public InterstitialVideoErrorTask(InterstitialAdapter interstitialAdapter, AdError adError) {
    this.adapter = interstitialAdapter;
    this.error = adError;
  }

  @Override
  public final void run() {
    // If the adapter has no listener, nothing is called.
    if (this.adapter.listener != null) {
      this.adapter.listener
          .onInterstitialAdVideoError(this.adapter.placementId, this.error, this.adapter.extraInfo);
    }
  }
}
