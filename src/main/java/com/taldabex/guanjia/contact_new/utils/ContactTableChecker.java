/*
 * Reports whether the per-user database named "contact" plus the given id holds a CONTACTS_INFO
 * table, by counting matching rows in sqlite_master. openOrCreateDatabase creates an empty
 * database when none exists; the count is then 0 and the answer is false.
 */
package com.taldabex.guanjia.contact_new.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ContactTableChecker {
    /**
     * 检测数据库操作，是否存在这张表
     * @param context 上下文对象
     */
    public static boolean hasContactsTable(Context context, String id){
        SQLiteDatabase db=context.openOrCreateDatabase("contact"+id,Context.MODE_PRIVATE,null);
        String sql = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='CONTACTS_INFO'";
        Cursor cursor=db.rawQuery(sql,null);
        boolean isHasTable = false;

        if(cursor.moveToNext()){
            int count=cursor.getInt(0);
            if (count > 0 ){
                isHasTable =  true;
            }
        }
        cursor.close();
        db.close();
        return isHasTable;
    }
}
