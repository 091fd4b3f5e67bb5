/*
 * Stand-in for the old WeChat SDK com.tencent.mm.sdk.openapi.IWXAPI (vendor jar, not served): talks
 * to the installed WeChat app.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    int getWXAppSupportAPI();

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
