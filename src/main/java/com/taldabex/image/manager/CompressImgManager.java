/*
 * Compresses a list of image file paths through CompressEngine and reports the outcome to an
 * OnCompressImgListener. Each call builds its own File list and its own engine request. The
 * listener sees onStart first, then either an immediate onFail for empty input or the result
 * relayed from the engine callbacks.
 */
package com.taldabex.image.manager;

import android.content.Context;

import com.taldabex.image.compress.CompressEngine;
import com.taldabex.image.compress.OnCompressImgListener;
import com.taldabex.image.compress.OnMultiCompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CompressImgManager {

    private static CompressImgManager instance;

    public static CompressImgManager getInstance() {
        if (instance == null) {
            synchronized (CompressImgManager.class) {
                instance = new CompressImgManager();
            }
        }
        return instance;
    }

    public void compressImg(Context context, List<String> list, final OnCompressImgListener compressImgListener){
        // onStart fires before the input is checked, so a null or empty list still gets onStart
        // followed by onFail.
        compressImgListener.onStart();
        final ArrayList<File> fileArrayList = new ArrayList<>();
        if(list == null || list.size()<1){
            compressImgListener.onFail("至少选择一张图片");
            return;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            String path = list.get(i);
            // Paths are wrapped as File objects without checking that they exist; the limits below
            // are passed to the engine as they stand.
            fileArrayList.add(new File(path));
        }
        CompressEngine.get(context)
                .putGear(4)
                .setMaxSize(1024)
                .setMaxHeight(1920)
                .setMaxWidth(1080)
                .load(fileArrayList)
                .launch(new OnMultiCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(List<File> fileList) {
                        // A null or empty result counts as failure, so onSuccess is only called
                        // with at least one file, converted to an array.
                        if (fileList != null && fileList.size() > 0) {
                            File[] files = fileList.toArray(new File[fileList.size()]);
                            compressImgListener.onSuccess(files);
                        } else {
                            compressImgListener.onFail("压缩图片失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is not passed on; the listener gets the same failure
                        // message as it does for an empty result.
                        compressImgListener.onFail("压缩图片失败");
                    }
                });
    }
}
