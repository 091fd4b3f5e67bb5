/*
 * Callbacks for one image compression: it started, the resulting files, or a failure message.
 */
package com.taldabex.image.compress;

import java.io.File;

public interface OnCompressImgListener {
    void onStart();

    void onSuccess(File[] files);

    void onFail(String msg);
}
