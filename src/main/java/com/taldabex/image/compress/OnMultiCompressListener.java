/*
 * Callbacks for compressing several images: it started, the list of results, or an error.
 */
package com.taldabex.image.compress;

import java.io.File;
import java.util.List;

public interface OnMultiCompressListener {
    void onStart();

    void onSuccess(List<File> fileList);

    void onError(Throwable e);
}
