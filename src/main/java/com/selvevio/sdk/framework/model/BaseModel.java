/*
 * Template shared by single and paged request models: subclasses supply the URL, params, parse key
 * and response interceptor, and implement request and cancelRequest.
 */
package com.selvevio.sdk.framework.model;

import com.alibaba.fastjson.JSON;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

import java.util.Map;

public abstract class BaseModel<T> {

    /**
     * Set true in onBefore and false in onAfter by the subclasses' callbacks.
     */
    protected boolean isRequesting = false;

    public String toJsonString() {
        // fastjson serializes through getters; BasePageModel edits this output to build prefetch
        // bodies.
        return JSON.toJSONString(this);
    }

    protected boolean Validate() {
        return true;
    }

    protected abstract boolean InterceptResponse(QDResponse responseData);

    protected abstract String Url();

    protected abstract Map<String, String> Params();

    protected abstract String Key();

    public abstract void request(QDHttpParserCallback<T> resourceCallback);

    public abstract void cancelRequest();
}
