/*
 * Immutable pair of a share image and the path it was saved to. Both are fixed when the bean is
 * built, and the bean keeps the references it is given.
 */
package com.taldabex.guanjia.global.business.share.bean;

import android.graphics.Bitmap;

/**
 * An image to share and the file it was saved to.
 */
public class BitmapAndFilePathBean {

    private final Bitmap bitmap;
    private final String filePath;

    public BitmapAndFilePathBean(Bitmap bitmap, String filePath) {
        this.bitmap = bitmap;
        this.filePath = filePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getFilePath() {
        return filePath;
    }
}
