/*
 * Declares page record storage answered through SqlCallback; unlike the event, network and
 * position interfaces it also has update, and its range query names its lower bound startTime.
 */
package com.qd.stat.sqlite.idao

import com.qd.stat.bean.PageInfo
import com.qd.stat.sqlite.SqlCallback

interface IPageDao {
    fun getPageList(startTime: Long, endTime: Long, callBack: SqlCallback<List<PageInfo>>)

    fun deletePage(listPage: List<PageInfo>, callBack: SqlCallback<Boolean>)

    fun getAllPageData(callBack: SqlCallback<List<PageInfo>>)

    fun addPageInfo(pageInfo: PageInfo, callBack: SqlCallback<Boolean>)

    fun updatePageInfo(pageInfo: PageInfo, callBack: SqlCallback<Boolean>)
}
