/*
 * Stores page-visit records in an SQLite table and rebuilds PageInfo objects from its rows. Every
 * result goes to a SqlCallback. Writes copy each PageInfo field into a named column through
 * ContentValues, and reads run every row through parsePage. The SQL itself is run by the CompatDao
 * base methods; this class only builds values, selection arguments and cursor parsers. Each public
 * method calls onSuccess exactly once, after the base call has returned.
 */
package com.qd.stat.sqlite.dao

import android.content.ContentValues
import android.database.Cursor

import com.qd.stat.bean.PageInfo
import com.qd.stat.sqlite.SQLiteHelper
import com.qd.stat.sqlite.SqlCallback
import com.qd.stat.sqlite.idao.IPageDao

/**

 * Description : 页面数据库表 操作类

 * 增删改查 Page list

 */
internal class PageDao(mSQLiteHelper: SQLiteHelper) : CompatDao(mSQLiteHelper), IPageDao {


    /**
     * Id is left out of the values, so SQLite's AUTOINCREMENT assigns it. Whatever insert returns
     * is passed straight to onSuccess, so the caller learns the outcome only from that Boolean.
     */
    override fun addPageInfo(pageInfo: PageInfo, callback: SqlCallback<Boolean>) {
        val values = ContentValues()
        values.put(COLUMNS_PAGE_ID, pageInfo.pageId)
        values.put(COLUMNS_REF_APGE_ID, pageInfo.refPageId)
        values.put(COLUMNS_REF_PAGE_OPEN_TIME, pageInfo.refPageOpenTime)
        values.put(COLUMNS_PLATFORM_CHANNEL, pageInfo.platFormChannel)
        values.put(COLUMNS_LOG_SOURCE, pageInfo.logSource)
        values.put(COLUMNS_OPEN_TIME, pageInfo.pageOpenTime)
        values.put(COLUMNS_CLOSE_TIME, pageInfo.pageCloseTime)
        // The extra info is flattened to one string here, and parsePage turns it back with
        // setAdditional, so those two methods must agree on the format.
        values.put(COLUMNS_ADDITIONAL_INFO, pageInfo.getAdditionalStr())
        callback.onSuccess(super.insert(PAGE_INFO_TABLE, values))
    }

    override fun getPageList(startTime: Long, endTime: Long, callback: SqlCallback<List<PageInfo>>) {
        val appList = ArrayList<PageInfo>()
        // The time filter is on PageOpenTime against endTime, with Id passed as the key column.
        // The list given to onSuccess is the one parseCursor fills, so it holds rows only if the
        // base class calls parseCursor before deleteAndQueryData returns.
        super.deleteAndQueryData(PAGE_INFO_TABLE, COLUMNS_OPEN_TIME, endTime, COLUMNS_ID, object : CompatDao.IQueryCallback {
            override fun parseCursor(cursor: Cursor) {
                while (cursor.moveToNext()) {
                    appList.add(parsePage(cursor))
                }
            }
        })
        callback.onSuccess(appList)
    }

    /**
     * Reads the whole table with the same row parser, and the same rule on when the list is filled
     * holds.
     */
    override fun getAllPageData(callback: SqlCallback<List<PageInfo>>) {
        val pageList = ArrayList<PageInfo>()
        super.queryTableData(PAGE_INFO_TABLE, object : CompatDao.IQueryCallback {
            override fun parseCursor(cursor: Cursor) {
                while (cursor.moveToNext()) {
                    pageList.add(parsePage(cursor))
                }
            }
        })
        callback.onSuccess(pageList)
    }

    /**
     * Rows are matched by PageOpenTime, not by Id, so every row with that open time is
     * overwritten. For example, if two rows both have open time 1700, both get this object's close
     * time and other fields.
     */
    override fun updatePageInfo(pageInfo: PageInfo, callback: SqlCallback<Boolean>) {
        val values = ContentValues()
        values.put(COLUMNS_PAGE_ID, pageInfo.pageId)
        values.put(COLUMNS_REF_APGE_ID, pageInfo.refPageId)
        values.put(COLUMNS_REF_PAGE_OPEN_TIME, pageInfo.refPageOpenTime)
        values.put(COLUMNS_PLATFORM_CHANNEL, pageInfo.platFormChannel)
        values.put(COLUMNS_LOG_SOURCE, pageInfo.logSource)
        values.put(COLUMNS_OPEN_TIME, pageInfo.pageOpenTime)
        values.put(COLUMNS_CLOSE_TIME, pageInfo.pageCloseTime)
        values.put(COLUMNS_ADDITIONAL_INFO, pageInfo.getAdditionalStr())
        callback.onSuccess(super.update(PAGE_INFO_TABLE, values, "$COLUMNS_OPEN_TIME=?", arrayOf(pageInfo.pageOpenTime.toString())))
    }

    /**
     * Rows are deleted by each item's _id, turned into a string. An empty list gives an empty id
     * array.
     */
    override fun deletePage(list: List<PageInfo>, callback: SqlCallback<Boolean>) {
        val ids = ArrayList<String>()
        list.forEach { item -> ids.add(item._id.toString()) }
        callback.onSuccess(super.delete(PAGE_INFO_TABLE, ids.toTypedArray()))
    }


    /**
     * Each column index is looked up by name, so the order of columns in the cursor does not
     * matter. getColumnIndex returns -1 for any column the cursor lacks.
     */
    private fun parsePage(cursor: Cursor): PageInfo {
        val pageInfo = PageInfo()
        pageInfo._id = cursor.getInt(cursor.getColumnIndex(COLUMNS_ID))
        pageInfo.pageId = cursor.getString(cursor.getColumnIndex(COLUMNS_PAGE_ID))
        pageInfo.refPageId = cursor.getString(cursor.getColumnIndex(COLUMNS_REF_APGE_ID))
        pageInfo.refPageOpenTime = cursor.getLong(cursor.getColumnIndex(COLUMNS_REF_PAGE_OPEN_TIME))
        pageInfo.platFormChannel = cursor.getString(cursor.getColumnIndex(COLUMNS_PLATFORM_CHANNEL))
        pageInfo.logSource = cursor.getString(cursor.getColumnIndex(COLUMNS_LOG_SOURCE))
        pageInfo.pageOpenTime = cursor.getLong(cursor.getColumnIndex(COLUMNS_OPEN_TIME))
        pageInfo.pageCloseTime = cursor.getLong(cursor.getColumnIndex(COLUMNS_CLOSE_TIME))
        pageInfo.setAdditional(cursor.getString(cursor.getColumnIndex(COLUMNS_ADDITIONAL_INFO)))
        return pageInfo
    }


    companion object {

        /**
         * These are private vars that are only ever read here. sqlCreate and sqlDrop copy their
         * values when the companion is initialized.
         */
        private var PAGE_INFO_TABLE = "PageInfoTable"
        private var COLUMNS_ID = "Id"
        private var COLUMNS_PAGE_ID = "PageId"
        private var COLUMNS_REF_APGE_ID = "RefPageId"
        private var COLUMNS_REF_PAGE_OPEN_TIME = "RefPageOpenTime"
        private var COLUMNS_PLATFORM_CHANNEL = "PlatFormChannel"
        private var COLUMNS_LOG_SOURCE = "LogSource"
        private var COLUMNS_OPEN_TIME = "PageOpenTime"
        private var COLUMNS_CLOSE_TIME = "PageCloseTime"
        private var COLUMNS_ADDITIONAL_INFO = "AdditionalInfo"

        private val TABLE_COLUMNS = arrayOf(COLUMNS_ID, COLUMNS_REF_APGE_ID, COLUMNS_REF_PAGE_OPEN_TIME, COLUMNS_PLATFORM_CHANNEL, COLUMNS_LOG_SOURCE, COLUMNS_PAGE_ID, COLUMNS_OPEN_TIME, COLUMNS_CLOSE_TIME, COLUMNS_ADDITIONAL_INFO)

        /**
         * 创建和删除 PageInfo 表语句
         */
        var sqlCreate =
                "create table " +
                        PAGE_INFO_TABLE +
                        "(Id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        COLUMNS_PAGE_ID + " VARCHAR(255)," +
                        COLUMNS_REF_APGE_ID + " VARCHAR(255)," +
                        COLUMNS_REF_PAGE_OPEN_TIME + " INTEGER," +
                        COLUMNS_PLATFORM_CHANNEL + " VARCHAR(255)," +
                        COLUMNS_LOG_SOURCE + " VARCHAR(255)," +
                        COLUMNS_OPEN_TIME + " INTEGER," +
                        COLUMNS_CLOSE_TIME + " INTEGER," +
                        COLUMNS_ADDITIONAL_INFO + " TEXT)"
            /**
             * The key column is written as the literal "Id" in sqlCreate, so it must stay equal to
             * COLUMNS_ID or the name lookups in parsePage stop finding it.
             */
            private set
        /**
         * "if exists" lets the drop statement run on a database where the table was never created.
         */
        var sqlDrop = "drop table if exists " + PAGE_INFO_TABLE
            private set

    }

}
