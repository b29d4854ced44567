// Stand-in for com.gzh.base.ybuts.ToastUtils: toasts on the application context.
package com.gzh.base.ybuts;

import android.widget.Toast;

public class ToastUtils {

    public static void showLong(String text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_LONG).show();
    }

    public static void showShort(String text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
    }
}
