/*
 * Wraps a CountDownTimer in a lazily created shared instance that counts down 60 seconds and
 * forwards each tick and the finish to listeners set on the helper. Listeners must be set before
 * createTimer or start, because the timer only receives them at those calls. start reuses an
 * existing timer, cancels it and then restarts it from the full 60 seconds.
 */
package com.taldabex.guanjia.util;

import android.os.CountDownTimer;

public class CountDownHelper {
    /**
     * Total countdown length in milliseconds: 60 * 1000 = 60000.
     */
    private long totalMillis = 60 * 1000;
    /**
     * Nothing shown sets this before createTimer, which replaces any value of zero or less with
     * 1000, so ticks arrive about once a second.
     */
    private long interval;
    private TickTimer timer;
    private OnFinishListener finishListener;
    private OnTickListener tickListener;
    static CountDownHelper instance;

    /**
     * 获得实例
     */
    public static CountDownHelper getInstance() {
        if (instance == null) {
            synchronized (CountDownHelper.class) {
                instance = new CountDownHelper();
            }
        }
        return instance;
    }

    public CountDownHelper setOnFinishListener(OnFinishListener listener) {
        this.finishListener = listener;
        return this;
    }

    public CountDownHelper setOnTickListener(OnTickListener listener) {
        this.tickListener = listener;
        return this;
    }

    public void createTimer() {
        // Cancels any running timer first, so two timers never tick into the same listeners.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (interval <= 0) {
            this.interval = 1000;
        }
        timer = new TickTimer(totalMillis, interval);
        // Listeners are copied at creation; setting a listener later has no effect until
        // createTimer or start runs again.
        timer.setTickListener(tickListener);
        timer.setFinishListener(finishListener);

    }

    public void start() {
        if (timer == null) {
            createTimer();
        } else {
            // Cancelling before start drops a running countdown instead of overlapping it; start
            // then counts again from totalMillis.
            timer.cancel();
            timer.setTickListener(tickListener);
            timer.setFinishListener(finishListener);
        }
        timer.start();
    }

    public void cancel() {
        // Keeps the timer object, so a later start reuses it rather than building a new one.
        if (timer != null) {
            timer.cancel();
        }
    }

    private static class TickTimer extends CountDownTimer {
        private OnFinishListener finishListener;
        private OnTickListener tickListener;

        public TickTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tickListener != null) {
                tickListener.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            if (finishListener != null) {
                finishListener.onFinish();
            }
        }

        void setFinishListener(OnFinishListener listener) {
            this.finishListener = listener;
        }

        void setTickListener(OnTickListener listener) {
            this.tickListener = listener;
        }
    }

    public interface OnFinishListener {
        void onFinish();
    }

    public interface OnTickListener {
        void onTick(long millisUntilFinished);
    }
}
