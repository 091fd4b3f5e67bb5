/*
 * Builds the QDAnalytics SQLite database through SQLiteOpenHelper. onCreate runs each DAO's create
 * statement, and onUpgrade drops all seven tables and then recreates them, so existing rows are
 * discarded. Every statement goes through onExecuteSQL, which logs and swallows its exception, so
 * one failing statement does not stop the ones after it.
 */
package com.qd.stat.sqlite

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.qd.stat.sqlite.dao.AccountDao
import com.qd.stat.sqlite.dao.ApplicationDao
import com.qd.stat.sqlite.dao.BaseDao
import com.qd.stat.sqlite.dao.EventDao
import com.qd.stat.sqlite.dao.NetworkDao
import com.qd.stat.sqlite.dao.PageDao
import com.qd.stat.sqlite.dao.PositionDao
import com.qd.stat.utils.logE

class SQLiteHelper(context: Context) :
    SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
    companion object {
        private const val TAG = "SQLiteHelper"
        private const val DB_NAME = "QDAnalytics"
        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade on databases that already
         * exist, which deletes all stored analytics data.
         */
        private const val DB_VERSION = 2
    }

    override fun onCreate(db: SQLiteDatabase?) {
        logE(TAG, "创建数据库")
       // db!! throws if null is passed in. After this call, the smart cast lets the remaining
       // calls use db as non-null.
       onExecuteSQL(db!!,BaseDao.sqlCreate)
       onExecuteSQL(db,ApplicationDao.sqlCreate)
       onExecuteSQL(db,AccountDao.sqlCreate)
       onExecuteSQL(db,PageDao.sqlCreate)
       onExecuteSQL(db,EventDao.sqlCreate)
       onExecuteSQL(db,PositionDao.sqlCreate)
       onExecuteSQL(db,NetworkDao.sqlCreate)
    }
    private fun onExecuteSQL(db: SQLiteDatabase, sql:String){
        try {
            db.execSQL(sql)
        } catch (e: Exception) {
            logE(TAG, "$e")
        }
    }
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        logE(TAG, "onUpgrade oldVersion:$oldVersion newVersion:$newVersion")
        db?.let {
            onExecuteSQL(it,AccountDao.sqlDrop)
            onExecuteSQL(it,ApplicationDao.sqlDrop)
            onExecuteSQL(it,BaseDao.sqlDrop)
            onExecuteSQL(it,EventDao.sqlDrop)
            onExecuteSQL(it,NetworkDao.sqlDrop)
            onExecuteSQL(it,PageDao.sqlDrop)
            onExecuteSQL(it,PositionDao.sqlDrop)
            // Called directly, because SQLiteOpenHelper does not run onCreate after onUpgrade.
            onCreate(it)
        }
    }
}
