/*
 * Hands out a proxy of the handle whose calls are queued onto the worker thread; each call to get
 * builds a new proxy.
 */
package com.qd.stat.data

import com.qd.stat.utils.workerProxy

/**
 * Moves the data handling off the caller's (UI) thread onto the SDK's worker thread.
 */
class DataProxy(private val handle: IDataHandle) {
    fun get(): IDataHandle = workerProxy(IDataHandle::class.java, handle)
}
