/*
 * Static forwards to LameUtils covering the encoder's whole life: init, repeated encode, flush of
 * the last frames, then close.
 */
package com.taldabex.guanjia.global.audiorecorder;

import com.taldabex.library.utils.LameUtils;

/**
 * Stands in for the native LAME binding (libmp3lame's SimpleLame class, which no registry serves):
 * each call goes to the library's own LAME binding, LameUtils.
 */
public class SimpleLame {

    public static void init(int inSamplerate, int outChannel, int outSamplerate, int outBitrate) {
        // The order changes: outSamplerate is passed before outChannel.
        LameUtils.initEncoder(inSamplerate, outSamplerate, outChannel, outBitrate);
    }

    /**
     * DataEncodeThread takes the result as the number of MP3 bytes in mp3buf and skips values of
     * zero or less.
     */
    public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        return LameUtils.nativeEncode(bufferLeft, bufferRight, samples, mp3buf);
    }

    public static int flush(byte[] mp3buf) {
        return LameUtils.nativeFlush(mp3buf);
    }

    public static void close() {
        LameUtils.nativeClose();
    }
}
