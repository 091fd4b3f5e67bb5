package com.taldabex.library.utils;

public class LameUtils {

    /**
     * 初始化mp3 encoder
     */
    public static void initEncoder(int inSampleRate, int outSampleRate, int numChannels,
            int bitRate) {

        // The fifth argument to nativeInit is always 7 here, so callers choose only rates, channel
        // count and bit rate.
        nativeInit(inSampleRate, outSampleRate, numChannels, bitRate, 7);
    }

    public static native int nativeEncode(short[] leftChannel, short[] rightChannel,
            int samplesPerChannel, byte[] mp3Buf);

    public static native int nativeFlush(byte[] buffer);

    public static native void nativeInit(int inSampleRate, int outSampleRate, int numChannels,
            int bitRate, int mode);

    public static native void nativeClose();

}
