/*
 * Names the RF card table and its columns, and builds the SQL that creates it with an
 * autoincrement id and zero or null defaults.
 */
package com.welvetec.sqldatabase;

public class OpendoorRFCardColumns {
    public static final String TABLE_NAME = "OpendoorRFCard";
    
    public static final String ID = "id";
    public static final String APP_USER_ID = "app_user_id";
    public static final String CARD_NO = "card_no";
    public static final String CARD_STATE = "card_state";
    public static final String CARD_TIMESTAMP = "card_timestamp";
    
    /**
     * With ON CONFLICT REPLACE, an insert matching an existing row on user id, card number, state
     * and timestamp deletes that row and adds the new one, so exact duplicates do not pile up.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                    ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    APP_USER_ID + " TEXT DEFAULT NULL," +
                    CARD_NO + " INTEGER DEFAULT 0," +
                    CARD_STATE + " INTEGER DEFAULT 0," +
                    CARD_TIMESTAMP + " INTEGER DEFAULT 0," +
                    "UNIQUE(" + APP_USER_ID + ", " + CARD_NO + "," + CARD_STATE + "," + CARD_TIMESTAMP + ") ON CONFLICT REPLACE );";
    
}
