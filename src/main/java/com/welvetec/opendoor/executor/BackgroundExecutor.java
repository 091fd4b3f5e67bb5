/*
 * Offers a shared static thread pool and a lazily created singleton that owns a background
 * HandlerThread and a main-looper Handler. execute() submits straight to the pool, and the
 * background handler forwards Runnables that arrive as messages with its one recognised what code
 * to that same pool. The pool keeps 10 core threads, grows toward 128 only once its 10-slot queue
 * is full, and silently drops tasks beyond that.
 */
package com.welvetec.opendoor.executor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 执行器
 */
public final class BackgroundExecutor {
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public final Thread newThread(Runnable r) {
            // Threads get a running number starting at 1, e.g. "BackgroundExecutor #1", then "#2".
            return new Thread(r, "BackgroundExecutor #" + this.counter.getAndIncrement());
        }
    };
    /**
     * The queue is bounded to 10 tasks, and ThreadPoolExecutor adds threads above the core size
     * only when this queue refuses a task.
     */
    private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>(10);
    public static final ExecutorService executor;
    private HandlerThread handlerThread = null;
    private BackgroundExecutor.BackgroundHandler backgroundHandler = null;
    private BackgroundExecutor.MainHandler mainHandler;

    static {
        // DiscardPolicy drops rejected tasks without an exception, so a caller gets no signal when
        // the pool and queue are both full; idle threads above the core count end after one
        // second.
        executor = new ThreadPoolExecutor(10, 128, 1L, TimeUnit.SECONDS, taskQueue, THREAD_FACTORY, new ThreadPoolExecutor.DiscardPolicy());
    }

    private BackgroundExecutor() {
        // start() must come before getLooper(), which returns null for a thread that was never
        // started.
        this.handlerThread = new HandlerThread("BackgroundExecutor_thread");
        this.handlerThread.start();
        this.backgroundHandler = new BackgroundExecutor.BackgroundHandler(this.handlerThread.getLooper());
        this.mainHandler = new BackgroundExecutor.MainHandler(Looper.getMainLooper());
    }

    public static BackgroundExecutor getInstance() {
        return BackgroundExecutor.SingletonHolder.instance;
    }

    public static void execute(Runnable r) {
        executor.execute(r);
    }

    final class MainHandler extends Handler {

        public MainHandler(Looper looper) {
            super(looper);
        }
    }


    final class BackgroundHandler extends Handler {

        public BackgroundHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // the message carries a Runnable to hand over to the thread pool
                case 20141102:
                    execute((Runnable) msg.obj);
                    return;
                default:
                    return;
            }
        }
    }

    private static final class SingletonHolder {
        /**
         * The holder defers creating the instance and its handler thread until getInstance() is
         * first called, and class initialization makes that creation happen once across threads.
         */
        public static BackgroundExecutor instance = new BackgroundExecutor();
    }

}
