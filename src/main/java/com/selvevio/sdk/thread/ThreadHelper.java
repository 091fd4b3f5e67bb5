/*
 * Lazily hands out one shared single-thread executor that runs submitted tasks one after another.
 */
package com.selvevio.sdk.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class ThreadHelper {

    private static ExecutorService singlePool;

    /**
     * 单线程池：提交的任务按顺序逐个执行
     */
    public static synchronized ExecutorService getSinglePool() {
        // A pool that has been shut down is replaced, so callers always get an executor that
        // accepts tasks. synchronized keeps two threads from creating two pools.
        if (singlePool == null || singlePool.isShutdown()) {
            singlePool = Executors.newSingleThreadExecutor();
        }
        return singlePool;
    }
}
