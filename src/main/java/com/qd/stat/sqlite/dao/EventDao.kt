/*
 * Stores tracked events in the SQLite table EventInfoTable and reads them back, using the insert,
 * delete, queryTableData and deleteAndQueryData helpers of CompatDao. Writes turn an EventInfo
 * into ContentValues, and reads turn each cursor row back into an EventInfo through parseEvent.
 * Each public method reports its result through the given SqlCallback instead of returning it. The
 * companion object holds the table and column names these methods share.
 */
package com.qd.stat.sqlite.dao

import android.content.ContentValues
import android.database.Cursor

import com.qd.stat.bean.EventInfo
import com.qd.stat.sqlite.SQLiteHelper
import com.qd.stat.sqlite.SqlCallback
import com.qd.stat.sqlite.idao.IEventDao

class EventDao(mSQLiteHelper: SQLiteHelper) : CompatDao(mSQLiteHelper), IEventDao {
    /**
     * Only the table, the happen-time column, endTime and the Id column go to deleteAndQueryData.
     * onSuccess fires once that call returns, with whatever rows the cursor callback has appended
     * by then.
     */
    override fun getEventList(beginTime: Long, endTime: Long, callback: SqlCallback<List<EventInfo>>) {
        val appList = ArrayList<EventInfo>()
        deleteAndQueryData(EVENT_INFO_TABLE, COLUMNS_HAPPEN_TIME, endTime, COLUMNS_ID, object : IQueryCallback {
            override fun parseCursor(cursor: Cursor) {
                while (cursor.moveToNext()) {
                    appList.add(parseEvent(cursor))
                }
            }
        })
        callback.onSuccess(appList)
    }

    /**
     * An empty table yields an empty list, which is still reported through onSuccess.
     */
    override fun getAllEvent(callback: SqlCallback<List<EventInfo>>) {
        val eventList = ArrayList<EventInfo>()
        queryTableData(EVENT_INFO_TABLE, object : IQueryCallback {
            override fun parseCursor(cursor: Cursor) {
                while (cursor.moveToNext()) {
                    eventList.add(parseEvent(cursor))
                }
            }
        })
        callback.onSuccess(eventList)
    }

    /**
     * 删除事件信息
     * @param list 事件信息列表
     */
    override fun deleteEvent(list: List<EventInfo>, callback: SqlCallback<Boolean>) {
        // Rows are matched by Id alone: each _id becomes a string, for example 7 becomes "7", and
        // delete's Boolean result is reported.
        val list = list.map { it._id.toString() }
        callback.onSuccess(delete(EVENT_INFO_TABLE, list.toTypedArray()))
    }

    /**
     * Id is left out so that SQLite assigns it through AUTOINCREMENT. The additional info is
     * stored as the string that parseEvent later hands to setAdditional.
     */
    override fun addEventInfo(eventInfo: EventInfo, callback: SqlCallback<Boolean>) {
        val values = ContentValues()
        values.put(COLUMNS_EVENT_ID, eventInfo.eventId)
        values.put(COLUMNS_CLICK_AREA_ID, eventInfo.clickAreaID)
        values.put(COLUMNS_PLATFORM_CHANNEL, eventInfo.platFormChannel)
        values.put(COLUMNS_LOG_SOURCE, eventInfo.logSource)
        values.put(COLUMNS_HAPPEN_TIME, eventInfo.eventHappenTime)
        values.put(COLUMNS_ADDITIONAL_INFO, eventInfo.getAdditionalStr())
        callback.onSuccess(insert(EVENT_INFO_TABLE, values))
    }

    /**
     * Columns are looked up by name, so the order of columns in the query does not matter. The
     * cursor must already sit on a row.
     */
    private fun parseEvent(cursor: Cursor): EventInfo {
        val info = EventInfo()
        info._id = cursor.getInt(cursor.getColumnIndex(COLUMNS_ID))
        info.eventId = cursor.getString(cursor.getColumnIndex(COLUMNS_EVENT_ID))
        info.clickAreaID = cursor.getString(cursor.getColumnIndex(COLUMNS_CLICK_AREA_ID))
        info.platFormChannel = cursor.getString(cursor.getColumnIndex(COLUMNS_PLATFORM_CHANNEL))
        info.logSource = cursor.getString(cursor.getColumnIndex(COLUMNS_LOG_SOURCE))
        info.eventHappenTime = cursor.getLong(cursor.getColumnIndex(COLUMNS_HAPPEN_TIME))
        info.setAdditional(cursor.getString(cursor.getColumnIndex(COLUMNS_ADDITIONAL_INFO)))
        return info
    }

    /**
     * sqlCreate builds "create table EventInfoTable(Id INTEGER PRIMARY KEY AUTOINCREMENT,EventId
     * VARCHAR(255),…,AdditionalInfo TEXT)". Id is written literally there and must match
     * COLUMNS_ID.
     */
    companion object {

        /**
         * 事件信息数据表名
         */
        private val EVENT_INFO_TABLE = "EventInfoTable"

        private val COLUMNS_ID = "Id"
        private val COLUMNS_EVENT_ID = "EventId"
        private val COLUMNS_HAPPEN_TIME = "EventHappenTime"
        private val COLUMNS_ADDITIONAL_INFO = "AdditionalInfo"
        private val COLUMNS_CLICK_AREA_ID = "ClickAreaID"
        private val COLUMNS_PLATFORM_CHANNEL = "PlatFormChannel"
        private val COLUMNS_LOG_SOURCE = "LogSource"
        /**
         * Lists all seven columns in the same order that sqlCreate declares them.
         */
        private val TABLE_COLUMNS = arrayOf(COLUMNS_ID, COLUMNS_EVENT_ID, COLUMNS_CLICK_AREA_ID, COLUMNS_PLATFORM_CHANNEL,
                COLUMNS_LOG_SOURCE, COLUMNS_HAPPEN_TIME, COLUMNS_ADDITIONAL_INFO)


        /**
         * 创建事件数据表SQL
         *
         * @return sql
         */
        val sqlCreate: String
            get() = ("create table " + EVENT_INFO_TABLE
                    + "(Id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMNS_EVENT_ID + " VARCHAR(255)," + COLUMNS_CLICK_AREA_ID
                    + " VARCHAR(255)," + COLUMNS_PLATFORM_CHANNEL + " VARCHAR(255),"
                    + COLUMNS_LOG_SOURCE + " VARCHAR(255)," + COLUMNS_HAPPEN_TIME
                    + " INTEGER," + COLUMNS_ADDITIONAL_INFO + " TEXT)")

        /**
         * 删除事件数据数据表SQL
         *
         * @return sql
         */
        val sqlDrop: String
            get() = "drop table if exists $EVENT_INFO_TABLE"
    }
}
