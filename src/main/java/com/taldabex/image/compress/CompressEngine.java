/*
 * Compresses a list of image files into JPEG copies in the cache directory's compress folder. get
 * builds an engine and the setters configure it. launch calls onStart on the calling thread, then
 * runs compress for each file in order on a new thread. It then posts either the full result list
 * to onSuccess or the first IOException to onError through a main-looper Handler. compress reads
 * the bounds first, picks a power-of-two sample, scales to the box, then lowers JPEG quality until
 * the size limit is met.
 */
package com.taldabex.image.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses pictures off the main thread: each is scaled to fit maxWidth x maxHeight and saved as
 * a JPEG of at most maxSize KB in the app's cache; the listener hears on the main thread.
 */
public class CompressEngine {
    private final Context context;
    /**
     * Only its comparison with 3 is read: above 3 starts at quality 80, otherwise at 90.
     */
    private int gear = 3;
    /**
     * Limit in KB, multiplied by 1024 before it is compared with the encoded byte count.
     */
    private int maxSize = 1024;
    private int maxWidth = 1080;
    private int maxHeight = 1920;
    private List<File> files = new ArrayList<>();

    private CompressEngine(Context context) {
        // Keeps the application context when there is one; it is used only for the cache
        // directory.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static CompressEngine get(Context context) {
        return new CompressEngine(context);
    }

    /** The compression level; above 3 the quality starts lower. */
    public CompressEngine putGear(int gear) {
        this.gear = gear;
        return this;
    }

    /** The largest output size, in KB. */
    public CompressEngine setMaxSize(int maxSizeKb) {
        this.maxSize = maxSizeKb;
        return this;
    }

    public CompressEngine setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public CompressEngine setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    /**
     * The list reference is stored, not copied, and the worker iterates whatever list is here when
     * it runs.
     */
    public CompressEngine load(List<File> files) {
        this.files = files;
        return this;
    }

    public void launch(final OnMultiCompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        // onStart runs on the caller's thread before the worker starts, unlike the other
        // callbacks.
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<File> out = new ArrayList<>();
                try {
                    // Files are handled one at a time. The first failure stops the loop, and files
                    // already written stay in the cache while the partial list is dropped.
                    for (File file : files) {
                        out.add(compress(file));
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(out);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * The stream closes after each decode, so the file is opened once per pass.
     */
    private static Bitmap decode(File source, BitmapFactory.Options options) throws IOException {
        try (FileInputStream in = new FileInputStream(source)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    File compress(File source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only outWidth and outHeight are filled and no bitmap is
        // returned.
        decode(source, options);
        // Non-positive sizes mean the decoder could not read the file; the exception aborts the
        // whole batch.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture: " + source);
        }
        int sample = 1;
        // The sample doubles until both sides fit within twice the box, leaving the exact fit to
        // scaling. For example, a 4000x3000 photo in a 1080x1920 box: 4000 > 2160, but at sample 2
        // the sides 2000 and 1500 both fit.
        while (options.outWidth / sample > maxWidth * 2 || options.outHeight / sample > maxHeight * 2) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = decode(source, options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + source);
        }
        // Scale is at most 1, so small pictures are never enlarged. Continuing the example,
        // 2000x1500 gives min(0.54, 1.28) = 0.54 and a 1080x810 result.
        float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            // The unscaled bitmap is freed at once so two large bitmaps are not held together.
            bitmap.recycle();
            bitmap = scaled;
        }
        int quality = gear > 3 ? 80 : 90;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        // Each retry lowers quality by 10 and re-encodes the same bitmap. From 90 the tries go 90,
        // 80 … 10, and at 10 the result is kept even if it is still over the limit.
        while (bos.size() > maxSize * 1024 && quality > 10) {
            quality -= 10;
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        bitmap.recycle();
        File dir = new File(context.getCacheDir(), "compress");
        // An existing folder is reused; if the folder is absent and cannot be created, the batch
        // aborts.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        // The millisecond prefix keeps repeated compressions of the same source name apart.
        File out = new File(dir, System.currentTimeMillis() + "_" + source.getName());
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bos.writeTo(fos);
        }
        return out;
    }
}
