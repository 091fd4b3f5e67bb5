/*
 * Base for door handlers that receive a BleOpenDoorHelper's events. onReady registers a callback
 * with QDAccessMsgHandler, and each notification's bytes are pushed into QDAccessMsgHandler
 * together with the door's mac. Decoded replies come back through that callback, which logs most
 * of them and passes each to a protected hook that does nothing here, so subclasses override only
 * the hooks they need. Write completion and read results are ignored at this level. deviceInfo
 * must be set before notifications arrive, and bleHelper is supplied by the helper's connect().
 */
package com.welvetec.opendoor.v4.card;

import android.bluetooth.BluetoothGatt;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.welvetec.opendoor.LogUtil2;
import com.welvetec.opendoor.bean.PacketChunker;
import com.welvetec.opendoor.v4.BleEventListener;
import com.welvetec.opendoor.v4.BleOpenDoorHelper;
import com.welvetec.opendoor.v4.DeviceInfo;
import com.welvetec.opendoor.v4.UserInfo;
import com.welvetec.qdaccess.QDAccessMsgHandler;
import com.welvetec.qdaccess.QDPassRecordEntity;

import java.util.ArrayList;
import java.util.Arrays;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public abstract class BaseDoorHandler implements BleEventListener {


    protected DeviceInfo deviceInfo;
    protected UserInfo userInfo;
    /**
     * Set through setBleHelper from BleOpenDoorHelper.connect, so it is null until a connection
     * attempt starts.
     */
    protected BleOpenDoorHelper bleHelper;

    public final void setBleHelper(BleOpenDoorHelper bleHelper) {
        this.bleHelper = bleHelper;
    }

    public final void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public final void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** The mac of the door this handler works on. */
    protected final String getMac() {
        return deviceInfo.getMac();
    }

    /**
     * This hook and the ones below are empty defaults. The callback passes each of them the
     * decoded values unchanged.
     */
    protected void handleOpenDoorAck( int result) {

    }

    protected void onPassRecords( ArrayList<QDPassRecordEntity> passRecords) {

    }

    protected void onUpdateState( String software_version, String hardware_version,  int current_version_code, int current_update_file_pos,  int current_update_version_num) {

    }

    protected void handleReceiveAck( int success,  byte content) {

    }

    protected void onDistributeCard( int result,  String cardNumber) {

    }

    protected void onReadCard( int result,  String data) {

    }

    protected void onStandaloneReadCard( int result,  long cardNumber) {

    }

    protected void onStandaloneAddCard( int result) {

    }

    protected void onStandaloneDelCard( int result) {

    }





    /**
     * One instance per handler, registered in onReady. Every method forwards its arguments to the
     * matching hook.
     */
    private QDAccessMsgHandler.IQDAccessMsgCallback callback=new QDAccessMsgHandler.IQDAccessMsgCallback(){

        @Override
        public void onReceiveAck( int success,  byte content) {
            handleReceiveAck(success,content);
        }

        @Override
        public void onOpenDoorAck( int result) {
            LogUtil2.error("QDAcessHandler", "onOpenDoorAck result == " + result);
            handleOpenDoorAck(result);
        }

        @Override
        public void onPassRecordsAck( ArrayList<QDPassRecordEntity> passRecords) {
            // passRecords must not be null, since its size is read here and in the loop.
            LogUtil2.error("QDAcessHandler", "onPassRecordsAck size == " + passRecords.size());
            // The create_time values are gathered only for the log line below. The list itself is
            // passed to onPassRecords untouched.
            String[] createTimes = new String[passRecords.size()];
            for (int i = 0; i < passRecords.size(); i++) {
                QDPassRecordEntity e = passRecords.get(i);
                createTimes[i] = e.create_time;
            }
            LogUtil2.error("QDAcessHandler", "createTimes ==  " + Arrays.toString(createTimes));
            onPassRecords(passRecords);
        }

        @Override
        public void onDistributeCardAck( int result,  String cardNumber) {
            LogUtil2.error("QDAcessHandler", "onDistributeCardAck result == " + result + " cardNo = " + cardNumber);
            onDistributeCard(result,cardNumber);
        }

        @Override
        public void onReadCardAck( int result,  String data) {
            LogUtil2.error("QDAcessHandler", "onReadCardAck result == " + result + " cardNo = " + data);
            onReadCard( result,data);
        }

        @Override
        public void onUpdateStateReportAck(String software_version, String hardware_version,int current_version_code,  int current_update_file_pos,  int current_update_version_num) {
            LogUtil2.error("QDAcessHandler", "onUpdateStateReportAck software_version == " + software_version + " hardware_version = " + hardware_version +
                    " current_update_file_pos = " + current_update_file_pos + " current_update_version_num = " + current_update_version_num);
            onUpdateState( software_version, hardware_version,  current_version_code,  current_update_file_pos,  current_update_version_num);
        }

        @Override
        public void onStandaloneReadCardAck( int result,  long cardNumber) {
            LogUtil2.error("QDAcessHandler", "onStandaloneReadCardAck result == " + result + " cardNo = " + cardNumber);
            onStandaloneReadCard(result,cardNumber);
        }

        @Override
        public void onStandaloneAddCardAck( int result) {
            LogUtil2.error("QDAcessHandler", "onStandaloneAddCardAck result == " + result);
            onStandaloneAddCard(result);
        }

        @Override
        public void onStandaloneDelCardAck( int result) {
            LogUtil2.error("QDAcessHandler", "onStandaloneDelCardAck result == " + result);
            // The result code is passed on to the hook.
            onStandaloneDelCard(result);
        }
    };








    @Override
    public void onReady() {
        // Runs each time the helper reports the characteristics ready, so the callback is in place
        // before the first command's replies arrive.
        QDAccessMsgHandler.registCallback(callback);
    }

    /**
     * Default: nothing happens after a command's last chunk is written unless a subclass overrides
     * this.
     */
    @Override
    public void onWriteFailed(PacketChunker chunker) {

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, byte[] bytes) {
        // deviceInfo must be set, since its mac is read for every notification. Replies decoded
        // from these bytes come back through the callback above.
        QDAccessMsgHandler.QDAccessJNIPushData(deviceInfo.getMac(), bytes);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, byte[] bytes, int status) {

    }
}
