/*
 * Receives an upload's outcome: success, server error with message, or network error code.
 */
package com.qd.stat.upload

interface UploadCallback {
    fun onSuccess()

    fun onError(code: Int, errMsg: String?)

    fun onNetWorkError(code: Int)
}
