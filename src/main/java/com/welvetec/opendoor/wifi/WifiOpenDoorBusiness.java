/*
 * Runs one open-door attempt over Wi-Fi by receiving connection events from WifiOpenDoorHelper and
 * reporting the outcome to an IOpenDoorCallback. The expected order is: bind the callback, bind
 * the user (which starts a 20-second timeout), record the device MAC and edition, then on onReady
 * build the open-door packet and hand it to the helper. Device replies come back through
 * onMessage, and errors through onError. Success, failure and timeout are all posted to one
 * Handler, so the outcome is handled on the looper thread. Whichever of them is handled first
 * clears the others, stops the helper and delivers the result.
 */
package com.welvetec.opendoor.wifi;

import android.os.Handler;
import android.os.Message;

import com.welvetec.opendoor.BaseOpenDoor;
import com.welvetec.opendoor.IOpenDoorCallback;
import com.welvetec.opendoor.IQDAccessBusiness;
import com.welvetec.opendoor.LogUtil2;
import com.welvetec.opendoor.bean.Contants;
import com.welvetec.opendoor.bean.PacketChunker;
import com.welvetec.opendoor.callback.IReadCardCallback;
import com.welvetec.opendoor.callback.IStandaloneCardCallback;
import com.welvetec.opendoor.callback.IWriteCardCallback;
import com.welvetec.opendoor.packet.DataPacketHelper;
import com.welvetec.opendoor.packet.LooperProvider;
import com.welvetec.opendoor.packet.OpendoorRFCardHelper;
import com.welvetec.opendoor.impl.OpenDoorCallBackImpl;
import com.welvetec.opendoor.prefs.AppPreferences;
import com.welvetec.opendoor.v4.DeviceInfo;
import com.welvetec.opendoor.v4.StandaloneCardBundle;
import com.welvetec.opendoor.v4.UserInfo;
import com.welvetec.qdaccess.QDAccessResult;
import com.welvetec.qdaccess.QDRFCardItem;
import com.welvetec.sqldatabase.OpendoorRFCardManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class WifiOpenDoorBusiness implements IQDAccessBusiness, WifiDoorCallback{
    private static final String TAG = WifiOpenDoorBusiness.class.getSimpleName();

    /**
     * Outer App user's id
     */
    protected String appUserId;
    /**
     * Device's mac
     */
    protected String deviceMac;
    /**
     * Receives the open-door result
     */
    protected IOpenDoorCallback callback;
    /**
     * RF cards sent with the open-door packet, saved after a successful open
     */
    protected List<QDRFCardItem> rfCards;

    /**
     * Carries the actual connection; its status is logged and mapped to an error by toAccessResult
     * when the timeout fires.
     */
    private WifiOpenDoorHelper openDoorHelper;
    /**
     * Record the device's edition
     */
    private Contants.DeviceEdition deviceEdition;

    public  WifiOpenDoorBusiness(WifiOpenDoorHelper openDoorHelper) {
        this.openDoorHelper = openDoorHelper;
    }

    /**
     * Runs on the looper that LooperProvider returns for TAG, so success, failure and timeout are
     * handled one at a time on that thread.
     */
    private Handler handler = new Handler(LooperProvider.getLooper(TAG)) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 20160404: // 开门成功
                    LogUtil2.error(TAG,"MSG_OPENDOOR_SUCCESS...status:"+openDoorHelper.getStatus());
                    // All three message codes are cleared first, so a timeout or failure already
                    // queued behind this message finds nothing to do.
                    handler.removeMessages(20160202);
                    handler.removeMessages(20160303);
                    handler.removeMessages(20160404);
                    openDoorHelper.stopOpenDoor();
                    if (callback != null) {
                        // The callback is copied to a local and the field cleared before calling
                        // it, so the caller hears only the first outcome; later messages see a
                        // null callback.
                        IOpenDoorCallback temp = callback;
                        callback = null;
                        temp.onOpenDoorResult(deviceMac, "1", QDAccessResult.OK);
                        // Only the success path calls onDisconnect; the failure and timeout paths
                        // report the result only.
                        temp.onDisconnect();
                    }
                    break;

                case 20160303: // 开门失败
                    LogUtil2.error(TAG,"MSG_OPENDOOR_FAILURE...status:"+openDoorHelper.getStatus());
                    handler.removeMessages(20160202);
                    handler.removeMessages(20160303);
                    handler.removeMessages(20160404);
                    openDoorHelper.stopOpenDoor();
                    if (null != callback) {
                        IOpenDoorCallback temp = callback;
                        callback = null;
                        QDAccessResult result = QDAccessResult.ERROR_WIFI_OPENDOOR_FAILUER;
                        // A failure carrying any enum is reported as that enum, cast to
                        // QDAccessResult; with no payload the generic Wi-Fi failure is reported.
                        if (msg.obj != null && msg.obj.getClass().isEnum()) {
                            result = (QDAccessResult) msg.obj;
                        }
                        temp.onOpenDoorResult(deviceMac, "1",result);
                    }
                    break;

                case 20160202: // 超时
                    LogUtil2.error(TAG, "MSG_OPENDOOR_TIMEOUT...status:" + openDoorHelper.getStatus());
                    handler.removeMessages(20160202);
                    handler.removeMessages(20160303);
                    handler.removeMessages(20160404);
                    openDoorHelper.stopOpenDoor();
                    if (callback != null) {
                        IOpenDoorCallback temp = callback;
                        callback = null;
                        // The error comes from the helper's status when the timeout fires, e.g.
                        // status 6 gives ERROR_CONNECT_WIFI_TIMEOUT. retryOrFailure gets its code
                        // and tips before onOpenDoorResult.
                        QDAccessResult result = toAccessResult(openDoorHelper.getStatus());
                        temp.retryOrFailure(BaseOpenDoor.defaultPassType, result.getErrCode(), result.getUserTips());
                        temp.onOpenDoorResult(deviceMac, "1", result);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public final void onCallbackBound(IOpenDoorCallback callback) {
        // onReady casts this callback to OpenDoorCallBackImpl, so it must be bound, and be of that
        // type, before the connection becomes ready.
        this.callback = callback;
    }
    /**
     * User info and device lists are ignored here; the user comes through onUserBound and the
     * device through onDeviceFound.
     */
    @Override
    public void setUserInfo(UserInfo userInfo) {}

    @Override
    public void setDeviceMacList(List<String> deivceList) {}

    @Override
    public void setDeviceList(List<DeviceInfo> deivceList) {}

    @Override
    public final void onUserBound(String appUserId) {
        this.appUserId = appUserId;
        // Each call queues another 20-second timeout; it is removed only when a success, failure
        // or timeout message is handled.
        handler.sendEmptyMessageDelayed(20160202, 20000L);
    }

    @Override
    public final void onDeviceFound(String deviceMac, Contants.DeviceEdition edition) {
        this.deviceMac = deviceMac;
        this.deviceEdition = edition;
    }

    @Override
    public final void onReady() {
        LogUtil2.error(TAG,"sendData :");
        openDoor(BaseOpenDoor.defaultPassType, (OpenDoorCallBackImpl) callback);
    }

    @Override
    public final void onMessage(byte[] dataByte) {
        // Editions ordered at or after V2 carry a 10-byte prefix that is dropped before parsing,
        // e.g. a 30-byte reply is parsed as its last 20 bytes.
        if(Contants.DeviceEdition.V2.compareTo(deviceEdition)<=0){
            dataByte = Arrays.copyOfRange(dataByte, 10, dataByte.length);
        }
        boolean bool = DataPacketHelper.getInstance().analyseUserPassLogInfo(deviceEdition,deviceMac,dataByte);
        if (bool) {
            LogUtil2.error(TAG," analyseUserPassLogInfo success ");
            // The helper is cancelled before success is posted; the handler then also stops it and
            // clears the pending timeout.
            openDoorHelper.cancel();

            handler.obtainMessage(20160404, dataByte).sendToTarget();
            // On success the stored "openDoorMode" flag is set back to false.
            AppPreferences.getInstance().putBoolean("openDoorMode",false);
            // Cards sent with this packet are logged as handled only after a successful open. The
            // list is then cleared, so a repeated reply cannot log them twice.
            if (rfCards != null && rfCards.size() > 0) {
                OpendoorRFCardHelper.saveRFCardLogs(appUserId, deviceMac, rfCards);
                rfCards = null;
            }
        } else {
            LogUtil2.error(TAG," analyseUserPassLogInfo failure");
            // A reply that fails to parse is reported as the device being busy, not as a generic
            // failure.
            sendFailureMessage(QDAccessResult.ERROR_OPEN_DOOR_BUSY);
        }
    }

    @Override
    public final void onError(QDAccessResult result) {
        // The result travels as the message payload, so the handler reports this specific error
        // instead of its default.
        Message msg = handler.obtainMessage(20160303, result);
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * 根据当前连接状态，翻译对应的开门错误码
     */
    protected static QDAccessResult toAccessResult(int status) {
        // Statuses not listed, such as 0, 1 or 4, fall to the generic Wi-Fi open-door timeout.
        QDAccessResult result;
        switch (status) {
            case 2:
                result = QDAccessResult.ERROR_NO_WIFI_PREMISSION;
                break;
            case 3:
                result = QDAccessResult.ERROR_NO_FIND_DEVICE;
                break;
            case 5:
            case 6:
                result = QDAccessResult.ERROR_CONNECT_WIFI_TIMEOUT;
                break;
            case 7:
                result = QDAccessResult.ERROR_FIND_BLE_SERVICE_TIMEOUT;
                break;
            case 8:
            case 9:
                result = QDAccessResult.ERROR_TOO_FAR_DEVICE;
                break;
            case 10:
            case 11:
                result = QDAccessResult.ERROR_SEND_DATA_TIMEOUT;
                break;
            case 12:
            case 13:
                result = QDAccessResult.ERROR_RECEIVE_DATA_TIMEOUT;
                break;
            case 14:
                result = QDAccessResult.ERROR_CLOSE_DEVICE_TIMEOUT;
                break;
            default:
                result = QDAccessResult.ERROR_WIFI_OPENDOOR_TIMEOUT;
                break;
        }
        return result;
    }


    /**
     * Used for errors found locally (missing user, empty packet, bad reply); it goes through the
     * same failure message as onError.
     */
    private void sendFailureMessage(QDAccessResult errorEnum) {
        Message msg = handler.obtainMessage(20160303, errorEnum);
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * 门禁开门接口实现
     * <p/>
     * 开门核心方法
     */
    @Override
    public void openDoor(final String passType, final OpenDoorCallBackImpl listener) {
        // With no MAC nothing is sent and no failure is posted; the pending timeout from
        // onUserBound is what reports this case.
        if (deviceMac == null) {
            LogUtil2.error(TAG,"sendData...DeviceMAC is null");
            return;
        } else if (appUserId == null || (!Contants.DeviceEdition.V1.equals(deviceEdition) && AppPreferences.getInstance().getLong(appUserId) <= 0)) {
            LogUtil2.error(TAG,"sendData...outer or inner app_user_id is null");
            sendFailureMessage(QDAccessResult.ERROR_SZ_APP_USER_ID_NULL);
            return;
        } else {
            /**
             * 在门锁的连接服务建立起来后，与门锁进行数据交互
             */
            rfCards = Contants.DeviceEdition.V2.equals(deviceEdition) ? OpendoorRFCardManager.getInstance().getNotHandledCards(appUserId, deviceMac) : null;
            LogUtil2.error(TAG,"sendData...mRFCards:" + rfCards);
            // The inner id read here is the same stored value checked above, so it is positive for
            // editions other than V1.
            long inner_app_user_id = AppPreferences.getInstance().getLong(appUserId);
            UserInfo userInfo = new UserInfo();
            userInfo.setOuter_app_user_id(appUserId);
            userInfo.setUserId(inner_app_user_id);
            byte[] commandByte = DataPacketHelper.getInstance().buildOpendoorDataPacket(deviceEdition,deviceMac, userInfo,0, rfCards);
            if (commandByte == null || commandByte.length == 0) {
                LogUtil2.error(TAG,"ProtocolHelper.build_open_door_msg is failure");
                sendFailureMessage(QDAccessResult.ERROR_BUILD_PACKET);
                return;
            }
            // The packet is wrapped in a PacketChunker and handed to the helper. The outcome
            // arrives later through onMessage, onError or the timeout.
            PacketChunker p =  new PacketChunker(5, commandByte);
            openDoorHelper.sendOpenDoorCommand(p);
        }
    }

    /**
     * Card writing, reading and standalone card operations do nothing in this Wi-Fi business;
     * their callbacks are never called.
     */
    @Override
    public void writeCard(HashMap<String, String> bindJson, int type, IWriteCardCallback callback) {}
    @Override
    public void cancelWriteCard() {}
    @Override
    public void readCard(int type, IReadCardCallback callback) {}
    @Override
    public void executeStandaloneCard(StandaloneCardBundle bundle, IStandaloneCardCallback callback) {}
}
