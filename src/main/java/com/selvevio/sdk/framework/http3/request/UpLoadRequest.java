/*
 * Builds a multipart upload request sent with post(). Before building, it puts Content-Length,
 * Charset, Connection and Content-Type headers into the shared settings headers.
 */
package com.selvevio.sdk.framework.http3.request;

import com.selvevio.sdk.framework.http3.utils.HttpLogger;
import com.selvevio.sdk.framework.http3.utils.HttpUtils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;

public class UpLoadRequest extends BaseBodyRequest<UpLoadRequest> {

    /**
     * Unlike PostRequest, this constructor assigns no method field.
     */
    public UpLoadRequest(String url) {
        super(url);
    }

    @Override
    public Request generateRequest(RequestBody requestBody) {
        try {
            // All four puts share one try block. If contentLength() throws, the error is logged
            // and none of the four headers is added, yet the request is still built.
            mSettings.getHeaders().put("Content-Length",
                    String.valueOf(requestBody.contentLength()));
            mSettings.getHeaders().put("Charset", "utf-8");
            mSettings.getHeaders().put("Connection", "keep-alive");
            // This fixed value has no boundary parameter. Any boundary must come from the body's
            // own content type.
            mSettings.getHeaders().put("Content-Type", "multipart/form-data");

        } catch (IOException e) {
            HttpLogger.e(e);
        }

        // The request is built with all headers now in mSettings, including ones left there by
        // earlier calls.
        return HttpUtils.appendHeaders(mSettings.getHeaders()).post(requestBody).url(url)
                .tag(Integer.valueOf(android.R.attr.tag)).build();
    }

}
