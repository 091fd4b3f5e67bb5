/*
 * Pairs each PCM sample width with Android's AudioFormat encoding constant, so a single value both
 * sizes the frames and configures AudioRecord.
 */
package com.taldabex.guanjia.global.audiorecorder;

import android.media.AudioFormat;

/**
 * The PCM sample formats Mp3Recorder records in: bytes per frame (mono) and the AudioFormat
 * encoding constant.
 */
public enum PCMFormat {
    PCM_8BIT(1, AudioFormat.ENCODING_PCM_8BIT),
    PCM_16BIT(2, AudioFormat.ENCODING_PCM_16BIT);

    /**
     * This is 1 or 2; for mono a frame is one sample, so n bytes hold n / bytesPerFrame samples.
     */
    private final int bytesPerFrame;
    private final int audioFormat;

    PCMFormat(int bytesPerFrame, int audioFormat) {
        this.bytesPerFrame = bytesPerFrame;
        this.audioFormat = audioFormat;
    }

    public int getBytesPerFrame() {
        return bytesPerFrame;
    }

    public int getAudioFormat() {
        return audioFormat;
    }
}
