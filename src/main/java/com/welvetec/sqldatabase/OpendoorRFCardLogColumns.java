/*
 * Names the RF card log table, which adds the device MAC, an upload flag and a creation time to
 * the card fields, and builds the SQL that creates it.
 */
package com.welvetec.sqldatabase;

public class OpendoorRFCardLogColumns {
    public static final String TABLE_NAME = "OpendoorRFCardLog";
    
    public static final String ID = "id";
    public static final String APP_USER_ID = "app_user_id";
    public static final String DEVICE_MAC = "mac";
    public static final String CARD_NO = "card_no";
    public static final String CARD_STATE = "card_state";
    public static final String CARD_TIMESTAMP = "card_timestamp";
    public static final String IS_UPLOAD = "is_upload";
    public static final String CREATE_TIME = "create_time";
    
    /**
     * Uniqueness covers user id, MAC, card number, state and timestamp but not is_upload or
     * create_time, so re-inserting the same card event for a device replaces the earlier row. The
     * upload flag and creation time then take the new insert's values, or 0 where it gives none.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                    ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    APP_USER_ID + " TEXT DEFAULT NULL," +
                    DEVICE_MAC + " TEXT DEFAULT NULL," +
                    CARD_NO + " INTEGER DEFAULT 0," +
                    CARD_STATE + " INTEGER DEFAULT 0," +
                    CARD_TIMESTAMP + " INTEGER DEFAULT 0," +
                    IS_UPLOAD + " INTEGER DEFAULT 0," +
                    CREATE_TIME + " INTEGER DEFAULT 0," +
                    "UNIQUE(" + APP_USER_ID + "," + DEVICE_MAC + "," + CARD_NO + "," + CARD_STATE + "," + CARD_TIMESTAMP + ") ON CONFLICT REPLACE );";
    
}
