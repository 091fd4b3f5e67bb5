/*
 * Keeps one record of user, application, device and system details in an SQLite table and reads it
 * back. addOrUpdateBaseInfo turns a BaseInfo into column values, then either updates the last
 * stored row or inserts a new one. getBaseInfo reads the last row through CompatDao's
 * queryLastData and maps it with parseBase. The companion object holds the column names, which the
 * create statement, the writes, the reads and TABLE_COLUMNS all share. Each callback here runs
 * synchronously on the calling thread.
 */
package com.qd.stat.sqlite.dao

import android.content.ContentValues
import android.database.Cursor

import com.qd.stat.bean.BaseInfo
import com.qd.stat.sqlite.SQLiteHelper
import com.qd.stat.sqlite.SqlCallback
import com.qd.stat.sqlite.idao.IBaseDao

/**
 * Gets insert, update and queryLastData from CompatDao and uses them to implement IBaseDao.
 */
class BaseDao(mSQLiteHelper: SQLiteHelper) : CompatDao(mSQLiteHelper), IBaseDao {
    /**
     * Id is not put into the values, so an insert gets a fresh autoincrement key and an update
     * keeps the row's existing key. Nothing here catches an exception from the database calls.
     */
    override fun addOrUpdateBaseInfo(baseInfo: BaseInfo, callback: SqlCallback<Boolean>) {
        val values: ContentValues = ContentValues()
        values.put(COLUMNS_USER_ID, baseInfo.userId)
        values.put(COLUMNS_PROJECT_ID, baseInfo.projectId)
        values.put(COLUMNS_LOG_SOURCE_END, baseInfo.logSourceEnd)
        values.put(COLUMNS_LOG_VERSION, baseInfo.logVersion)
        values.put(COLUMNS_CHANNEL, baseInfo.applicationChannel)
        values.put(COLUMNS_KEY, baseInfo.applicationKey)
        values.put(COLUMNS_NAME, baseInfo.applicationName)
        values.put(COLUMNS_PACKAGE_NAME, baseInfo.applicationPackageName)
        values.put(COLUMNS_VERSION, baseInfo.applicationVersion)
        values.put(COLUMNS_ROM_ID, baseInfo.romId)
        values.put(COLUMNS_ROM_NAME, baseInfo.romName)
        values.put(COLUMNS_DEVICE_BRAND, baseInfo.deviceBrand)
        values.put(COLUMNS_DEVICE_ID, baseInfo.deviceId)
        values.put(COLUMNS_DEVICE_MODEL, baseInfo.deviceModel)
        values.put(COLUMNS_MOBILE_OPERATOR, baseInfo.mobileOperator)
        values.put(COLUMNS_SDK_VERSION, baseInfo.sdkVersion)
        values.put(COLUMNS_SYSTEM_NAME, baseInfo.systemName)
        values.put(COLUMNS_SYSTEM_VERSION, baseInfo.systemVersion)
        // The additional data is stored as one TEXT string, and parseBase turns it back with
        // setAdditional, so both ends must agree on that string's format.
        values.put(COLUMNS_ADDITIONAL_INFO, baseInfo.getAdditionalStr())
        // 已有记录则更新该行,否则插入新行
        val storedInfo = getBaseInfo()
        // Only the row returned by getBaseInfo is updated, matched on its Id. If rows are only
        // written through this method, the table goes from zero rows to one and then stays at one.
        // The result of update or insert goes straight to the callback.
        callback.onSuccess(
            if (storedInfo != null)
                update(
                    BASE_INFO_TABLE,
                    values,
                    "$COLUMNS_ID = ?",
                    arrayOf(storedInfo._id.toString())
                )
            else
                insert(BASE_INFO_TABLE, values)
        )
    }

    fun getBaseInfo(): BaseInfo? {
        var baseInfo: BaseInfo? = null
        // baseInfo is only set inside the callback, so this method returns a result only if
        // queryLastData calls parseCursor before it returns.
        super.queryLastData(
            BASE_INFO_TABLE,
            TABLE_COLUMNS,
            object : IQueryCallback {
                override fun parseCursor(cursor: Cursor) {
                    //只取第一条数据
                    if (cursor.moveToFirst()) {
                        // An empty cursor skips this step and leaves the result null, and
                        // addOrUpdateBaseInfo then inserts instead of updating.
                        baseInfo = parseBase(cursor)
                    }
                }
            }
        )
        return baseInfo
    }

    /**
     * Sends the result synchronously, and the callback gets null when the table has no rows.
     */
    override fun getLatestBaseInfo(callback: SqlCallback<BaseInfo?>) {
        callback.onSuccess(getBaseInfo())
    }

    /**
     * Each column is looked up by name, and getColumnIndex gives -1 for a name the cursor lacks.
     * The query must therefore ask for every name in TABLE_COLUMNS, as getBaseInfo does.
     */
    private fun parseBase(cursor: Cursor): BaseInfo {
        val info = BaseInfo()
        info._id = cursor.getInt(cursor.getColumnIndex(COLUMNS_ID))
        info.userId = cursor.getString(cursor.getColumnIndex(COLUMNS_USER_ID))
        info.projectId = cursor.getString(cursor.getColumnIndex(COLUMNS_PROJECT_ID))
        info.logSourceEnd = cursor.getString(cursor.getColumnIndex(COLUMNS_LOG_SOURCE_END))
        info.logVersion = cursor.getString(cursor.getColumnIndex(COLUMNS_LOG_VERSION))
        info.applicationChannel = cursor.getString(cursor.getColumnIndex(COLUMNS_CHANNEL))
        info.applicationKey = cursor.getString(cursor.getColumnIndex(COLUMNS_KEY))
        info.applicationName = cursor.getString(cursor.getColumnIndex(COLUMNS_NAME))
        info.applicationPackageName =
            cursor.getString(cursor.getColumnIndex(COLUMNS_PACKAGE_NAME))
        info.applicationVersion = cursor.getString(cursor.getColumnIndex(COLUMNS_VERSION))
        info.romId = cursor.getString(cursor.getColumnIndex(COLUMNS_ROM_ID))
        info.romName = cursor.getString(cursor.getColumnIndex(COLUMNS_ROM_NAME))
        info.deviceBrand = cursor.getString(cursor.getColumnIndex(COLUMNS_DEVICE_BRAND))
        info.deviceId = cursor.getString(cursor.getColumnIndex(COLUMNS_DEVICE_ID))
        info.deviceModel = cursor.getString(cursor.getColumnIndex(COLUMNS_DEVICE_MODEL))
        info.mobileOperator = cursor.getString(cursor.getColumnIndex(COLUMNS_MOBILE_OPERATOR))
        info.sdkVersion = cursor.getString(cursor.getColumnIndex(COLUMNS_SDK_VERSION))
        info.systemName = cursor.getString(cursor.getColumnIndex(COLUMNS_SYSTEM_NAME))
        info.systemVersion = cursor.getString(cursor.getColumnIndex(COLUMNS_SYSTEM_VERSION))
        info.setAdditional(cursor.getString(cursor.getColumnIndex(COLUMNS_ADDITIONAL_INFO)))
        return info
    }

    companion object {
        /**
         * Declared before sqlCreate and sqlDrop because companion properties initialise from top
         * to bottom. Placed below them, both statements would be built with a null table name.
         */
        private var BASE_INFO_TABLE = "BaseInfoTable"
        /**
         * These column names are written out as literals. They must match the COLUMNS_ constants,
         * which the reads and writes use.
         */
        var sqlCreate =
            "" + "create table " + BASE_INFO_TABLE + " (" + "Id INTEGER PRIMARY KEY AUTOINCREMENT," + "UserId VARCHAR(255)," + "ProjectId VARCHAR(255)," + "LogSourceEnd VARCHAR(255)," + "LogVersion VARCHAR(255)," + "ApplicationChannel VARCHAR(255)," + "ApplicationKey VARCHAR(255)," + "ApplicationName VARCHAR(255)," + "ApplicationPackageName VARCHAR(255)," + "ApplicationVersion VARCHAR(255)," + "RomId VARCHAR(255)," + "RomName VARCHAR(255)," + "DeviceBrand VARCHAR(255)," + "DeviceId VARCHAR(255)," + "DeviceModel VARCHAR(255)," + "MobileOperator VARCHAR(255)," + "SDKVersion VARCHAR(255)," + "SystemName VARCHAR(255)," + "SystemVersion VARCHAR(255)," + "AdditionalInfo TEXT" + ")"

        var sqlDrop = "" + "drop table if exists " + BASE_INFO_TABLE
        var COLUMNS_ID = "Id"
        var COLUMNS_CHANNEL = "ApplicationChannel"
        var COLUMNS_KEY = "ApplicationKey"
        var COLUMNS_NAME = "ApplicationName"
        var COLUMNS_PACKAGE_NAME = "ApplicationPackageName"
        var COLUMNS_VERSION = "ApplicationVersion"
        private var COLUMNS_USER_ID = "UserId"
        private var COLUMNS_PROJECT_ID = "ProjectId"
        private var COLUMNS_LOG_SOURCE_END = "LogSourceEnd"
        private var COLUMNS_LOG_VERSION = "LogVersion"
        var COLUMNS_MOBILE_OPERATOR = "MobileOperator"
        var COLUMNS_SYSTEM_NAME = "SystemName"
        var COLUMNS_SYSTEM_VERSION = "SystemVersion"
        var COLUMNS_SDK_VERSION = "SDKVersion"
        var COLUMNS_DEVICE_MODEL = "DeviceModel"
        var COLUMNS_DEVICE_BRAND = "DeviceBrand"
        var COLUMNS_DEVICE_ID = "DeviceId"
        private var COLUMNS_ROM_ID = "RomId"
        private var COLUMNS_ROM_NAME = "RomName"
        private var COLUMNS_ADDITIONAL_INFO = "AdditionalInfo"
        /**
         * Built once when the companion initialises. Reassigning a COLUMNS_ var later changes
         * neither this array nor the create statement.
         */
        val TABLE_COLUMNS: Array<String> =
            arrayOf<String>(
                COLUMNS_ID,
                COLUMNS_USER_ID,
                COLUMNS_PROJECT_ID,
                COLUMNS_LOG_SOURCE_END,
                COLUMNS_LOG_VERSION,
                COLUMNS_CHANNEL,
                COLUMNS_KEY,
                COLUMNS_NAME,
                COLUMNS_PACKAGE_NAME,
                COLUMNS_VERSION,
                COLUMNS_ROM_ID,
                COLUMNS_ROM_NAME,
                COLUMNS_DEVICE_BRAND,
                COLUMNS_DEVICE_ID,
                COLUMNS_DEVICE_MODEL,
                COLUMNS_MOBILE_OPERATOR,
                COLUMNS_SDK_VERSION,
                COLUMNS_SYSTEM_NAME,
                COLUMNS_SYSTEM_VERSION,
                COLUMNS_ADDITIONAL_INFO
            )
    }
}
