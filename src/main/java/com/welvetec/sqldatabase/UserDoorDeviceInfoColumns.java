/*
 * Holds the table name, column names and SQL strings for a per-user device table whose rows store
 * a room id, MAC, description, signal strengths and version text. CREATE_TABLE builds the full
 * current schema in one step, while each ALTER string adds a single later column to a table
 * created before it existed.
 */
package com.welvetec.sqldatabase;

import android.provider.BaseColumns;

/**
 * Inheriting BaseColumns adds the _ID and _COUNT constants, but the created table keys on its own
 * id column, not _ID.
 */
public class UserDoorDeviceInfoColumns implements BaseColumns {

    public static final String TABLE_NAME = "userbluetoothdeviceinfo";

    public static final String ID = "id";

    public static final String ROOMID = "roomid";

    public static final String MAC = "mac";

    public static final String DESCRIPTION = "description";

    public static final String TYPE = "type";

    public static final String TIMER = "timer";

    public static final String WIFIRSSI = "wifirssi";

    public static final String BLUETOOTHRSSI = "bluetoothrssi";

    public static final String VERSION = "version";

    public static final String APP_USER_ID = "app_user_id";

    public static final String PROVINCE = "province";

    public static final String CITY = "city";

    public static final String PROJECT = "project";

    /**
     * Every column but the integer key is TEXT, and the last four default to null, matching what
     * the ALTER strings add.
     */
    public static final String CREATE_TABLE = "create table if not exists " + TABLE_NAME +
            "( "
            + ID +" INTEGER PRIMARY KEY,"
            + ROOMID +" TEXT,"
            + MAC+" TEXT,"
            + DESCRIPTION+" TEXT,"
            + TYPE+" TEXT,"
            + TIMER+" TEXT,"
            + WIFIRSSI+" TEXT,"
            + BLUETOOTHRSSI+" TEXT,"
            + VERSION+" TEXT,"
            + APP_USER_ID+" TEXT default null,"
            + PROVINCE+" TEXT default null,"
            + CITY+" TEXT default null,"
            + PROJECT+" TEXT default null "
            + ");";
    /**
     * Only for tables lacking the column: SQLite rejects adding a column that already exists, so
     * running this after CREATE_TABLE fails.
     */
    public static final String ALTER_COLUMN_NAME_AT_V2 = " alter table " + TABLE_NAME +
            " add column " + APP_USER_ID + " text default null;"
            ;
    public static final String ALTER_COLUMN_PROVINCE_AT_V2_1 = " alter table " + TABLE_NAME +
            " add column " + PROVINCE + " text default null;"
            ;
    public static final String ALTER_COLUMN_CITY_AT_V2_1 = " alter table " + TABLE_NAME +
            " add column " + CITY + " text default null;"
            ;
    public static final String ALTER_COLUMN_PROJECT_AT_V2_1 = " alter table " + TABLE_NAME +
            " add column " + PROJECT + " text default null;"
            ;
}
