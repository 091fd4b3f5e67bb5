/*
 * An OkHttp interceptor that reads the current token on every request, so a login or logout
 * applies to the next call without rebuilding the client.
 */
package com.taldabex.guanjia.framework.http.interceptor;

import android.text.TextUtils;

import com.selvevio.sdk.utils.UserInfoUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the logged-in user's token ("userToken") to every EasyHttp request that does not carry one;
 * before login nothing is added.
 */
public class HttpRequestInterceptor implements Interceptor {

    private static final String TOKEN_HEADER = "userToken";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = UserInfoUtils.getInstance().getUserToken();
        // A header the caller already set wins, and a null or empty token leaves the request
        // unchanged.
        if (!TextUtils.isEmpty(token) && request.header(TOKEN_HEADER) == null) {
            // Requests are immutable, so a rebuilt copy carries the header on to the chain.
            request = request.newBuilder().header(TOKEN_HEADER, token).build();
        }
        return chain.proceed(request);
    }
}
