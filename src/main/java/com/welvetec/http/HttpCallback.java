/*
 * Adapts OkHttp's Callback into two results, onSuccess and onError, for subclasses to implement.
 * The constructor records whether it ran on the Android main thread. If it did, each result that
 * later arrives on a worker thread is posted to the main looper; otherwise results run on OkHttp's
 * thread. onResponse reads the body, parses it with ApiResponse.fromJson into dataClass, and calls
 * onSuccess only when err is 0 and the data reports success. Transport failures map to -99, read
 * or parse errors to -98, and non-2xx replies to the HTTP status itself.
 */
package com.welvetec.http;

import android.os.Handler;
import android.os.Looper;

import com.welvetec.opendoor.LogUtil2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * @ClassName HttpCallback
 * @Description 处理http请求回调
 */
public abstract class HttpCallback<DataType extends ApiResponse2> implements Callback {
    /**
     * When true, onResponse logs the whole response body.
     */
    protected boolean verbose = true;
    protected Class dataClass;
    /**
     * Decided once in the constructor and never changed, so the thread that creates the callback
     * fixes where results are delivered.
     */
    private boolean postToMainThread = true;

    public HttpCallback(Class dataType) {
        dataClass = dataType;
        // This branch is equivalent to assigning isOnMainThread() directly.
        if(isOnMainThread()) {
            postToMainThread = true;
        } else {
            postToMainThread = false;
        }
    }

    @Override
    public final void onFailure(Call call, final IOException e) {
        // A network or transport failure is reported as -99 with the exception's message, under
        // the same thread rule as the other results.
        if(postToMainThread && !isOnMainThread()) {
            //需要放到主线程执行
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onError(-99, e.getMessage());
                }
            });
        } else {
            onError(-99, e.getMessage());
        }
    }

    /**
     *
     * @discription 判断当前线程是不是主线程
     * @params []
     */
    private static boolean isOnMainThread(){
        // Compares the current thread with the main looper's thread, and logs the answer on every
        // call, including each delivery check.
        boolean isRunMainThread = (Thread.currentThread()
                == Looper.getMainLooper().getThread());

        LogUtil2.error("HttpCallback", "isRunMainThread == " + isRunMainThread);

        return isRunMainThread;
    }

    @Override
    public void onResponse(Call e, Response response) {
        int code = response.code();
        LogUtil2.error("HttpCallback", "onResponse code == " + code);
        if (response.isSuccessful()) {
            try {
                // string() reads the whole body into memory; it can only be read once, so the text
                // is kept for both logging and parsing.
                final String body = response.body().string();
                if (verbose) {
                    LogUtil2.error("HttpCallback","body " + body);
                }
                final ApiResponse apiResponse = ApiResponse.fromJson(body, dataClass);
                // An err of 0 is not enough: null data, or data whose isSuccess is false, still
                // goes to onError, carrying code 0 and the reply's msg.
                if(0 == apiResponse.getErr()) {
                    if(null != apiResponse.getData() && apiResponse.getData().isSuccess()) {
                        //成功的情况下，需要把结果抛到主线程执行
                        if(postToMainThread && !isOnMainThread()) {
                            //需要放到主线程执行
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    onSuccess();
                                }
                            });
                        } else {
                            onSuccess();
                        }
                    } else {
                        notifyError(apiResponse.getErr(), apiResponse.getMsg());
                    }
                } else {
                    notifyError(apiResponse.getErr(), apiResponse.getMsg());
                }
            } catch(Exception ex) {
                ex.printStackTrace();
                // Reading or parsing failures report -98; this onError follows the same thread
                // rule as the other results.
                notifyError(-98, "IOException " + ex.toString());
            }
        } else {
            // A non-2xx status becomes the error code, for example 404, with the response's text
            // as the description.
            notifyError(code, "Unexpected code " + response);
        }
        // The response is closed on every path so its connection can be released.
        if(null != response) {
            response.close();
        }
    }

    /**
     * The shared error path, using the same main-thread rule as onSuccess so subclasses see every
     * result on one thread.
     */
    private void notifyError(final int code, final String message) {
        if(postToMainThread && !isOnMainThread()) {
            //需要放到主线程执行
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onError(code, message);
                }
            });
        } else {
            onError(code, message);
        }
    }
    /**
     * No parsed payload is passed, so a subclass needs its own way to reach the data.
     */
    public abstract void onSuccess();
    public abstract void onError(int code, String desc);
}
