/*
 * Device identity values: the ANDROID_ID setting (empty when it is null or the lookup throws) and
 * a manufacturer/model/API-level string.
 */
package com.anythink.publish.core.dispatch.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class DeviceUtil {

    public static String getDeviceId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id != null ? id : "";
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getDeviceInfo() {
        // For example, a device on API 33 gives MANUFACTURER/MODEL/33.
        return Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.VERSION.SDK_INT;
    }
}
