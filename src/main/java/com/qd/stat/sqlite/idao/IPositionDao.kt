/*
 * Declares position record storage answered through SqlCallback: time-range and full list queries,
 * batch delete of given records, and adding one record.
 */
package com.qd.stat.sqlite.idao

import com.qd.stat.bean.PositionInfo
import com.qd.stat.sqlite.SqlCallback

interface IPositionDao {
    fun getPositionList(beginTime: Long, endTime: Long, callBack: SqlCallback<List<PositionInfo>>)

    fun deletePosition(listPosition: List<PositionInfo>, callBack: SqlCallback<Boolean>)

    fun getAllPosition(callBack: SqlCallback<List<PositionInfo>>)

    fun addPositionInfo(positionInfo: PositionInfo, callBack: SqlCallback<Boolean>)
}
