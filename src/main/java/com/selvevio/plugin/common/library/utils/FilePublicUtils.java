/*
 * Keeps the public photo folder in a static field. It stays null until init runs while external
 * storage is mounted.
 */
package com.selvevio.plugin.common.library.utils;

import android.os.Environment;

import com.taldabex.image.gallery.model.CameraLoader;

import java.io.File;

/** The public (shared storage) folder where the plug-ins save photos. */
public class FilePublicUtils {
    private static File mPublicDir;

    /** Creates the public photo folder (DCIM/cameraFolder) when storage is mounted. */
    public static void init() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // The folder comes from the gallery library's CameraLoader, so the plug-ins and that
            // library use the same place.
            mPublicDir = CameraLoader.getInstance().getPictureDir();
            if (!mPublicDir.exists()) {
                mPublicDir.mkdirs();
            }
        }
    }

    public static File getPublicDir() {
        // null when init was never called or storage was not mounted.
        return mPublicDir;
    }
}
