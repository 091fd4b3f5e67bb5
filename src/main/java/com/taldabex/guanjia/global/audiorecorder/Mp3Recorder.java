/*
 * Records microphone PCM into a file through a separate encoding thread. startRecording builds the
 * AudioRecord, ring buffer, encoder and output stream, then runs a reader thread that copies each
 * read into the ring buffer, which the encode thread holds along with the recorder's position
 * callbacks. stopRecording clears isRecording and waits for the encode thread to report it has
 * quit. The reader thread then releases the recorder and closes the file.
 */
package com.taldabex.guanjia.global.audiorecorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Message;
import android.widget.Toast;

import com.taldabex.guanjia.business.service.repair.activity.RepairAddActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Mp3Recorder {
	// 默认采样率
	private static final int DEFAULT_SAMPLING_RATE = 22050;

	// 缓冲区大小按该帧数对齐，同时作为录音位置通知周期
	private static final int FRAME_COUNT = 160;

	private static final String TAG = "Mp3Recorder";
	private static final int BIT_RATE = 32;
    private static final int MSG_VOLUMN_SUCCESS                     = 1;
    public String volumn;

    private int samplingRate;
	private PCMFormat audioFormat;

	private int channelConfig;
	private AudioRecord audioRecord = null;
	private int bufferSize;

	private RingBuffer ringBuffer;
	private byte[] buffer;
	private Context context;
	// 存储mp3文件的参数
	private File mp3File;// 录音写入的文件
	private FileOutputStream os = null;
	private DataEncodeThread encodeThread;	
	/**
	 * Volatile so the reader thread's loop sees the false written by stopRecording.
	 */
	private volatile boolean isRecording = false;

	public Mp3Recorder(int samplingRate , int channelConfig ,PCMFormat format) {
		this.samplingRate = samplingRate;
		this.channelConfig = channelConfig;
		this.audioFormat = format;
	}
	
	public Mp3Recorder(Context cont) {
		this(DEFAULT_SAMPLING_RATE, AudioFormat.CHANNEL_IN_MONO, PCMFormat.PCM_16BIT);
		this.context=cont;
	}	
	
	public void startRecording(String strFilePath) throws IllegalStateException, IOException {
		if (isRecording) {
			return;
		}
		// The reader thread nulls audioRecord when a recording ends, so the next recording builds
		// a fresh recorder, encoder and output file.
		if(audioRecord==null){
			initAudioRecorder(strFilePath);
		}
		try {
			audioRecord.startRecording();
		}catch(IllegalStateException e){
			// Shows a short toast and rethrows, so the caller still sees the failure.
			Toast.makeText(context, "\u5f55\u97f3\u521d\u59cb\u5316\u5931\u8d25", Toast.LENGTH_SHORT).show();
			throw e;
		}
		isRecording = true;
		new Thread() {
			@Override
			public void run() {
				while(isRecording) {
					int bufferReadResult = audioRecord.read(buffer, 0, bufferSize);
					// Volume is computed over the whole buffer even when fewer bytes were read. It
					// is published through the volumn field and, only when the context is
					// RepairAddActivity, through that activity's handler.
					double dbvolumn = calculateVolume(buffer);
					volumn = String.valueOf(dbvolumn);
					if(context instanceof RepairAddActivity) {
						((RepairAddActivity)context).handler.sendMessage(((RepairAddActivity)context).handler.obtainMessage(MSG_VOLUMN_SUCCESS));
					}
					if (bufferReadResult > 0) {
						ringBuffer.write(buffer, bufferReadResult);
					}
				}

				// The encode thread is told to stop and is joined before the file is closed, so it
				// finishes writing before the stream closes.
				try {
					// release and finalize audioRecord
					audioRecord.stop();
					audioRecord.release();
					audioRecord = null;
					// 通知编码线程停止
					Message msg = Message.obtain(encodeThread.getHandler(), 1);
					msg.sendToTarget();

					encodeThread.join();
				} catch (InterruptedException e) {
					// 被中断时只关闭输出文件
				}finally {
					// 关闭输出文件
					if (os != null) {
						try {
							os.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			};

		}.start();
	}
	
	/**
	 * Precondition: startRecording must have run, because encodeThread is only created there.
	 * Polls once per second until the encoder quits.
	 */
	public void stopRecording() throws IOException{
		isRecording = false;
		while (!encodeThread.getIsQuit()) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
            }
		}
	}
	
	private void initAudioRecorder(String strFilePath) throws IOException {
		int bytesPerFrame = audioFormat.getBytesPerFrame();
		// The minimum buffer is rounded up to a whole multiple of FRAME_COUNT frames. With 2 bytes
		// per frame and a 1764-byte minimum, 882 frames become 960, so bufferSize is 1920.
		int frameSize = AudioRecord.getMinBufferSize(samplingRate,channelConfig, audioFormat.getAudioFormat()) / bytesPerFrame;
		if (frameSize % FRAME_COUNT != 0) {
			frameSize += (FRAME_COUNT - frameSize % FRAME_COUNT);
		}
		bufferSize = frameSize * bytesPerFrame;
		
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, samplingRate, channelConfig, audioFormat.getAudioFormat(), bufferSize);
		// The ring buffer holds ten reads' worth of data.
		ringBuffer = new RingBuffer(bufferSize * 10);
		buffer = new byte[bufferSize];
		SimpleLame.init(samplingRate, 1, samplingRate, BIT_RATE);
		mp3File = new File(strFilePath);
		os = new FileOutputStream(mp3File);
		encodeThread = new DataEncodeThread(ringBuffer,os, bufferSize);
		// Started before it is registered, because its handler receives the position callbacks
		// every FRAME_COUNT frames.
		encodeThread.start();
		audioRecord.setRecordPositionUpdateListener(encodeThread,encodeThread.getHandler());
		audioRecord.setPositionNotificationPeriod(FRAME_COUNT);
	}
	
	private double calculateVolume(byte[] buffer){
        double sumVolume = 0.0;
        double avgVolume = 0.0;
        double volume = 0.0;
        // Reads little-endian 16-bit samples, so the buffer length must be even. The magnitudes
        // are averaged, and the result is 10 times log10(1 + average); an average of 99 yields 20.
        for (int i = 0; i < buffer.length; i += 2) {
            int v1 = buffer[i] & 0xFF;
            int v2 = buffer[i + 1] & 0xFF;
            int temp = v1 + (v2 << 8);
            if (temp >= 0x8000) {
                temp = 0xffff - temp;
            }
            sumVolume += Math.abs(temp);
           }
        avgVolume = sumVolume / buffer.length / 2;
        volume = Math.log10(1 + avgVolume) * 10;
        return volume;
	}
}
