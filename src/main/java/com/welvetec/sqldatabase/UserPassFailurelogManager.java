/*
 * Stores and reads failure log rows in the userpassfailurelog table through the shared DBManager,
 * converting UserPassFailurelog objects to ContentValues and cursor rows back to objects.
 * TIMESTAMP acts as the lookup key: isExistsTimestamp maps a timestamp to a row id, and both
 * insert and delete-by-timestamp build on it. Each read method goes through parseCursor and
 * catches and prints query failures, so callers get an empty or partial list rather than an
 * exception. One instance comes from the nested holder class. Only getUserPassFailurelog and
 * updateUserPassFailurelog take mLock.
 */
package com.welvetec.sqldatabase;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

public class UserPassFailurelogManager {
    private static final String TAG = "UserPassFailurelogManager";
    /**
     * Static lock held around the full query in getUserPassFailurelog and around the write in
     * updateUserPassFailurelog.
     */
    private static final Object mLock = new Object();

    private UserPassFailurelogManager() {

    }

    public static UserPassFailurelogManager getInstance() {
        return UserPassFailuerlogManagerInner.inner;
    }

    public void initLoad() {

    }

    public ArrayList<UserPassFailurelog> getUserPassFailurelog() {
        synchronized (mLock) {
            return query();
        }
    }

    // 查询数据库
    public ArrayList<UserPassFailurelog> query() {
        // A null selection with null args selects every row. The list is returned even when the
        // query throws, so it is never null.
        ArrayList<UserPassFailurelog> result = new ArrayList<UserPassFailurelog>();
        DBManager manager = DBManager.getInstance();
        Cursor cursor = null;
        try {
            cursor = manager.query(UserPassFailurelogColumns.TABLE_NAME,
                    null, null);

            parseCursor(result, cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * Overwrites all seven data columns, TIMESTAMP included, on the row whose id equals the given
     * id. The id is bound as a string argument and the key itself is not changed.
     */
    public void updateUserPassFailurelog(String id, UserPassFailurelog userpassfailurelog) {
        ContentValues cv = new ContentValues();
        cv.put(UserPassFailurelogColumns.STATUS, userpassfailurelog.getStatus());
        cv.put(UserPassFailurelogColumns.APP_USERID, userpassfailurelog.getAppUserID());
        cv.put(UserPassFailurelogColumns.PHONE_INFO, userpassfailurelog.getPhoneInfo());
        cv.put(UserPassFailurelogColumns.DEVICE_MAC, userpassfailurelog.getDeviceMac());
        cv.put(UserPassFailurelogColumns.TYPE, userpassfailurelog.getType());
        cv.put(UserPassFailurelogColumns.TIMESTAMP, userpassfailurelog.getTimestamp());
        cv.put(UserPassFailurelogColumns.REASON, userpassfailurelog.getReason());
        synchronized (mLock) {
            DBManager db = DBManager.getInstance();
            db.updateData(cv, UserPassFailurelogColumns.TABLE_NAME,
                    UserPassFailurelogColumns.ID + "=?",
                    new String[]{
                            id
                    });
        }
    }

    public String isExistsTimestamp(String timestamp) {
        String id = null;
        Cursor cursor = null;
        DBManager manager = DBManager.getInstance();

        // 查询数据库
        try {
            String selection = UserPassFailurelogColumns.TIMESTAMP + " = ?";
            cursor = manager.query(UserPassFailurelogColumns.TABLE_NAME, selection, new String[]{timestamp});
            // moveToFirst fails on an empty result, which leaves id null. If several rows share
            // the timestamp, only the first row the cursor delivers is reported.
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getString(cursor.getColumnIndex(UserPassFailurelogColumns.ID));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return id;
    }

    /**
     * Looks the row up by timestamp, then deletes by the id found, so at most one row goes per
     * call. An unknown timestamp does nothing.
     */
    public void deleteUserPassFailurelogByTimestamp(String timestamp) {
        String id = isExistsTimestamp(timestamp);
        DBManager db;
        if (id != null) {
            db = DBManager.getInstance();
            db.delete(UserPassFailurelogColumns.TABLE_NAME, UserPassFailurelogColumns.ID + "=?", new String[]{id});
        }
    }

    public void deleteUserPassFailurelog(String id) {
        DBManager db;
        // A null id is skipped instead of being bound into the where clause.
        if (id != null) {
            db = DBManager.getInstance();
            db.delete(UserPassFailurelogColumns.TABLE_NAME, UserPassFailurelogColumns.ID + "=?", new String[]{id});
        }
    }

    // 添加数据库
    public void insertUserPassFailurelog(UserPassFailurelog userpassfailurelog) {
        // Works as add-if-absent keyed on timestamp: if any row already has this timestamp,
        // nothing is written or updated. The id column is omitted, so SQLite assigns it.
        String id = isExistsTimestamp(userpassfailurelog.getTimestamp());
        DBManager manager = null;
        ContentValues cv = null;

        if (id == null) {
            cv = new ContentValues();
            cv.put(UserPassFailurelogColumns.STATUS, userpassfailurelog.getStatus());
            cv.put(UserPassFailurelogColumns.APP_USERID, userpassfailurelog.getAppUserID());
            cv.put(UserPassFailurelogColumns.PHONE_INFO, userpassfailurelog.getPhoneInfo());
            cv.put(UserPassFailurelogColumns.DEVICE_MAC, userpassfailurelog.getDeviceMac());
            cv.put(UserPassFailurelogColumns.TYPE, userpassfailurelog.getType());
            cv.put(UserPassFailurelogColumns.TIMESTAMP, userpassfailurelog.getTimestamp());
            cv.put(UserPassFailurelogColumns.REASON, userpassfailurelog.getReason());
            manager = DBManager.getInstance();
            manager.insert(UserPassFailurelogColumns.TABLE_NAME, cv);
        }
    }

    // 有条件查询
    public ArrayList<UserPassFailurelog> query(String where, String args) {
        ArrayList<UserPassFailurelog> result = new ArrayList<UserPassFailurelog>();
        DBManager manager = DBManager.getInstance();
        Cursor cursor = null;
        try {
            // The one bound argument is wrapped in % wildcards, so where must hold exactly one ?
            // placeholder. For example, args "abc" binds "%abc%", which with "reason LIKE ?"
            // matches any reason containing abc.
            cursor = manager.query(UserPassFailurelogColumns.TABLE_NAME,
                    where, new String[]{
                            "%" + args + "%"
                    });

            parseCursor(result, cursor);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    // 查询前N个,按时间倒序
    public ArrayList<UserPassFailurelog> queryTopOrderbyTimestamp(String limitNums) {

        ArrayList<UserPassFailurelog> result = new ArrayList<UserPassFailurelog>();

        Cursor cursor = null;
        DBManager manager = DBManager.getInstance();

        // 查询数据库

        try {
            // "limit 0, N" skips no rows and returns N of them. Sorting compares the TIMESTAMP
            // text, because the column is TEXT, so "5" yields the five greatest timestamp strings.
            // limitNums goes into the SQL text and is not bound.
            String sql = "select * from " + UserPassFailurelogColumns.TABLE_NAME +
                    " order by " + UserPassFailurelogColumns.TIMESTAMP + " desc " +
                    " limit 0, " + limitNums;
            cursor = manager.rawQuery(sql);
            parseCursor(result, cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    private void parseCursor(ArrayList<UserPassFailurelog> result, Cursor cursor) {
        // moveToFirst returns false on an empty cursor, so nothing is added.
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // The try covers one row at a time, so a row that fails to read is printed and
                // skipped. moveToNext stays outside the try, so the loop still advances.
                try {
                    UserPassFailurelog userpassfailurelog = new UserPassFailurelog();
                    userpassfailurelog.id = cursor.getString(cursor.getColumnIndex(UserPassFailurelogColumns.ID));
                    userpassfailurelog.status = cursor.getString(cursor.getColumnIndex(UserPassFailurelogColumns.STATUS));
                    userpassfailurelog.appuserid = cursor.getString(cursor.getColumnIndex(UserPassFailurelogColumns.APP_USERID));
                    userpassfailurelog.phone_info = cursor.getString(cursor.getColumnIndex(UserPassFailurelogColumns.PHONE_INFO));
                    userpassfailurelog.device_mac = cursor.getString(cursor.getColumnIndex(UserPassFailurelogColumns.DEVICE_MAC));
                    userpassfailurelog.type = cursor.getString(cursor.getColumnIndex(UserPassFailurelogColumns.TYPE));
                    userpassfailurelog.timestamp = cursor.getString(cursor.getColumnIndex(UserPassFailurelogColumns.TIMESTAMP));
                    userpassfailurelog.reason = cursor.getString(cursor.getColumnIndex(UserPassFailurelogColumns.REASON));
                    result.add(userpassfailurelog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cursor.moveToNext();
            }

        }
    }

    /**
     * The instance is built when getInstance first touches this class, relying on the JVM's
     * once-only class initialization.
     */
    private static class UserPassFailuerlogManagerInner {
        public static final UserPassFailurelogManager inner = new UserPassFailurelogManager();
    }
}
