/*
 * Wraps one static MP3 encoder. nativeInit, or initEncoder with quality fixed at 7, builds and
 * links the encoder modules, applies the sample rates, channel count, bitrate and quality, then
 * nativeEncode turns 16-bit PCM into the encoder's int input and writes frames into the caller's
 * buffer, and nativeFlush drains what is left. The two static fields are shared by every call, so
 * encode and flush need a prior init, and each new init first closes the encoder before it. Byte
 * counts from encode and flush are returned exactly as the encoder gives them.
 */
package com.taldabex.library.utils;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.MPGLib;

public class LameUtils {

    // The encoder is jump3r, a Java port of LAME: one encoder at a time, as the native one held.
    private static Lame lame;
    /**
     * Settings and running state of the open encoder; set and cleared together with lame, and null
     * while no encoder is open.
     */
    private static LameGlobalFlags gfp;

    /**
     * 初始化mp3 encoder
     */
    public static void initEncoder(int inSampleRate, int outSampleRate, int numChannels,
            int bitRate) {

        // Uses quality 7 on the 0 (best) to 9 (fastest) scale, which favours speed over quality.
        nativeInit(inSampleRate, outSampleRate, numChannels, bitRate, 7);
    }

    /**
     * Both channel arrays are read for every sample, even for mono, so both must be non-null and
     * hold at least samplesPerChannel values.
     */
    public static int nativeEncode(short[] leftChannel, short[] rightChannel,
            int samplesPerChannel, byte[] mp3Buf) {
        // LAME's int input holds each 16-bit sample in the upper half.
        int[] left = new int[samplesPerChannel];
        int[] right = new int[samplesPerChannel];
        for (int i = 0; i < samplesPerChannel; i++) {
            // The shift keeps the sign: 0x1234 becomes 0x12340000, and -1 (0xFFFF) becomes
            // 0xFFFF0000, which is -65536.
            left[i] = leftChannel[i] << 16;
            right[i] = rightChannel[i] << 16;
        }
        // Writes from offset 0 and gives the whole array length as the capacity.
        return lame.lame_encode_buffer_int(gfp, left, right, samplesPerChannel, mp3Buf, 0, mp3Buf.length);
    }

    public static int nativeFlush(byte[] buffer) {
        // Call once after the last encode to get the final frames the encoder still holds; they
        // are written from offset 0 of buffer.
        return lame.lame_encode_flush(gfp, buffer, 0, buffer.length);
    }

    /**
     * mode is LAME's quality, 0 (best) to 9 (fastest).
     */
    public static void nativeInit(int inSampleRate, int outSampleRate, int numChannels,
            int bitRate, int mode) {
        // Closing first means a repeated init replaces the encoder instead of keeping two.
        nativeClose();
        lame = new Lame();
        GainAnalysis ga = new GainAnalysis();
        BitStream bs = new BitStream();
        Presets p = new Presets();
        QuantizePVT qupvt = new QuantizePVT();
        Quantize qu = new Quantize();
        VBRTag vbr = new VBRTag();
        Version ver = new Version();
        ID3Tag id3 = new ID3Tag();
        Reservoir rv = new Reservoir();
        Takehiro tak = new Takehiro();
        MPGLib mpg = new MPGLib();
        // The modules refer to each other, so all of them are created first and then linked;
        // lame.enc.psy below is read from the Lame instance made above.
        lame.setModules(ga, bs, p, qupvt, qu, vbr, ver, id3, mpg);
        bs.setModules(ga, mpg, ver, vbr);
        id3.setModules(bs, ver);
        p.setModules(lame);
        qu.setModules(bs, rv, qupvt, tak);
        qupvt.setModules(tak, rv, lame.enc.psy);
        rv.setModules(bs);
        tak.setModules(qupvt);
        vbr.setModules(lame, bs, ver);
        gfp = lame.lame_init();
        // An empty tag set, left out of the stream as the native encoder wrote none.
        id3.id3tag_init(gfp);
        gfp.write_id3tag_automatic = false;
        gfp.in_samplerate = inSampleRate;
        gfp.out_samplerate = outSampleRate;
        gfp.num_channels = numChannels;
        gfp.brate = bitRate;
        gfp.quality = mode;
        // Every gfp field above has to be set before this call, which applies them.
        lame.lame_init_params(gfp);
    }

    /**
     * Does nothing when no encoder is open, so it can run before any init or twice in a row.
     */
    public static void nativeClose() {
        if (lame != null) {
            lame.lame_close(gfp);
            lame = null;
            gfp = null;
        }
    }

}
