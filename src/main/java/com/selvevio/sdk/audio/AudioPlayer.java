/*
 * Plays a single sound, from either a raw resource id or a file path, through one MediaPlayer at a
 * time, and reports the end of playback to an optional callback. play releases any earlier player
 * before creating a new one. onCompletion is registered on each player and releases it before
 * forwarding to the callback.
 */
package com.selvevio.sdk.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * 语音播放器
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener {
    private Context context;
    /**
     * A non-zero resource id; when set it takes priority over audioPath in play.
     */
    private int source;
    private String audioPath;
    private MediaPlayer mMediaPlayer;

    private OnCompleteListener mOnCompleteListener;

    public interface OnCompleteListener {
        void onCompletion();
    }

    /**
     * 语音来源类型
     */
    public static class PlayToneType {
        /** 开门成功 */
        public static final String OPEN_SUCCESS = "opne_success";

        /** 开门失败 */
        public static final String OPEN_FAILURE = "open_failure";
    }

    public AudioPlayer(Context context, int source) {
        this.context = context;
        this.source = source;
        this.audioPath = null;
    }

    public AudioPlayer(Context context, String audioPath) {
        this.context = context;
        this.audioPath = audioPath;
        this.source = 0;
    }

    public void play() {
        play(null);

    }

    /**
     * If the resource id is zero and the path is empty, nothing plays and the listener is never
     * called.
     */
    public void play(OnCompleteListener onCompleteListener) {

        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            if (source != 0) {
                this.mOnCompleteListener = onCompleteListener;
                mMediaPlayer = MediaPlayer.create(context, source);
                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.start();
            } else if (!TextUtils.isEmpty(audioPath)) {
                this.mOnCompleteListener = onCompleteListener;
                Uri uri = Uri.fromFile(new File(audioPath));
                mMediaPlayer = MediaPlayer.create(context, uri);
                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.start();

            }
        } catch (Exception e) {
            // Failures to create or start the player land here, including a null player returned
            // by MediaPlayer.create, and the listener is still notified, so callers are not left
            // waiting.
            if(mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            if (mOnCompleteListener != null) {
                mOnCompleteListener.onCompletion();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        try {
            mp.release();
            mMediaPlayer = null;
        } catch (Exception e) {
        } finally {
            // Runs in finally so the listener hears about completion even if release throws.
            if (mOnCompleteListener != null) {
                mOnCompleteListener.onCompletion();
            }
        }

    }
}
