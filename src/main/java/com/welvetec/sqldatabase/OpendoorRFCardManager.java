/*
 * Keeps the current set of RF cards for an app user in the OpendoorRFCard table. It also finds
 * which of those cards still have no matching entry in OpendoorRFCardLog for a given device MAC.
 * insertCards replaces a user's cards wholesale. getNotHandledCards compares card rows against log
 * rows by card number, state and timestamp, and returns the unmatched ones as QDRFCardItem values.
 */
package com.welvetec.sqldatabase;

import android.content.ContentValues;
import android.database.Cursor;

import com.welvetec.opendoor.LogUtil2;
import com.welvetec.qdaccess.QDRFCardItem;

import java.util.ArrayList;
import java.util.List;

public final class OpendoorRFCardManager {
    private static final String LOG_TAG = "QC202/OpendoorRFCardManager";
    private Object lock = new Object();

    private static final class InstanceHolder {
        static OpendoorRFCardManager instance = new OpendoorRFCardManager();
    }

    public static OpendoorRFCardManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Deletes all of the user's existing cards first, even when cardList is null or empty, so
     * passing an empty list clears that user's cards. Each card's state must be non-null because
     * its ordinal is stored.
     */
    public final synchronized void insertCards(String app_user_id, List<RFCard> cardList) {
        deleteCardsByAppUserId(app_user_id);
        if (cardList != null && cardList.size() > 0) {
            LogUtil2.error(LOG_TAG, "insertOpendoorRFCards");
            List<ContentValues> contentList = new ArrayList();
            for (RFCard card : cardList) {
                ContentValues values = new ContentValues();
                values.put("app_user_id", card.getApp_user_id());
                values.put("card_no", card.getCard_no());
                values.put("card_state", Integer.valueOf(card.getCard_state().ordinal()));
                values.put("card_timestamp", card.getCard_timestamp());
                contentList.add(values);
            }
            if (contentList.size() > 0) {
                DBManager.InstanceHolder.INSTANCE.insertOrReplaceAll("OpendoorRFCard", contentList);
            }
        }
    }

    /**
     * Returns DBManager.delete's result, which insertCards ignores. This method is synchronized on
     * the same instance as the public methods, so calling it from insertCards re-enters the lock.
     */
    private synchronized boolean deleteCardsByAppUserId(String app_user_id) {
        LogUtil2.error(LOG_TAG, "deleteOpendoorRFCardsByAppUserid...app_user_id:" + app_user_id);
        return DBManager.InstanceHolder.INSTANCE.delete("OpendoorRFCard", "app_user_id=?", new String[]{app_user_id});
    }

    public final synchronized List<QDRFCardItem> getNotHandledCards(String appUserId, String mac) {
        List<QDRFCardItem> list = null;
        Cursor cursor = null;
        try {
            LogUtil2.error(LOG_TAG, "getHaveNotHandledOpendoorRFCards");
            // A card row is returned when its state is not DEFAULT and no log row for the same
            // user and mac has the same card_no, card_state and card_timestamp. For example, a
            // card logged while in one state and later changed to another state has no exact
            // match, so it is returned again.
            cursor = DBManager.InstanceHolder.INSTANCE.rawQueryArgs("select card_no,card_timestamp,card_state from OpendoorRFCard a  where a.app_user_id =?  and  a.card_state <> ?  and ( select count(*) from OpendoorRFCardLog b  where b.app_user_id =?  and   b.mac =?  and   b.card_no= a.card_no and   b.card_state= a.card_state and   b.card_timestamp= a.card_timestamp ) = 0;", new String[]{appUserId, Integer.toString(RFCard.CardState.DEFAULT.ordinal()), appUserId, mac});
            // Yields null rather than an empty list when nothing matches. The list also stays null
            // if an exception is caught before it is built.
            if (cursor == null || cursor.getCount() <= 0) {
                list = null;
            } else {
                list = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    // Columns are read by position in the SELECT order: card_no, card_timestamp,
                    // card_state. The state int is narrowed to a byte.
                    list.add(new QDRFCardItem(cursor.getLong(0), cursor.getLong(1), (byte) cursor.getInt(2)));
                }
            }
        } catch (Exception e) {
            LogUtil2.errorWithThrowable(LOG_TAG, "getHaveNotCanceledOpendoorRFCardIds...Exception:", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
