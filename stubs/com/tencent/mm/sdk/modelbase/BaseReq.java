/*
 * Stand-in for the old WeChat SDK (libammsdk.jar) com.tencent.mm.sdk.modelbase.BaseReq (vendor jar,
 * not served; the served opensdk has another package): a request from WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
