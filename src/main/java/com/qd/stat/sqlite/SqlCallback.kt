/*
 * Single-method callback that delivers a value of type T through onSuccess and declares no failure
 * path.
 */
package com.qd.stat.sqlite

interface SqlCallback<T> {
    fun onSuccess(info:T)
}
