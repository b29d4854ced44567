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
                @Override public void onActivityDestroyed(Activity destroyed) { activities.remove(destroyed); }
                @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
                @Override public void onActivityStarted(Activity activity) { }
                @Override public void onActivityResumed(Activity activity) { }
                @Override public void onActivityPaused(Activity activity) { }
                @Override public void onActivityStopped(Activity activity) { }
                @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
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
