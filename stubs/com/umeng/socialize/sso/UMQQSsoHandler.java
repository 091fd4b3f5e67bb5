/*
 * Stand-in for Umeng Social SDK 4.x com.umeng.socialize.sso.UMQQSsoHandler (vendor SDK, not
 * served): enables QQ sharing.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMQQSsoHandler extends UMSsoHandler {
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        super(appId, appKey);
    }

    @Override
    protected SHARE_MEDIA getTarget() {
        return SHARE_MEDIA.QQ;
    }
}
