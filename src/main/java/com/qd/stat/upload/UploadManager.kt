/*
 * Queues a PostRunnable on NetThreadManager's single thread; while IS_OPEN_UPLOAD is false the
 * request is dropped and the callback is never called.
 */
package com.qd.stat.upload

import com.qd.stat.upload.bean.RequestData

class UploadManager : IUploadManager {

    override fun upload(requestData: RequestData, callback: UploadCallback) {
        if (IS_OPEN_UPLOAD) {
            val postRunnable = PostRunnable(requestData, callback)
            NetThreadManager.execute(postRunnable)
        }
    }

}
