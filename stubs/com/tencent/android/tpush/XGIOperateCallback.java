/*
 * Stand-in for Tencent XG push 3.x com.tencent.android.tpush.XGIOperateCallback (vendor SDK, not
 * served by any registry): the result of a push operation such as registration.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
