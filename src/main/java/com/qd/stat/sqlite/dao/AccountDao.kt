/*
 * Stores sign-in records in an SQLite table and reads them back as AccountInfo objects, reporting
 * every result through SqlCallback.onSuccess. Each public method builds ContentValues or an
 * IQueryCallback and hands it to a helper inherited from CompatDao, then passes the outcome to the
 * callback. All reads go through parseAccount, which maps one cursor row to a fresh AccountInfo by
 * column name. The schema, the writes and the reads all use the companion's column constants, so
 * renaming a column means changing all three.
 */
package com.qd.stat.sqlite.dao

import android.content.ContentValues
import android.database.Cursor

import com.qd.stat.bean.AccountInfo
import com.qd.stat.sqlite.SQLiteHelper
import com.qd.stat.sqlite.SqlCallback
import com.qd.stat.sqlite.idao.IAccountDao

class AccountDao(mSQLiteHelper: SQLiteHelper) :CompatDao(mSQLiteHelper), IAccountDao {

    companion object {
        private val ACCOUNT_INFO_TABLE = "AccountInfoTable"
        private val COLUMNS_ID = "Id"
        private val COLUMNS_USER_ID = "UserID"
        private val COLUMNS_PROVIDER = "Provider"
        private val COLUMNS_SIGNIN_TIME = "SignInTime"
        private val COLUMNS_SIGNOFF_TIME = "SignOffTime"
        private val COLUMNS_ADDITIONAL_INFO = "AdditionalInfo"
        /**
         * Columns requested by queryLastData; it must include every column parseAccount reads,
         * because getColumnIndex returns -1 for a column the cursor lacks.
         */
        private val TABLE_COLUMNS = arrayOf(COLUMNS_ID,
                COLUMNS_USER_ID, COLUMNS_PROVIDER,
                COLUMNS_SIGNIN_TIME, COLUMNS_SIGNOFF_TIME,
                COLUMNS_ADDITIONAL_INFO)
        /**
         * Id is filled in by SQLite on insert, the two times are stored as INTEGER, and the extra
         * data is kept as the single TEXT value produced by getAdditionalStr.
         */
        val sqlCreate = "create table $ACCOUNT_INFO_TABLE" +
                "($COLUMNS_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "$COLUMNS_USER_ID VARCHAR(255)," +
                "$COLUMNS_PROVIDER VARCHAR(255)," +
                "$COLUMNS_SIGNIN_TIME INTEGER," +
                "$COLUMNS_SIGNOFF_TIME INTEGER," +
                "$COLUMNS_ADDITIONAL_INFO TEXT)"
        /**
         * The "if exists" clause keeps the statement from failing when the table was never
         * created.
         */
        val sqlDrop = "drop table if exists $ACCOUNT_INFO_TABLE"
    }

    override fun addAccountInfo(accountInfo: AccountInfo, callback: SqlCallback<Boolean>) {
        // Id is left out of the values so that the AUTOINCREMENT key supplies it.
        val values = ContentValues()
        values.put(COLUMNS_USER_ID, accountInfo.userID)
        values.put(COLUMNS_PROVIDER, accountInfo.provider)
        values.put(COLUMNS_SIGNIN_TIME, accountInfo.signInTime)
        values.put(COLUMNS_SIGNOFF_TIME, accountInfo.signOffTime)
        values.put(COLUMNS_ADDITIONAL_INFO, accountInfo.getAdditionalStr())
        callback.onSuccess(insert(ACCOUNT_INFO_TABLE, values))
    }

    override fun getLastAccountInfo(callback: SqlCallback<AccountInfo?>) {
        var accountInfo: AccountInfo? = null
        queryLastData(ACCOUNT_INFO_TABLE, TABLE_COLUMNS, object : IQueryCallback {
            override fun parseCursor(cursor: Cursor) {
                // moveToFirst returns false on an empty cursor, which leaves accountInfo null.
                if (cursor.moveToFirst()) {
                    accountInfo = parseAccount(cursor)
                }
            }
        })
        // accountInfo is read as soon as queryLastData returns, so only a row parsed before that
        // return is reported; otherwise onSuccess receives null.
        callback.onSuccess(accountInfo)
    }

    override fun getAccountList(beginTime: Long, endTime: Long, callback: SqlCallback<List<AccountInfo>>) {
        val appList = ArrayList<AccountInfo>()
        deleteAndQueryData(ACCOUNT_INFO_TABLE, COLUMNS_SIGNIN_TIME, endTime, COLUMNS_ID, object : IQueryCallback {
            override fun parseCursor(cursor: Cursor) {
                // A fresh cursor sits before the first row, so moveToNext visits the first row
                // first and returns false after the last one.
                while (cursor.moveToNext()) {
                    appList.add(parseAccount(cursor))
                }
            }
        })
        callback.onSuccess(appList)
    }

    override fun getAllAccount(callback: SqlCallback<List<AccountInfo>>) {
        val accountList = ArrayList<AccountInfo>()
        queryTableData(ACCOUNT_INFO_TABLE, object : IQueryCallback {
            override fun parseCursor(cursor: Cursor) {
                while (cursor.moveToNext()) {
                    accountList.add(parseAccount(cursor))
                }
            }
        })
        callback.onSuccess(accountList)
    }

    override fun updateAccountInfo(accountInfo: AccountInfo, callback: SqlCallback<Boolean>) {
        val values = ContentValues()
        values.put(COLUMNS_USER_ID, accountInfo.userID)
        values.put(COLUMNS_PROVIDER, accountInfo.provider)
        values.put(COLUMNS_SIGNIN_TIME, accountInfo.signInTime)
        values.put(COLUMNS_SIGNOFF_TIME, accountInfo.signOffTime)
        values.put(COLUMNS_ADDITIONAL_INFO, accountInfo.getAdditionalStr())
        // Rows are matched by SignInTime, not Id: an info whose signInTime is 1500 yields the
        // argument "1500", and every row with SignInTime 1500 gets all five written columns
        // replaced.
        callback.onSuccess(update(ACCOUNT_INFO_TABLE, values, "$COLUMNS_SIGNIN_TIME = ?", arrayOf(accountInfo.signInTime.toString())))
    }

    override fun deleteAccount(list: List<AccountInfo>, callback: SqlCallback<Boolean>) {
        val idList = ArrayList<String>()
                // Ids are passed as strings, for example _id 3 and 7 become ["3", "7"]; an empty
                // list gives an empty array.
                idList.addAll(list.map { it._id.toString() })
        callback.onSuccess(delete(ACCOUNT_INFO_TABLE, idList.toTypedArray()))
    }

    /**
     * Each field is looked up by column name, so the column order of the cursor does not matter.
     */
    private fun parseAccount(cursor: Cursor): AccountInfo {
        val info = AccountInfo()
        info._id = cursor.getInt(cursor.getColumnIndex(COLUMNS_ID))
        info.userID = cursor.getString(cursor.getColumnIndex(COLUMNS_USER_ID))
        info.provider = cursor.getString(cursor.getColumnIndex(COLUMNS_PROVIDER))
        info.signInTime = cursor.getLong(cursor.getColumnIndex(COLUMNS_SIGNIN_TIME))
        info.signOffTime = cursor.getLong(cursor.getColumnIndex(COLUMNS_SIGNOFF_TIME))
        info.setAdditional(cursor.getString(cursor.getColumnIndex(COLUMNS_ADDITIONAL_INFO)))
        return info
    }
}
