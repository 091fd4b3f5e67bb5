/*
 * Singleton UploadManager front end that fills in the upload URL and default body for image and
 * audio uploads. Each overload builds the default body from GJBaseWebRequest, a JSON string of
 * device info under the key "body", and hands it with the files and a fixed URL from
 * GlobalConstant.Common to the inherited UploadImagesFileTask or UploadAudiosFileTask, returning
 * the task tag it gives back. Path-list overloads first turn each path into a File in the same
 * order.
 */
package com.taldabex.guanjia.framework.http;

import android.support.annotation.NonNull;

import com.taldabex.guanjia.framework.http.service.GJBaseWebRequest;
import com.taldabex.guanjia.global.constant.GlobalConstant;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;
import com.selvevio.sdk.updownload.UploadManager;

import java.io.File;
import java.util.List;

public class GJUploadManager extends UploadManager {
    private static GJUploadManager uploadManager;

    /**
     * Creates the one instance on the first call; later calls return the same object.
     */
    public static GJUploadManager getInstance() {
        if (uploadManager == null)
            synchronized (GJUploadManager.class) {
                uploadManager = new GJUploadManager();
            }

        return uploadManager;
    }

    /**
     * 封装默认参数的文件上传方法
     *
     * @param uploadImgs 图片File
     * @return 上传Task标记
     */
    public String UploadImagesFileTask(File[] uploadImgs, @NonNull QDHttpUpLoadFileCallback<List<String>> callBack) {
        // A new GJBaseWebRequest is built per call, so device info such as the app version is read
        // fresh for each upload.
        return UploadImagesFileTask(GlobalConstant.Common.URL_UPLOAD_IMG,
                new GJBaseWebRequest().getDefaultAssemblyBodyParam(), uploadImgs, callBack);
    }

    /**
     * 封装默认参数的文件上传方法
     *
     * @param uploadImgPaths 文件路径
     * @return 上传Task标记
     */
    public String UploadImagesFileTask(List<String> uploadImgPaths,
                                       @NonNull QDHttpUpLoadFileCallback<List<String>> callBack) {
        // The array is sized to the list, so an empty list uploads zero files; Files are only
        // built from the paths, and nothing here checks that they exist.
        File[] uploadImgs = new File[uploadImgPaths.size()];
        for (int i = 0; i < uploadImgPaths.size(); i++) {
            uploadImgs[i] = new File(uploadImgPaths.get(i));
        }
        return UploadImagesFileTask(GlobalConstant.Common.URL_UPLOAD_IMG,
                new GJBaseWebRequest().getDefaultAssemblyBodyParam(), uploadImgs, callBack);
    }

    /**
     * 封装默认参数的文件上传方法
     *
     * @param uploadAudios 语音File
     * @return 上传Task标记
     */
    public String UploadAudiosFileTask(File[] uploadAudios, @NonNull QDHttpUpLoadFileCallback<List<String>> callBack) {
        // Same path as the image upload but with the audio URL and the inherited audio task.
        return UploadAudiosFileTask(GlobalConstant.Common.URL_UPLOAD_AUDIO,
                new GJBaseWebRequest().getDefaultAssemblyBodyParam(), uploadAudios, callBack);
    }

    /**
     * 封装默认参数的文件上传方法
     *
     * @param uploadAudioPaths 语音文件路径
     * @return 上传Task标记
     */
    public String UploadAudiosFileTask(List<String> uploadAudioPaths,
                                       @NonNull QDHttpUpLoadFileCallback<List<String>> callBack) {
        // Paths map one to one onto Files in list order, as for images.
        File[] uploadAudios = new File[uploadAudioPaths.size()];
        for (int i = 0; i < uploadAudioPaths.size(); i++) {
            uploadAudios[i] = new File(uploadAudioPaths.get(i));
        }
        return UploadAudiosFileTask(GlobalConstant.Common.URL_UPLOAD_AUDIO,
                new GJBaseWebRequest().getDefaultAssemblyBodyParam(), uploadAudios, callBack);
    }

}
