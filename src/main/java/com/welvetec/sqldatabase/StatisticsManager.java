/*
 * Declares add and delete operations for statistics, taking ContentValues or a long uid.
 */
package com.welvetec.sqldatabase;

import android.content.ContentValues;

public class StatisticsManager {
    public void addStatistics(ContentValues values) {
    }

    public void delStatistics(long uid) {
    }

}
