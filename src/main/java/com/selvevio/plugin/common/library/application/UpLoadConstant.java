package com.selvevio.plugin.common.library.application;

import android.content.Context;
import android.text.TextUtils;

/**
 * 上传常量
 */

public class UpLoadConstant {
    /**
     * Not idempotent: each call prepends UploadURL again. Call it once, after UploadURL has been
     * set for the environment.
     */
    public static void initUploadUrl() {

        Upload.URL_UPLOAD_IMG = Upload.UploadURL + Upload.URL_UPLOAD_IMG;
        Upload.URL_UPLOAD_AUDIO = Upload.UploadURL + Upload.URL_UPLOAD_AUDIO;
    }

    /**
     * Where an upload (Upload.URL_UPLOAD_IMG / URL_UPLOAD_AUDIO) goes: under a base URL chosen for the
     * app's environment ("baseUrl" in its "env" preferences) as the app's gateway and the door SDK
     * follow it, else where initUploadUrl put it.
     */
    public static String url(String uploadUrl) {
        Context app = ApplicationProxy.getSingleInstance().getContext();
        String chosen = app == null ? null : app.getSharedPreferences("env", Context.MODE_PRIVATE).getString("baseUrl", null);
        return TextUtils.isEmpty(chosen) ? uploadUrl : chosen + uploadUrl.substring(uploadUrl.indexOf("/api/json/"));
    }

    public static class Upload {
        //测试环境
        public static final String qaBaseUrl = "https://qa-gw.example/taldabex-upload-api";
        //线上
        public static final String apiBaseUrl = "https://gw.example/taldabex-upload-api";
        /**
         * Defaults to the QA gateway; switch it to apiBaseUrl before initUploadUrl for production.
         */
        public static String UploadURL = qaBaseUrl;
        public static String URL_UPLOAD_IMG = "/api/json/upload/uploadImage";
        public static String URL_UPLOAD_AUDIO = "/api/json/upload/uploadAudio";
    }
}
