/*
 * Plays one raw audio resource through MediaPlayer and reports the end to an optional
 * OnCompleteListener. Each play() call releases any earlier player first. The class registers
 * itself as the MediaPlayer completion listener, so it can release the finished player before
 * notifying the caller.
 */
package com.welvetec.opendoor.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.welvetec.opendoor.Logdeal;

public class PlayMusic implements MediaPlayer.OnCompletionListener {

    private Context context;
    private int source;
    private MediaPlayer mMediaPlayer;
    private OnCompleteListener mOnCompleteListener;
    private final static String TAG = "QC202/PlayMusic";

    public static class PlayToneType {
        public static final String OPEN_SUCCESS = "opne_success";
        public static final String OPEN_FAILURE = "open_failure";
    }

    public interface OnCompleteListener {
        public void onCompletion();
    }

    public PlayMusic(Context c, int source) {
        this.context = c;
        this.source = source;
    }

    public void play() {
        play(null);
    }

    /**
     * With a source of 0 nothing plays, and the listener is neither stored nor called. If create
     * returns null or start fails, the catch releases the player and calls the listener at once,
     * so a caller waiting on it is not left hanging.
     */
    public void play(OnCompleteListener listener) {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            if (source != 0) {
                this.mOnCompleteListener = listener;
                mMediaPlayer = MediaPlayer.create(context, source);
                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.start();
            }
        } catch (Exception e) {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            if (listener != null) {
                listener.onCompletion();
            }
            Logdeal.D(TAG, "play...Exception:", e);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            mp.release();
            mMediaPlayer = null;
        } catch (Exception e) {
            Logdeal.D(TAG, "onCompletion...Exception:", e);
        } finally {
            if (this.mOnCompleteListener != null) {
                this.mOnCompleteListener.onCompletion();
            }
        }

    }
}
