/*
 * Runs its own Looper and turns 16-bit little-endian PCM taken from a shared RingBuffer into MP3
 * bytes, which it appends to the caller's stream. Once the thread is started, callers get its
 * handler through getHandler(), and each position notice encodes at most one buffer-sized chunk.
 * The stream is never closed here, and isQuit turns true only after the final flush.
 */
package com.taldabex.guanjia.global.audiorecorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Encodes what Mp3Recorder puts in the RingBuffer into MP3 and writes it to the output file. The
 * recorder's position notices (on this thread's handler) drain the buffer; message 1 (sent when
 * recording stops) drains what is left, flushes the encoder and ends the thread.
 */
public class DataEncodeThread extends Thread implements AudioRecord.OnRecordPositionUpdateListener {
    private static final int PROCESS_STOP = 1;

    private final RingBuffer ringBuffer;
    private final FileOutputStream os;
    private final byte[] buffer;
    private final byte[] mp3Buffer;
    private Handler handler;
    private volatile boolean isQuit = false;
    private final Object handlerLock = new Object();

    public DataEncodeThread(RingBuffer ringBuffer, FileOutputStream os, int bufferSize) {
        this.ringBuffer = ringBuffer;
        this.os = os;
        // buffer holds raw bytes, so mp3Buffer below is sized for bufferSize / 2 samples. For
        // example, 4096 bytes give 2048 samples, and 7200 + 2048 * 1.25 = 9760 bytes.
        this.buffer = new byte[bufferSize];
        // LAME's advice for the output size: 1.25 * samples + 7200.
        this.mp3Buffer = new byte[(int) (7200 + (buffer.length / 2 * 1.25))];
    }

    @Override
    public void run() {
        // The Looper must exist before the Handler is built, so the handler delivers on this
        // thread.
        Looper.prepare();
        synchronized (handlerLock) {
            handler = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == PROCESS_STOP) {
                        // read returns 0 once the ring buffer is empty, which ends the loop;
                        // nothing that was queued before the stop is lost.
                        while (processData() > 0) {
                            // drain what is left
                        }
                        // Drops any queued messages, so no work runs after the encoder is closed.
                        removeCallbacksAndMessages(null);
                        flushAndRelease();
                        getLooper().quit();
                    }
                }
            };
            // Wakes every caller blocked in getHandler.
            handlerLock.notifyAll();
        }
        Looper.loop();
    }

    /** The handler of this thread, once it runs (waits for it). */
    public Handler getHandler() {
        synchronized (handlerLock) {
            // A loop rather than a single wait, so a spurious wakeup waits again. Before start()
            // this blocks until run() sets the handler; if the wait is interrupted it returns
            // null.
            while (handler == null) {
                try {
                    handlerLock.wait();
                } catch (InterruptedException e) {
                    return null;
                }
            }
            return handler;
        }
    }

    public boolean getIsQuit() {
        return isQuit;
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {
    }

    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
        processData();
    }

    private int processData() {
        int bytes = ringBuffer.read(buffer, buffer.length);
        if (bytes > 0) {
            short[] samples = new short[bytes / 2];
            for (int i = 0; i < samples.length; i++) {
                // The low byte is masked so its sign bit is not spread; the high byte keeps its
                // sign. For example, 0x34, 0x12 gives 0x1234, and 0x00, 0xFF gives -256.
                samples[i] = (short) ((buffer[2 * i] & 0xFF) | (buffer[2 * i + 1] << 8));
            }
            // The same array is passed as both the left and the right channel.
            int encoded = SimpleLame.encode(samples, samples, samples.length, mp3Buffer);
            write(encoded);
        }
        return bytes;
    }

    private void flushAndRelease() {
        write(SimpleLame.flush(mp3Buffer));
        SimpleLame.close();
        isQuit = true;
    }

    private void write(int length) {
        // A count of zero or less writes nothing. An IOException is only printed, and encoding
        // goes on.
        if (length > 0) {
            try {
                os.write(mp3Buffer, 0, length);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
