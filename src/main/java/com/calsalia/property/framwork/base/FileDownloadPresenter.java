/*
 * Plays audio from a URL, downloading it first when no local copy is known. playAudio asks
 * DownLoadFileUtils for a recorded path; on a miss it downloads into the base file directory under
 * a timestamped .mp3 name, showing the inherited loading dialog while the download runs, then
 * passes the result to saveAndPlay, which records the URL-to-path pair and plays the file.
 */
package com.calsalia.property.framwork.base;

import android.content.Context;
import android.text.TextUtils;

import com.calsalia.property.framwork.network.FileDownloader;
import com.calsalia.property.framwork.utils.DateUtils2;
import com.calsalia.property.framwork.utils.DownLoadFileUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;

public class FileDownloadPresenter extends BasePresenter{
    public FileDownloadPresenter(Context context) {
        super(context);
    }
    public void playAudio(final String url) {
        // An empty or null URL does nothing.
        if (!TextUtils.isEmpty(url)) {
            String localPath = DownLoadFileUtils.getInstance().getLocalPath(context,
                    url);
            // getLocalPath returns an empty string when no record with an existing file matches
            // this URL, which is the case that needs a download.
            if (TextUtils.isEmpty(localPath)) {
                String baseFile = FileUtils.getBaseFile().getAbsolutePath();
                String fileName = DateUtils2.formatCurrentTime("yyyyMMddHHmmss") + ".mp3";
                FileDownloader.getInstance().download(url, baseFile, fileName,
                        new FileDownloader.DownloadCallback() {
                            @Override
                            public void onStart() {
                                showLoading();
                            }

                            @Override
                            public void onSuccess(String response) {
                                // The callback's response is used as the local file path, and
                                // passing url as the id stores a record so a later getLocalPath
                                // call finds the file.
                                DownLoadFileUtils.getInstance().saveAndPlay(context,
                                        url, response);
                                hideLoading();
                            }

                            @Override
                            public void onFailure(String error) {
                                // On failure the dialog is closed and the error text, if not null,
                                // is shown as a toast.
                                hideLoading();
                                showToast(error);
                            }
                        });
            } else {
                // Reached only when a record with an existing file was found for this URL.
                DownLoadFileUtils.getInstance().saveAndPlay(context,
                        url, localPath);
            }
        }
    }
}
