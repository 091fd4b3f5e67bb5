/*
 * Downloads firmware packages into a private app directory, at most three at a time. Each finished
 * file is checked against the expected MD5 before the result goes to a callback. Requests beyond
 * the limit wait on a stack and start one per finished download, through popWaitTask re-entering
 * addDownloadTask. A file already on disk is hashed on a background thread and reused if it
 * matches; otherwise the download is handed to the main thread, where the HTTP client is created.
 * The single instance lives in a nested holder class.
 */
package com.welvetec.qdaccess.upgrade;

import android.os.Handler;
import android.os.Looper;

import com.android.http.client.AsyncHttpClient;
import com.android.http.client.BinaryHttpResponseHandler;
import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.ODApplicationData;
import com.welvetec.opendoor.thread.BackgroundExecutor;
import com.welvetec.qdaccess.upgrade.CheckVersionResult.VersionInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Stack;

import org.apache.http.Header;

/**
 * download manager
 */

public class FirmwareDownloadManager {
    private static final String TAG = "QC202_upgrade";
    private static final String DIR_FIRMWARE = "firware_download";

    /**
     * Upper bound on mDownloadingStack's size; further requests go to mDownloadWaitStack.
     */
    private static final int MAX_DOWNLOAD_COUNT = 3;
    private File mDownloadDir;
    /**
     * Waiting tasks; pop takes the most recently queued one, so waiting downloads start in reverse
     * order of arrival.
     */
    private Stack<DownloadTask> mDownloadWaitStack;
    /**
     * Running tasks; an entry is removed on download success, on download failure, or when an
     * existing file passes its check.
     */
    private Stack<DownloadTask> mDownloadingStack;

    private FirmwareDownloadManager() {
        // Needs ODApplicationData.mContext to be set before the first getInstance call, because
        // the holder builds the instance on first access.
        mDownloadDir = new File(ODApplicationData.mContext.getFilesDir(), DIR_FIRMWARE);
        if (!mDownloadDir.exists()) {
            mDownloadDir.mkdirs();
        }

        mDownloadWaitStack = new Stack<>();
        mDownloadingStack = new Stack<>();
    }

    public static FirmwareDownloadManager getInstance() {
        return Inner.instance;
    }

    /**
     * Returns false only when an equal task is already waiting. The lock covers this entry point,
     * while popWaitTask calls addDownloadTask from download callbacks without taking it.
     */
    public synchronized boolean addDownload(final VersionInfo version, final FirmwareDownloadCallback callback) {
        final DownloadTask task = new DownloadTask(version, callback);
        return addDownloadTask(task);
    }

    private boolean addDownloadTask(final DownloadTask task) {
        boolean isAdd = true;
        // Duplicates are detected through DownloadTask equality, and only against the waiting
        // stack; a request equal to one already running is accepted again.
        if (mDownloadWaitStack.contains(task)) {
            Logdeal.D(TAG, "addDownload already ");
            isAdd = false;
        } else if (mDownloadingStack.size() >= MAX_DOWNLOAD_COUNT) {
            mDownloadWaitStack.add(task);
        } else {
            mDownloadingStack.add(task);
            final VersionInfo version = task.versionInfo;
            final String url = version.getVersionInfo().getFile_uri();
            String name = null;
            // For a URI ending in /fw/a.zip, lastIndex points at the final slash and name becomes
            // "/a.zip", which File(parent, child) resolves inside mDownloadDir. A URI with no
            // slash, or only one at position 0, gets a millisecond timestamp plus ".zip".
            int lastIndex = url.lastIndexOf("/");
            if (lastIndex > 0) {
                name = url.substring(lastIndex);
            } else {
                name = System.currentTimeMillis() + ".zip";
            }
            final File file = new File(mDownloadDir, name);
            // Hashing an existing file runs off the calling thread. On a match, the task leaves
            // the running stack, the callback receives that file and the next waiting task starts.
            // On a mismatch, the download overwrites the same file.
            if (file.exists()) {
                BackgroundExecutor.obtain().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (checkFile(task, file)) {
                            mDownloadingStack.remove(task);
                            if (task.callback != null) {
                                task.callback.onSuccess(task.versionInfo, file);
                            }
                            popWaitTask();
                        } else {
                            downloadFirmware(task, url, file);
                        }
                    }
                });
            } else {
                downloadFirmware(task, url, file);
            }
        }
        return isAdd;
    }

    private void downloadFirmware(final DownloadTask task, final String url, final File file) {
        // Called from the background check above, this reposts itself to the main looper so the
        // HTTP client is always created and used on the main thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            Logdeal.D(TAG, "downloadFirmware " + Thread.currentThread().getName());
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    downloadFirmware(task, url, file);
                }
            });
        } else {
            Logdeal.D(TAG, "downloadFirmware " + Thread.currentThread().getName());
            AsyncHttpClient client = new AsyncHttpClient();
            // Encoding is off, so file_uri is requested exactly as stored.
            client.setURLEncodingEnabled(false);
            // The handler accepts only these content types; a response of any other type ends in
            // onFailure.
            String[] allowedTypes = new String[] { "application/octet-stream", "application/x-zip-compressed", "application/zip" };
            client.get(url, new BinaryHttpResponseHandler(allowedTypes) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                    Logdeal.D(TAG, url + "downloadFile success ");
                    // saveFile swallows write errors, so a failed write shows up as the checksum
                    // failure below, reported with the HTTP success status code.
                    saveFile(binaryData, file);
                    if (checkFile(task, file)) {
                        if (task.callback != null) {
                            task.callback.onSuccess(task.versionInfo, file);
                        }
                    } else if (task.callback != null) {
                        task.callback.onFailure(task.versionInfo, statusCode, new RuntimeException("The MD5 value is incorrect"));
                    }
                    // Here the task is released after the callback; in onFailure the next waiting
                    // task is started before the callback runs.
                    mDownloadingStack.remove(task);
                    popWaitTask();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                    Logdeal.D(TAG, url + " downloadFile fail statusCode =  " + statusCode + " error == " + error.toString());
                    mDownloadingStack.remove(task);
                    popWaitTask();
                    if (task.callback != null) {
                        task.callback.onFailure(task.versionInfo, statusCode, error);
                    }
                }
            });
        }
    }

    /**
     * Compares the local MD5 string with md5sum using case-sensitive equals. A null expected
     * checksum, a null local hash or an IOException all give false.
     */
    private boolean checkFile(DownloadTask task, File file) {
        boolean isSuccess = false;
        String md5Url = task.versionInfo.getVersionInfo().getMd5sum();
        try {
            String md5Local = MD5Util.getFileMD5String(file);
            isSuccess = md5Local != null && md5Local.equals(md5Url);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return isSuccess;
    }

    /**
     * Starts at most one waiting task per finished one; that task may itself go to the
     * existing-file check instead of a download.
     */
    private void popWaitTask() {
        if (!mDownloadWaitStack.isEmpty()) {
            DownloadTask task = mDownloadWaitStack.pop();
            addDownloadTask(task);
        }
    }

    /**
     * Equality delegates to VersionInfo and ignores the callback, so two requests for the same
     * build with different callbacks count as duplicates.
     */
    private static class DownloadTask {
        VersionInfo versionInfo;
        FirmwareDownloadCallback callback;

        public DownloadTask(VersionInfo versionInfo, FirmwareDownloadCallback callback) {
            this.versionInfo = versionInfo;
            this.callback = callback;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            DownloadTask that = (DownloadTask) o;

            return versionInfo != null ? versionInfo.equals(that.versionInfo) : that.versionInfo == null;
        }

        @Override
        public int hashCode() {
            return versionInfo != null ? versionInfo.hashCode() : 0;
        }
    }

    public interface FirmwareDownloadCallback {
        void onSuccess(VersionInfo version, File file);

        void onFailure(VersionInfo version, int statusCode, Throwable error);
    }

    /**
     * The JVM initialises this class on the first getInstance call, and class initialisation runs
     * only once.
     */
    private static class Inner {
        static FirmwareDownloadManager instance = new FirmwareDownloadManager();
    }

    /**
     * Overwrites the target file. Failures are printed, not thrown, and both streams are closed in
     * finally.
     */
    private static void saveFile(byte[] data, File file) {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(data);
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

    }
}
