/*
 * Plays one local audio file at a time through a single static MediaPlayer. Each call stops any
 * current playback, resets the player, opens the file, prepares synchronously and starts; on
 * completion the player is released and the field set to null, so the next call builds a new one.
 */
package com.calsalia.property.framwork.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioPlayerHelper {

    private static MediaPlayer mediaPlayer;

    public static void play(String path) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        FileInputStream f = null;
        try {
            // reset returns the player to the idle state so a new data source can be set.
            mediaPlayer.reset();
            File file = new File(path);
            // A missing file throws FileNotFoundException, an IOException caught below, and
            // nothing plays.
            f = new FileInputStream(file);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The descriptor only has to stay open until setDataSource returns, which is why the
            // stream can be closed in finally once playback is prepared.
            mediaPlayer.setDataSource(f.getFD());
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
            });
            // prepare blocks the calling thread until the file is ready to play.
            mediaPlayer.prepare();
            mediaPlayer.start();


        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (f != null) {
                    f.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
