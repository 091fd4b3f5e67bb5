/*
 * A single shared instance hands out dynamic proxies for cache DAOs. Each proxy forwards every
 * interface call to the real DAO while holding the lock on that shared instance, so calls made
 * through different proxies never run at the same time.
 */
package com.calsalia.punching.cache;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Entry to the JSON cache: wraps a cache DAO so that every call on it goes through this one
 * database, one call at a time.
 */
public class JsonDB {
    private static final JsonDB instance = new JsonDB();

    public static JsonDB getInstance() {
        return instance;
    }

    /**
     * No DAO for a URL (no cache rule) gives no proxy.
     */
    public Object newProxy(final Object dao) {
        if (dao == null) {
            return null;
        }
        // Only the interfaces declared directly on the DAO's own class are proxied, so the result
        // must be cast to one of those interfaces, never to the class itself.
        return Proxy.newProxyInstance(dao.getClass().getClassLoader(), dao.getClass().getInterfaces(), new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // A slow DAO call holds this lock and blocks every other proxied call until it
                // returns.
                synchronized (JsonDB.this) {
                    try {
                        return method.invoke(dao, args);
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflection wrapper so callers see the DAO's own exception
                        // instead of InvocationTargetException.
                        throw e.getCause();
                    }
                }
            }
        });
    }
}
