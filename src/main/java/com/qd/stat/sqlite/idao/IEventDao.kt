/*
 * Declares event storage calls answered through SqlCallback: time-range and full list queries,
 * batch delete and add, with no update call.
 */
package com.qd.stat.sqlite.idao

import com.qd.stat.bean.EventInfo
import com.qd.stat.sqlite.SqlCallback

interface IEventDao {
    fun getEventList(beginTime: Long, endTime: Long, callBack: SqlCallback<List<EventInfo>>)

    fun deleteEvent(listEvent: List<EventInfo>, callBack: SqlCallback<Boolean>)

    fun getAllEvent(callBack: SqlCallback<List<EventInfo>>)

    fun addEventInfo(eventInfo: EventInfo, callBack: SqlCallback<Boolean>)
}
