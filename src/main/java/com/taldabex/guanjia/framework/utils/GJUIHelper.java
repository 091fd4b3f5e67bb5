/*
 * Static helpers around one main-looper Handler; the post methods return that Handler's result,
 * which is false when the looper is quitting.
 */
package com.taldabex.guanjia.framework.utils;

import android.os.Handler;
import android.os.Looper;

import com.taldabex.guanjia.framework.application.GJApplicationUtils;

/**
 * Main-thread helpers: run or post work on the main thread, and dp to px.
 */
public class GJUIHelper {

    /**
     * Bound to the main looper when the class loads, so a post from any thread runs on the main
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static boolean post(Runnable runnable) {
        return MAIN.post(runnable);
    }

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return MAIN.postDelayed(runnable, delayMillis);
    }

    /**
     * Runs at once when called on the main thread, else posts it there.
     */
    public static void runInMainThread(Runnable runnable) {
        // On the main thread the work runs at once, in order with the caller's code; from any
        // other thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static int dip2px(float dip) {
        float density = GJApplicationUtils.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28 px.
        return (int) (dip * density + 0.5f);
    }
}
