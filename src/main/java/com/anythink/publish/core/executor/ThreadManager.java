/*
 * Lazily created singleton owning a cached thread pool and a single-thread executor. Every
 * submission method shown funnels into executeTask, which names the task and runs it on the cached
 * pool. executeDelayed and executeNow wrap a Runnable in a NamedTask with a timestamp, the delayed
 * form sleeping on the pool thread before running it.
 */
package com.anythink.publish.core.executor;

import com.anythink.publish.core.dispatch.util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务线程管理类
 */
public class ThreadManager {

    public static final int PRIORITY_HIGH = 1;

    public static final int PRIORITY_MEDIUM = 2;

    public static final int PRIORITY_IDLE = 7;

    private ExecutorService cachedExecutor = null;

    private ExecutorService singleExecutor = null;

    /**
     * volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    private volatile static ThreadManager instance = null;

    private ThreadManager() {
        cachedExecutor = Executors.newCachedThreadPool();
        singleExecutor = Executors.newSingleThreadExecutor();
    }

    public static ThreadManager getInstance() {
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {

                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 向线程池中加入一个任务
     *
     * @param task 任务对象
     */
    public final synchronized void executeTask(NamedTask task) {

        // Overwrites any name the caller set, so all tasks run under this one thread name.
        task.setThreadName("publish_type_normal");

        cachedExecutor.execute(task);
    }

    /**
     * 向线程池中加入一个立即执行的任务，默认延期时间为0
     */
    public final void execute(final Runnable runnable) {

        executeDelayed(runnable, 0L);
    }

    /**
     * 向线程池中加入一个延期执行的任务
     */
    public final void executeDelayed(final Runnable runnable, final long delayMillis) {

        if (runnable == null) {
            return;
        }

        NamedTask task = new NamedTask() {

            @Override
            public final void execute() {

                try {
                    // The delay occupies a pool thread; an interrupt ends the wait early and the
                    // runnable still runs.
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                }

                Logger.log("t", "thread-" + this.getTimestamp());

                runnable.run();
            }
        };

        // Seconds since the epoch, truncated to int and widened back to long.
        task.setTimestamp(Long.valueOf(System.currentTimeMillis() / 1000L).intValue());

        executeTask(task);
    }

    /**
     * 向线程池中加入一个立即执行的任务
     */
    public final void executeNow(final Runnable runnable) {

        // Unlike executeDelayed there is no null check, so a null runnable throws on the pool
        // thread when the task runs.
        NamedTask task = new NamedTask() {

            @Override
            public final void execute() {

                runnable.run();
            }
        };

        task.setTimestamp(Long.valueOf(System.currentTimeMillis() / 1000L).intValue());

        executeTask(task);
    }


    /**
     * 执行一条任务
     */
    private void runTask(NamedTask task) {

        executeTask(task);
    }

    private void shutdown() {
        // Both executors stop accepting tasks; already queued work still runs.
        singleExecutor.shutdown();
        cachedExecutor.shutdown();
    }
}
