/*
 * Compresses a list of image paths through CompressEngine and reports the outcome to an
 * OnCompressImgListener. getInstance hands out a shared instance. compressImg calls onStart first,
 * then fails at once on a null or empty list, or turns the paths into File objects and launches a
 * multi-file compression. That compression's result list is passed on as an array.
 */
package com.selvevio.image.manager;

import android.content.Context;

import com.taldabex.image.compress.CompressEngine;
import com.taldabex.image.compress.OnCompressImgListener;
import com.taldabex.image.compress.OnMultiCompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CompressImgManager {

    private static CompressImgManager instance;

    /**
     * Creates the shared instance lazily on the first call and returns the same object afterwards.
     */
    public static CompressImgManager getInstance() {
        if (instance == null) {
            synchronized (CompressImgManager.class) {
                instance = new CompressImgManager();
            }
        }
        return instance;
    }


    public void compressImg(Context context, List<String> path, final OnCompressImgListener compressImgListener) {
        compressImgListener.onStart();
        ArrayList<File> files = new ArrayList<>();
        // A null or empty list never reaches the engine and goes straight to the failure message
        // in the else branch.
        if (path != null && path.size() > 0) {
            for (int i = 0, len = path.size(); i < len; i++) {
                String p = path.get(i);
                files.add(new File(p));
            }
            // Uses gear 4, a maximum size of 1024 and a 1080 by 1920 width and height bound. What
            // these values measure is decided by CompressEngine.
            CompressEngine.get(context)
                    .putGear(4)
                    .setMaxSize(1024)
                    .setMaxHeight(1920)
                    .setMaxWidth(1080)
                    .load(files)
                    .launch(new OnMultiCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(List<File> list) {
                            // An empty or null result is treated as failure, so onSuccess only
                            // receives a non-empty array.
                            if (list != null && list.size() > 0) {
                                File[] tempFiles = new File[list.size()];
                                list.toArray(tempFiles);
                                compressImgListener.onSuccess(tempFiles);
                            } else {
                                compressImgListener.onFail("\u538b\u7f29\u56fe\u7247\u5931\u8d25");
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Only the fixed message is passed on; the Throwable itself is
                            // dropped.
                            compressImgListener.onFail("\u538b\u7f29\u56fe\u7247\u5931\u8d25");
                        }
                    });
        } else {
            compressImgListener.onFail("\u81f3\u5c11\u9009\u62e9\u4e00\u5f20\u56fe\u7247");
        }
    }

}
