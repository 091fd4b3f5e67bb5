package com.welvetec.sqldatabase;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Intended to record each open mode with a count and a success tally.
 */
public class OpenModeManager {
    private String SPLIT = "#";
    private OpenModeManager(){}

    private static class OpenModeManagerInner{
        public static OpenModeManager inner = new OpenModeManager();
    }

    public static OpenModeManager getInstance() {
        return OpenModeManagerInner.inner;
    }

    public void insertOrUpdate(String type, String time, boolean suc) {
        OpenModeInfo info = queryMode(type, time);
        // This adds 1 to the count. For example, "3"
        // becomes "4".
        info.setCount("" + (Integer.valueOf(info.getCount()) + 1));
        // Each call appends its time and SPLIT to the stored time text.
        info.setTime(info.getTime() + time + SPLIT);
        if (suc) {
            info.setOpensuc((Integer.valueOf(info.getOpensuc()) + 1) + "");
        }
        ContentValues values = new ContentValues();
        values.put(OpenModeColumns.TYPE, type);
        values.put(OpenModeColumns.TIME, info.getTime());
        values.put(OpenModeColumns.COUNT, info.getCount());
        values.put(OpenModeColumns.OPENSUC, info.getOpensuc());
        // The mode's row is updated in place; a mode not yet recorded gets a new row.
        if (DBManager.getInstance().updateData(values, OpenModeColumns.TABLE_NAME, OpenModeColumns.TYPE + " = ?", new String[]{type}) == 0) {
            DBManager.getInstance().insert(OpenModeColumns.TABLE_NAME, values);
        }
    }

    /**
     * The mode's stored row, or a fresh record (no openings yet) when the mode has none.
     */
    private OpenModeInfo queryMode(String type, String time) {
        OpenModeInfo info = new OpenModeInfo();
        info.setCount("0");
        info.setTime("");
        info.setOpensuc("0");
        Cursor cursor = DBManager.getInstance().query(OpenModeColumns.TABLE_NAME, OpenModeColumns.TYPE + " = ?", new String[]{type});
        try {
            if (cursor.moveToFirst()) {
                info.setCount(cursor.getString(cursor.getColumnIndex(OpenModeColumns.COUNT)));
                info.setTime(cursor.getString(cursor.getColumnIndex(OpenModeColumns.TIME)));
                info.setOpensuc(cursor.getString(cursor.getColumnIndex(OpenModeColumns.OPENSUC)));
            }
        } finally {
            cursor.close();
        }
        return info;
    }

}
