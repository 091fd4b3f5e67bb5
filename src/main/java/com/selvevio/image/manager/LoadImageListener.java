/*
 * Receives image load start, success with a Bitmap, and failure callbacks.
 */
package com.selvevio.image.manager;

import android.graphics.Bitmap;

public interface LoadImageListener {
    void onLoadStart();

    void onLoadSuccess(Bitmap bitmap);

    void onLoadFail();
}
