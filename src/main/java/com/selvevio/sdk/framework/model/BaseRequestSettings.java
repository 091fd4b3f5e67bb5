/*
 * Adds two flags, both off by default, to RequestSettings: a lock that makes the models drop a
 * request while one is in flight, and a custom-error flag. Setters return this so calls chain.
 */
package com.selvevio.sdk.framework.model;

import com.selvevio.sdk.framework.http3.request.RequestSettings;

public class BaseRequestSettings extends RequestSettings {

    private boolean isCustomError = false;
    private boolean isNeedLock = false;

    public boolean isNeedLock() {
        return isNeedLock;
    }

    /**
     * 每一次请求会检查Model锁定状态，如果Model正在处于请求中，那么将不能发送新的网络请求
     */
    public BaseRequestSettings setNeedLock(boolean needLock) {
        isNeedLock = needLock;
        return this;
    }

    public boolean isCustomError() {
        return isCustomError;
    }

    public BaseRequestSettings setCustomError(boolean customError) {
        isCustomError = customError;
        return this;
    }
}
