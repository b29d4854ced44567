// Part of the com.gzh.base.ybuts stand-in: the running Application, which the static helpers need.
package com.gzh.base.ybuts;

import android.app.ActivityThread;
import android.app.Application;

public class Utils {

    public static Application getApp() {
        return ActivityThread.currentApplication();
    }
}
