/*
 * Placement-id validation and readable names for format codes in logs.
 */
package com.anythink.publish.core.dispatch.util;

import android.text.TextUtils;

public final class FormatUtil {

    /** Null for a usable placement id, otherwise the reason. */
    public static String getPlacementIdError(String placementId) {
        return TextUtils.isEmpty(placementId) ? "Params error: placementId is empty" : null;
    }

    public static String getFormatName(String format) {
        // String.valueOf turns a null format into "null", so a null format reaches the default
        // branch instead of throwing; null gives Unknown(null).
        switch (String.valueOf(format)) {
            case "0":
                return "Native";
            case "1":
                return "RewardVideo";
            case "2":
                return "Banner";
            case "3":
                return "Interstitial";
            case "4":
                return "Splash";
            default:
                return "Unknown(" + format + ")";
        }
    }

    /**
     * Returns the same result as getFormatName.
     */
    public static String getFormatDisplayName(String format) {
        return getFormatName(format);
    }
}
