/*
 * Stand-in for the old WeChat SDK com.tencent.mm.sdk.modelbase.BaseResp (vendor jar, not served): a
 * response from WeChat; errCode 0 ok, -2 user cancel, -4 denied.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
