/*
 * Turns a caller's string-keyed map into an ad size, a fetch timeout and a default config string,
 * parsing each numeric value from its toString form. Width and height start at the caller's
 * defaults and keep them unless a positive integer is supplied. Fetch timeout and default config
 * keep their earlier values when their key is missing or unparsable.
 */
package com.anythink.publish.core.ad.handler;

import android.text.TextUtils;

import java.util.Map;

public class APAdConfig {
    public int mWidth;
    public int mHeight;
    public String mUserId;
    public String mUserData;
    public int fetchTimeout;
    public String defaultConfig;

    /**
     * localMap must be non-null, because the lookups that fill widthStr and heightStr run outside
     * any try. For example, "key_width" of "320" gives 320, while "-5" or "abc" leaves
     * defaultWidth.
     */
    public void parseLocalData(Map<String, Object> localMap, int defaultWidth, int defaultHeight) {
        String widthStr = "";

        if (localMap.get("key_width") != null) {
            widthStr = localMap.get("key_width").toString();
        }
        String heightStr = "";
        if (localMap.get("key_height") != null){
            heightStr = localMap.get("key_height").toString();
        }

        // The defaults are assigned before parsing, so a parse exception in the try blocks below
        // leaves the default in place.
        mWidth = defaultWidth;
        mHeight = defaultHeight;

        try {
            if (!TextUtils.isEmpty(widthStr)) {
                mWidth = Integer.parseInt(widthStr);
                if (mWidth <= 0) {
                    mWidth = defaultWidth;
                }
            }
        } catch (Throwable e) {

        }

        try {
            if (!TextUtils.isEmpty(heightStr)) {
                mHeight = Integer.parseInt(heightStr);
                if (mHeight <= 0) {
                    mHeight = defaultHeight;
                }
            }
        } catch (Throwable e) {
        }
        // A missing "fetch_timeout" makes toString throw. The exception is caught, so fetchTimeout
        // stays 0 on a fresh instance.
        try {
            fetchTimeout = Integer.parseInt(localMap.get("fetch_timeout").toString());
        } catch (Throwable e) {
        }

        try {
            defaultConfig = localMap.get("default_config").toString();
        } catch (Throwable e) {
        }
    }
}
