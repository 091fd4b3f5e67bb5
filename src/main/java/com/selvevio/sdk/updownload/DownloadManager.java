/*
 * Starts file downloads through DownLoadRequest and tags each one with a random UUID that is
 * returned to the caller. It also offers a default target directory. The single instance is
 * created lazily.
 */
package com.selvevio.sdk.updownload;

import android.content.Context;
import android.os.Environment;

import com.selvevio.sdk.framework.http3.request.DownLoadRequest;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpDownLoadFileCallback;

import java.io.File;
import java.util.UUID;

/**
 * 文件下载：GET地址，写入 目录/文件名，结果和进度交给QDHttpDownLoadFileCallback
 */
public class DownloadManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile DownloadManager instance;

    protected DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 默认下载目录：外部存储的应用下载目录，没有时用应用内部的files/download
     */
    public String getDefaultDownloadPath(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable. In that case the
        // internal files/download directory is used, and it is created if absent.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) dir = new File(context.getFilesDir(), "download");
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * @return 本次下载的标记（即请求的tag）
     */
    public String DownloadFileTask(String url, String destFileDir, String destFileName,
                                   QDHttpDownLoadFileCallback callback) {
        String taskTag = UUID.randomUUID().toString();
        DownLoadRequest request = new DownLoadRequest(url)
                .downloadDestFileDir(destFileDir)
                .downloadDestFileName(destFileName);
        // The tag is set before execute, so the running request already carries the same UUID the
        // caller receives.
        request.getSettings().setTag(taskTag);
        request.execute(callback);
        return taskTag;
    }
}
