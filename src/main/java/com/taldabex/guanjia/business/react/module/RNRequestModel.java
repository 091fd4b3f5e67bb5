/*
 * Sends a POST for a React Native caller. The constructor fixes the request settings and builds
 * one PostRequest, and request() fills it with parameters, wraps the caller's callback and
 * executes it. Params() turns the bridge map into a JSON body with device info added, and
 * getParams() wraps that body and the user token into the form map. Validate() and
 * InterceptResponse() are hooks: request() consults the first before sending and wires the second
 * into the callback interceptor. The isRequesting flag is set between onBefore and onAfter, and
 * the lock setting uses it to drop a call made while another is still in flight.
 */
package com.taldabex.guanjia.business.react.module;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.ReadableMap;
import com.taldabex.guanjia.framework.http.secure.SecureTransportService;
import com.taldabex.guanjia.framework.model.GJWebParamsHelper;
import com.taldabex.guanjia.global.constant.GlobalConstant;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.interceptor.HttpCallBackInterceptor;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.request.PostRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;
import com.selvevio.sdk.framework.model.BaseRequestSettings;
import com.selvevio.sdk.log.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RNRequestModel {
    private ReadableMap params;
    private String url;
    /**
     * Settings are per instance, and cancelRequest() cancels by the random UUID tag set in the
     * constructor, so cancellation is keyed to this model's own tag.
     */
    private BaseRequestSettings settings = new BaseRequestSettings();
    private PostRequest postRequest = null;

    /**
     * Set in onBefore and cleared in onAfter of the wrapping callback; it is read only when
     * Settings().isNeedLock() is true.
     */
    private boolean isRequesting = false;

    public RNRequestModel(String url, ReadableMap params) {
        this.params = params;
        this.url = url;
        settings.setSecureTransport(SecureTransportService.getInstance());
        settings.setDebugMode(GlobalConstant.DEBUG);
        settings.setTag(UUID.randomUUID().toString());
        // Retry count starts at zero. Callers can still change any of these values through
        // Settings() before calling request(), since request() applies that same object.
        settings.setRetryCount(0);
        // 设置超时
        settings.setReadTimeOut(10000L);
        settings.setWriteTimeOut(15000L);
        settings.setConnectTimeout(10000L);
        // One PostRequest per model, reused by every request() call; its params and settings are
        // reassigned on each call.
        postRequest = new PostRequest(this.url);
    }

    protected Map<String, String> Params() {
        // The bridge map's toString() text is parsed as JSON, and its NativeMap object becomes the
        // body, with device info added under appDevice.
        JSONObject jsonParams = JSON
                .parseObject(params.toString()).getJSONObject("NativeMap");

        jsonParams.put("appDevice", GJWebParamsHelper.getDeviceMap());
        return getParams(jsonParams.toString());

    }

    /**
     * Hook for subclasses that request() installs as the interceptor's success check; this base
     * version returns false for every response.
     */
    protected boolean InterceptResponse(QDResponse qdResponse) {
        return false;
    }

    /**
     * Hook checked first in request(); when it returns false, the callback gets onError with a
     * null error object and nothing is sent.
     */
    public boolean Validate() {
        return true;
    }

    public void cancelRequest() {
        QDHttpClient.getInstance().cancelTag(settings.getTag());
    }

    public BaseRequestSettings Settings() {
        return settings;
    }

    @SuppressWarnings("unchecked")
    public void request(final QDHttpParserCallback<BaseBean> callback) {
        if (!Validate()) {
            if (callback != null) {
                callback.onError((QDResponseError) null, "验证不通过");
            }
            return;
        }
        postRequest.params(Params());
        postRequest.setSettings(Settings());
        // Forwards each event to the caller's callback when one was given, and brackets the call
        // with isRequesting for the lock check below.
        QDHttpParserCallback<BaseBean> mCallback = new QDHttpParserCallback<BaseBean>() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (callback != null) {
                    callback.onBefore(request);
                }
                isRequesting = true;
            }

            @Override
            public void onSuccess(QDResponse<BaseBean> response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(QDResponseError responseError, String msg) {
                if (callback != null) {
                    callback.onError(responseError, msg);
                }
            }

            @Override
            public void onAfter(QDResponse response, Exception e) {
                super.onAfter(response, e);
                if (callback != null) {
                    callback.onAfter(response, e);
                }
                isRequesting = false;
            }

        };
        mCallback.setInterceptor(new HttpCallBackInterceptor() {
            @Override
            public boolean onInterceptorSuccess(QDResponse response) {
                return InterceptResponse(response);
            }
        });
        // With the lock on, a request() made while isRequesting is true only logs an error:
        // nothing is sent and the caller's callback is not called. With the lock off, every call
        // is sent.
        if (Settings().isNeedLock()) {
            if (!isRequesting) {
                QDHttpClient.post(postRequest)
                        .execute(mCallback);
            } else {
                LogUtil.e("请求加锁，已经锁定，不能发送网络请求");
            }
        } else {
            QDHttpClient.post(postRequest)
                    .execute(mCallback);
        }

    }

    /**
     * The JSON text always goes under body, and userToken is added only when the stored token is
     * non-empty, so a call with no token carries a single entry.
     */
    private Map<String, String> getParams(String body) {
        Map<String, String> params = new HashMap<>();
        params.put("body", body);

        if (!TextUtils.isEmpty(UserInfoUtil.getInstance().getUserToken())) {
            params.put("userToken", UserInfoUtil.getInstance().getUserToken());
        }
        return params;
    }

}
