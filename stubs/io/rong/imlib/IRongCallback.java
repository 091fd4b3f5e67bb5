/*
 * Stand-in for RongCloud IMLib 2.x io.rong.imlib.IRongCallback (vendor SDK, not served): callbacks of
 * message sending.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
