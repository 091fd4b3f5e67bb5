/*
 * Each playAndVibrate call builds a new MediaPlayer for the stored resource, starts it, and fires
 * one vibration of fixed length.
 */
package com.taldabex.guanjia.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

/**
 * Plays a short sound from the app's raw resources and vibrates, to tell the user how an action
 * (opening a door) ended.
 */
public class AlertFeedbackPlayer {

    private static final long VIBRATE_MILLIS = 200;

    private final Context context;
    private final int rawResId;

    public AlertFeedbackPlayer(Context context, int rawResId) {
        // Keeps the application context, so a screen passed in is not held after it closes.
        this.context = context.getApplicationContext();
        this.rawResId = rawResId;
    }

    public void playAndVibrate() {
        MediaPlayer player = MediaPlayer.create(context, rawResId);
        // MediaPlayer.create returns null when the resource cannot be prepared; in that case only
        // the vibration runs.
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Each call makes its own player, so each player must release itself when
                    // playback ends.
                    mp.release();
                }
            });
            player.start();
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_MILLIS);
        }
    }
}
