/*
 * Static helpers that turn drawables, views and files into Bitmaps, convert Bitmaps to and from
 * Base64 text and byte arrays, and write them to disk. saveViewToSD chains getBitmapByView into
 * saveToFile, which creates the target folder and returns the absolute path. None of the methods
 * keeps state, and the returned Bitmaps belong to the caller.
 */
package com.selvevio.image.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片转换与保存
 */
public class ImageUtil {

    /**
     * 以RGB_565读取资源图片（省内存）
     */
    public static Bitmap readBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 has no alpha channel, so when the decoder honors this preference, transparent
        // pixels of the resource are lost.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    public static Bitmap getBitmapByDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap rather than a copy, so recycling the result also
            // breaks the drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables such as plain colors report an intrinsic size of -1; clamping to 1 keeps
        // createBitmap from throwing on a non-positive size.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 把View当前的内容画成图片
     */
    public static Bitmap getBitmapByView(View view) {
        // A view that has not been laid out yet has width and height 0; the clamp yields a 1x1
        // bitmap instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * base64（可带"data:image/...;base64,"前缀）转图片，无法解码时返回null
     */
    public static Bitmap base64ToBitmap(Context context, String base64) {
        // Keeps everything after the first comma, so "data:image/png;base64,AAAA" becomes "AAAA",
        // while a string without a comma is decoded as is; a null argument throws
        // NullPointerException here.
        String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        byte[] bytes;
        try {
            bytes = Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG stores no alpha channel, so transparency is not kept; NO_WRAP leaves out line
        // breaks, giving a single-line string.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 图片文件按quality（0~100）压成JPEG后转base64，读不到时返回null
     */
    public static String imgToBase64(String path, int quality) {
        // Decodes at full resolution, so a large photo's whole pixel buffer is held in memory
        // before compression.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * PNG字节（分享缩略图），needRecycle为true时压缩后回收bitmap
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compression must come before recycling, since a recycled bitmap can no longer be
        // compressed.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /**
     * 保存到目录dir，文件名为当前时间
     */
    public static String saveToFile(String dir, boolean isJpeg, Bitmap bitmap) throws IOException {
        // Uses a millisecond timestamp as the name; two saves in the same millisecond to the same
        // folder get the same name, and the second overwrites the first.
        return saveToFile(dir, isJpeg, bitmap, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 保存为dir/name.jpg（isJpeg）或dir/name.png，返回文件路径
     */
    public static String saveToFile(String dir, boolean isJpeg, Bitmap bitmap, String name) throws IOException {
        File folder = new File(dir);
        // mkdirs creates missing parent folders too, and a failure surfaces as this IOException
        // rather than later at the FileOutputStream.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(folder, name + (isJpeg ? ".jpg" : ".png"));
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(isJpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            // Runs even when compress throws, so the file handle is always released.
            out.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * 把View画成图片存到相册目录，失败时返回null
     */
    public static String saveViewToSD(Context context, View view) {
        try {
            // getExternalFilesDir returns null when shared storage is unavailable, hence the
            // fallback to internal app storage.
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            // The view is drawn at its current size and always saved as JPEG; only IOException is
            // caught here.
            return saveToFile(dir.getAbsolutePath(), true, getBitmapByView(view));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
