/*
 * Defines the userpassfailurelog table name, its eight column names and its CREATE statement as
 * shared constants. The key column is "id", not the "_id" that BaseColumns declares.
 */
package com.welvetec.sqldatabase;

import android.provider.BaseColumns;

public class UserPassFailurelogColumns implements BaseColumns {
    public static final String TABLE_NAME = "userpassfailurelog";

    public static final String ID = "id";
    public static final String STATUS = "status";
    public static final String APP_USERID = "appuserid";
    public static final String PHONE_INFO = "phoneinfo";
    public static final String DEVICE_MAC = "mac";
    public static final String TYPE = "type";
    public static final String TIMESTAMP = "timestamp";
    public static final String REASON = "reason";

    /**
     * Every column except id is TEXT. As an INTEGER PRIMARY KEY, id aliases the SQLite rowid, so
     * an insert that leaves id out is given a new number.
     */
    public static final String CREATE_TABLE =
            "create table if not exists " + TABLE_NAME + "( " +
                    ID + " INTEGER PRIMARY KEY," +
                    STATUS + " TEXT," +
                    APP_USERID + " TEXT," +
                    PHONE_INFO + " TEXT," +
                    DEVICE_MAC + " TEXT," +
                    TYPE + " TEXT," +
                    TIMESTAMP + " TEXT," +
                    REASON + " TEXT );";
}
