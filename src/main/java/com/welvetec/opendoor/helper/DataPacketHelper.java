/*
 * Builds and parses door-protocol packets, choosing the message format by device edition: V1
 * devices get the older open-door message with pass-record indexes, while V2 and later get
 * messages keyed by a stored numeric app user id. Open-door responses are parsed into pass
 * records, and analyseUserPassLogInfo stores those records as new pass-log rows once the response
 * is accepted. The remaining methods hand their arguments to ProtocolHelper builders for card
 * writing, update-file transfer and card UID reads. Every public method catches exceptions, logs
 * them and returns null or false instead of throwing.
 */
package com.welvetec.opendoor.helper;

import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.bean.Contants;
import com.welvetec.opendoor.statistics.SharedPreTools;
import com.welvetec.qdaccess.ProtocolHelper;
import com.welvetec.qdaccess.QDPassRecordEntity;
import com.welvetec.qdaccess.QDRFCardItem;
import com.welvetec.sqldatabase.UserPasslog;
import com.welvetec.sqldatabase.UserPasslogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton reached through getInstance; it keeps no per-instance state, so each
 * result depends only on the arguments and the stores it reads.
 */
public class DataPacketHelper {

    public enum OpenType {BLUE /**蓝牙*/
                          , WIFI /**wifi*/

    }

    private static final String TAG = "QC202/DataPacketHelper" ;

    private DataPacketHelper() {

    }

    /**
     * The holder class is initialised on the first call, and class initialisation runs only once,
     * so every caller gets the same instance.
     */
    public static DataPacketHelper getInstance(){
        return InnerDataPacketHelper.mHelper ;
    }

    /**
     * Returns null when building throws, when the edition matches neither branch, or when a
     * V2-or-later device has no stored app user id. The hold time is the per-user, per-device
     * setting in milliseconds, defaulting to 500.
     */
    public byte[] getOpendoorDataPacket(Contants.DeviceEdition mDeviceEdition, String mac, String mUserID, List<QDRFCardItem> mRFCards){
        byte[] packet = null ;
        try {
            int open_keep_timer = 500 ;

            String open_keep_timer_str = UserDoorDeviceHelper.getInstance().getDoorDeviceTimer(mUserID, mac);
            if(open_keep_timer_str != null){
                // A stored value that is not a number throws here and lands in the catch, so the
                // method returns null.
                open_keep_timer = Integer.parseInt(open_keep_timer_str) ;
            }
            if (Contants.DeviceEdition.V1.equals(mDeviceEdition)) {
                // The V1 message carries the highest uploaded and the highest cached record index
                // for this device, both read from the pass-log store.
                int upload_record_index = UserPasslogManager.getInstance().getUploadRecordIndexbyDeviceMac(mac);//获取有记录的，最大记录index
                int cached_record_index = UserPasslogManager.getInstance().getCacheRecordIndexbyDeviceMac(mac);

                Logdeal.D(TAG, "getOpendoorDataPacket...DeviceEdition:V1,open_keep_timer :" + open_keep_timer + " upload_record_index :" + upload_record_index +
                        " max_record_index :" + cached_record_index);
                packet = ProtocolHelper.build_open_door_msg(upload_record_index, cached_record_index,
                        mac,
                        open_keep_timer, mUserID, "0", "0");

            } else if (Contants.DeviceEdition.V2.compareTo(mDeviceEdition) <= 0) {
                // Enum compareTo orders by declaration, so this branch covers V2 and every edition
                // declared after it; a null edition throws in compareTo and is caught. The V2
                // format carries the hold time in 500 ms units: a stored "1500" gives 3, and any
                // value below 500 gives 0.
                byte keep_time = (byte) (open_keep_timer/500) ;
                // The numeric app user id is looked up under the string user id; the default 0
                // means none was stored, so no packet is built.
                long app_user_id = SharedPreTools.getInstance().getLong(mUserID, 0);
                Logdeal.D(TAG, "getOpendoorDataPacket...DeviceEdition:V2,keep_time:"+keep_time+",app_user_id:"+app_user_id);
                if(app_user_id != 0){
                    // Cards, when present, go out with the open-door message; a null or empty list
                    // falls back to the plain message.
                    if(mRFCards != null && mRFCards.size() > 0){
                        packet = ProtocolHelper.build_open_door_msg_with_cards_v2(mac, keep_time, app_user_id, mRFCards.toArray(new QDRFCardItem[0]));
                    }else{
                        packet = ProtocolHelper.build_open_door_msg_v2(mac, keep_time, app_user_id);
                    }
                }else{
                    Logdeal.D(TAG, "getOpendoorDataPacket...shenzhen app_user_id is null") ;
                }
            }
        }catch (Exception e){
            Logdeal.D(TAG, " getOpendoorDataPacket...Exception:",e) ;
        }
        return packet ;
    }

    /**
     * return success:true, fail:false
     */
    public boolean analyseOpendoorReponse(Contants.DeviceEdition mDeviceEdition, String deviceMac, byte[] data, ArrayList<QDPassRecordEntity> record){
        boolean success = false ;
        try{
            // A null list is replaced by a local one, so parsing still runs but the caller never
            // sees the parsed records.
            if(record == null){
                record = new ArrayList<QDPassRecordEntity>() ;
            }
            int open_door_result = 0 ;
            if (Contants.DeviceEdition.V1.equals(mDeviceEdition)) {
                open_door_result = ProtocolHelper.analyse_opendoor_ack_packet(data, record);
            } else if (Contants.DeviceEdition.V2.compareTo(mDeviceEdition) <= 0) {
                open_door_result = ProtocolHelper.analyse_opendoor_ack_packet_v2(deviceMac, data, record);
            } else {
                Logdeal.D(TAG, "analyseOpendoorReponse...mDeviceEdition is null");
            }
            Logdeal.D(TAG, "analyseOpendoorReponse record size  == " + record.size() );
            // result codes 113 and 116 both count as a handled response
            if(open_door_result == 113 || open_door_result == 116){
                Logdeal.D(TAG, "analyseOpendoorReponse success ");
                success = true ;
            }else{
                success = false ;
            }
        }catch(Exception e){
            // Any exception, including the one a null edition raises at compareTo, leaves success
            // false.
            Logdeal.D(TAG, "analyseOpendoorReponse...Exception: ", e);
        }
        return success ;
    }



    /**
     * Parses the response and, only when it is accepted, writes each parsed record to the pass-log
     * store with status "new". Returns true as soon as the response is accepted, even if a later
     * insert throws.
     */
    public boolean analyseUserPassLogInfo(Contants.DeviceEdition mDeviceEdition, String deviceMac, byte[] data){
        boolean suc = false ;
        ArrayList<QDPassRecordEntity> record = new ArrayList<QDPassRecordEntity>() ;
        if(analyseOpendoorReponse(mDeviceEdition, deviceMac, data, record)){
            suc = true ;
            try {
                Logdeal.D(TAG, " analyseUserPassLogInfo success ");
                // One UserPasslog object is refilled and inserted for each parsed record.
                UserPasslog userPasslog = new UserPasslog();
                for (int i = 0; i < record.size(); i++ ){
                    QDPassRecordEntity passRecordInfo = record.get(i) ;
                    userPasslog.setIndex(passRecordInfo.record_index);
                    userPasslog.setAppUserID(passRecordInfo.app_user_id);
                    userPasslog.setServerID(passRecordInfo.server_id);
                    userPasslog.setRoomID(passRecordInfo.room_id);
                    // Records without their own MAC are attributed to the device that sent the
                    // response.
                    userPasslog.setDeviceMac(passRecordInfo.mac_addr != null ? passRecordInfo.mac_addr : deviceMac);
                    userPasslog.setCreateTime(passRecordInfo.create_time);
                    userPasslog.setPassMethod(passRecordInfo.passby_method);
                    userPasslog.setStatus("new");
                    UserPasslogManager.getInstance().insertUserPasslog(userPasslog);

                }
            }catch(Exception e){
                Logdeal.D(TAG, "analyseUserPassLogInfo...Exception: ", e);
            }
        }
        return suc;
    }


    /**
     * Builds the V2 advertising payload as a string for the given device and numeric app user id;
     * returns null if building throws.
     */
    public String getAdvertiseOpendoorDataPacket(String device_mac, long app_user_id){
        String s = null ;
        try{
            Logdeal.D(TAG, " getAdvertiseOpendoorDataPacket mac:"+device_mac+",app_user_id:"+app_user_id) ;
            s = ProtocolHelper.build_phone_advertise_msg_v2(device_mac, app_user_id) ;
        }catch(Exception e){
            Logdeal.D(TAG, " getAdvertiseOpendoorDataPacket...Exception:",e) ;
        }
        return s ;
    }

    /**
     * This and the following builders pass their arguments straight to ProtocolHelper and return
     * null if it throws, so callers must check for null before sending.
     */
    public byte[] buildProtocolWriteCardDataMsgV2(String target_mac, int wait_time_pre_card, String write_data){
        byte[] bs = null ;
        try{
            bs = ProtocolHelper.build_protocol_write_card_data_msg_v2(target_mac, wait_time_pre_card, write_data) ;
        }catch(Exception e){
            Logdeal.D(TAG, " buildProtocolUpdateFileDescMsgV2...Exception:",e) ;
        }
        return bs ;
    }

    public byte[] buildProtocolCancelWriteCardDataMsgV2(String target_mac){
        byte[] bs = null ;
        try{
            bs = ProtocolHelper.build_protocol_cancel_write_card_data_msg_v2(target_mac) ;
        }catch(Exception e){
            Logdeal.D(TAG, " buildProtocolUpdateFileDescMsgV2...Exception:",e) ;
        }
        return bs ;
    }



    public byte[] buildProtocolUpdateFileDescMsgV2(String target_device_mac, int version_num, int file_len, String md5){
        byte[] bs = null ;
        try{
            bs = ProtocolHelper.build_protocol_update_file_desc_msg_v2(target_device_mac, version_num, file_len, md5) ;
        }catch(Exception e){
            Logdeal.D(TAG, " buildProtocolUpdateFileDescMsgV2...Exception:",e) ;
        }
        return bs ;
    }

    public byte[] buildProtocolTransportUpdateFileMsg(String target_device_mac, int seek_index, byte[] data, int data_len){
        byte[] bs = null ;
        try{
            bs = ProtocolHelper.build_protocol_transport_update_file_msg_v2(target_device_mac, seek_index, data, data_len) ;
        }catch(Exception e){
            Logdeal.D(TAG, " buildProtocolUpdateFileDescMsgV2...Exception:",e) ;
        }
        return bs ;
    }

    public byte[] buildProtocolGetCardUidMsgV2(String target_device_mac){
        byte[] bs = null ;
        try{
            bs = ProtocolHelper.build_protocol_get_card_uid_msg_v2(target_device_mac) ;
        }catch(Exception e){
            Logdeal.D(TAG, " buildProtocolUpdateFileDescMsgV2...Exception:",e) ;
        }
        return bs ;
    }

    private static class InnerDataPacketHelper{
        static DataPacketHelper mHelper = new DataPacketHelper() ;
    }

}
