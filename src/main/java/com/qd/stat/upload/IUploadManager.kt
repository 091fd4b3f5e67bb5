/*
 * Contract for handing off a RequestData to be sent, with the outcome reported through
 * UploadCallback.
 */
package com.qd.stat.upload

import com.qd.stat.upload.bean.RequestData

interface IUploadManager {
    fun upload(requestData: RequestData, callback: UploadCallback)
}
