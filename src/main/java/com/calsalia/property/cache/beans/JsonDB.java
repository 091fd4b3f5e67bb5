/*
 * A lazily created singleton hands out dynamic proxies that implement JsonDBProxy and forward each
 * call to the target passed to newProxy. getInstance is synchronized, so concurrent first calls
 * still create only one instance.
 */
package com.calsalia.property.cache.beans;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 缓存入口：为某个接口的缓存实现生成 JsonDBProxy 代理。
 * 没有缓存实现（null）的接口得到的代理对每个方法都返回 null，即“无缓存”。
 */
public class JsonDB {

    private static JsonDB instance;

    public static synchronized JsonDB getInstance() {
        if (instance == null) {
            instance = new JsonDB();
        }
        return instance;
    }

    /**
     * target must be null or an instance of JsonDBProxy, because a forwarded call invokes the
     * interface method reflectively on target.
     */
    public Object newProxy(final Object target) {
        return Proxy.newProxyInstance(JsonDBProxy.class.getClassLoader(), new Class[]{JsonDBProxy.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // equals, hashCode and toString are answered by the handler object itself,
                        // so they work even when target is null.
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        if (target == null) {
                            return null;
                        }
                        try {
                            return method.invoke(target, args);
                        } catch (InvocationTargetException e) {
                            // Unwraps the reflection wrapper so callers see the exception the
                            // target threw, not InvocationTargetException.
                            throw e.getTargetException();
                        }
                    }
                });
    }
}
