/*
 * Checks download arguments and makes sure the target directory exists. It then hands the transfer
 * to the SDK DownloadManager and turns the outcome into a three-method callback. A caller first
 * gets onStartCallBack, then either a failure message or the absolute path of the saved file.
 */
package com.selvevio.plugin.common.library.http;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpDownLoadFileCallback;
import com.selvevio.sdk.updownload.DownloadManager;

import java.io.File;

public class LFDownLoadManager {

    private static LFDownLoadManager instance;

    private static final String EMPTY_URL = "下载地址为空";
    private static final String ERROR_PATH = "下载文件路径错误";
    private static final String ERROR ="下载失败请重试";



    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static LFDownLoadManager getInstance() {
        if (instance == null) {
            synchronized (LFUploadManager.class) {
                instance = new LFDownLoadManager();
            }
        }
        return instance;
    }

    public void downLoad(@NonNull String url, @NonNull String savePath, @NonNull String fileName, @NonNull final LFDownLoadCallBack callBack) {
        // Start is reported before validation, so a rejected call still sees start and then
        // failure; for example, an empty url gives onStartCallBack and then
        // onFailureCallBack(EMPTY_URL).
        callBack.onStartCallBack();
        if (TextUtils.isEmpty(url)) {
            callBack.onFailureCallBack(EMPTY_URL);
            return;
        }
        if (TextUtils.isEmpty(savePath) || TextUtils.isEmpty(fileName)) {
            callBack.onFailureCallBack(ERROR_PATH);
            return;
        }
        // 目录不存在则创建
        File file = new File(savePath);
        // mkdirs also creates any missing parent directories, so a nested savePath such as a/b/c
        // works.
        if (!file.exists()) {
            file.mkdirs();
        }
        DownloadManager.getInstance().DownloadFileTask(url, savePath, fileName, new QDHttpDownLoadFileCallback() {
            @Override
            public void onSuccess(QDResponse<File> fileQDResponse) {
                // If the response or its file is null, neither success nor failure is reported
                // after start.
                if (fileQDResponse != null && fileQDResponse.getData() != null) {
                    callBack.onSuccessCallBack(fileQDResponse.getData().getAbsolutePath());
                }
            }

            @Override
            public void onError(QDResponseError qdResponseError, String s) {
                // Passes the SDK's message text straight to the caller.
                callBack.onFailureCallBack(s);
            }
        });

    }


    public interface LFDownLoadCallBack {
        void onStartCallBack();

        void onFailureCallBack(String msg);

        void onSuccessCallBack(String path);
    }
}
