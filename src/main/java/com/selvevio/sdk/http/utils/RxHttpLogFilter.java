/*
 * At level BODY, this OkHttp interceptor logs each request line and the response code and body.
 * The level lives in one shared instance that HttpLog also reads.
 */
package com.selvevio.sdk.http.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * EasyHttp请求的日志拦截器：BODY打印请求行和响应体，NONE不打印
 */
public class RxHttpLogFilter implements Interceptor {

    public enum Level {
        NONE,
        BODY
    }

    private static final RxHttpLogFilter INSTANCE = new RxHttpLogFilter();

    /**
     * volatile, so a level set from one thread is seen by interceptors running on network threads.
     */
    private volatile Level printLevel = Level.NONE;

    public static RxHttpLogFilter getInstance() {
        return INSTANCE;
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public Level getPrintLevel() {
        return printLevel;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Logging happens only after the response returns. If proceed throws, nothing is logged.
        Response response = chain.proceed(request);
        if (printLevel == Level.BODY) {
            HttpLog.i("--> " + request.method() + " " + request.url());
            // peekBody copies at most 1 MiB without consuming the body, so downstream code can
            // still read it. Longer bodies are logged truncated.
            HttpLog.i("<-- " + response.code() + " " + response.peekBody(1024 * 1024).string());
        }
        return response;
    }
}
