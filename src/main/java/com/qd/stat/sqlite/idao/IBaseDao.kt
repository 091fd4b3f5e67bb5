/*
 * Declares reading the latest BaseInfo, possibly null, and saving one, both through SqlCallback.
 */
package com.qd.stat.sqlite.idao

import com.qd.stat.bean.BaseInfo
import com.qd.stat.sqlite.SqlCallback

interface IBaseDao {
    fun getLatestBaseInfo(callBack: SqlCallback<BaseInfo?>)

    fun addOrUpdateBaseInfo(baseInfo: BaseInfo, callBack: SqlCallback<Boolean>)
}
