/*
 * Offers a static execute that hands tasks to an unbounded cached pool, which reuses idle threads
 * and creates new ones when none are free.
 */
package com.welvetec.opendoor.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CacheThread {
    private static final ExecutorService THREAD_POOL_EXECUTOR = getDefaultThreadPool();

    private static ExecutorService getDefaultThreadPool() {
        return Executors.newCachedThreadPool();
    }

    public static void execute(Runnable task) {
        THREAD_POOL_EXECUTOR.execute(task);
    }
}
