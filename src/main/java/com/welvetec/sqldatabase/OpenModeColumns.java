/*
 * Holds the open-mode table and column names, and the SQL that creates that table with an integer
 * primary key and every other column stored as text.
 */
package com.welvetec.sqldatabase;

import android.provider.BaseColumns;

public class OpenModeColumns implements BaseColumns{
    public static final String TABLE_NAME = "openModeinfo";

    public static final String ID = "id";
    public static final String TYPE = "type";
    public static final String TIME = "time";
    public static final String COUNT = "count";
    public static final String OPENSUC = "opensuc";

    /**
     * Count and success tally are TEXT, so code that changes them must parse them as integers and
     * write them back as strings.
     */
    public static final String CREATE_TABLE = "create table if not exists " + TABLE_NAME + "( "
            + ID + " INTEGER PRIMARY KEY," + TYPE + " TEXT," + TIME + " TEXT," + COUNT + " TEXT,"
            + OPENSUC + " TEXT )";
}
