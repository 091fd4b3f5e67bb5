/*
 * Callback that turns a download response into a File through FileConvert, taking the target
 * directory and file name from the request.
 */
package com.selvevio.sdk.framework.http3.response.callback;

import com.selvevio.sdk.framework.http3.convert.FileConvert;
import com.selvevio.sdk.framework.http3.request.DownLoadRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;

import java.io.File;

public abstract class QDHttpDownLoadFileCallback extends QDAbsCallback<File> {
    private FileConvert convert;      //文件转换类

    public QDHttpDownLoadFileCallback() {
        this(null);
    }

    public QDHttpDownLoadFileCallback(final String fileName) {
        this(null, fileName);
    }

    public QDHttpDownLoadFileCallback(String destFileDir, String destFileName) {

    }

    /**
     * The request must be a DownLoadRequest, or the cast throws. A new FileConvert is built for
     * each response with this callback attached, and the raw response is closed after conversion
     * so its body is released.
     */
    @Override
    public QDResponse<File> convertSuccess(QDResponse<File> response) throws Exception {
        DownLoadRequest baseRequest = (DownLoadRequest)response.getBaseRequest();
        convert = new FileConvert(baseRequest.getDestFileDir(),baseRequest.getDestFileName());
        convert.setCallback(this);
        QDResponse<File> fileQDResponse = convert.convertSuccess(response);
        fileQDResponse.getOkResponse().close();
        return fileQDResponse;
    }
}
