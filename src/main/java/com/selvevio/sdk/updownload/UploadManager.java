/*
 * Starts multipart uploads through UpLoadRequest, sending form parameters plus files under a fixed
 * field name, either images or audios. Both public entry points call upload, which tags the
 * request with a random UUID and returns it. The single instance is created lazily with
 * double-checked locking.
 */
package com.selvevio.sdk.updownload;

import com.selvevio.sdk.framework.http3.request.UpLoadRequest;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 文件上传：表单参数加文件（图片字段images，语音字段audios）以multipart提交，
 * 响应data.list里是上传后的地址
 */
public class UploadManager {

    private static volatile UploadManager instance;

    protected UploadManager() {
    }

    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    public String UploadImagesFileTask(String url, Map<String, String> params, File[] files,
                                      QDHttpUpLoadFileCallback<List<String>> callBack) {
        return upload(url, params, "images", files, callBack);
    }

    public String UploadAudiosFileTask(String url, Map<String, String> params, File[] files,
                                      QDHttpUpLoadFileCallback<List<String>> callBack) {
        return upload(url, params, "audios", files, callBack);
    }

    /**
     * @return 本次上传的标记（即请求的tag）
     */
    private String upload(String url, Map<String, String> params, String fileKey, File[] files,
                          QDHttpUpLoadFileCallback<List<String>> callBack) {
        String taskTag = UUID.randomUUID().toString();
        UpLoadRequest request = new UpLoadRequest(url).params(params);
        // A null files array sends only the form parameters, and null entries in the array are
        // skipped.
        if (files != null) {
            for (File file : files) {
                // Every file is added under the same fileKey, so three images produce three parts
                // named images.
                if (file != null) request.params(fileKey, file, null);
            }
        }
        // The tag is set before execute, so the request carries the UUID that is returned to the
        // caller.
        request.getSettings().setTag(taskTag);
        request.execute(callBack);
        return taskTag;
    }
}
