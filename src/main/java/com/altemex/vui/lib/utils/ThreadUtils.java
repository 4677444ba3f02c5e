/*
 * Static helpers for running work on one shared cached thread pool and for sleeping without a
 * checked exception.
 */
package com.altemex.vui.lib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description: 后台线程工具, 所有任务在一个共享的缓存线程池中执行.
 */
public final class ThreadUtils {

    /**
     * A cached pool creates threads as needed and reuses idle ones, so the number of tasks running
     * at once has no upper bound.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    /**
     * 在后台线程执行任务
     *
     * @param runnable 任务
     */
    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    /**
     * 休眠当前线程, 被中断时恢复中断标记并提前返回
     *
     * @param millis 毫秒
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Setting the flag again lets the caller's later checks and blocking calls still see
            // the interrupt.
            Thread.currentThread().interrupt();
        }
    }
}
