/*
 * Downloads a URL into a given folder and file name through DownloadManager and reports the result
 * to a DownloadCallback. The callback always gets onStart first. After that it gets either an
 * immediate onFailure for an empty URL, folder or name, or the outcome of the asynchronous
 * download.
 */
package com.calsalia.property.framwork.network;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpDownLoadFileCallback;
import com.selvevio.sdk.updownload.DownloadManager;

import java.io.File;

/**
 * @Description 文件下载器
 */
public class FileDownloader {

    private static FileDownloader instance;

    /**
     * Created lazily on the first call and reused after that.
     */
    public static FileDownloader getInstance() {
        if (instance == null) {
            synchronized (LFUploadManager.class) {
                instance = new FileDownloader();
            }
        }
        return instance;
    }

    public void download(@NonNull String url, @NonNull String fileDir, @NonNull String fileName, @NonNull final DownloadCallback callback) {
        callback.onStart();
        if (TextUtils.isEmpty(url)) {
            callback.onFailure("下载地址为空");
            return;
        }
        if (TextUtils.isEmpty(fileDir) || TextUtils.isEmpty(fileName)) {
            callback.onFailure("下载文件路径错误");
            return;
        }

        // The target folder, including any missing parent folders, is created before the download
        // starts.
        File folder = new File(fileDir);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        DownloadManager.getInstance().DownloadFileTask(url, fileDir, fileName, new QDHttpDownLoadFileCallback() {
            @Override
            public void onSuccess(QDResponse<File> file) {
                // Success is reported with the file's absolute path only when the response carries
                // a File.
                if (file != null && file.getData() != null)
                    callback.onSuccess(file.getData().getAbsolutePath());
            }

            @Override
            public void onError(QDResponseError error, String msg) {
                // The download manager's message is passed on as the failure text.
                callback.onFailure(msg);
            }
        });
    }

    public interface DownloadCallback {
        void onStart();
        void onSuccess(String filePath);
        void onFailure(String errorMsg);
    }
}
