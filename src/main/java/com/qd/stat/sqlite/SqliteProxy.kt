/*
 * Gives out an ISqliteHandle proxy. Each call to get builds a new proxy, but every one of them
 * posts its work through the same NetThreadManager.
 */
package com.qd.stat.sqlite

import com.qd.stat.utils.workerProxy

/**
 * Runs every database call on the SDK's worker thread, so the tables are read and written one call
 * at a time.
 */
class SqliteProxy(private val handle: ISqliteHandle) {
    fun get(): ISqliteHandle = workerProxy(ISqliteHandle::class.java, handle)
}
