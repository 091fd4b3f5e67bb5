/*
 * Groups the constants the gallery code shares: numeric modes, request codes and string keys for
 * intent extras. Each sits in a nested enum that returns its raw value through a getter, so
 * callers can pass plain ints or strings to Android APIs.
 */
package com.selvevio.image.gallery.enums;

public class GalleryEnums {
    public enum GalleryMode{
        /**
         * Each mode carries a fixed integer from 1 to 4, which getMode returns so the mode can
         * travel as an int intent extra.
         */
        DIALOG(1),CAMERA(2),GALLERY(3),CROP(4);
        private int mode;
        GalleryMode(int mode){
            this.mode=mode;
        }
        public int getMode(){return mode;}
    }
    public enum IntentParamKeys{
        TITLE_BACKGROUD("gallery_title_backgroud"),IMAGE_TOTAL("gallery_image_total"),
        IMAGE_CHECKED("gallery_image_checked"),MODE("gallery_mode"),CROP_MODE("gallery_crop_mode");
        private String key;
        IntentParamKeys(String value){
            this.key=value;
        }
        public String getValue(){return key;}
    }
    public enum Permission{
        CAMERA_PERMISSION(102),READ_STORAGE_PERMISSION(103);
        private int code;
        Permission(int code){this.code=code;}
        public int getCode(){return code;}
    }
    public enum IntentRequestCode{
        REQUEST_CODE_CAMERA(100),REQUEST_CODE_GALLERY(101),REQUEST_CODE_TAKE_PHOTO(102);
        private int code;
        IntentRequestCode(int code){
            this.code=code;
        }
        public int getCode(){return code;}
    }
    public enum IntentCropParams{
        IMAGE_PATH("crop_image_path");
        private String params;
        IntentCropParams(String params){this.params=params;}
        public String getParams(){return params;}
    }

    /**
     * Unlike the other enums, crop modes carry no raw value, so callers use the constant itself.
     */
    public enum CropMode{SQUARE,CIRCLE}
}
