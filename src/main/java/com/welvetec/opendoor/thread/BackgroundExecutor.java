/*
 * Runs background work on one static thread pool and adds two ways to schedule around it.
 * executeDelay parks a task on a dedicated HandlerThread until its delay ends and then hands it to
 * the pool. execute(call, finish) runs call on the pool and then posts finish to the main thread.
 * The singleton instance owns the HandlerThread and both handlers, while the pool is static and
 * shared by every caller.
 */
package com.welvetec.opendoor.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class BackgroundExecutor {
    private static final int CORE_POOL_SIZE = 10;
    private static final int MAXIMUM_POOL_SIZE = 128;
    private static final int KEEP_ALIVE = 1;

    /**
     * Numbers threads from 1 upward with an atomic counter, so names stay distinct when several
     * threads are created at once.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "BackgroundExecutor #" + mCount.getAndIncrement());
        }
    };

    /**
     * With capacity 10, the first 10 concurrent tasks get core threads and the next 10 wait here.
     * Only then do new threads start, up to 128, so the 139th concurrent task is rejected with
     * RejectedExecutionException. Threads above the core count stop after one second idle.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue<Runnable>(10);

    public static final ExecutorService THREAD_POOL_EXECUTOR
            = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
            TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);

    /**
     * Creating the instance on the first obtain() also starts the HandlerThread, and nothing in
     * this class stops it.
     */
    private static class BackgroundExecutorInner {
        public static BackgroundExecutor inner = new BackgroundExecutor();
    }

    /**
     * The field initialisers that set these members to null run before this body. The assignments
     * here are therefore the values that stick, even though the fields are declared further down.
     */
    private BackgroundExecutor() {
        mHanderThread = new HandlerThread("BackgroundExecutor_thread");
        mHanderThread.start();
        mHander = new InnerHandler(mHanderThread.getLooper());
        mMainHander = new MainHandler(Looper.getMainLooper());
    }

    public static BackgroundExecutor obtain() {
        return BackgroundExecutorInner.inner;
    }

    public void execute(Runnable run) {
        THREAD_POOL_EXECUTOR.execute(run);
    }

    /**
     * Returns the pool's Future, so the caller can block on get() for the Integer or see an
     * exception the callable threw, wrapped in ExecutionException.
     */
    public Future<Integer> submit(Callable<Integer> callback) {
        return THREAD_POOL_EXECUTOR.submit(callback);
    }

    public static interface RunableCall {
        public void run();

    }

    public static interface RunableFinish {
        public void finish();
    }

    /**
     * Message code that marks a delayed task; InnerHandler ignores any other code.
     */
    private static final int DELAY = 20141102;
    private HandlerThread mHanderThread = null;
    private InnerHandler mHander = null;

    /**
     * Runs on the HandlerThread's looper when built with it; the no-argument constructor would
     * bind to the creating thread's looper instead.
     */
    class InnerHandler extends Handler {
        public InnerHandler() {

        }

        public InnerHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DELAY:
                    execute((Runnable) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The delay is timed on the HandlerThread, but the task runs on the pool, so it may start
     * later than delayMillis when the pool is busy.
     */
    public void executeDelay(Runnable run, long delayMillis) {
        Message msg = mHander.obtainMessage(DELAY, run);
        mHander.sendMessageDelayed(msg, delayMillis);
    }

    private MainHandler mMainHander = null;

    class MainHandler extends Handler {
        public MainHandler(Looper looper) {
            super(looper);
        }
    }


    /**
     * finish is posted to the main looper only after call.run() returns normally. If call throws,
     * finish never runs and the exception ends that pool task.
     */
    public void execute(final RunableCall call, final RunableFinish finish) {
        THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                call.run();
                mMainHander.post(new Runnable() {
                    @Override
                    public void run() {
                        finish.finish();
                    }
                });
            }
        });
    }
}
