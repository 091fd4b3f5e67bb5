/*
 * Thin wrappers over android.util.Log that print only when IS_DEBUG is true and the message is
 * neither null nor empty.
 */
package com.qd.stat.utils

import android.util.Log

fun logI(tag: String, msg: String?) {
    if (!msg.isNullOrEmpty() && IS_DEBUG) {
        Log.i(tag, msg)
    }
}

fun logD(tag: String, msg: String?) {
    if (!msg.isNullOrEmpty() && IS_DEBUG) {
        Log.d(tag, msg)
    }
}

fun logE(tag: String, msg: String?) {
    if (!msg.isNullOrEmpty() && IS_DEBUG) {
        Log.e(tag, msg)
    }
}

fun logV(tag: String, msg: String?) {
    if (!msg.isNullOrEmpty() && IS_DEBUG) {
        Log.v(tag, msg)
    }
}
