/*
 * Load outcome callbacks: success, failure with the SDK's AdError, or timeout with no error
 * object.
 */
package com.anythink.publish.core.ad;

import com.anythink.core.api.AdError;

/**
 * One load's result as BaseAd reports it (LoadCallback implements it).
 */
public interface AdLoadListener {
    void onLoaded();

    void onLoadFailed(AdError adError);

    void onLoadTimeout();
}
