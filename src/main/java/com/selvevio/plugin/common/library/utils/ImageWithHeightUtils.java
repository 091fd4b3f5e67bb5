/*
 * Reads an image file's pixel width and height without loading its pixels, and returns them as a
 * two-element array.
 */
package com.selvevio.plugin.common.library.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public class ImageWithHeightUtils {

    /**
     * 根据图片路径获取图片的宽高
     *
     * @param url 图片路径
     * @return 长度为2的int数组, index = 0表示图片宽度, 1表示图片高度
     */
    public static int[] getImageWidthHeight(String url) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile returns null and only fills outWidth and
        // outHeight, which are -1 if the file cannot be decoded.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(url, options);
        Log.e("图片宽高", bitmap + "=Bitmap Height == " + options.outWidth + "=====" + options.outHeight);
        int[] res = new int[2];
        res[0] = options.outWidth;
        res[1] = options.outHeight;
        return res;
    }
}
