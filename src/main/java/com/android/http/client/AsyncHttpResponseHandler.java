package com.android.http.client;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;

/**
 * Response handler of android-async-http 1.4.6-1.4.8 (relocated into this package): the results
 * are delivered on the looper of the thread that created the handler, or, when that thread has no
 * looper, on the request's worker thread (on the main thread for {@link AsyncHttpClient#postRunMain}).
 */
public abstract class AsyncHttpResponseHandler implements ResponseHandlerInterface {

    private final Handler handler;

    public AsyncHttpResponseHandler() {
        Looper looper = Looper.myLooper();
        handler = looper == null ? null : new Handler(looper);
    }

    public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

    public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

    @Override
    public void sendSuccessMessage(final int statusCode, final Header[] headers, final byte[] responseBody) {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                onSuccess(statusCode, headers, responseBody);
            }
        });
    }

    @Override
    public void sendFailureMessage(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    protected void postRunnable(Runnable runnable) {
        if (handler == null || Looper.myLooper() == handler.getLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
