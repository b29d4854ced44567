// Stand-in for com.gzh.base.ybuts.AppUtils: the app's version name from the package manager.
package com.gzh.base.ybuts;

import android.app.Application;

public class AppUtils {

    public static String getAppVersionName() {
        Application app = Utils.getApp();
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
