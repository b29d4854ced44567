/*
 * Runnable that renames the thread running it to threadName and then calls execute. ThreadManager
 * sets the name and a timestamp on each task before handing it to its pool.
 */
package com.anythink.publish.core.executor;

/**
 * 线程名称类(需要设置线程名称的线程，传进来的为NamedTask)
 */
public abstract class NamedTask implements Runnable {

    public static final int TYPE_NORMAL = 1;

    public static final int TYPE_URGENT = 2;

    public static final int TYPE_BACKGROUND = 3;

    public boolean enabled = true;

    public int priority = TYPE_NORMAL;

    public TaskListener listener;

    /**
     * ThreadManager stores whole seconds since the epoch here.
     */
    private long timestamp = 0;

    private String threadName = "publish-default-thread";

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    private void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public final void setThreadName(String name) {
        threadName = name;
    }

    private String getThreadName() {
        return threadName;
    }

    public abstract void execute();

    @Override
    public void run() {
        // The pool thread keeps this name after execute returns, until another task renames it.
        Thread.currentThread().setName(threadName);

        execute();
    }
}
