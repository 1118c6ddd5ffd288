/*
 * Runs tasks on one shared cached thread pool that makes threads when needed and reuses idle ones.
 */
package com.xm.ark.base.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's shared pool of background threads.
 */
public class CommonCachedExecutors {

    /**
     * Has no upper bound: a task with no idle thread free starts a new one.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void runInThread(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
