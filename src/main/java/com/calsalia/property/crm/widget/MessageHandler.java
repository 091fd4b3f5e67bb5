/*
 * Handler bound to the main looper that forwards each message to a HandlerCallback held only
 * through a WeakReference, so a pending message does not keep the callback reachable.
 */
package com.calsalia.property.crm.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程 Handler，只弱引用回调方，页面销毁后不再回调
 */
public class MessageHandler<T> extends Handler {

    private final WeakReference<HandlerCallback> mCallback;

    public MessageHandler(HandlerCallback callback) {
        super(Looper.getMainLooper());
        mCallback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        HandlerCallback callback = mCallback.get();
        // Once the callback has been collected, the message is dropped without any call.
        if (callback != null) {
            callback.callBack(msg);
        }
    }

    public interface HandlerCallback {
        void callBack(Message message);
    }
}
