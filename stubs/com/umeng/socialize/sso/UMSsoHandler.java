/*
 * Stand-in for Umeng Social SDK 4.x com.umeng.socialize.sso.UMSsoHandler (vendor SDK, not served): a
 * platform's app id and key; addToSocialSDK enables the platform for sharing.
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public abstract class UMSsoHandler {
    private static final Map<SHARE_MEDIA, UMSsoHandler> HANDLERS = new EnumMap<>(SHARE_MEDIA.class);

    private final String appId;
    private final String appKey;

    protected UMSsoHandler(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    protected abstract SHARE_MEDIA getTarget();

    public void addToSocialSDK() {
        synchronized (HANDLERS) {
            HANDLERS.put(getTarget(), this);
        }
    }

    public static UMSsoHandler getHandler(SHARE_MEDIA platform) {
        synchronized (HANDLERS) {
            return HANDLERS.get(platform);
        }
    }
}
