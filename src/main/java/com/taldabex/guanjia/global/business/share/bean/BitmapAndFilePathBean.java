package com.taldabex.guanjia.global.business.share.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for BitmapAndFilePathBean (fields as the screens read them).
 */
public class BitmapAndFilePathBean extends BaseBean {

    private String bitmap;
    private String filePath;

    public String getBitmap() {
        return bitmap;
    }

    public void setBitmap(String bitmap) {
        this.bitmap = bitmap;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
