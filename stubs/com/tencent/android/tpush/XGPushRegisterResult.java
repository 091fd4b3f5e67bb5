/*
 * Stand-in for Tencent XG push 3.x com.tencent.android.tpush.XGPushRegisterResult (vendor SDK, not
 * served): the device token of a registration.
 */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private final String token;

    public XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
