/*
 * Turns the RF card items reported by one device into card-log rows marked as not yet uploaded,
 * and saves all of them in a single batch insert.
 */
package com.welvetec.opendoor.helper;

import com.welvetec.opendoor.Logdeal;
import com.welvetec.qdaccess.QDRFCardItem;
import com.welvetec.sqldatabase.OpendoorRFCard;
import com.welvetec.sqldatabase.OpendoorRFCardLog;
import com.welvetec.sqldatabase.OpendoorRFCardLogManager;

import java.util.ArrayList;
import java.util.List;

public class OpendoorRFCardHellper {

    private static final String TAG = "QC202/OpendoorRFCardHellper";

    /**
     * Every row gets the same user id and device MAC, a state parsed from the item's operate type,
     * and a creation time in seconds since the epoch. A null card list throws at size(), and an
     * empty one inserts an empty batch.
     */
    public static void saveOpendoorRFCardLog(String userID, String deviceMac, List<QDRFCardItem> cards){
        List<OpendoorRFCardLog> logs = new ArrayList<>(cards.size()) ;
        for(QDRFCardItem item : cards) {
            OpendoorRFCardLog log = new OpendoorRFCardLog() ;

            log.setApp_user_id(userID);

            log.setCard_no(item.card_no);
            log.setCard_state(OpendoorRFCard.State.parseState(item.operate_type));
            log.setCard_timestamp(item.timestamp);

            log.setIsUpload(0);
            log.setMac(deviceMac);
            log.setCreate_time(System.currentTimeMillis() / 1000);

            logs.add(log);
        }

        OpendoorRFCardLogManager.getInstance().insertOpendoorRFCardLogs(logs);

        Logdeal.D(TAG, "saveOpendoorRFCardLog insert OpendoorRFCardLogs:"+logs);
    }
}
