/*
 * Defines the request lifecycle callbacks and works out by reflection which type the response data
 * is parsed into. The type argument of the direct superclass is tried first, then a matching
 * one-argument method, and Object is the fallback.
 */
package com.selvevio.sdk.http.callback;

import com.selvevio.sdk.http.exception.ApiException;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * EasyHttp请求的回调：onStart，成功时onSuccess后onCompleted，失败时onError。
 * 响应data节点解析成的类型是回调的类型参数；没写类型参数的回调，用它自己声明的
 * 接收结果的单参数方法（如handleResponse(Bean)）的参数类型。
 */
public abstract class CallBack<T> {

    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);

    /**
     * 结果的类型，找不到时为Object（交出整个响应原文）
     */
    public Type getType() {
        // Only the direct superclass is inspected. An anonymous new SimpleCallBack<Bean>(){}
        // yields Bean, but a subclass of a subclass that fixed T sees a non-parameterized
        // superclass and falls through to the method scan.
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        // Takes the first one-argument instance method, other than onSuccess or onError, whose
        // parameter is not Object, ApiException or a primitive. getDeclaredMethods has no
        // specified order, so a class with several such methods may get any one of their types.
        for (Method method : getClass().getDeclaredMethods()) {
            if (method.isSynthetic() || method.isBridge() || Modifier.isStatic(method.getModifiers())) continue;
            if (method.getParameterTypes().length != 1
                    || method.getName().equals("onSuccess") || method.getName().equals("onError")) continue;
            Class<?> param = method.getParameterTypes()[0];
            if (param != Object.class && param != ApiException.class && !param.isPrimitive()) {
                // The generic parameter type is returned, so a parameter such as List<Bean> keeps
                // its element type.
                return method.getGenericParameterTypes()[0];
            }
        }
        return Object.class;
    }
}
