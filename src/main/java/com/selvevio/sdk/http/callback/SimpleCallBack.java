/*
 * Gives onStart and onCompleted empty bodies, so subclasses only handle success and error.
 */
package com.selvevio.sdk.http.callback;

/**
 * 只需实现onSuccess和onError的回调
 */
public abstract class SimpleCallBack<T> extends CallBack<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }
}
