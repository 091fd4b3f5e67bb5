/*
 * Column names and SQL statements for the SQLite table that stores one row per
 * UserRoomLocationInfo field set.
 */
package com.welvetec.sqldatabase;

import android.provider.BaseColumns;

public class UserRoomLocationInfoColumns implements BaseColumns {

    public static final String TABLE_NAME = "userroomlocationinfo";

    /**
     * This is a separate column from BaseColumns._ID, which is "_id".
     */
    public static final String ID = "id";

    public static final String APP_USER_ID = "app_user_id";

    public static final String PROJECT_GROUP_BUILD_UNIT_ID = "project_group_build_unit_id";

    public static final String PASSWORD_NUM = "password_num";

    /**
     * "if not exists" makes repeated calls harmless; unset user ids become null and unset numbers
     * 0.
     */
    public static final String CREATE_TABLE = "create table if not exists  "+ TABLE_NAME
            + "( "+ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"
            + APP_USER_ID+" TEXT default null,"
            + PROJECT_GROUP_BUILD_UNIT_ID+" INTEGER default 0,"
            + PASSWORD_NUM+" INTEGER default 0"
            +" );";


    /**
     * "if exists" keeps this from failing when the table is absent.
     */
    public static final String DROP_TABLE = "drop table if exists "+ TABLE_NAME;
}
