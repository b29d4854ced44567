// Stand-in for com.gzh.base.ybuts.SizeUtils: dp to px with the system display density.
package com.gzh.base.ybuts;

import android.content.res.Resources;

public class SizeUtils {

    public static int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
