/*
 * Stores network-type changes in the SQLite table NetworkInfoTable and reads them back, using the
 * same CompatDao helpers. Rows become NetworkInfo objects through parseNetwork, and every result
 * goes to a SqlCallback.
 */
package com.qd.stat.sqlite.dao

import android.content.ContentValues
import android.database.Cursor

import com.qd.stat.bean.NetworkInfo
import com.qd.stat.sqlite.SQLiteHelper
import com.qd.stat.sqlite.SqlCallback
import com.qd.stat.sqlite.idao.INetworkDao

class NetworkDao(mSQLiteHelper: SQLiteHelper) : CompatDao(mSQLiteHelper), INetworkDao {
    /**
     * sqlCreate yields "create table NetworkInfoTable(Id INTEGER PRIMARY KEY
     * AUTOINCREMENT,NetworkType VARCHAR(255),NetworkChangeTime INTEGER,AdditionalInfo TEXT)".
     * AUTOINCREMENT means SQLite never reuses an Id, even after a row is deleted.
     */
    companion object {

        /**
         * 网络信息数据表名
         */
        private val NETWORK_INFO_TABLE = "NetworkInfoTable"

        private val COLUMNS_ID = "Id"
        private val COLUMNS_NETWORK_TYPE = "NetworkType"
        private val COLUMNS_CHANGE_TIME = "NetworkChangeTime"
        private val COLUMNS_ADDITIONAL_INFO = "AdditionalInfo"
        /**
         * Lists all four columns in the order that sqlCreate declares them.
         */
        private val TABLE_COLUMNS = arrayOf(COLUMNS_ID, COLUMNS_NETWORK_TYPE, COLUMNS_CHANGE_TIME, COLUMNS_ADDITIONAL_INFO)
        /**
         * 创建网络信息数据表SQL
         *
         * @return sql
         */
        val sqlCreate: String
            get() = ("create table " + NETWORK_INFO_TABLE
                    + "(Id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMNS_NETWORK_TYPE + " VARCHAR(255)," + COLUMNS_CHANGE_TIME + " INTEGER,"
                    + COLUMNS_ADDITIONAL_INFO + " TEXT)")

        /**
         * 删除网络信息数据数据表SQL
         *
         * @return sql
         */
        val sqlDrop: String
            get() = "drop table if exists " + NETWORK_INFO_TABLE
    }

    /**
     * 添加网络信息
     * @param networkInfo 网络信息
     */
    override fun addNetworkInfo(networkInfo: NetworkInfo, callback: SqlCallback<Boolean>) {

        // Id is omitted so that SQLite assigns it. The insert helper's Boolean result is reported
        // through the callback.
        val values = ContentValues()
        values.put(COLUMNS_NETWORK_TYPE, networkInfo.networkType)
        values.put(COLUMNS_CHANGE_TIME, networkInfo.networkChangeTime)
        values.put(COLUMNS_ADDITIONAL_INFO, networkInfo.getAdditionalStr())
        callback.onSuccess(insert(NETWORK_INFO_TABLE, values))
    }


    override fun getNetworkList(beginTime: Long, endTime: Long, callback: SqlCallback<List<NetworkInfo>>) {
        val appList = ArrayList<NetworkInfo>()

        // The change-time column and endTime select the rows. onSuccess runs after
        // deleteAndQueryData returns and sees only the rows parsed by then.
        deleteAndQueryData(NETWORK_INFO_TABLE, COLUMNS_CHANGE_TIME, endTime, COLUMNS_ID, object : IQueryCallback {
            override fun parseCursor(cursor: Cursor) {
                while (cursor.moveToNext()) {
                    appList.add(parseNetwork(cursor))
                }
            }
        })
        callback.onSuccess(appList)
    }

    /**
     * Every row handed to the cursor callback is collected; an empty table gives an empty list.
     */
    override fun getAllNetwork(callback: SqlCallback<List<NetworkInfo>>) {
        val netWorkList = ArrayList<NetworkInfo>()
        queryTableData(NETWORK_INFO_TABLE, object : IQueryCallback {
            override fun parseCursor(cursor: Cursor) {
                while (cursor.moveToNext()) {
                    netWorkList.add(parseNetwork(cursor))
                }
            }
        })
        callback.onSuccess(netWorkList)
    }

    /**
     * 删除网络信息
     * @param list 网络信息列表
     */
    override fun deleteNetwork(list: List<NetworkInfo>, callback: SqlCallback<Boolean>) {
        // Only the _id of each item matters here, so the other fields of the passed objects are
        // ignored.
        val list = list.map { it._id.toString() }
        callback.onSuccess(delete(NETWORK_INFO_TABLE, list.toTypedArray()))

    }

    /**
     * Reads each column by name from the current cursor row. The additional string is passed back
     * through setAdditional.
     */
    private fun parseNetwork(cursor: Cursor): NetworkInfo {
        val info = NetworkInfo()
        info._id = cursor.getInt(cursor.getColumnIndex(COLUMNS_ID))
        info.networkType = cursor.getString(cursor.getColumnIndex(COLUMNS_NETWORK_TYPE))
        info.networkChangeTime = cursor.getLong(cursor.getColumnIndex(COLUMNS_CHANGE_TIME))
        info.setAdditional(cursor.getString(cursor.getColumnIndex(COLUMNS_ADDITIONAL_INFO)))
        return info
    }
}
