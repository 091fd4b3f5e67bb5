/*
 * Stores position samples in an SQLite table and rebuilds PositionInfo objects from its rows. The
 * pattern matches the page table: writes go through ContentValues, reads parse each row by column
 * name, and the CompatDao base class runs the SQL. Each method passes its result to
 * SqlCallback.onSuccess once the base call returns. Rows can be added, read by time, read in full,
 * or deleted by id.
 */
package com.qd.stat.sqlite.dao

import android.content.ContentValues
import android.database.Cursor

import com.qd.stat.bean.PositionInfo
import com.qd.stat.sqlite.SQLiteHelper
import com.qd.stat.sqlite.SqlCallback
import com.qd.stat.sqlite.idao.IPositionDao

/**
 * Description : 位置数据库表 操作类
 */
internal class PositionDao(mSQLiteHelper: SQLiteHelper) : CompatDao(mSQLiteHelper), IPositionDao {

    /**
     * @see IPositionDao.addPositionInfo
     */
    override fun addPositionInfo(positionInfo: PositionInfo, callback: SqlCallback<Boolean>) {
        // Longitude and latitude go into VARCHAR columns and are read back with getString, so
        // SQLite keeps them as text and any comparison on them in SQL is textual.
        val values = ContentValues()
        values.put(COLUMNS_LONGITUDE, positionInfo.longitude)
        values.put(COLUMNS_LATITUDE, positionInfo.latitude)
        values.put(COLUMNS_CHANGE_TIME, positionInfo.positionChangeTime)
        values.put(COLUMNS_ADDITIONAL_INFO, positionInfo.getAdditionalStr())
        callback.onSuccess(super.insert(POSITION_INFO_TABLE, values))
    }


    /**
     * @see IPositionDao.getPositionList
     */
    override fun getPositionList(beginTime: Long, endTime: Long, callback: SqlCallback<List<PositionInfo>>) {

        val appList = ArrayList<PositionInfo>()
        // The filter is on PositionChangeTime against endTime. The returned list is filled only if
        // parseCursor runs before deleteAndQueryData returns.
        super.deleteAndQueryData(POSITION_INFO_TABLE, COLUMNS_CHANGE_TIME, endTime, COLUMNS_ID, object : CompatDao.IQueryCallback {
            override fun parseCursor(cursor: Cursor) {
                while (cursor.moveToNext()) {
                    appList.add(parsePosition(cursor))
                }
            }
        })
        callback.onSuccess(appList)
    }

    override fun getAllPosition(callback: SqlCallback<List<PositionInfo>>) {
        val positonList = ArrayList<PositionInfo>()
        // Full-table read; every row goes through parsePosition.
        super.queryTableData(POSITION_INFO_TABLE, object : CompatDao.IQueryCallback {
            override fun parseCursor(cursor: Cursor) {
                while (cursor.moveToNext()) {
                    positonList.add(parsePosition(cursor))
                }
            }
        })
        callback.onSuccess(positonList)

    }


    /**
     * Each item's _id is turned into a string for the delete. Duplicate items just repeat an id,
     * and an empty list gives an empty array.
     */
    override fun deletePosition(list: List<PositionInfo>, callback: SqlCallback<Boolean>) {
        val ids = ArrayList<String>()
        list.forEach { item -> ids.add(item._id.toString()) }
        callback.onSuccess(super.delete(POSITION_INFO_TABLE, ids.toTypedArray()))
    }


    /**
     * Columns are found by name, not by position, so the order of columns in the query result does
     * not matter.
     */
    private fun parsePosition(cursor: Cursor): PositionInfo {
        val positionInfo = PositionInfo()
        positionInfo._id = cursor.getInt(cursor.getColumnIndex(COLUMNS_ID))
        positionInfo.longitude = cursor.getString(cursor.getColumnIndex(COLUMNS_LONGITUDE))
        positionInfo.latitude = cursor.getString(cursor.getColumnIndex(COLUMNS_LATITUDE))
        positionInfo.positionChangeTime = cursor.getLong(cursor.getColumnIndex(COLUMNS_CHANGE_TIME))
        positionInfo.setAdditional(cursor.getString(cursor.getColumnIndex(COLUMNS_ADDITIONAL_INFO)))
        return positionInfo
    }


    companion object {

        /**
         * Unlike the column names, the table name has a public getter. Its private setter keeps it
         * fixed after the companion is initialized.
         */
        var POSITION_INFO_TABLE = "PositionInfoTable"
            private set
        /**
         * The create statement spells the key column as the literal "Id", so this name must stay
         * in step with it.
         */
        private var COLUMNS_ID = "Id"
        private var COLUMNS_LONGITUDE = "Longitude"
        private var COLUMNS_LATITUDE = "Latitude"
        private var COLUMNS_CHANGE_TIME = "PositionChangeTime"
        private var COLUMNS_ADDITIONAL_INFO = "AdditionalInfo"

        private val TABLE_COLUMNS = arrayOf(COLUMNS_ID, COLUMNS_LONGITUDE, COLUMNS_LATITUDE, COLUMNS_CHANGE_TIME, COLUMNS_ADDITIONAL_INFO)

        /**
         * 创建和删除 PositionInfo 表语句
         */
        var sqlCreate =
                "create table $POSITION_INFO_TABLE(Id INTEGER PRIMARY KEY AUTOINCREMENT,$COLUMNS_LONGITUDE VARCHAR(255),$COLUMNS_LATITUDE VARCHAR(255),$COLUMNS_CHANGE_TIME INTEGER,$COLUMNS_ADDITIONAL_INFO TEXT)"
            private set
        /**
         * "if exists" keeps the drop from failing when the table is absent.
         */
        var sqlDrop = "drop table if exists $POSITION_INFO_TABLE"
            private set

    }

}
