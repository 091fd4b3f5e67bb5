/*
 * Keeps application open and close records in an SQLite table and turns rows back into
 * ApplicationInfo objects, reporting every result through SqlCallback.onSuccess. Writes build
 * ContentValues from the bean. Reads pass an IQueryCallback to a CompatDao helper, which fills a
 * local list, and parseApplication maps each row by column name. The companion's column names tie
 * the schema, the writes and the reads together.
 */
package com.qd.stat.sqlite.dao

import android.content.ContentValues
import android.database.Cursor

import com.qd.stat.bean.ApplicationInfo
import com.qd.stat.sqlite.SQLiteHelper
import com.qd.stat.sqlite.SqlCallback
import com.qd.stat.sqlite.idao.IApplicationDao

class ApplicationDao(mSQLiteHelper: SQLiteHelper) : CompatDao(mSQLiteHelper), IApplicationDao {

    companion object {
        private val APPLICATION_INFO_TABLE = "ApplicationInfoTable"
        private val COLUMNS_ID = "Id"
        private val COLUMNS_OPEN_TIME = "ApplicationOpenTime"
        private val COLUMNS_CLOSE_TIME = "ApplicationCloseTime"
        private val COLUMNS_ADDITIONAL_INFO = "AdditionalInfo"
        private val TABLE_COLUMNS = arrayOf(COLUMNS_ID,
                COLUMNS_OPEN_TIME, COLUMNS_CLOSE_TIME,
                COLUMNS_ADDITIONAL_INFO)
        /**
         * Id is assigned by SQLite, the open and close times are INTEGER columns, and the extra
         * data is one TEXT value from getAdditionalStr.
         */
        val sqlCreate = "create table $APPLICATION_INFO_TABLE" +
                "($COLUMNS_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "$COLUMNS_OPEN_TIME INTEGER," +
                "$COLUMNS_CLOSE_TIME INTEGER," +
                "$COLUMNS_ADDITIONAL_INFO TEXT)"
        val sqlDrop = "drop table if exists $APPLICATION_INFO_TABLE"
    }

    override fun addApplicationInfo(applicationInfo: ApplicationInfo, callback: SqlCallback<Boolean>) {
        val values = ContentValues()
        // Id is omitted so that AUTOINCREMENT assigns it.
        values.put(COLUMNS_OPEN_TIME, applicationInfo.applicationOpenTime)
        values.put(COLUMNS_CLOSE_TIME, applicationInfo.applicationCloseTime)
        values.put(COLUMNS_ADDITIONAL_INFO, applicationInfo.getAdditionalStr())
        callback.onSuccess(insert(APPLICATION_INFO_TABLE, values))
    }


    override fun getApplicationList(beginTime: Long, endTime: Long, callback: SqlCallback<List<ApplicationInfo>>) {
        val appList = ArrayList<ApplicationInfo>()
        // appList is handed to onSuccess right after deleteAndQueryData returns and holds whatever
        // parseCursor added by then; with no rows it is empty, not null.
        deleteAndQueryData(APPLICATION_INFO_TABLE, COLUMNS_OPEN_TIME, endTime, COLUMNS_ID, object : IQueryCallback {
            override fun parseCursor(cursor: Cursor) {
                while (cursor.moveToNext()) {
                    appList.add(parseApplication(cursor))
                }
            }
        })
        callback.onSuccess(appList)
    }

    override fun updateApplicationInfo(applicationInfo: ApplicationInfo, callback: SqlCallback<Boolean>) {
        val values = ContentValues()
        values.put(COLUMNS_OPEN_TIME, applicationInfo.applicationOpenTime)
        values.put(COLUMNS_CLOSE_TIME, applicationInfo.applicationCloseTime)
        values.put(COLUMNS_ADDITIONAL_INFO, applicationInfo.getAdditionalStr())
        // The row is found by ApplicationOpenTime: an open time of 1200 becomes the argument
        // "1200", and every row with that open time receives the three new values.
        callback.onSuccess(update(APPLICATION_INFO_TABLE, values, "$COLUMNS_OPEN_TIME = ?", arrayOf(applicationInfo.applicationOpenTime.toString())))
    }

    override fun deleteApplication(list: List<ApplicationInfo>, callback: SqlCallback<Boolean>) {
        val idList = ArrayList<String>()
         // Each _id becomes a string argument for delete; an empty list yields an empty array.
         idList.addAll(list.map { it._id.toString() })
        callback.onSuccess(delete(APPLICATION_INFO_TABLE, idList.toTypedArray()))
    }

    override fun getAllApplication(callback: SqlCallback<List<ApplicationInfo>>) {
        val appList = ArrayList<ApplicationInfo>()
        queryTableData(APPLICATION_INFO_TABLE, object : IQueryCallback {
            override fun parseCursor(cursor: Cursor) {
                // moveToNext starts from the position before the first row, so the loop visits
                // each row once and ends after the last.
                while (cursor.moveToNext()) {
                    appList.add(parseApplication(cursor))
                }
            }
        })
        callback.onSuccess(appList)
    }

    /**
     * Builds a new ApplicationInfo for each row and passes the AdditionalInfo text to
     * setAdditional exactly as it was read.
     */
    private fun parseApplication(cursor: Cursor): ApplicationInfo {
        val info = ApplicationInfo()
        info._id = cursor.getInt(cursor.getColumnIndex(COLUMNS_ID))
        info.applicationOpenTime = cursor.getLong(cursor.getColumnIndex(COLUMNS_OPEN_TIME))
        info.applicationCloseTime = cursor.getLong(cursor.getColumnIndex(COLUMNS_CLOSE_TIME))
        info.setAdditional(cursor.getString(cursor.getColumnIndex(COLUMNS_ADDITIONAL_INFO)))
        return info
    }
}
