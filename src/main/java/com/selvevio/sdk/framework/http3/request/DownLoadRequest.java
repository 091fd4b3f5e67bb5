/*
 * Builds a GET download request. Query parameters go into the URL, and the request has no body.
 * The destination directory and file name are only stored here, through chainable setters, for
 * other code to read with the getters.
 */
package com.selvevio.sdk.framework.http3.request;

import com.selvevio.sdk.framework.http3.utils.HttpUtils;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 下载请求Request，使用GET
 */
public class DownLoadRequest extends BaseRequest<DownLoadRequest> {

    private String destFileDir;

    private String destFileName;

    public DownLoadRequest(String url) {
        super(url);
        method = "GET";
    }

    @Override
    public RequestBody generateRequestBody() {
        // A GET carries no body, so this is null, and generateRequest ignores its argument.
        return null;
    }

    @Override
    public Request generateRequest(RequestBody requestBody) {
        Request.Builder requestBuilder =  HttpUtils.appendHeaders(getHeaders());
        // Overwrites the url field, so later reads of url see the address with the query string
        // built from params.urlParamsMap.
        url = HttpUtils.createUrlFromParams(url, params.urlParamsMap);

        return requestBuilder.get().url(url).tag(Integer.valueOf(android.R.attr.tag)).build();
    }

    public String getDestFileDir(){
        return destFileDir;
    }

    public DownLoadRequest downloadDestFileDir(String dir){
       this.destFileDir = dir;
       return this;
    }

    public String getDestFileName(){
        return destFileName;
    }

    public DownLoadRequest downloadDestFileName(String fileName){
        this.destFileName = fileName;
        return this;
    }

}
