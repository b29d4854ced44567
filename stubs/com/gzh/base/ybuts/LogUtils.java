// Stand-in for com.gzh.base.ybuts.LogUtils: error-level logging through android.util.Log.
package com.gzh.base.ybuts;

import android.util.Log;

public class LogUtils {

    public static void e(Object content) {
        Log.e("LogUtils", String.valueOf(content));
    }

    public static void eTag(String tag, Object content) {
        Log.e(tag, String.valueOf(content));
    }
}
