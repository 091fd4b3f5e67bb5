/*
 * Builds dynamic proxies that turn interface calls into tasks posted to NetThreadManager. Each
 * call returns null to the caller at once, before the target runs. Only methods that return
 * nothing fit this proxy, and any result has to come back through a callback.
 */
package com.qd.stat.utils

import com.qd.stat.upload.NetThreadManager
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy

/**
 * Wraps [target] so that every call of [type]'s methods runs on the SDK's single worker thread,
 * one after another in call order; results come back through the methods' callbacks.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> workerProxy(type: Class<T>, target: T): T =
    Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
        NetThreadManager.execute(Runnable {
            try {
                // args is null for methods without parameters, which is why the empty array is
                // used.
                method.invoke(target, *(args ?: emptyArray()))
            } catch (e: InvocationTargetException) {
                // An exception thrown by the target is logged with its underlying cause and is not
                // rethrown.
                logE("WorkerProxy", "${method.name}: ${e.targetException}")
            }
        })
        null
    } as T
