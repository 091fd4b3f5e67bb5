/*
 * Runs in the background and reads every saved crash log in the crash log folder as one string. If
 * any text exists, it posts that text through LuacUtils. On either success or failure the folder
 * is deleted and the service stops itself. With no logs it only writes a debug message.
 */
package com.selvevio.plugin.common.library.luca.crash;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;

public class UploadService extends IntentService {

    public static final String TAG = "UploadService";

    public UploadService() {
        super("UploadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // A null or empty result means there are no crash files, so no request is made.
        String postContent = FileUtils.findFileToString(LucaConstant.crashLogFolder);
        if (TextUtils.isEmpty(postContent)) {
            LogUtil.d(TAG, "不存在崩溃日志，所以不上传");
        } else {
            LuacUtils.ins().postCrashRequest(postContent, new HttpRequestAbstractCallBack() {


                @Override
                public void onSuccessCallBack(String s) {
                    super.onSuccessCallBack(s);
                    LogUtil.d("日志发送成功！！");
                    // Logs are deleted only once the request has finished.
                    FileUtils.deleteFile(LucaConstant.crashLogFolder);
                    stopSelf();
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                    super.onFailureCallBack(error, msg);
                    LogUtil.d("日志发送失败： " + " = " + error + "");
                    // Because failure also deletes the folder, logs from a failed upload are not
                    // sent again on a later run.
                    FileUtils.deleteFile(LucaConstant.crashLogFolder);
                    stopSelf();
                }
            });
        }


    }


}
