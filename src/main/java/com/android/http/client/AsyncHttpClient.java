/*
 * Runs GET and form-POST requests through an OkHttp client on an executor and reports each outcome
 * to a ResponseHandlerInterface by calling its send methods from the worker thread. get and post
 * build an OkHttp Request from the URL and RequestParams.urlParams (a query string for GET, a form
 * body for POST), and report a URL that cannot be parsed straight away on the calling thread.
 * sendRequest then executes the request synchronously on threadPool and maps the response to
 * success or failure. The client and the pool are instance state that setTimeout and setThreadPool
 * replace, and a task reads httpClient only when it runs. postRunMain wraps post so that both the
 * call and its results go through the main looper.
 */
package com.android.http.client;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The android-async-http 1.4.6-1.4.8 client API (relocated into this package), doing its requests
 * with OkHttp on a worker thread pool and handing the outcome to a {@link ResponseHandlerInterface}.
 */
public class AsyncHttpClient {

    /**
     * Ten seconds in milliseconds, used for the connect, read and write timeouts and as the
     * fallback for any value setTimeout rejects.
     */
    public static final int DEFAULT_SOCKET_TIMEOUT = 10 * 1000;

    /**
     * Rebuilt on every setTimeout call, and never null after construction because the constructor
     * calls setTimeout.
     */
    private OkHttpClient httpClient;
    /**
     * A cached pool gives each request a new thread when none is idle, so concurrent requests are
     * not queued behind each other.
     */
    private ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Only get reads this flag; when it is false, spaces are replaced with %20 before parsing.
     */
    private boolean urlEncodingEnabled = true;

    /**
     * Defaults: no certificate change, and ports 80 and 443.
     */
    public AsyncHttpClient() {
        this(false, 80, 443);
    }

    /**
     * @param fixNoHttpResponseException whether to accept every SSL certificate (not done here: the
     *                                   platform's checks stay)
     * @param httpPort                   default port of http URLs
     * @param httpsPort                  default port of https URLs
     */
    public AsyncHttpClient(boolean fixNoHttpResponseException, int httpPort, int httpsPort) {
        // This call also creates httpClient, because setTimeout starts from a fresh builder while
        // the field is still null.
        setTimeout(DEFAULT_SOCKET_TIMEOUT);
    }

    public void setTimeout(int value) {
        // Values under one second fall back to the default, so 500, 0 or -1 give 10000 ms, while
        // 1000 stays 1000.
        int timeout = value < 1000 ? DEFAULT_SOCKET_TIMEOUT : value;
        // newBuilder keeps everything else the current client holds, such as its connection pool
        // and interceptors, and changes only the three timeouts.
        OkHttpClient.Builder builder = httpClient == null ? new OkHttpClient.Builder() : httpClient.newBuilder();
        httpClient = builder.connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public void setThreadPool(ExecutorService threadPool) {
        // A null pool is ignored so sendRequest always has an executor; the pool being replaced is
        // left as it is.
        if (threadPool != null) {
            this.threadPool = threadPool;
        }
    }

    public void setURLEncodingEnabled(boolean enabled) {
        this.urlEncodingEnabled = enabled;
    }

    public void get(String url, ResponseHandlerInterface responseHandler) {
        get(url, null, responseHandler);
    }

    public void get(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        // HttpUrl.parse returns null instead of throwing, for example for a URL without an http or
        // https scheme.
        HttpUrl httpUrl = HttpUrl.parse(urlEncodingEnabled ? url : url.replace(" ", "%20"));
        if (httpUrl == null) {
            // Reported on the caller's thread before any worker task exists, with status 0 and no
            // headers or body; the handler decides where onFailure runs.
            responseHandler.sendFailureMessage(0, null, null, new IOException("Bad URL " + url));
            return;
        }
        if (params != null) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            // Each entry is added as an encoded query parameter after any query the URL already
            // has, in the map's iteration order.
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            httpUrl = urlBuilder.build();
        }
        sendRequest(new Request.Builder().url(httpUrl).get().build(), responseHandler);
    }

    public void post(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        // With null params the body is an empty form, so the request is still sent as a POST.
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a URL it cannot parse, and
            // this turns it into the same status-0 failure that get reports.
            request = new Request.Builder().url(url).post(body.build()).build();
        } catch (IllegalArgumentException e) {
            responseHandler.sendFailureMessage(0, null, null, e);
            return;
        }
        sendRequest(request, responseHandler);
    }

    /**
     * Starts {@link #post} from the main thread and hands its results to the handler on the main
     * looper, so a handler made on a thread without a looper gets them there too.
     */
    public void postRunMain(final String url, final RequestParams params, final ResponseHandlerInterface responseHandler) {
        // The outer post and every result are queued on the main looper, so the request starts on
        // the main thread after the current message and results arrive there in the order the
        // worker sends them.
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                // This wrapper stands between sendRequest and the caller's handler: its methods
                // run on a worker thread and forward each result to the main thread.
                post(url, params, new ResponseHandlerInterface() {
                    @Override
                    public void sendSuccessMessage(final int statusCode, final Header[] headers, final byte[] responseBody) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                responseHandler.sendSuccessMessage(statusCode, headers, responseBody);
                            }
                        });
                    }

                    @Override
                    public void sendFailureMessage(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                responseHandler.sendFailureMessage(statusCode, headers, responseBody, error);
                            }
                        });
                    }
                });
            }
        });
    }

    private void sendRequest(final Request request, final ResponseHandlerInterface responseHandler) {
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                Response response = null;
                try {
                    // execute blocks this worker thread until the response headers arrive or a
                    // timeout or I/O error throws.
                    response = httpClient.newCall(request).execute();
                    Header[] headers = toHeaders(response.headers());
                    ResponseBody body = response.body();
                    // The whole body is read into memory before the handler is called; a missing
                    // body gives null.
                    byte[] bytes = body == null ? null : body.bytes();
                    // isSuccessful covers codes 200 to 299; any other code becomes a failure that
                    // still carries the status, headers and body.
                    if (response.isSuccessful()) {
                        responseHandler.sendSuccessMessage(response.code(), headers, bytes);
                    } else {
                        responseHandler.sendFailureMessage(response.code(), headers, bytes,
                                new IOException(response.code() + " " + response.message()));
                    }
                } catch (IOException e) {
                    // Connection errors, timeouts and body read errors all end here as status 0
                    // with no headers or body.
                    responseHandler.sendFailureMessage(0, null, null, e);
                } finally {
                    if (response != null) {
                        // Closing in finally releases the connection even when the body was never
                        // read or the handler threw.
                        response.close();
                    }
                }
            }
        });
    }

    /**
     * Copies OkHttp headers into Apache Header objects in received order, keeping a repeated name
     * as separate entries.
     */
    private static Header[] toHeaders(Headers headers) {
        Header[] result = new Header[headers.size()];
        for (int i = 0; i < headers.size(); i++) {
            result[i] = new BasicHeader(headers.name(i), headers.value(i));
        }
        return result;
    }
}
