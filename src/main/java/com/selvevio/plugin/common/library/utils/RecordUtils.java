/*
 * Records microphone audio to a timestamped MP3 file for press-and-release gestures: actionDown
 * starts a new recording and actionUp stops it and returns the path. Both calls share the
 * recorder, the recording flag and the press and release timestamps, and actionDown refuses to
 * start when the last release was too recent.
 */
package com.selvevio.plugin.common.library.utils;

import android.content.Context;
import android.os.Environment;

import com.selvevio.plugin.common.library.recorder.Mp3Recorder;

import java.io.File;
import java.io.IOException;

public class RecordUtils {
    private String mRecordPath;
    private Mp3Recorder mp3Recorder;
    private long mTimeActionDown, mTimeActionUp;
    private boolean isRecording = false;

    public void actionDown(Context context, onVolumeCallBackListener xcallBack) {
        mTimeActionDown = TimeUtils.getTimeTamp();
        // Integer division truncates, so a gap of 2999 since the last actionUp is rejected while
        // 3000 passes.
        if ((mTimeActionDown - mTimeActionUp) / 1000 < 3) {
            isRecording = false;
            ToastUtil.show(context, "请不要频繁操作！");
            return;
        }
        if (isRecording)
            return;
        File mFile = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (mFile != null && mFile.exists()) {
            // The name comes from the current time to the second, so two recordings started in the
            // same second share a path.
            mRecordPath = mFile.getPath() + File.separatorChar + TimeUtils.getDate("yyyyMMddHHmmss") + ".mp3";
            try {
                if (mp3Recorder != null) {
                    mp3Recorder.stopRecording();
                }
                mp3Recorder = new Mp3Recorder();
                mp3Recorder.startRecording(mRecordPath);
                isRecording = true;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                ToastUtil.show(context, "请确定是否打开麦克风权限");
            }
        }
    }

    public String actionUp(Context context) {
        mTimeActionUp = TimeUtils.getTimeTamp();
        if (isRecording) {
            try {
                mp3Recorder.stopRecording();
            } catch (IllegalStateException e) {
                ToastUtil.show(context, "请确定是否打开麦克风权限");
            }
            isRecording = false;
        }
        return mRecordPath;
    }
}
