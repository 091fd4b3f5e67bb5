/*
 * Stand-in for com.vendor.cache.core.RequestCache (an unknown vendor library, not served): the
 * process's request cache; init installs the instance the app uses.
 */
package com.vendor.cache.core;

public class RequestCache {
    private static final RequestCache DEFAULT = new RequestCache();
    private static RequestCache active;

    public static RequestCache getInstance() {
        return active == null ? DEFAULT : active;
    }

    public static void init(RequestCache cache) {
        active = cache;
    }
}
