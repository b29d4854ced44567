/*
 * App-facing load result per AP placement id: extra info on success, or the SDK's AdError on
 * failure.
 */
package com.anythink.publish.core.api;

import com.anythink.core.api.AdError;

public interface APAdLoadListener {
    void onAdLoadSuccess(String placementId, APExtraInfo extraInfo);

    void onAdLoadFail(String placementId, AdError adError);
}
