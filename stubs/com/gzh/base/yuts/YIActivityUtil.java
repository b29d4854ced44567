// Stand-in for com.gzh.base.yuts.YIActivityUtil: keeps the open activities that were added, and
// drops each one when it is destroyed.
package com.gzh.base.yuts;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class YIActivityUtil {

    private static YIActivityUtil instance;
    private final List<Activity> activities = new ArrayList<>();
    private boolean watching;

    public static synchronized YIActivityUtil getInstance() {
        if (instance == null) {
            instance = new YIActivityUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
        if (!watching) {
            watching = true;
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityDestroyed(Activity a) { activities.remove(a); }
                @Override public void onActivityCreated(Activity a, Bundle b) { }
                @Override public void onActivityStarted(Activity a) { }
                @Override public void onActivityResumed(Activity a) { }
                @Override public void onActivityPaused(Activity a) { }
                @Override public void onActivityStopped(Activity a) { }
                @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            });
        }
    }

    /** The open activity added last, or null; ActivityStarter starts screens from it. */
    public Activity topActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) return activities.get(i);
        }
        return null;
    }
}
