/*
 * Records microphone audio as mono 16-bit PCM at 44100 Hz and encodes it to MP3 through LameUtils,
 * appending the result to a file. startRecording prepares the output stream and the AudioRecord,
 * then starts a RecordThread. That thread repeatedly reads PCM bytes, converts them to shorts,
 * encodes them and writes them to the stream. stopRecording clears the shared volatile flag, stops
 * the recorder, and waits for the thread. It then releases the recorder and closes both the stream
 * and the encoder, in that order.
 */
package com.selvevio.plugin.common.library.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.taldabex.library.utils.LameUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Mp3Recorder {
    private static final String TAG = "Mp3Recorder";
    private AudioRecord audioRecord = null;
    private DataOutputStream dos;
    private byte[] bufferFrame;
    /**
     * Volatile so that the record thread's loop sees the false written by stopRecording on another
     * thread.
     */
    private volatile boolean isRecording = false;
    private Thread recordThread;
    private static final int DEFAULT_SAMPLING_RATE = 44100;
    private static final int DEFAULT_BIT_RATE = 32;
    private int mSamplingRate = DEFAULT_SAMPLING_RATE;
    private int mChannelConfig = AudioFormat.CHANNEL_IN_MONO;
    private int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;

    public Mp3Recorder() {
        // Input and output sample rates are both mSamplingRate, with 1 channel to match
        // CHANNEL_IN_MONO.
        LameUtils.initEncoder(mSamplingRate, mSamplingRate, 1, DEFAULT_BIT_RATE);
    }

    /**
     * 开始录音 并转换成mp3
     */
    public boolean startRecording(String filePath) throws IOException, IllegalStateException {
        if (isRecording) {
            return false;
        }
        // 如果文件已经存在，则删除文件
        try {
            // The file is recreated empty, so the append mode below writes from the start. A
            // failure here is printed and recording does not start.
            final File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            dos = new DataOutputStream(new FileOutputStream(
                    filePath, true));
        } catch (Exception t) {
            t.printStackTrace();
            return false;
        }


        // A new AudioRecord is built only when there is none or it is uninitialized; per the
        // Android docs, a released one reports STATE_UNINITIALIZED. bufferFrame is sized to the
        // minimum buffer size at the same time, and RecordThread sizes mp3Buffer from it.
        if (audioRecord == null
                || audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
            int mBufferSize = AudioRecord.getMinBufferSize(mSamplingRate,
                    mChannelConfig, mAudioFormat);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, mSamplingRate,
                    mChannelConfig, mAudioFormat, mBufferSize);
            LameUtils.initEncoder(mSamplingRate, mSamplingRate, 1, DEFAULT_BIT_RATE);
            bufferFrame = new byte[mBufferSize];
        }
        //已初始化
        if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            audioRecord.startRecording();
            isRecording = true;
            recordThread = new RecordThread();
            recordThread.start();
            return true;
        }
        // Reached when the AudioRecord did not initialize; no thread is started.
        return false;
    }

    /**
     * 录音线程
     */

    class RecordThread extends Thread {

        /**
         * 计算LAME最小需要MP3缓冲区:7200 + (1.25 * buffer_size)，
         * buffer_size是用这个时间周期(以shorts为单位)的样本数量.
         */
        final byte[] mp3Buffer= new byte[(int) (7200 + (bufferFrame.length * 2 * 1.25))];

        @Override
        public void run() {
            // -19 equals Process.THREAD_PRIORITY_URGENT_AUDIO, the priority Android provides for
            // audio threads.
            android.os.Process.setThreadPriority(-19);
            try {
                while (isRecording) {
                    if (audioRecord == null) {
                        continue;
                    }

                    // Returns the number of bytes read, or a negative error code.
                    int bufferReadResult = audioRecord.read(bufferFrame, 0,
                            bufferFrame.length);

                    // These two error codes skip this pass and try the read again without ending
                    // the loop.
                    if (bufferReadResult == AudioRecord.ERROR_INVALID_OPERATION
                            || bufferReadResult == AudioRecord.ERROR_BAD_VALUE) {
                        continue;
                    }
                    // A result of 0 or -1 ends the loop. For example, 3584 bytes read become 1792
                    // little-endian shorts, and that sample count is passed to the encoder.
                    if (bufferReadResult != 0 && bufferReadResult != -1) {
                        Log.d(TAG, "Read size: " + bufferReadResult);
                        short[] lin = new short[bufferReadResult / 2];
                        ByteBuffer.wrap(bufferFrame).order(ByteOrder.LITTLE_ENDIAN)
                                .asShortBuffer().get(lin);
                        // The same mono array is passed as both the left and the right input.
                        int outputBufferSize = LameUtils.nativeEncode(lin, lin, bufferReadResult / 2, mp3Buffer);
                        // A negative encoder result is only logged here.
                        if (outputBufferSize < 0) {
                            Log.e(TAG, "Lame encoded size: " + outputBufferSize);
                        }
                        // A write error is logged and recording continues with the next read.
                        try {
                            dos.write(mp3Buffer, 0, outputBufferSize);
                        } catch (IOException e) {
                            Log.e(TAG, "Unable to write to file");
                        }
                    }else{
                        /*读取错误，退出*/
                        break;
                    }
                }
            } catch (Exception t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * 录音停止，要及时释放资源
     */
    public void stopRecording() {
        try {
            if (isRecording) {
                // Clearing the flag ends the read loop. The encoder is closed only when an
                // output stream was opened.
                isRecording = false;
                if (audioRecord != null) {
                    if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED)
                        audioRecord.stop();
                    // The join comes after stop(), so the thread's last write finishes before the
                    // stream is closed below.
                    if (recordThread != null) {
                        recordThread.join();
                        recordThread = null;
                    }
                    if (audioRecord != null) {
                        audioRecord.release();
                    }
                }
                if (dos != null) {
                    dos.flush();
                    dos.close();
                    LameUtils.nativeClose();
                }
            }
        } catch (Exception t) {
            t.printStackTrace();
        }
    }
}
