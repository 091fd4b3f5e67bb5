package com.selvevio.plugin.common.library.application;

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
