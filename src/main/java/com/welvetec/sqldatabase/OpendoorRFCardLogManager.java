/*
 * Stores and retrieves RF card event logs in the OpendoorRFCardLog table through the DBManager
 * singleton. insertLogs writes new entries, getNotUploadedLogs reads back up to ten pending
 * entries for one user, and setLogsUploaded rewrites the is_upload flag of given entries. Each
 * public method is synchronized on the single instance returned by getInstance, so calls made
 * through that instance do not interleave.
 */
package com.welvetec.sqldatabase;

import android.content.ContentValues;
import android.database.Cursor;

import com.welvetec.opendoor.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public final class OpendoorRFCardLogManager {
    private Object lock = new Object();

    /**
     * The instance is created when this holder class is first initialized by getInstance, and JVM
     * class initialization makes that happen once.
     */
    private static final class InstanceHolder {
        static OpendoorRFCardLogManager instance = new OpendoorRFCardLogManager();
    }

    public static OpendoorRFCardLogManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Calling size first means a null list throws NullPointerException. An empty list returns
     * without any database call. No id is put, so whatever id the row gets is left to the table
     * and DBManager.
     */
    public final synchronized void insertLogs(List<OpendoorRFCardLog> logs) {
        if (logs.size() > 0) {
            LogUtil2.error("QC202/OpendoorRFCardManager", "insertOpendoorRFCardLogs");
            List<ContentValues> contentList = new ArrayList();
            for (OpendoorRFCardLog card : logs) {
                ContentValues values = new ContentValues();
                values.put("app_user_id", card.getApp_user_id());
                values.put("card_no", card.getCard_no());
                values.put("mac", card.getMac());
                values.put("card_timestamp", card.getCard_timestamp());
                // The state is stored as the enum ordinal and read back through
                // RFCard.CardState.parseState, so the order of the CardState constants defines the
                // meaning of stored rows.
                values.put("card_state", Integer.valueOf(card.getCard_state().ordinal()));
                values.put("is_upload", Integer.valueOf(card.getIsUpload()));
                values.put("create_time", Long.valueOf(card.getCreate_time()));
                contentList.add(values);
            }
            if (contentList.size() > 0) {
                DBManager.InstanceHolder.INSTANCE.insertOrReplaceAll("OpendoorRFCardLog", contentList);
            }
        }
    }

    /**
     * A null or empty list returns true without touching the database. Otherwise the result is
     * whatever DBManager.updateAll returns for the built rows.
     */
    public final synchronized boolean setLogsUploaded(List<OpendoorRFCardLog> logs, Boolean isUpload) {
        boolean isSuccess;
        if (logs == null || logs.size() <= 0) {
            isSuccess = true;
        } else {
            List<ContentValues> contentList = new ArrayList();
            for (OpendoorRFCardLog card : logs) {
                ContentValues values = new ContentValues();
                // Only id, app_user_id, card_no, mac and the flag are put. card_state,
                // card_timestamp and create_time are not part of the update values.
                values.put("id", card.getId());
                values.put("app_user_id", card.getApp_user_id());
                values.put("card_no", card.getCard_no());
                values.put("mac", card.getMac());
                // A non-null isUpload overrides every log: TRUE writes 1 and FALSE writes 0. A
                // null isUpload keeps each log's own getIsUpload value. For example, isUpload TRUE
                // and a log holding 0 writes 1.
                values.put("is_upload", Integer.valueOf(isUpload != null ? isUpload.booleanValue() ? 1 : 0 : card.getIsUpload()));
                contentList.add(values);
            }
            isSuccess = DBManager.InstanceHolder.INSTANCE.updateAll("OpendoorRFCardLog", contentList);
        }
        return isSuccess;
    }

    /**
     * Returns at most 10 rows for the user with is_upload 0 and card_state not equal to the
     * DEFAULT ordinal, newest create_time first. Returns an empty list when nothing matches, and
     * null when the cursor is null or any exception is caught.
     */
    public final synchronized List<OpendoorRFCardLog> getNotUploadedLogs(String app_user_id) {
        Cursor cursor = null;
        List<OpendoorRFCardLog> cardLogList = null;
        try {
            String notUploadState = Integer.toString(0);
            String limitCount = Integer.toString(10);
            // DEFAULT is the state excluded by the <> condition below.
            String NOT_DEFAULT_STEP = Integer.toString(RFCard.CardState.DEFAULT.ordinal());
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT * FROM OpendoorRFCardLog WHERE app_user_id = ? ");
            sb.append(" AND is_upload = ? ");
            sb.append(" AND card_state <> ? ");
            sb.append(" ORDER BY create_time DESC ");
            sb.append(" LIMIT ?");
            // All four arguments, including the LIMIT count, are bound as strings, in the order
            // the placeholders appear.
            cursor = DBManager.InstanceHolder.INSTANCE.rawQueryArgs(sb.toString(), new String[]{app_user_id, notUploadState, NOT_DEFAULT_STEP, limitCount});
            if (cursor == null) {
                return cardLogList;
            }
            cardLogList = new ArrayList();
            while (cursor.moveToNext()) {
                OpendoorRFCardLog log = new OpendoorRFCardLog();
                log.setId(Long.valueOf(cursor.getLong(cursor.getColumnIndex("id"))));
                log.setApp_user_id(cursor.getString(cursor.getColumnIndex("app_user_id")));
                log.setMac(cursor.getString(cursor.getColumnIndex("mac")));
                log.setCard_no(Long.valueOf(cursor.getLong(cursor.getColumnIndex("card_no"))));
                log.setIsUpload(cursor.getInt(cursor.getColumnIndex("is_upload")));
                // card_timestamp is not read back here, so it stays null in the returned logs.
                log.setCard_state(RFCard.CardState.parseState(cursor.getInt(cursor.getColumnIndex("card_state"))));
                log.setCreate_time(cursor.getLong(cursor.getColumnIndex("create_time")));
                cardLogList.add(log);
            }
            return cardLogList;
        } catch (Exception e) {
            LogUtil2.errorWithThrowable("QC202/OpendoorRFCardManager", "getOpendoorRFCardLogsByState...Exception:", e);
            return null;
        } finally {
            // Runs on every exit path, including the early return and the exception path, so the
            // cursor is closed each time.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
