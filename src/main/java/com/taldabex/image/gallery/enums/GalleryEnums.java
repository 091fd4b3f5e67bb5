/*
 * Groups constants for the gallery: display modes, crop shapes, numeric request and permission
 * codes, and string keys.
 */
package com.taldabex.image.gallery.enums;

public class GalleryEnums {

    public enum GalleryMode {
        /**
         * Each mode carries a fixed int from 1 to 4, which getMode returns where a number is
         * needed instead of the enum.
         */
        DIALOG(1), CAMERA(2), GALLERY(3), CROP(4);
        private int mode;

        GalleryMode(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }
    }

    public enum CropMode {
        SQUARE, CIRCLE
    }

    public enum IntentRequestCode {
        /**
         * Request codes 100 and 101 and permission codes 102 and 103 don't overlap, so a code from
         * one enum never equals one from the other.
         */
        REQUEST_CODE_CAMERA(100), REQUEST_CODE_GALLERY(101);
        private int code;

        IntentRequestCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum Permission {
        CAMERA_PERMISSION(102), READ_STORAGE_PERMISSION(103);
        private int code;

        Permission(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum IntentCropParams {
        IMAGE_PATH("crop_image_path");

        private String params;

        IntentCropParams(String params) {
            this.params = params;
        }

        public String getParams() {
            return params;
        }
    }

    public enum IntentParamKeys {
        /**
         * Each constant maps to a fixed string returned by getValue, so callers can share one key
         * without spelling it out.
         */
        TITLE_BACKGROUD("gallery_title_backgroud"), IMAGE_TOTAL("gallery_image_total"), IMAGE_CHECKED("gallery_image_checked"), MODE("gallery_mode"), CROP_MODE("gallery_crop_mode");
        private String value;

        IntentParamKeys(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
