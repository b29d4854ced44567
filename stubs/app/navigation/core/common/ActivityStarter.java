// Stand-in for app.navigation.core.common.ActivityStarter: starts a screen from the current
// activity (the open one YIActivityUtil holds), or from the application as a new task.
package app.navigation.core.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gzh.base.ybuts.Utils;
import com.gzh.base.yuts.YIActivityUtil;

public class ActivityStarter {

    public static void startActivity(Class<?> cls) {
        Activity top = YIActivityUtil.getInstance().topActivity();
        Context context = top != null ? top : Utils.getApp();
        Intent intent = new Intent(context, cls);
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
