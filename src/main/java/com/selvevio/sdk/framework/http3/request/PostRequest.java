/*
 * Builds a POST request. It writes a Content-Length header into the shared settings headers and
 * then sends the given body with all of those headers.
 */
package com.selvevio.sdk.framework.http3.request;

import com.selvevio.sdk.framework.http3.utils.HttpLogger;
import com.selvevio.sdk.framework.http3.utils.HttpUtils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Post请求Request
 */
public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
        method = "POST";
    }

    @Override
    public Request generateRequest(RequestBody requestBody) {

        try {
            // This writes into mSettings' own header map, so the header stays there after the
            // call. If contentLength() throws, the error is only logged and the request is still
            // built without the header. A null requestBody is not caught here.
            mSettings.getHeaders().put("Content-Length",
                    String.valueOf(requestBody.contentLength()));
        } catch (IOException e) {
            HttpLogger.e(e);
        }

        return HttpUtils.appendHeaders(mSettings.getHeaders()).post(requestBody).url(url)
                .tag(Integer.valueOf(android.R.attr.tag)).build();
    }

}
