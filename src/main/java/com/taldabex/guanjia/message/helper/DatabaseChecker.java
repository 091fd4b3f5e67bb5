/*
 * Opens the per-user database file named "contact" plus the user id and checks sqlite_master for a
 * MESSAGE_ENTITY table. The repository calls this before its queries and upserts, so it can skip
 * them when the table is missing.
 */
package com.taldabex.guanjia.message.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * @description 数据库表检查工具
 */
public class DatabaseChecker {
    
    /**
     * 检查MESSAGE_ENTITY表是否存在
     */
    public static boolean hasMessageTable(Context context, String userId) {
        String databaseName = "contact" + userId;
        // If the file is missing it is created empty, the count comes back 0 and the method
        // returns false.
        SQLiteDatabase database = context.openOrCreateDatabase(databaseName, Context.MODE_PRIVATE, null);
        String sql = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='MESSAGE_ENTITY'";
        Cursor cursor = database.rawQuery(sql, null);
        
        boolean hasTable = false;
        if (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            if (count > 0) {
                hasTable = true;
            }
        }
        
        cursor.close();
        database.close();
        return hasTable;
    }
}
