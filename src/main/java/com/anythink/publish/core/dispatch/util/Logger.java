/*
 * Every level checks the debug flag on each call, so setLogDebug takes effect at once, and all
 * output is dropped while it is off, errors included.
 */
package com.anythink.publish.core.dispatch.util;

import android.util.Log;

import com.anythink.publish.core.dispatch.manager.PublishManager;

/**
 * android.util.Log output, written only while APSDK.setLogDebug(true) is on.
 */
public final class Logger {

    public static void debug(String tag, String msg) {
        if (PublishManager.getInstance().isLogDebug()) {
            Log.d(tag, msg);
        }
    }

    /**
     * Writes at info level.
     */
    public static void log(String tag, String msg) {
        if (PublishManager.getInstance().isLogDebug()) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (PublishManager.getInstance().isLogDebug()) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (PublishManager.getInstance().isLogDebug()) {
            Log.e(tag, msg);
        }
    }
}
