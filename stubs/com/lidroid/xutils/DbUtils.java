/*
 * Stand-in for xUtils 2 com.lidroid.xutils.DbUtils (vendor jar, not served): an object store in the
 * app's SQLite database "xUtils.db". save keeps an object (as JSON, under its class name) and
 * findAll reads back every object of a class.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class DbUtils {
    private static DbUtils instance;

    private final SQLiteOpenHelper helper;

    private DbUtils(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "xUtils.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE entity (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT NOT NULL, json TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized DbUtils create(Context context) {
        if (instance == null) {
            instance = new DbUtils(context);
        }
        return instance;
    }

    public void save(Object entity) throws DbException {
        try {
            ContentValues values = new ContentValues();
            values.put("type", entity.getClass().getName());
            values.put("json", JSON.toJSONString(entity));
            helper.getWritableDatabase().insertOrThrow("entity", null, values);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /**
     * An empty list comes back when nothing of the class was saved; xUtils returns null when the
     * class's table was never created.
     */
    public <T> List<T> findAll(Class<T> type) throws DbException {
        List<T> result = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query("entity", new String[]{"json"}, "type = ?",
                new String[]{type.getName()}, null, null, "id")) {
            while (cursor.moveToNext()) {
                result.add(JSON.parseObject(cursor.getString(0), type));
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        return result;
    }
}
