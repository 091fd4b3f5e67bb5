/*
 * Delivers messages to a host held only through a weak reference, so a pending message does not
 * keep the host reachable; once the host is collected, its messages are dropped silently.
 */
package com.selvevio.plugin.common.library.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Description: 使用弱引用持有宿主的安全Handler <br/>
 */
public class SafeHandler extends Handler {
    private final WeakReference<IHandlerHost> mThis;

    public SafeHandler(IHandlerHost host) {
        mThis = new WeakReference<>(host);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandlerHost handlerHost = mThis.get();
        if (handlerHost != null) {
            handlerHost.handleMessage(msg);
        }
    }

    public interface IHandlerHost {
        void handleMessage(Message msg);
    }

}
