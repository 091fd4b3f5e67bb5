/*
 * Builds a GET call whose request has no body and whose parameters are encoded into the URL.
 */
package com.selvevio.sdk.http.request;

import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.utils.HttpUtils;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * EasyHttp的GET请求，参数拼在url上
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
        method = "GET";
    }

    @Override
    public RequestBody generateRequestBody() {
        // GET sends no body, so null is returned, and generateRequest ignores its argument.
        return null;
    }

    @Override
    public Request generateRequest(RequestBody requestBody) {
        // Headers come from getHeaders, and only params.urlParamsMap is merged into the URL.
        return HttpUtils.appendHeaders(getHeaders()).get()
                .url(HttpUtils.createUrlFromParams(url, params.urlParamsMap)).build();
    }
}
