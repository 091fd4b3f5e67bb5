/*
 * Builds door-protocol packets and reads the device's reply to an open-door command. Each public
 * builder passes its arguments to ProtocolHelper and returns the packet, or logs and returns null
 * if the call throws. Opening a door picks the old or upgraded packet format from the device
 * edition. The hold-open time comes from the argument or from the user's stored device record in
 * UserBluetoothDeviceList. analyseUserPassLogInfo collects pass records from the reply and hands
 * them to UserPasslogManager only when the reply code signals success.
 */
package com.welvetec.opendoor.packet;

import com.welvetec.opendoor.LogUtil2;
import com.welvetec.opendoor.bean.Contants;
import com.welvetec.opendoor.v4.UserInfo;
import com.welvetec.qdaccess.ProtocolHelper;
import com.welvetec.qdaccess.QDPassRecordEntity;
import com.welvetec.qdaccess.QDRFCardItem;
import com.welvetec.sqldatabase.UserDoorDeviceInfo;
import com.welvetec.sqldatabase.UserPasslogManager;

import java.util.ArrayList;
import java.util.List;

public final class DataPacketHelper{
	
	private DataPacketHelper(){
		
	}
	
	/**
	 * The JVM initialises this holder on the first getInstance call, so the single instance is
	 * created lazily and once.
	 */
	private static final class InstanceHolder{
		static DataPacketHelper instance=new DataPacketHelper();
	}
	
	public static DataPacketHelper getInstance(){
		return InstanceHolder.instance;
	}
	
	//构建开门发送的数据包
	public static byte[] buildOpendoorDataPacket(final Contants.DeviceEdition mDeviceEdition, final String mac, 
			final UserInfo mUserInfo, int keep_timer,List<QDRFCardItem> cardItems){
		// Returns null when the edition is neither V1 nor V2-or-later, when the upgraded-format
		// user id is 0, or when anything throws, including a stored timer that Integer.parseInt
		// rejects.
		try {
			byte[] data = null;
			// Hold-open time in milliseconds; 500 is kept when neither the argument nor the stored
			// device record supplies one.
			int open_keep_timer=500;
			
			// An argument in 1..30000 wins; 0, a negative value or one above 30000 falls back to
			// the timer string saved for this user and mac, e.g. keep_timer 0 with a stored "3000"
			// gives 3000.
			if (keep_timer > 0 && keep_timer <= 30000) {
				open_keep_timer = keep_timer;
			} else {
				final UserDoorDeviceInfo info = UserBluetoothDeviceList.getInstance().findDevice(
						mUserInfo.getOuter_app_user_id(),mac);
				String timer = null;
				if (info != null) {
					timer = info.timer;
				}
				if (timer != null) {
					open_keep_timer = Integer.parseInt(timer);
				} 
			}
			
			if (Contants.DeviceEdition.V1.equals(mDeviceEdition)) { // 老版本
				// The old format sends the outer user id with the uploaded and cached record
				// indexes kept for this mac, and both trailing fields fixed at "0".
				int upload_record_index=UserPasslogManager.getInstance().getUploadedRecordIndex(mac);
				int max_record_index=UserPasslogManager.getInstance().getCachedRecordIndex(mac);
				LogUtil2.error("QC202/DataPacketHelper","getOpendoorDataPacket...DeviceEdition:V1,open_keep_timer :"+open_keep_timer+" upload_record_index :"+upload_record_index+" max_record_index :"+max_record_index);
				final String outer_app_user_id=mUserInfo.getOuter_app_user_id();
				data = ProtocolHelper.build_open_door_msg(upload_record_index, max_record_index, mac, open_keep_timer, outer_app_user_id, "0", "0");
			} else if (Contants.DeviceEdition.V2.compareTo(mDeviceEdition) <= 0) { // 升级版
				// The upgraded format counts hold time in 500 ms units, cast to a byte, e.g. 3000
				// ms becomes 6 and the 500 ms default becomes 1.
				final byte keep_time=(byte) (open_keep_timer/500);
				final long app_user_id=mUserInfo.getUserId();
				LogUtil2.error("QC202/DataPacketHelper","getOpendoorDataPacket...DeviceEdition:V2,keep_time:"+keep_time+",app_user_id:"+app_user_id);
				// A user id of 0 builds no packet, so null is returned.
				if(app_user_id!=0){
					// Card items, when present, are embedded in the open command; a null or empty
					// list uses the plain packet.
					if(cardItems!=null&&cardItems.size()>0){
						data=ProtocolHelper.build_open_door_msg_with_cards_v2(mac,keep_time,app_user_id,cardItems.toArray(new QDRFCardItem[0]));
					}else{
						data=ProtocolHelper.build_open_door_msg_v2(mac,keep_time,app_user_id);
					}
				}else{
					LogUtil2.error("QC202/DataPacketHelper","getOpendoorDataPacket...inner_app_user_id is null");
				}
				
			} 
			return data;
		} catch (Exception e) {
			LogUtil2.errorWithThrowable("QC202/DataPacketHelper", " getOpendoorDataPacket...Exception:",e);
		}
		return null;
	}
	
	/**
	 * Passes the reply to the parser for this edition, which appends pass records into data.
	 * Returns true only when the code is 0x71 or 0x74, and false for any other code, an unmatched
	 * edition or an exception.
	 */
	private static boolean analyseOpendoorResponse(final Contants.DeviceEdition mDeviceEdition,final String mac, 
			final byte[] respData,final ArrayList<QDPassRecordEntity> data) {
		boolean isSuccess = false;
		try {
			int ret = 0;
			if (Contants.DeviceEdition.V1.equals(mDeviceEdition)) { // 老版本
				ret = ProtocolHelper.analyse_opendoor_ack_packet(respData, data);
			} else if (Contants.DeviceEdition.V2.compareTo(mDeviceEdition)<=0) { // 升级版
				ret = ProtocolHelper.analyse_opendoor_ack_packet_v2(mac, respData, data);
			}else {
				LogUtil2.error("QC202/DataPacketHelper", "analyseOpendoorReponse...mDeviceEdition is null");
			}
			LogUtil2.error("QC202/DataPacketHelper", "analyseOpendoorReponse record size  == " + data.size());
			if (ret == 0x71 || ret == 0x74) {
				LogUtil2.error("QC202/DataPacketHelper", "analyseOpendoorReponse success ");
				isSuccess = true;
			}
		} catch (Exception e) {
			LogUtil2.errorWithThrowable("QC202/DataPacketHelper","analyseOpendoorReponse...Exception: ",e);
		}
		return isSuccess;
	}

	
	//解析开门返回的数据包
	public static boolean analyseUserPassLogInfo(final Contants.DeviceEdition mDeviceEdition, 
			final String mac, final byte[] respData) {
		// The list starts empty and the parser fills it; records are saved for this mac only after
		// a successful reply.
		final ArrayList<QDPassRecordEntity> data=new ArrayList<QDPassRecordEntity>();
		final boolean isSuccess=analyseOpendoorResponse(mDeviceEdition,mac,respData, data);
		if (isSuccess) {
			// A failure while saving is logged but does not change the result, so the caller still
			// sees the reply as successful.
			try {
				LogUtil2.error("QC202/DataPacketHelper", " analyseUserPassLogInfo success ");
				UserPasslogManager.getInstance().savePassRecords(mac, data);
			} catch (Exception e) {
				LogUtil2.errorWithThrowable("QC202/DataPacketHelper","analyseUserPassLogInfo...Exception: ",e);
			}
		}
		return isSuccess;
	}
	
	//构建广播开门数据包
	public static String buildAdvertiseOpendoorPacket(String mac,long app_user_id){
		String data = null;
		try {
			LogUtil2.error("QC202/DataPacketHelper", " getAdvertiseOpendoorDataPacket mac:"+mac+",app_user_id:"+app_user_id);
			// Returns the advertisement payload as a String rather than bytes, or null if the
			// builder throws.
			data = ProtocolHelper.build_phone_advertise_msg_v2(mac, app_user_id);
		} catch (Exception e) {
			LogUtil2.errorWithThrowable("QC202/DataPacketHelper", " getAdvertiseOpendoorDataPacket...Exception:",e);
		}
		return data;
	}
	
	/**
	 * The builders from here down share one shape: they call the upgraded-format ProtocolHelper
	 * builder for this mac and return null, after logging, on any exception.
	 */
	public static byte[] buildWriteCardDataMsg(String mac,int card_position,String data){
		byte[] result = null;
		try {
			result = ProtocolHelper.build_protocol_write_card_data_msg_v2(mac, card_position, data);
		} catch (Exception e) {
			LogUtil2.errorWithThrowable("QC202/DataPacketHelper", " buildProtocolUpdateFileDescMsgV2...Exception:",e);
		}
		return result;
	}
	
	public static byte[] buildCancelWriteCardDataMsg(String mac){
		byte[] result = null;
		try {
			result = ProtocolHelper.build_protocol_cancel_write_card_data_msg_v2(mac);
		} catch (Exception e) {
			LogUtil2.errorWithThrowable("QC202/DataPacketHelper", " buildProtocolUpdateFileDescMsgV2...Exception:",e);
		}
		return result;
	}
	
	public static byte[] buildUpdateFileDescMsg(String mac,int fileDataType, int fileDataLen, String fileCrc){
		byte[] result = null;
		try {
			result = ProtocolHelper.build_protocol_update_file_desc_msg_v2(mac, fileDataType, fileDataLen, fileCrc);
		} catch (Exception e) {
			LogUtil2.errorWithThrowable("QC202/DataPacketHelper", " buildProtocolUpdateFileDescMsgV2...Exception:",e);
		}
		return result;
	}
	
	public static byte[] buildTransportUpdateFileMsg(String mac,int fileDataId, byte[] fileDataConten,int fileDataChkSum){
		byte[] result = null;
		try {
			result = ProtocolHelper.build_protocol_transport_update_file_msg_v2(mac, fileDataId, fileDataConten, fileDataChkSum);
		} catch (Exception e) {
			LogUtil2.errorWithThrowable("QC202/DataPacketHelper", " buildProtocolUpdateFileDescMsgV2...Exception:",e);
		}
		return result;
	}
	
	public static byte[] buildGetCardUidMsg(String mac) {
		byte[] result = null;
		try {
			result = ProtocolHelper.build_protocol_get_card_uid_msg_v2(mac);
		} catch (Exception e) {
			LogUtil2.errorWithThrowable("QC202/DataPacketHelper", " buildProtocolUpdateFileDescMsgV2...Exception:",e);
		}
		return result;
	}
	
	public static byte[] buildStandaloneReadCardNoMsg(String mac,int keynumber){
		byte[] result = null;
		try {
			result = ProtocolHelper.build_protocol_standalone_read_cardno_msg_v2(mac, keynumber);
		} catch (Exception e) {
			LogUtil2.errorWithThrowable("QC202/DataPacketHelper", " buildStandaloneReadCardNoMsg...Exception:",e);
		}
		return result;
	}
	
	public static byte[] buildStandaloneAddCardNoMsg(String mac,long card_start_no,long card_end_no, int[] card_groups){
		byte[] result = null;
		try {
			// Each group is narrowed to a byte that keeps only the low 8 bits, e.g. 300 becomes
			// 44; a null card_groups throws inside the try and yields null.
			int size = card_groups.length;
			byte[] groups = new byte[size];
			for( int i=0; i < size; i++ ) { 
				groups[i] = (byte) card_groups[i];
			}
			result = ProtocolHelper.build_protocol_standalone_add_cardno_msg_v2(mac, card_start_no, card_end_no, groups);
		} catch (Exception e) {
			LogUtil2.errorWithThrowable("QC202/DataPacketHelper", " buildStandaloneAddCardNoMsg...Exception:",e);
		}
		return result;
	}
	
	public static byte[] buildStandaloneDelCardNoMsg(String mac,long[] card_nos){
		byte[] result = null;
		try {
			result = ProtocolHelper.build_protocol_standalone_delete_cardno_msg_v2(mac, card_nos);
		} catch (Exception e) {
			LogUtil2.errorWithThrowable("QC202/DataPacketHelper", " buildStandaloneDelCardNoMsg...Exception:",e);
		}
		return result;
	}
	
}
