/*
 * Wraps an object in a dynamic proxy that forwards each interface call to it after an empty hook,
 * using one shared handler instance.
 */
package com.calsalia.fm.support;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ProxyHandler implements InvocationHandler{

    private static ProxyHandler instance;

    private Object target;

    public static ProxyHandler getInstance(){
        if(instance == null){
            instance = new ProxyHandler();
        }
        return instance;
    }

    public Object bind(Object target){
        if(target == null){
            return null;
        }
        // The single instance holds one target, so binding another object also redirects calls
        // from proxies made earlier. Only interfaces declared directly by the target's class are
        // proxied.
        this.target = target;
        return Proxy.newProxyInstance(target.getClass().getClassLoader(), target.getClass().getInterfaces(), this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Exception{
        Object result = null;
        onBeforeInvoke();
        try{
            // Exceptions from the call are printed and swallowed, and the caller receives null
            // instead.
            result = method.invoke(target, args);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    private void onBeforeInvoke(){
    }
}
