/*
 * One Handler on the main looper serves every main-thread method. Posted runnables therefore run
 * in post order, and cancel can remove any pending one, delayed or not, by instance.
 */
package com.anythink.publish.core.util;

import android.os.Handler;
import android.os.Looper;

import com.anythink.publish.core.executor.ThreadManager;

/**
 * post, execute, runOnMainThread, executeDelayed and cancel use a main-looper Handler (so a delayed
 * runnable can be cancelled and the app's callbacks keep their order); runOnThreadPool hands the
 * runnable to ThreadManager.
 */
public final class ExecutorHelper {
    private static final ExecutorHelper instance = new ExecutorHelper();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ExecutorHelper getInstance() {
        return instance;
    }

    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs immediately, ahead of anything queued; otherwise it
        // is queued like post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void executeDelayed(Runnable runnable, long delayMillis) {
        // cancel needs the same Runnable instance that was passed here.
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public void cancel(Runnable runnable) {
        // Removes every pending post of that instance, not only the delayed one. A runnable
        // already running is not stopped.
        mainHandler.removeCallbacks(runnable);
    }

    public void runOnThreadPool(Runnable runnable) {
        ThreadManager.getInstance().execute(runnable);
    }

    public void execute(Runnable runnable) {
        // Always posts, even from the main thread, so the runnable runs after the current call
        // returns, exactly like post.
        mainHandler.post(runnable);
    }
}
