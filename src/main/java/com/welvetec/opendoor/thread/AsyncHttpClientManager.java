/*
 * Lazily creates one shared AsyncHttpClient and gives it a bounded thread pool built by
 * newFixedThreadPool. getInstance is synchronized, so concurrent first calls still create a single
 * client.
 */
package com.welvetec.opendoor.thread;

import com.android.http.client.AsyncHttpClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncHttpClientManager {
    private static AsyncHttpClient sInstance;
    private static final int corePoolSize = 10;
    private static final int MAX = 50;

    public synchronized static AsyncHttpClient getInstance() {
        if (sInstance == null) {
            sInstance = new AsyncHttpClient();
            sInstance.setThreadPool(AsyncHttpClientManager
                    .newFixedThreadPool(corePoolSize, MAX));
        }
        return sInstance;
    }

    /**
     * The pool grows: core threads serve first, then tasks wait in the queue, and only a full
     * queue starts extra threads up to max. The queue size comes from MAX, not from the max
     * argument. With getInstance's values, 50 tasks run and 50 wait, so the 101st concurrent task
     * gets RejectedExecutionException. Extra threads exit after 5 ms idle.
     */
    public static ExecutorService newFixedThreadPool(int corePoolSize, int max) {
        return new ThreadPoolExecutor(corePoolSize, max, 5,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(MAX));
    }


}
