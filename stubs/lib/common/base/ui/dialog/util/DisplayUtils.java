// Stand-in for lib.common.base.ui.dialog.util.DisplayUtils: a context's display metrics.
package lib.common.base.ui.dialog.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
