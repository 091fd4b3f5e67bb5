/*
 * Declares application record storage calls answered through SqlCallback instead of return values:
 * full and time-range list queries, batch delete of given records, and add and update, each
 * reporting a Boolean.
 */
package com.qd.stat.sqlite.idao

import com.qd.stat.bean.ApplicationInfo
import com.qd.stat.sqlite.SqlCallback

interface IApplicationDao {

    fun getAllApplication(callBack: SqlCallback<List<ApplicationInfo>>)

    fun getApplicationList(beginTime: Long, endTime: Long, callBack: SqlCallback<List<ApplicationInfo>>)

    fun deleteApplication(listApplication: List<ApplicationInfo>, callBack: SqlCallback<Boolean>)

    fun addApplicationInfo(applicationInfo: ApplicationInfo, callBack: SqlCallback<Boolean>)

    fun updateApplicationInfo(applicationInfo: ApplicationInfo, callBack: SqlCallback<Boolean>)
}
