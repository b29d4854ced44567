// Stand-in for lib.common.base.ui.dialog.util.ScreenUtils: screen width and dp from the system
// display metrics.
package lib.common.base.ui.dialog.util;

import android.content.res.Resources;

public class ScreenUtils {

    public static float dp2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
