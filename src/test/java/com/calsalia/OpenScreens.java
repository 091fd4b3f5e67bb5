/*
 * Tracks the screens a test's application creates and destroys the ones still open when the test
 * ends. track() registers lifecycle callbacks that add each created screen to a shared static list
 * and remove it when destroyed. closeAll() walks that list from the end and destroys each live
 * screen through Instrumentation, then empties it.
 */
package com.calsalia;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The plug-in screens a test opened. They register on the process-wide EventBus in onCreate and
 * leave it in onDestroy, so a test closes them at its end; otherwise they stay subscribed and react
 * to the next test's events.
 */
public final class OpenScreens {

    /**
     * Creation order is kept, so walking from the end closes the newest screen first.
     */
    private static final List<Activity> OPEN = new ArrayList<>();

    /** Keeps track of each screen the test's application creates. */
    public static void track(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { OPEN.add(a); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { OPEN.remove(a); }
        });
    }

    /** Destroys the screens still open, newest first. */
    public static void closeAll() {
        for (int i = OPEN.size() - 1; i >= 0; i--) {
            // Destroying a screen may remove list entries through onActivityDestroyed, so the
            // index is checked again before use.
            if (i < OPEN.size()) {
                Activity a = OPEN.get(i);
                // Screens already destroyed are skipped, so none is destroyed twice.
                if (!a.isDestroyed()) {
                    new Instrumentation().callActivityOnDestroy(a);
                }
            }
        }
        // Cleared in any case, so the next test starts with an empty list.
        OPEN.clear();
    }

    private OpenScreens() {
    }
}
