/*
 * A single shared entry point for uploads: every call is forwarded to GJUploadManager and returns
 * whatever that call returns, so both methods behave the same.
 */
package com.taldabex.guanjia.framework.http;

import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;

import java.io.File;
import java.util.List;

/**
 * Image uploads of the web page and signature screens: they go to the upload service with the
 * default parameters (GJUploadManager); the callback gets the stored files' addresses.
 */
public class HttpUploadManager {

    /**
     * The instance is created when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final HttpUploadManager INSTANCE = new HttpUploadManager();

    public static HttpUploadManager getInstance() {
        return INSTANCE;
    }

    public String upload(File[] files, QDHttpUpLoadFileCallback<List<String>> callback) {
        return GJUploadManager.getInstance().UploadImagesFileTask(files, callback);
    }

    /**
     * Same files, same callback and same return value as upload, under another name.
     */
    public String uploadFiles(File[] files, QDHttpUpLoadFileCallback<List<String>> callback) {
        return upload(files, callback);
    }
}
