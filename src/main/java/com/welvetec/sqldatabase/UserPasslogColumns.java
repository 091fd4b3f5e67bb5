/*
 * Defines the userpasslog table name, its nine column names and the SQL to create and drop the
 * table, so queries on it share one set of strings. The INDEX constant names the column
 * recordindex.
 */
package com.welvetec.sqldatabase;

import android.provider.BaseColumns;

public class UserPasslogColumns implements BaseColumns {
    public static final String TABLE_NAME = "userpasslog";

    public static final String ID = "id";
    public static final String STATUS = "status";
    public static final String INDEX = "recordindex";
    public static final String APP_USER_ID = "appuserid";
    public static final String ROOM_ID = "roomid";
    public static final String SERVER_ID = "serverid";
    public static final String DEVICE_MAC = "devicemac";
    public static final String CREATE_TIME = "createtime";
    public static final String PASSMETHOD = "passmethod";

    public static final String CREATE_TABLE =
            "create table if not exists " + TABLE_NAME + "( " +
                    ID + " INTEGER PRIMARY KEY," +
                    STATUS + " TEXT," +
                    INDEX + " TEXT," +
                    APP_USER_ID + " TEXT," +
                    ROOM_ID + " TEXT," +
                    SERVER_ID + " TEXT," +
                    DEVICE_MAC + " TEXT," +
                    CREATE_TIME + " TEXT," +
                    PASSMETHOD + " TEXT );";
    /**
     * DROP_TABLE and CREATE_TABLE are both guarded, so dropping a missing table or creating an
     * existing one raises no error. Running DROP_TABLE then CREATE_TABLE leaves an empty table
     * with this schema.
     */
    public static final String DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
