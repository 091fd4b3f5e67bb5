/*
 * Turns collected rows into an upload request, either in two steps through a DataBean or in one
 * call that takes the rows directly.
 */
package com.qd.stat.datamerger

import com.qd.stat.bean.AccountInfo
import com.qd.stat.bean.ApplicationInfo
import com.qd.stat.bean.BaseInfo
import com.qd.stat.bean.EventInfo
import com.qd.stat.bean.NetworkInfo
import com.qd.stat.bean.PageInfo
import com.qd.stat.bean.PositionInfo
import com.qd.stat.datamerger.bean.DataBean
import com.qd.stat.upload.bean.RequestData

interface IUploadDataMerger {
    /**
     * The base info and every list may be null, yet the declared result is always a non-null
     * DataBean.
     */
    fun getDataBean(
        baseInfo: BaseInfo?,
        applicationInfo: List<ApplicationInfo>?,
        pageInfoTable: List<PageInfo>?,
        eventInfo: List<EventInfo>?,
        positionInfo: List<PositionInfo>?,
        networkInfo: List<NetworkInfo>?,
        accountInfo: List<AccountInfo>?
    ): DataBean

    fun getUploadData(headers:Map<String, String>?,dataBean: DataBean?):RequestData

    /**
     * Shortcut that builds the DataBean and the request together from the same arguments.
     */
    fun getUploadData(
        headers:Map<String, String>?,
        baseInfo: BaseInfo?,
        applicationInfo: List<ApplicationInfo>?,
        pageInfoTable: List<PageInfo>?,
        eventInfo: List<EventInfo>?,
        positionInfo: List<PositionInfo>?,
        networkInfo: List<NetworkInfo>?,
        accountInfo: List<AccountInfo>?
    ):RequestData
}
