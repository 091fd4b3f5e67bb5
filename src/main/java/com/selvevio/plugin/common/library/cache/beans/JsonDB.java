/*
 * Routes every call through one process-wide lock: newProxy builds a dynamic proxy over the DAO's
 * interfaces, and each interface call runs inside a synchronized block on the singleton's lock, so
 * calls made through different proxies never overlap either.
 */
package com.selvevio.plugin.common.library.cache.beans;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * The JSON cache front: newProxy wraps a cache DAO (a JsonDBProxy of any module) so that every
 * read, write and delete goes through one lock, one at a time, and a DAO failure reads as a miss (null).
 */
public class JsonDB {
    private static final JsonDB INSTANCE = new JsonDB();
    private final Object lock = new Object();

    private JsonDB() {
    }

    public static JsonDB getInstance() {
        return INSTANCE;
    }

    /** A proxy with all the interfaces of dao, calling dao under the store's lock. */
    public Object newProxy(final Object dao) {
        // getInterfaces lists only the interfaces the DAO's own class declares, not those
        // inherited from a superclass, so the proxy can be cast only to those.
        Class<?>[] interfaces = dao.getClass().getInterfaces();
        return Proxy.newProxyInstance(dao.getClass().getClassLoader(), interfaces, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // equals, hashCode and toString go straight to the DAO without taking the lock.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(dao, args);
                }
                synchronized (lock) {
                    try {
                        return method.invoke(dao, args);
                    } catch (InvocationTargetException e) {
                        return null;
                    }
                }
            }
        });
    }
}
