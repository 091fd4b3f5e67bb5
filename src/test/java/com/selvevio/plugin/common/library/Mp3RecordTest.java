/*
 * Records a synthetic tone through RecordUtils and walks the resulting file frame by frame,
 * checking each MPEG audio header. The audio input is replaced through ShadowAudioRecord, and
 * tearDown clears it so later tests get the default. actionDown starts recording, the test waits
 * until the source has reported end of input, and actionUp returns the file's path.
 */
package com.selvevio.plugin.common.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selvevio.plugin.common.library.utils.RecordUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/** A reply dialog's press-and-hold records the microphone into an mp3 file through Mp3Recorder. */
@RunWith(RobolectricTestRunner.class)
public class Mp3RecordTest {
    /**
     * MPEG-1 Layer III bitrates in kbps, indexed by the header's four-bit bitrate field; index 0
     * is free format.
     */
    private static final int[] KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordingWritesMpegFrames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The microphone hears a 440 Hz tone for 40 reads, then reports end of input.
        AtomicInteger reads = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // The 41st read returns 0, end of input; reads stays above 40 from then on, which
                // ends the wait loop below.
                if (reads.incrementAndGet() > 40) {
                    return 0;
                }
                for (int i = 0; i + 1 < size; i += 2) {
                    // i is a byte offset into 16-bit little-endian samples, so (reads*size+i)/2
                    // counts samples at 44100 per second, scaled to an amplitude of 8000.
                    short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * (reads.get() * size + i) / 2 / 44100.0));
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                return size;
            }
        });

        RecordUtils recordUtils = new RecordUtils();
        recordUtils.actionDown(app, null);
        // Waits up to 200 × 50 ms, about 10 seconds, for the source to be read past its 40th call.
        for (int i = 0; i < 200 && reads.get() <= 40; i++) {
            Thread.sleep(50);
        }
        String path = recordUtils.actionUp(app);

        assertNotNull(path);
        byte[] mp3 = Files.readAllBytes(new File(path).toPath());
        // Every frame starts with the 0xFFE sync and MPEG-1 layer III at 44100 Hz (the recorder's
        // rate), and its length leads to the next frame's header.
        int frames = 0;
        int pos = 0;
        while (pos + 4 <= mp3.length) {
            assertEquals("sync at " + pos, 0xFFE, ((mp3[pos] & 0xFF) << 4) | ((mp3[pos + 1] & 0xE0) >> 4));
            // Bits 4 to 1 of the second byte hold version and layer: 11 for MPEG-1 and 01 for
            // Layer III give 1101, that is 0xD.
            assertEquals("MPEG-1 layer III", 0xD, (mp3[pos + 1] >> 1) & 0xF);
            assertEquals("44100 Hz", 0, (mp3[pos + 2] >> 2) & 0x3);
            int kbps = KBPS[(mp3[pos + 2] >> 4) & 0xF];
            // Frame length is 144000 × kbps / 44100 plus the padding bit; at 128 kbps that is
            // 18432000 / 44100 = 417 bytes by integer division, or 418 when padded.
            pos += 144000 * kbps / 44100 + ((mp3[pos + 2] >> 1) & 1);
            frames++;
        }
        assertTrue("frames: " + frames, frames > 10);
    }
}
