// Stand-in for com.gzh.base.ybuts.DeviceUtils: the device maker.
package com.gzh.base.ybuts;

import android.os.Build;

public class DeviceUtils {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
