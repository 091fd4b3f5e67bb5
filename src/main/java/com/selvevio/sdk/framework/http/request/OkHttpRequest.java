/*
 * Sends one v1 request built from a Builder. get appends the parameters to the URL through
 * OkHttpClientManager, and post sends them as a form body. Both attach the configured headers and
 * tag before enqueueing on the shared client. The callback's start hook runs on the calling
 * thread, while the error, response and end hooks are posted to the main thread. A non-2xx status
 * becomes an IOException that is delivered as an error.
 */
package com.selvevio.sdk.framework.http.request;

import com.selvevio.sdk.framework.http.callback.OkResultCallback;
import com.selvevio.sdk.framework.http.manager.OkHttpClientManager;
import com.selvevio.sdk.framework.http.secure.ISecureTransportService;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * v1的一次请求：get把参数拼到url上，post以表单提交；结果字符串回到主线程交给OkResultCallback。
 * 设置了安全传输服务时，参数值用随机密钥加密，加密后的密钥放在transport-security-token请求头里。
 */
public class OkHttpRequest {

    private final String url;
    private final Map<String, String> params;
    private final Object tag;
    private final Map<String, String> headers;
    private final ISecureTransportService secureTransport;

    private OkHttpRequest(Builder builder) {
        this.url = builder.url;
        this.params = builder.params;
        this.tag = builder.tag;
        this.headers = builder.headers;
        this.secureTransport = builder.secureTransport;
    }

    private void execute(Request request, final OkResultCallback callback) {
        final OkHttpClientManager manager = OkHttpClientManager.getInstance();
        // A null callback is replaced by OkResultCallback's default, so the hooks below are called
        // without null checks.
        final OkResultCallback resultCallback = callback == null ? OkResultCallback.DEFAULT_RESULT_CALLBACK : callback;
        // Runs synchronously on the thread that called get or post, before the call is enqueued.
        resultCallback.onStartCallBack(request);
        manager.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                manager.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        resultCallback.onError(call.request(), e);
                        resultCallback.onEndCallBack();
                    }
                });
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // Non-2xx responses go through the same catch as read failures, so the
                        // callback gets them through onError, with the status code and message in
                        // the exception text.
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    // The body is read fully on the OkHttp worker thread, and only the finished
                    // string crosses to the main thread. A missing body becomes an empty string.
                    final String result = response.body() == null ? "" : response.body().string();
                    manager.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            resultCallback.onResponse(response, result);
                            resultCallback.onEndCallBack();
                        }
                    });
                } catch (IOException e) {
                    // Reuses the failure path, so a status or read error posts onError and then
                    // onEndCallBack, just as a network failure does.
                    onFailure(call, e);
                } finally {
                    // Runs before the posted Runnable does, so the Response handed to onResponse
                    // on the main thread is already closed; only the string read above carries the
                    // body.
                    response.close();
                }
            }
        });
    }

    private Request.Builder newBuilder(String requestUrl) {
        // Every request carries the tag so that OkHttpClientManager.cancelTag can find it. header
        // replaces any earlier value set for the same name.
        Request.Builder builder = new Request.Builder().url(requestUrl).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    public static class Builder {
        private String url;
        private Map<String, String> params = new HashMap<>();
        private Object tag;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private ISecureTransportService secureTransport;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params == null ? new HashMap<String, String>() : params;
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder addHeader(String key, String value) {
            // Pairs with a null key or a null value are skipped without notice.
            if (key != null && value != null) headers.put(key, value);
            return this;
        }

        public Builder addSecureTransport(ISecureTransportService secureTransport) {
            this.secureTransport = secureTransport;
            return this;
        }

        public OkHttpRequest get(OkResultCallback callback) {
            OkHttpRequest request = new OkHttpRequest(this);
            // The request object is created, the URL is composed from the parameters, and the call
            // is enqueued before get returns.
            request.execute(request.newBuilder(OkHttpClientManager.getInstance().getHttpUrlForGet(params, url)).get().build(), callback);
            return request;
        }

        public OkHttpRequest post(OkResultCallback callback) {
            OkHttpRequest request = new OkHttpRequest(this);
            FormBody.Builder form = new FormBody.Builder();
            String secretKey = null;
            // The token header is added only when both getting and encoding the key succeed. On
            // any exception the key is dropped and every value below is sent as plain text. The
            // header is added after the OkHttpRequest was constructed, but the request holds the
            // same headers map, so newBuilder still sees it.
            if (secureTransport != null) {
                try {
                    secretKey = secureTransport.getSecretkey();
                    addHeader("transport-security-token", secureTransport.encodeSecretKey(secretKey));
                } catch (Exception e) {
                    secretKey = null;
                }
            }
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are left out of the form.
                if (entry.getValue() == null) continue;
                String value = entry.getValue();
                if (secretKey != null) {
                    try {
                        // A value whose encryption throws falls back to its plain text, so one
                        // form can mix encrypted and plain values.
                        value = secureTransport.encodeContent(value, secretKey);
                    } catch (Exception e) {
                        value = entry.getValue();
                    }
                }
                form.add(entry.getKey(), value);
            }
            request.execute(request.newBuilder(url).post(form.build()).build(), callback);
            return request;
        }
    }
}
