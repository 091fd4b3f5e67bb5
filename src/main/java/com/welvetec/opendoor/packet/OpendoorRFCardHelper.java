/*
 * Turns card items carried with an open-door command into log rows and stores them in one batch
 * through OpendoorRFCardLogManager.
 */
package com.welvetec.opendoor.packet;

import com.welvetec.opendoor.LogUtil2;
import com.welvetec.qdaccess.QDRFCardItem;
import com.welvetec.sqldatabase.OpendoorRFCardLog;
import com.welvetec.sqldatabase.OpendoorRFCardLogManager;
import com.welvetec.sqldatabase.RFCard;

import java.util.ArrayList;
import java.util.List;

/** 开门同时刷卡（开门指令携带刷卡数据）数据保存*/
public final class OpendoorRFCardHelper {
	
	/**
	 * Each row starts as not uploaded (isUpload 0), with a creation time in whole seconds, e.g.
	 * 12345 ms gives 12. A null cards list throws before anything is stored.
	 */
	public static void saveRFCardLogs(String app_user_id,String mac,final List<QDRFCardItem> cards){
		final List<OpendoorRFCardLog> rfcard_logs=new ArrayList<OpendoorRFCardLog>(cards.size());
		for(QDRFCardItem item:cards){
			final OpendoorRFCardLog mOpendoorRFCardLog=new OpendoorRFCardLog();
			mOpendoorRFCardLog.setApp_user_id(app_user_id);
			mOpendoorRFCardLog.setCard_no(item.card_no);
			mOpendoorRFCardLog.setCard_state(RFCard.CardState.parseState(item.operate_type));
			mOpendoorRFCardLog.setCard_timestamp(item.timestamp);
			mOpendoorRFCardLog.setIsUpload(0);
			mOpendoorRFCardLog.setMac(mac);
			mOpendoorRFCardLog.setCreate_time(System.currentTimeMillis()/1000);
			rfcard_logs.add(mOpendoorRFCardLog);
		}
		OpendoorRFCardLogManager.getInstance().insertLogs(rfcard_logs);
		LogUtil2.error("QC202/OpendoorRFCardHellper", "saveOpendoorRFCardLog insert OpendoorRFCardLogs:"+rfcard_logs);
	}
	
}
