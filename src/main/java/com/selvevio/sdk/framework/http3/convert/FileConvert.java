/*
 * Streams an OkHttp response body into a file in a chosen directory and reports download progress
 * on the main thread while it copies. convertSuccess picks the file name, creates the directory
 * and copies the body in 8 KB chunks. It sends progress at most once every 200 ms, plus on the
 * chunk that completes a known length, then stores the finished File as the response data.
 * postProgress hands each report to the QDHttpClient delivery, where the callback's interceptor
 * may consume it before onDownloadProgress sees it. setCallback must be called before conversion
 * for any progress to be reported.
 */
package com.selvevio.sdk.framework.http3.convert;

import android.text.TextUtils;

import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDAbsCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * 把响应体写入 目录/文件名，写的过程中在主线程回报下载进度；结果为写好的文件
 */
public class FileConvert implements Converter<File> {

    private final String destFileDir;
    private final String destFileName;
    /**
     * Optional; while it is null, postProgress drops every report and only the file is produced.
     */
    private QDAbsCallback callback;

    public FileConvert(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void setCallback(QDAbsCallback callback) {
        this.callback = callback;
    }

    @Override
    public QDResponse<File> convertSuccess(QDResponse<File> response) throws Exception {
        String fileName = destFileName;
        // With no configured name, the last segment of the encoded request path is used, still
        // percent-encoded: /files/app.apk gives app.apk.
        if (TextUtils.isEmpty(fileName)) {
            String path = response.getOkResponse().request().url().encodedPath();
            fileName = path.substring(path.lastIndexOf('/') + 1);
        }
        File dir = new File(destFileDir);
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, fileName);
        ResponseBody body = response.getOkResponse().body();
        // contentLength() is -1 when the length is unknown; then current never equals total,
        // reports come only from the 200 ms timer, and progress stays 0.
        final long total = body.contentLength();
        long current = 0;
        // Starting at 0 makes the first chunk always pass the 200 ms check, so a report goes out
        // right away.
        long lastTime = 0;
        long start = System.currentTimeMillis();
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                long now = System.currentTimeMillis();
                // The current == total case guarantees a report on the final chunk of a known
                // length, so the listener always reaches 100% even inside a 200 ms window.
                if (now - lastTime >= 200 || current == total) {
                    lastTime = now;
                    // Speed is bytes per second over the whole download so far: 2,000,000 bytes
                    // after 4,000 ms gives 500,000. When no time has passed yet, the byte count
                    // itself is used so there is no division by zero.
                    postProgress(current, total, (now - start) <= 0 ? current : current * 1000 / (now - start));
                }
            }
            out.flush();
        } finally {
            // Both streams are closed even when a read or write throws; the exception still
            // propagates, and setData is then skipped.
            out.close();
            in.close();
        }
        response.setData(file);
        return response;
    }

    private void postProgress(final long current, final long total, final long speed) {
        if (callback == null) return;
        // Copied into a final local so the posted Runnable uses the callback present at post time,
        // even if setCallback is called again before it runs.
        final QDAbsCallback progressCallback = callback;
        QDHttpClient.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                float progress = total > 0 ? current * 1.0f / total : 0;
                // An interceptor returning true consumes the report; otherwise it goes to
                // onDownloadProgress. progress is a fraction from 0 to 1: 512 of 2048 bytes gives
                // 0.25.
                if (!progressCallback.getInterceptor().downloadProgress(current, total, progress, speed)) {
                    progressCallback.onDownloadProgress(current, total, progress, speed);
                }
            }
        });
    }
}
