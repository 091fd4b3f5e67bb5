/*
 * Checks payload sizes against UPLOAD_DATA_SIZE, counted as UTF-8 bytes, and trims a DataBean
 * until its Gson JSON is under that limit. halfData serializes the bean and tests the text with
 * the String overload of checkUpLoadSize. When it is too large, halfData builds a copy through
 * encapHalfData that keeps the first half, rounded up, of each record list, then recurses on the
 * copy. The two checkUpLoadSize overloads give opposite answers: the RequestData one returns true
 * when the body fits, the String one returns true when it is too large.
 */
package com.qd.stat.policy

import com.qd.stat.datamerger.IUploadDataMerger
import com.qd.stat.datamerger.UploadDataMerger
import com.qd.stat.datamerger.bean.DataBean
import com.qd.stat.upload.bean.RequestData
import com.qd.stat.utils.GsonToString
import com.qd.stat.utils.UPLOAD_DATA_SIZE
import com.qd.stat.utils.logD
import java.nio.charset.Charset

class UploadPolicy {
    val TAG = "UploadPolicy"
    private var uploadDataMerger: IUploadDataMerger = UploadDataMerger()

    /**
     * 检查上传的内容尺寸,是否超出范围
     */
    fun checkUpLoadSize(requestBean:RequestData): Boolean {
        // A null body skips the check and counts as fitting.
        requestBean.body?.toByteArray(Charset.forName("UTF-8"))?.size?.let {
            if (it >= UPLOAD_DATA_SIZE) {
                return false
            }
        }
        return true
    }


    /**
     * 检查上传的内容尺寸,是否超出范围
     */
    fun checkUpLoadSize(reqDataString: String): Boolean {
        // Returns true when the string is at or over the limit, which is the reverse of the
        // RequestData overload.
        if (reqDataString.toByteArray(Charset.forName("UTF-8")).size >= UPLOAD_DATA_SIZE) {
            return true
        }
        return false
    }

    /**
     * 检查上次的数据,若 量>=UPLOAD_DATA_SIZE 按照一半的量对数据进行封装,然后递归，直到对应量低于UPLOAD_DATA_SIZE
     */
    fun halfData(dataBean: DataBean): DataBean {
        // Recurses until the serialized size drops below UPLOAD_DATA_SIZE, serialization returns
        // null, or halving no longer changes the data; dropped records are not handed back to the caller.
        val s = GsonToString(dataBean)
        if (s != null && checkUpLoadSize(s)) {
            val half = encapHalfData(dataBean)
            // A list of one element stays one element under ceil-halving, so this equality ends
            // the recursion once every list is that short.
            if (GsonToString(half) == s) {
                return dataBean
            }
            return halfData(half)
        } else {
            // Logs the JSON character count, not its byte count, or "null" when serialization
            // failed.
            logD(TAG, "${s?.length}")
            return dataBean
        }
    }

    private fun encapHalfData(dataBean: DataBean): DataBean {
        val newDataBean = DataBean()
        // BaseInfo is passed on as the same reference and is never trimmed, so its size sets a
        // floor on how small the payload can get.
        newDataBean.baseInfo = dataBean.baseInfo
        dataBean.accountInfo?.let {
            if (it.isNotEmpty()) {
                newDataBean.accountInfo = subHalfList(it)
            }
        }
        dataBean.applicationInfo?.let {
            if (it.isNotEmpty()) {
                newDataBean.applicationInfo = subHalfList(it)
            }
        }
        dataBean.pageInfoTable?.let {
            if (it.isNotEmpty()) {
                newDataBean.pageInfoTable = subHalfList(it)
            }
        }
        dataBean.eventInfo?.let {
            if (it.isNotEmpty()) {
                newDataBean.eventInfo = subHalfList(it)
            }
        }
        dataBean.positionInfo?.let {
            if (it.isNotEmpty()) {
                newDataBean.positionInfo = subHalfList(it)
            }
        }
        dataBean.networkInfo?.let {
            if (it.isNotEmpty()) {
                newDataBean.networkInfo = subHalfList(it)
            }
        }

        return newDataBean
    }




    private fun <T> subHalfList(list: List<T>): List<T> {
        // Keeps ceil(size/2) items from the front. For example, 5 becomes 3, 4 becomes 2 and 1
        // stays 1. The result is a subList view backed by the source list.
        return list.subList(0, if (list.size % 2 == 0) list.size / 2 else list.size / 2 + 1)
    }
}
