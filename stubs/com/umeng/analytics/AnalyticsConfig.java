// Stand-in for Umeng's AnalyticsConfig: no Umeng configuration here, so no channel.
package com.umeng.analytics;

import android.content.Context;

public class AnalyticsConfig {

    /**
     * Umeng reads the UMENG_CHANNEL manifest meta-data; here it is always null.
     */
    public static String getChannel(Context context) {
        return null;
    }
}
