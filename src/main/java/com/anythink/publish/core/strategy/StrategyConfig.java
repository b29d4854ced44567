/*
 * Parses a strategy JSON string into public fields. These are two lists of AdSourceConfig entries,
 * a lookup map keyed by cp placement id, a parallel request count, two timeouts, an update time
 * and an optional custom map. parse is the entry point: it fills the object field by field in a
 * fixed order and catches every Throwable, so a failure part way leaves the later fields at their
 * Java defaults, null or 0. Key names come from the nested ConfigKeys holder, and hasCpPlacement
 * answers lookups against the map that parse filled.
 */
package com.anythink.publish.core.strategy;

import android.text.TextUtils;

import com.anythink.publish.core.dispatch.config.AdSourceConfig;
import com.anythink.publish.core.dispatch.util.JsonMapParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is used to parse strategy data.
 */
public final class StrategyConfig {

    //Strategy keys

    //1.parallel requests
    public int parallelReqNum;

    //2.timeout
    public int preLoadTimeout;//preload timeout of AdCache

    public int appTimeout;//app timeout

    //strategy update time
    public long strategyUpdateTime;

    //3.Ad source strategy lists

    public List<AdSourceConfig> highPriceList;
    public List<AdSourceConfig> prePlacementList;


    //For CP
    public Map<String, AdSourceConfig> cpPlacementMap;
    /**
     * Null when the JSON has no custom key or holds JSON null there; otherwise it holds the result
     * of JsonMapParser.parseMap.
     */
    public Map<String, Object> customMap;


    /**
     * Holds the top-level JSON key names that parse reads; only strategyUpdateTimeKey is public,
     * and the rest are reached through getters.
     */
    public static final class ConfigKeys {
        private static String highPriceKey = "h_price_pool";
        private static String prePlacementKey = "pre_pl";

        private static String parallelReqNumKey = "parallel_req_num";

        private static String preLoadTimeoutKey = "pre_load_timeout";
        private static String appTimeoutKey = "app_timeout";

        public static String strategyUpdateTimeKey = "strategy_update_time";

        public static String getHighPriceKey() {
            return highPriceKey;
        }

        public static String getPrePlacementKey() {
            return prePlacementKey;
        }

        public static String getParallelReqNumKey() {
            return parallelReqNumKey;
        }

        public static String getPreLoadTimeoutKey() {
            return preLoadTimeoutKey;
        }

        public static String getAppTimeoutKey() {
            return appTimeoutKey;
        }
    }

    /**
     * Parses the strategy JSON; on a parse error returns the fields read so far.
     */
    public static StrategyConfig parse(String dataStr) {

        StrategyConfig strategyInfo = new StrategyConfig();
        try {
            JSONObject dataJsonObj = new JSONObject(dataStr);

            //1.Strategy for "h_price_pool"
            List<AdSourceConfig> highPriceList = new ArrayList<AdSourceConfig>(8);

            if (!dataJsonObj.isNull(ConfigKeys.getHighPriceKey())) {

                JSONArray highPriceArray = dataJsonObj.optJSONArray(ConfigKeys.getHighPriceKey());

                // If the key holds a value that is not an array, optJSONArray returns null and
                // length() throws, so no field from here on gets set.
                int length = highPriceArray.length();

                for (int i = 0; i < length; i++) {
                    // optJSONObject returns null for an element that is not an object, so the next
                    // field read throws and parsing ends in the catch below.
                    JSONObject obj = highPriceArray.optJSONObject(i);

                    // Each h_price_pool entry writes the same value into paired fields; for
                    // example, priority and preLoadType both get pre_load_type. Missing ints read
                    // as 0, and ad_cache and ad_ecpm default to 0 explicitly.
                    AdSourceConfig info = new AdSourceConfig(1);

                    info.format = obj.optInt("format");
                    info.placementId = info.tpPlacementId = obj.optString("pl_id");
                    info.priority = info.preLoadType = obj.optInt("pre_load_type");
                    info.requestInterval = info.reqPacing = obj.optInt("req_pacing");
                    info.cacheNumThreshold = info.adCache = obj.optInt("ad_cache", 0);
                    info.cachePriceThreshold = info.ecpm = obj.optDouble("ad_ecpm", 0);
                    highPriceList.add(info);
                }
            }
            strategyInfo.highPriceList = highPriceList;


            //2.Strategy for "pre_pl"
            List<AdSourceConfig> placementList = new ArrayList<AdSourceConfig>(8);
            // Keyed by cp_pl_id: a later entry with the same id replaces the earlier one in this
            // map, while placementList keeps both.
            Map<String,AdSourceConfig> cpPlacementMap = new ConcurrentHashMap<>(8);
            if (!dataJsonObj.isNull(ConfigKeys.getPrePlacementKey())) {

                JSONArray placementArray = dataJsonObj.optJSONArray(ConfigKeys.getPrePlacementKey());

                int length = placementArray.length();

                for (int i = 0; i < length; i++) {
                    JSONObject obj = placementArray.optJSONObject(i);

                    AdSourceConfig info = new AdSourceConfig(2);

                    info.format = obj.optInt("format");
                    info.placementId = info.tpPlacementId = obj.optString("pl_id");
                    info.cpPlacementId = obj.optString("cp_pl_id");
                    info.preloadOnShow = info.preLoadSw = obj.optInt("pre_load_sw");
                    // launch_preload_sw defaults to 1 when absent, unlike the other ints here,
                    // which default to 0; the same value also goes into highPriceFlag.
                    info.highPriceFlag = info.launchPreloadSw = obj.optInt("launch_preload_sw", 1);

                    //Map for all placements for CP
                    cpPlacementMap.put(info.cpPlacementId,info);
                    placementList.add(info);
                }
            }
            strategyInfo.prePlacementList = placementList;
            strategyInfo.cpPlacementMap = cpPlacementMap;

            //3.Strategy for "parallel_req_num"
            if (!dataJsonObj.isNull(ConfigKeys.getParallelReqNumKey())) {

                // The isNull branch and the optInt fallback give the same result, 1, whether the
                // key is missing, JSON null or not a number.
                strategyInfo.parallelReqNum = dataJsonObj.optInt(ConfigKeys.getParallelReqNumKey(), 1);

            } else {
                strategyInfo.parallelReqNum = 1;
            }

            if (!dataJsonObj.isNull(ConfigKeys.getPreLoadTimeoutKey())) {

                // The default 30 * 1000 = 30000 applies when the key is missing, null or not a
                // number.
                strategyInfo.preLoadTimeout = dataJsonObj.optInt(ConfigKeys.getPreLoadTimeoutKey(), 30 * 1000);
            } else {
                strategyInfo.preLoadTimeout = 30 * 1000;
            }

            if (!dataJsonObj.isNull(ConfigKeys.getAppTimeoutKey())) {

                // The default 30 * 60 * 1000 = 1800000 is sixty times the preload default.
                strategyInfo.appTimeout = dataJsonObj.optInt(ConfigKeys.getAppTimeoutKey(), 30 * 60 * 1000);
            } else {
                strategyInfo.appTimeout = 30 * 60 * 1000;
            }

            if (!dataJsonObj.isNull(ConfigKeys.strategyUpdateTimeKey)) {

                // optLong without a fallback yields 0 for a value that is not a number, matching
                // the missing-key branch.
                strategyInfo.strategyUpdateTime = dataJsonObj.optLong(ConfigKeys.strategyUpdateTimeKey);
            } else {
                strategyInfo.strategyUpdateTime = 0L;
            }

            if (dataJsonObj.isNull("custom")) {
                strategyInfo.customMap = null;
            } else {
                // optString turns a nested JSON object into its JSON text, which parseMap then
                // reads into a map.
                String customStr = dataJsonObj.optString("custom");
                strategyInfo.customMap = JsonMapParser.parseMap(customStr);
            }

            return strategyInfo;

        } catch (Throwable e) {
        }

        return strategyInfo;
    }

    /**
     * The getters return the stored list or map itself, so callers can change this strategy's
     * state through them; the fields are also public.
     */
    public final List<AdSourceConfig> getHighPriceList() {
        return highPriceList;
    }

    private void setHighPriceList(List<AdSourceConfig> highPriceList) {
        this.highPriceList = highPriceList;
    }

    public final List<AdSourceConfig> getPrePlacementList() {
        return prePlacementList;
    }

    private void setPrePlacementList(List<AdSourceConfig> adSourceConfigList) {
        this.prePlacementList = adSourceConfigList;
    }

    public final int getPreLoadTimeout() {
        return preLoadTimeout;
    }

    private void setPreLoadTimeout(int preLoadTimeout) {
        this.preLoadTimeout = preLoadTimeout;
    }

    public final int getParallelReqNum() {
        return parallelReqNum;
    }

    private void setParallelReqNum(int parallelReqNum) {
        this.parallelReqNum = parallelReqNum;
    }

    private int getAppTimeout() {
        return appTimeout;
    }

    private void setAppTimeout(int appTimeout) {
        this.appTimeout = appTimeout;
    }

    public final Map<String, AdSourceConfig> getCpPlacementMap() {
        return cpPlacementMap;
    }

    private void setCpPlacementMap(Map<String, AdSourceConfig> cpPlacementMap) {
        this.cpPlacementMap = cpPlacementMap;
    }

    private long getStrategyUpdateTime() {
        return strategyUpdateTime;
    }

    private void setStrategyUpdateTime(long strategyUpdateTime) {
        this.strategyUpdateTime = strategyUpdateTime;
    }

    private Map<String, Object> getCustomMap() {
        return customMap;
    }

    private void setCustomMap(Map<String, Object> customMap) {
        this.customMap = customMap;
    }

    /**
     * Check if Cp placement id exists in the Pre_Pl list in the strategy.
     */
    public final boolean hasCpPlacement(String cpPlacementId) {
        // A null or empty id returns false before any lookup, so an entry stored under an empty
        // cp_pl_id is never reported.
        if (TextUtils.isEmpty(cpPlacementId)) {
            return false;
        }

        // Reads the field into a local once, so the null check and containsKey use the same map
        // even if the field is reassigned in between.
        Map<String, AdSourceConfig> placementMap = cpPlacementMap;
        if (placementMap != null) {
            return placementMap.containsKey(cpPlacementId);
        } else {
            // A null map means parse stopped before the pre_pl step, or this object was never
            // filled by parse.
            return false;
        }

    }
}
