/*
 * Records one open attempt for a type through a single shared instance. It reads the current row,
 * adds one to its count and, on success, to its success tally, and appends a '#' to the time text.
 * It then writes the result through DBManager's insert.
 */
package com.welvetec.sqldatabase;

import android.content.ContentValues;

public class OpenModeManager {
    private String SPLIT = "#";
    private OpenModeManager(){}

    /**
     * Holder class: the JVM creates the instance only when getInstance first touches this class,
     * and class initialisation makes that creation thread-safe.
     */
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
        // Each call appends one '#' separator to the stored time text.
        info.setTime(info.getTime() + SPLIT);
        // Only successful attempts raise the tally; a failed one leaves it unchanged while the
        // count still rises.
        if (suc) {
            info.setOpensuc((Integer.valueOf(info.getOpensuc()) + 1) + "");
        }
        ContentValues values = new ContentValues();
        values.put(OpenModeColumns.TYPE, type);
        values.put(OpenModeColumns.TIME, info.getTime());
        values.put(OpenModeColumns.COUNT, info.getCount());
        values.put(OpenModeColumns.OPENSUC, info.getOpensuc());
        DBManager.getInstance().insert(OpenModeColumns.TABLE_NAME, values);
    }

    private OpenModeInfo queryMode(String type, String time) {
        return null;
    }

}
