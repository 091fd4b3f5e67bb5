/*
 * Two helpers for timing a restart: a foreground check passed on to AppUtils2, and a one-shot
 * receiver that calls back the first time the screen turns off after it is created.
 */
package com.taldabex.guanjia.framework.tinker.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.taldabex.guanjia.util.AppUtils2;

/**
 * Whether the app is in the background, and a wait for the screen to go off, so a patched process
 * is restarted only when the user does not see it.
 */
public class ProcessStateUtils {

    public static boolean isInBackground() {
        return !AppUtils2.isAppForeground();
    }

    /**
     * Calls back once, when the screen goes off.
     */
    public static class ScreenOnRestarter {

        public interface RestartCallback {
            void onRestart();
        }

        public ScreenOnRestarter(Context context, final RestartCallback callback) {
            // The receiver is registered on the application context, so it outlives the component
            // that created it, and it is unregistered on that same context; ACTION_SCREEN_OFF
            // reaches only receivers registered at run time, as this one is.
            final Context appContext = context.getApplicationContext();
            appContext.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    // Only screen-off runs the callback; any other action that reaches the
                    // receiver is ignored.
                    if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                        // Unregistering before the callback makes it one-shot, and leaves no
                        // receiver behind if onRestart ends the process.
                        appContext.unregisterReceiver(this);
                        callback.onRestart();
                    }
                }
            }, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }
    }
}
