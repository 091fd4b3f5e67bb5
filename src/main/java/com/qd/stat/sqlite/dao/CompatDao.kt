/*
 * Wraps an SQLiteHelper with table-generic insert, update, delete and query helpers, each of which
 * opens a database, runs its statements and closes it in a finally block. The query methods pass a
 * non-empty cursor to an IQueryCallback, which must read its rows inside parseCursor because the
 * cursor and database are closed as soon as it returns. The write methods log any exception and
 * return false instead of throwing it. Queries and deletes by id use a column named Id, so tables
 * used with them need that column.
 */
package com.qd.stat.sqlite.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.qd.stat.sqlite.SQLiteHelper
import com.qd.stat.utils.DAYS_AGO
import com.qd.stat.utils.ONE_DAY
import com.qd.stat.utils.logD
import com.qd.stat.utils.logE

open class CompatDao(private val mSQLiteHelper: SQLiteHelper) {

    companion object {
        private var TAG = "CompatDao"
    }

    /**
     * insertOrThrow returns the new row id, so a positive id counts as success. A constraint
     * violation is logged by its message only and yields false.
     */
    fun insert(tableName: String, contentValues: ContentValues): Boolean {
        var db: SQLiteDatabase? = null
        return try {
            db = mSQLiteHelper.getWritableDatabase()
            db.insertOrThrow(tableName, null, contentValues) > 0
        } catch (e: SQLiteConstraintException) {
            Log.e(TAG, e.toString())
            false
        } catch (e: Exception) {
            Log.e(TAG, "", e)
            false
        } finally {
            db?.close()
        }
    }

    fun queryLastData(tableName: String, columns: Array<String>,
                      iQueryCallback: IQueryCallback) {
        queryLastData(tableName, columns, null, null, iQueryCallback)
    }
    /**
     * Ordering by Id descending with a limit of "1" yields only the newest matching row. With no
     * match the callback is not called.
     */
    fun queryLastData( tableName: String,  columns: Array<String>, selection: String?, selectionArgs: Array<String>?,
                       iQueryCallback: IQueryCallback) {
        var db: SQLiteDatabase? = null
        var cursor: Cursor? = null
        try {
            db = mSQLiteHelper.getReadableDatabase()
            cursor = db!!.query(
                tableName, columns, selection, selectionArgs, null, null,
                "Id DESC", "1"
            )
            if (cursor!!.getCount() > 0) {
                iQueryCallback.parseCursor(cursor)
            }
        } catch (e: Exception) {
            Log.e(TAG, "", e)
        } finally {
            cursor?.close()
            db?.close()
        }
    }

    /**
     * Works like queryLastData without the limit, so the callback sees every matching row, highest
     * Id first.
     */
    fun queryAllData(
        tableName: String, columns: Array<String>,
        selection: String?, selectionArgs: Array<String>?,
        iQueryCallback: IQueryCallback
    ) {
        var db: SQLiteDatabase? = null
        var cursor: Cursor? = null
        try {
            db = mSQLiteHelper.getReadableDatabase()
            cursor = db!!.query(
                tableName, columns, selection, selectionArgs, null, null,
                "Id DESC"
            )
            if (cursor!!.getCount() > 0) {
                iQueryCallback.parseCursor(cursor)
            }
        } catch (e: Exception) {
            Log.e(TAG, "", e)
        } finally {
            cursor?.close()
            db?.close()
        }
    }

    /**
     * Deletes rows whose time column is at or below endTime minus DAYS_AGO times ONE_DAY, then
     * selects the remaining rows up to endTime in ascending orderBy order. For example, with an
     * offset of 100 and an endTime of 1000, rows at or below 900 are deleted and rows from 901 to
     * 1000 are handed over. All values are concatenated into the SQL, so the column and orderBy
     * must be plain column names.
     */
    fun deleteAndQueryData(tableName: String, openTimeColumn: String, endTime: Long,
        orderBy: String,iQueryCallback: IQueryCallback) {
        val delSql = "delete from " + tableName + " where " + openTimeColumn + " <= " +
                (endTime - DAYS_AGO * ONE_DAY)
        val selectSql = ("select * from " + tableName + " where " +
                openTimeColumn + " <= " + endTime + " order by "
                + orderBy + " asc")
        logD(
            TAG, "delSql==  "
                    + delSql
        )
        logD(
            TAG, "selectSql==  "
                    + selectSql
        )
        // The database is opened in its own try block so that the finally block below can always
        // close it. If opening fails, the method returns without calling the callback.
        val db: SQLiteDatabase
        try {
            db = mSQLiteHelper.getWritableDatabase()
        } catch (e: Exception) {
            logE(
                TAG, e.toString()
            )
            return
        }
        var cursor: Cursor? = null
        try {
            // The delete runs before the select, so pruned rows never reach the callback.
            db!!.execSQL(delSql)
            cursor = db!!.rawQuery(selectSql, null)
            if (cursor!!.getCount() > 0) {
                iQueryCallback.parseCursor(cursor)
            }
        } catch (e: Exception) {
            logE(
                TAG, e.toString()
            )
        } finally {
            cursor?.close()
            db!!.close()
        }
    }

    /**
     * Null columns and null clauses return every column of every row in the table's default order.
     */
    fun queryTableData(tableName: String, iQueryCallback: IQueryCallback) {
        var db: SQLiteDatabase? = null
        var cursor: Cursor? = null
        try {
            db = mSQLiteHelper.getReadableDatabase()
            cursor = db!!.query(tableName, null, null, null, null, null, null)
            if (cursor!!.getCount() > 0) {
                iQueryCallback.parseCursor(cursor)
            }
        } catch (e: Exception) {
            logE(
                TAG, "select error "
                        + e.message
            )
        } finally {
            cursor?.close()
            db?.close()
        }
    }

    /**
     * Returns true only if at least one row matched whereClause.
     */
    fun update(
        tableName: String,
        contentValues: ContentValues, whereClause: String, whereArgs: Array<String>
    ): Boolean {
        var db: SQLiteDatabase? = null
        return try {
            db = mSQLiteHelper.getWritableDatabase()
            db.update(tableName, contentValues, whereClause, whereArgs) > 0
        } catch (e: Exception) {
            Log.e(TAG, "", e)
            false
        } finally {
            db?.close()
        }
    }

    /**
     * Builds one placeholder per id and binds the ids to them. For example, three ids give "Id IN
     * (?,?,?)".
     */
    fun delete(tableName: String, ids: Array<String>): Boolean {
        var db: SQLiteDatabase? = null
        val whereClause = StringBuffer()
        return try {
            whereClause.append("Id IN (")
            for (i in ids.indices) {
                if (i != 0) {
                    whereClause.append(",")
                }
                whereClause.append("?")
            }
            whereClause.append(")")
            db = mSQLiteHelper.getWritableDatabase()
            logD(
                TAG,
                "delete:  $tableName -- $whereClause"
            )
            // Returns true if any of the listed rows was removed.
            db.delete(tableName, whereClause.toString(), ids) > 0
        } catch (e: Exception) {
            Log.e(TAG, "", e)
            false
        } finally {
            db?.close()
        }
    }

    /**
     * Clears every row of the table. Errors are only logged, and the caller gets no result.
     */
    fun delete(tableName: String) {
        var db: SQLiteDatabase? = null
        val delSql = "delete from $tableName";
        try {
            db = mSQLiteHelper.getWritableDatabase()
            db.execSQL(delSql)
        } catch (e: Exception) {
            logE(
                TAG, e.toString()
            )
        } finally {
            db?.close()
        }
    }

    /**
     * Uses a database supplied by the caller and leaves it open, closing only its cursor.
     * COUNT(Id) counts rows whose Id is not null, and any error is reported as no data.
     */
    fun isExistData(db: SQLiteDatabase, tableName: String): Boolean {
        var cursor: Cursor? = null
        return try {
            val selectSql = arrayOfNulls<String>(1)
            selectSql[0] = "COUNT(Id)"
            cursor = db.query(
                tableName, selectSql, null, null, null, null, null
            )
            var count = 0
            if (cursor!!.moveToFirst()) {
                count = cursor.getInt(0)
            }
            count > 0
        } catch (e: Exception) {
            Log.e(TAG, "", e)
            false
        } finally {
            cursor?.close()
        }
    }

    /**
     * Callers implement this to read rows. The cursor starts before the first row and is closed
     * right after parseCursor returns, so it must not be kept.
     */
    interface IQueryCallback {
        fun parseCursor(cursor: Cursor)
    }

}
