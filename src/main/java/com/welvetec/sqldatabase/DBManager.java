/*
 * Wraps one shared OpenDoorHelper behind a process-wide singleton and gives callers small
 * table-level helpers for counting, querying, inserting, updating and deleting rows. Callers pass
 * table names, where clauses and bind arguments as plain strings. Count helpers read one integer
 * from a cursor they close themselves, while the query helpers hand back an open cursor. The batch
 * writers run their loop inside one transaction, so a thrown exception rolls back every row of
 * that batch. Most methods are synchronized, so calls that hold the lock run one at a time on the
 * shared instance.
 */
package com.welvetec.sqldatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvetec.opendoor.AppContextHolder;
import com.welvetec.opendoor.LogUtil2;

import java.util.List;

public final class DBManager {

    /**
     * Returns the single instance; the holder class is initialised on the first call here, which
     * builds the manager and its helper exactly once.
     */
    public static DBManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Single helper for the whole process; every method asks it for a readable or writable
     * database per call rather than keeping one open here.
     */
    private OpenDoorHelper dbHelper;

    private DBManager(Context context) {
        dbHelper = new OpenDoorHelper(context);
        LogUtil2.error("QC202/DBManager", " DBManager " + Thread.currentThread().getName() + " helper " + dbHelper);
    }

    /**
     * Counts rows of table matching where, with argsl bound to its ? placeholders. Returns 0 when
     * the cursor has no row or any exception is thrown, so 0 does not tell an empty match from a
     * failed query.
     */
    public final int countRows(String table, String where, String[] argsl) {
        Cursor largeCursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // The where text is concatenated, not bound, so it is required: a null where becomes
            // the text "null", and "where null" matches nothing, giving 0.
            String sql = "select count(1) from " + table + " where " + where;
            largeCursor = db.rawQuery(sql, argsl);
            if (largeCursor != null && largeCursor.moveToFirst()) {
                int count = largeCursor.getInt(0);
                return count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(largeCursor!=null){
                largeCursor.close();
            }
        }
        return 0;
    }

    /**
     * Selects all columns with no grouping, ordering or limit; null where returns every row of the
     * table.
     */
    private synchronized Cursor queryRows(String table, String where, String[] argsl) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return db.query(table, null, where, argsl, null, null, null, null);
    }

    /**
     * The returned cursor is open and owned by the caller, who has to close it; the lock is
     * released as soon as the cursor is returned.
     */
    public final synchronized Cursor query(String table, String where, String[] argsl) {
        return queryRows(table, where, argsl);
    }

    public final synchronized Cursor rawQuery(String sql) {
        return rawQueryArgs(sql, (String[])null);
    }

    /**
     * Logs only the SQL text, not the bound arguments; the returned cursor must be closed by the
     * caller.
     */
    public final synchronized Cursor rawQueryArgs(String sql, String[]argsl) {
        LogUtil2.error("QC202/DBManager", "SQL = " + sql);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return db.rawQuery(sql, argsl);
    }

    /**
     * Same result rules as countRows but for the whole table: 0 on no row or on an exception from
     * the query.
     */
    public final synchronized int countTable(String table) {
        Cursor largeCursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "select count(*) from " + table;
        try {
            largeCursor = db.rawQuery(sql, null);
            if (largeCursor != null && largeCursor.moveToFirst()) {
                int count = largeCursor.getInt(0);
                return count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(largeCursor!=null){
                largeCursor.close();
            }
        }
        return 0;
    }

    /**
     * Inserts each value set as a new row in one transaction. A row the database rejects is
     * reported by insert as -1 rather than an exception, so it is skipped and the method still
     * returns true.
     */
    public final synchronized boolean insertAll(String table, List<ContentValues> valueList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try{
            for (ContentValues contentValues : valueList) {
                db.insert(table, null, contentValues);
            }
            // Marking success after the loop means endTransaction in finally commits only when
            // every iteration finished; an exception jumps past this line and the transaction
            // rolls back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * Inserts with REPLACE, so a row clashing on a primary or unique key is deleted and the new
     * one stored; returns the new row id, or -1 on failure.
     */
    public final synchronized long insert(String table,  ContentValues value) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db.insertWithOnConflict(table, null, value, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public final synchronized boolean insertOrReplaceAll(String table, List<ContentValues> valueList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ContentValues contentValues : valueList) {
                db.insertWithOnConflict(table, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * Deletes one row per id string inside a single transaction; returns false and rolls back all
     * deletions if any delete throws.
     */
    public final synchronized boolean deleteByIds(List<String> idList, String table) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (String id : idList) {
                // The bound id is a string, so it is cast to INTEGER to compare against the
                // integer id column.
                db.delete(table, "id= CAST(? AS INTEGER)", new String[]{id});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    public final synchronized boolean updateAll(String table, List<ContentValues> rows) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ContentValues value : rows) {
                // Each row must carry an "id" entry: without it getAsLong yields null, unboxing
                // throws, and the catch returns false after the whole batch is rolled back.
                db.update(table, value, "id= CAST(? AS INTEGER)", new String[]{Long.toString(value.getAsLong("id"))});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * Returns true only when at least one row was deleted; zero matches and exceptions both give
     * false.
     */
    public final synchronized boolean delete(String table, String where, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            int ret = db.delete(table, where, whereArgs);
            if (ret != 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Sets the given columns on the rows matching where; returns the number of rows changed.
     */
    public final synchronized int updateData(ContentValues values, String table, String where, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db.update(table, values, where, whereArgs);
    }

    /**
     * Holder idiom: INSTANCE is built during this class's initialisation, so
     * AppContextHolder.appContext must be set before getInstance is first called.
     */
    static final class InstanceHolder {
        public static final DBManager INSTANCE;
        static {
            INSTANCE = new DBManager(AppContextHolder.appContext);
        }
    }
}
