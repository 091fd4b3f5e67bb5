/*
 * Prepares photos for display and upload. decodeUpright is shared by move and compress: it first
 * reads only the picture's size, then decodes it at a power-of-two sample so the longer side is at
 * most MAX_SIDE, then rotates it by its EXIF orientation. Copies go into an "images" folder under
 * the app cache with a millisecond prefix on the name. Both public methods hand back the original
 * path whenever decoding or writing fails, so callers always get a usable path.
 */
package com.selvevio.plugin.common.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.selvevio.plugin.common.library.application.ApplicationProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Picture files: upright copies, size-limited copies for upload, and bitmap bytes. */
public class BitMapUtils {
    /**
     * The sample doubles until the longer side divided by it is at most 1600. For example,
     * 4000x3000 tries 1 (4000) and 2 (2000), then stops at 4 and decodes about 1000x750.
     */
    private static final int MAX_SIDE = 1600;

    /**
     * Copies the photo at path into the app's picture cache, turned upright (EXIF orientation)
     * and at most MAX_SIDE px a side; returns the copy's path, or path itself when it can't be read.
     */
    public static String move(String path) {
        Bitmap bitmap = decodeUpright(path);
        if (bitmap == null) {
            return path;
        }
        // Written as JPEG at quality 90 under the source file's name.
        String out = write(bitmap, new File(path).getName(), 90);
        // The bitmap is no longer needed once written (or once writing failed), so its pixel
        // memory is freed now.
        bitmap.recycle();
        return out == null ? path : out;
    }

    /**
     * A JPEG copy of the picture at path of at most maxSize bytes (quality lowered step by step);
     * its path, or path itself when the picture can't be read.
     */
    public static String compress(String path, long maxSize) {
        Bitmap bitmap = decodeUpright(path);
        if (bitmap == null) {
            return path;
        }
        int quality = 90;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        // A maxSize of 0 or less turns the limit off. Quality drops 90, 80, and so on down to 10,
        // so there are at most 8 re-encodes, and the result can still be larger than maxSize.
        while (maxSize > 0 && bos.size() > maxSize && quality > 10) {
            quality -= 10;
            // Emptied before each new encoding so only the latest attempt's bytes stay.
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        bitmap.recycle();
        File file = new File(cacheDir(), "compress_" + System.currentTimeMillis() + "_" + new File(path).getName());
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bos.writeTo(fos);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
    }

    /** The bitmap as PNG bytes (recycled afterwards when needRecycle). */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect here.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    private static Bitmap decodeUpright(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag on, decodeFile reads only the size into outWidth and outHeight and
        // allocates no pixels. A non-positive size means the file could not be read as a picture.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // The flag must be reset, or this second decode would also return no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degree = readDegree(path);
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the source itself, so the source is recycled only when a new
        // bitmap was made.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private static int readDegree(String path) {
        try {
            // Only the three plain rotations map to a degree; mirrored and unknown orientations,
            // and files with no EXIF data, give 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static File cacheDir() {
        Context context = ApplicationProxy.getSingleInstance().getContext();
        // Created on first use.
        File dir = new File(context.getCacheDir(), "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static String write(Bitmap bitmap, String name, int quality) {
        File file = new File(cacheDir(), System.currentTimeMillis() + "_" + name);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
