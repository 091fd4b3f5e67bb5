/*
 * Base for models that send one POST request and parse the JSON reply into T. A subclass supplies
 * the URL, params, parse key and response interceptor; request() validates, fills the shared
 * PostRequest and wraps the caller's callback. The wrapper forwards every event and keeps
 * isRequesting true between onBefore and onAfter, which the optional lock reads. Each instance
 * tags its requests with a random UUID so cancelRequest can cancel them.
 */
package com.selvevio.sdk.framework.model;

import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.interceptor.HttpCallBackInterceptor;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.request.PostRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.log.LogUtil;

import java.lang.reflect.ParameterizedType;
import java.util.UUID;

import okhttp3.Call;

/**
 * Json data Model
 */
public abstract class BaseDataModel<T> extends BaseModel<T> {

    private PostRequest postRequest;
    private BaseRequestSettings settings;

    public BaseDataModel() {
        // Url() runs from this constructor before the subclass's own field initializers and
        // constructor body, so it must not rely on subclass instance state.
        postRequest = new PostRequest(Url());
        settings = new BaseRequestSettings();
        // A fresh UUID per instance means cancelTag cancels only this model's requests.
        settings.setTag(UUID.randomUUID().toString());
    }

    public void cancelRequest() {
        QDHttpClient.getInstance().cancelTag(settings.getTag());
    }

    public BaseRequestSettings Settings() {
        return settings;
    }

    @Override
    public void request(final QDHttpParserCallback<T> callback) {
        if (!Validate()) {
            if (callback != null) callback.onError(null, "验证不通过");
            return;
        }

        // Params() is read again on every call, so changes made to the model between calls reach
        // the next request.
        postRequest.params(Params());
        postRequest.setSettings(settings);

        // Works only when the runtime class directly extends BaseDataModel with a concrete type
        // argument; otherwise getGenericSuperclass returns a plain Class and this cast throws
        // ClassCastException.
        ParameterizedType jsonArolType = (ParameterizedType) getClass().getGenericSuperclass();
        QDHttpParserCallback<T> httpParserCallback = new QDHttpParserCallback<T>(Key(), jsonArolType) {

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (callback != null) callback.onBefore(request);
                // Set only once the request is really starting; onAfter clears it, and the lock
                // check below reads it.
                isRequesting = true;
            }

            @Override
            public void onSuccess(QDResponse<T> resSummary) {
                if (callback != null) callback.onSuccess(resSummary);
            }

            @Override
            public void onError(QDResponseError error, String message) {
                if (callback != null) callback.onError(error, message);
            }

            @Override
            public void onCacheSuccess(T data, Call call) {
                super.onCacheSuccess(data, call);
                if (callback != null) callback.onCacheSuccess(data, call);
            }

            @Override
            public void onCacheError(Call call, Exception e) {
                super.onCacheError(call, e);
                if (callback != null) callback.onCacheError(call, e);
            }

            @Override
            public void onAfter(QDResponse resSummary, Exception e) {
                super.onAfter(resSummary, e);
                if (callback != null) callback.onAfter(resSummary, e);
                isRequesting = false;
            }

        };
        // The subclass's InterceptResponse decides, through the returned boolean, how a parsed
        // response is handled before it reaches onSuccess.
        httpParserCallback.setInterceptor(new HttpCallBackInterceptor() {
            @Override
            public boolean onInterceptorSuccess(QDResponse realData) {
                return InterceptResponse(realData);
            }
        });


        // With the lock on, a second request() while one is in flight is dropped and only logged;
        // the caller's callback gets no event.
        if (Settings().isNeedLock()) {
            if (!isRequesting) {
                QDHttpClient.post(postRequest).execute(httpParserCallback);
            } else {
                LogUtil.e("请求加锁，已经锁定，不能发送网络请求");
            }
        } else {
            QDHttpClient.post(postRequest).execute(httpParserCallback);
        }
    }
}
