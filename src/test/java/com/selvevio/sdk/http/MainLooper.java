/*
 * Lets tests wait for callbacks that network threads post to the Robolectric main looper, and
 * fails after a bounded wait.
 */
package com.selvevio.sdk.http;

import android.os.Looper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper until a request's callbacks have arrived (they are posted from OkHttp's threads).
 */
public final class MainLooper {

    private MainLooper() {
    }

    public static void runUntil(Callable<Boolean> done) throws Exception {
        // Ten-second limit; each pass runs the posted tasks, then sleeps 10 ms so the network
        // threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more run after the loop, so a callback posted at the deadline still counts before
        // the final assert.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("callback did not arrive", done.call());
    }
}
