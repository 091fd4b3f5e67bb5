/*
 * Plays audio from a path with one MediaPlayer that is created on first use and reused. play
 * prepares synchronously and starts at once, while playAsync prepares in the background and starts
 * in the prepared listener. release frees the player so the next call builds a new one.
 */
package com.calsalia.fm.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

public class MediaPlayerHelper {

    private MediaPlayer mediaPlayer;

    public void play(String path, MediaPlayer.OnCompletionListener listen) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            // Reset returns a reused player to the idle state, which setDataSource requires.
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setDataSource(path);
            // prepare blocks the calling thread until the source is ready; an exception from any
            // of these steps is caught and ignored, and nothing plays.
            mediaPlayer.prepare();
            mediaPlayer.start();
            if (listen != null) {
                mediaPlayer.setOnCompletionListener(listen);
            }
        } catch (Exception ex) {
        }
    }

    public void playAsync(String path, MediaPlayer.OnCompletionListener listen) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // stop() leaves the player in a state where setDataSource fails, so the player is
        // always reset before a new source is set.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.reset();

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync(); // prepare自动播放
        } catch (Exception e) {
        }
        // Playback starts only in this listener, once asynchronous preparation finishes.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        if (listen != null) {
            mediaPlayer.setOnCompletionListener(listen);
        }
    }

    public boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        } else {
            return mediaPlayer.isPlaying();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            try {
                // stop throws IllegalStateException on a player that was never prepared; catching
                // it lets release still run.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
            }
            mediaPlayer.release();
            // Clearing the field makes isPlaying return false and makes the next play create a
            // fresh player.
            mediaPlayer = null;
        }
    }
}
