package com.selvevio.sdk.framework.http3.request;

import com.selvevio.sdk.framework.http3.utils.HttpLogger;
import com.selvevio.sdk.framework.http3.utils.HttpUtils;

import java.io.IOException;

import okhttp3.x;
import okhttp3.y;

/**
 * Post请求Request
 */
public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
        method = "POST";
    }

    @Override
    public x generateRequest(y requestBody) {

        // contentLength can throw IOException; it is logged and the request is still built without
        // a Content-Length header.
        try {
            mSettings.getHeaders().put("Content-Length",
                    String.valueOf(requestBody.contentLength()));
        } catch (IOException e) {
            HttpLogger.e(e);
        }

        // Headers are read after Content-Length is added, so the new header is included in the
        // request.
        return HttpUtils.appendHeaders(mSettings.getHeaders()).a(requestBody).a(url)
                .a(Integer.valueOf(android.R.attr.tag)).a_5();
    }

}
