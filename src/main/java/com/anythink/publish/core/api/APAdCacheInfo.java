/*
 * Pairs two lists of ATAdInfo, one for the high-price pool and one for the placement. It is built
 * only through create and read back through getters, and it stores the lists as passed, without
 * copying.
 */
package com.anythink.publish.core.api;

import com.anythink.core.api.ATAdInfo;

import java.util.List;

public class APAdCacheInfo {
    private List<ATAdInfo> mCachesForHighPrice;
    private List<ATAdInfo> mCachesForPlacement;

    /**
     * Private, so instances come only from create.
     */
    private APAdCacheInfo(List<ATAdInfo> cachesForHighPrice, List<ATAdInfo> cachesForPlacement) {
        mCachesForHighPrice = cachesForHighPrice;
        mCachesForPlacement = cachesForPlacement;
    }

    public static APAdCacheInfo create(List<ATAdInfo> cachesForHighPrice, List<ATAdInfo> cachesForPlacement) {
        return new APAdCacheInfo(cachesForHighPrice, cachesForPlacement);
    }

    public List<ATAdInfo> getCachesForHighPrice() {
        return mCachesForHighPrice;
    }

    public List<ATAdInfo> getCachesForPlacement() {
        return mCachesForPlacement;
    }
}
