/*
 * Mutable record of one strategy unit whose public fields the parser writes directly. The
 * constructor fixes only the unit type, so every other field is zero or null until parse sets it.
 */
package com.anythink.publish.core.dispatch.config;

/**
 * One unit of the strategy: unit type 1 is an h_price_pool entry (the format pool), 2 a pre_pl entry
 * (the placement pool). StrategyConfig.parse fills it.
 */
public class AdSourceConfig {
    public int unitType;
    public int format;
    /** The SDK placement id (pl_id); tpPlacementId holds the same. */
    public String placementId;
    public String tpPlacementId;
    /** The AP placement id (cp_pl_id) of a placement unit. */
    public String cpPlacementId;

    // h_price_pool: pre_load_type, req_pacing, ad_cache, ad_ecpm, also read as priority,
    // requestInterval, cacheNumThreshold and cachePriceThreshold
    public int preLoadType;
    public int reqPacing;
    public int adCache;
    public double ecpm;
    public int priority;
    public long requestInterval;
    public int cacheNumThreshold;
    public double cachePriceThreshold;

    // pre_pl: pre_load_sw and launch_preload_sw, also read as preloadOnShow and highPriceFlag
    public int preLoadSw;
    public int launchPreloadSw;
    public int preloadOnShow;
    public int highPriceFlag;

    /**
     * The unit type is fixed here because it decides which group of fields below is meaningful.
     */
    public AdSourceConfig(int unitType) {
        this.unitType = unitType;
    }

    /** The AP placement id a show of this unit reloads for. */
    public String getSid() {
        // Returns the same value as getKey: both return cpPlacementId, which stays null until
        // parse sets it.
        return cpPlacementId;
    }

    /** The AP placement id, the key of a placement unit's preload. */
    public String getKey() {
        return cpPlacementId;
    }
}
