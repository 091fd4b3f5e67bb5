/*
 * Runs one Wi-Fi door-open attempt from start to outcome. onInit stores the user and arms a
 * 20-second timeout, onScanResult stores the device MAC and edition, onStartSendData builds and
 * sends the open-door packet through the helper, and onReceive parses the reply. Every outcome is
 * posted to mHandler, which handles them one at a time on its looper: it disconnects, clears
 * pending outcome messages, then hands the result to the callback once and nulls it. onInit and
 * onScanResult must run before onStartSendData, because openDoor needs both the user id and the
 * MAC.
 */
package com.welvetec.opendoor.wifi;

import android.os.Handler;
import android.os.Message;

import com.welvetec.opendoor.BaseHelper;
import com.welvetec.opendoor.IOpenDoorCallback;
import com.welvetec.opendoor.IQDAccessBusiness;
import com.welvetec.opendoor.callback.IWriteCardCallback;
import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.bean.Contants;
import com.welvetec.opendoor.bean.QDAccessPacketInfo;
import com.welvetec.opendoor.callback.IReadCardCallback;
import com.welvetec.opendoor.helper.DataPacketHelper;
import com.welvetec.opendoor.helper.MessageLooperHelper;
import com.welvetec.opendoor.helper.OpendoorRFCardHellper;
import com.welvetec.opendoor.impl.OpenDoorCallBackImpl;
import com.welvetec.opendoor.statistics.SharedPreTools;
import com.welvetec.qdaccess.QDAccessResult;
import com.welvetec.qdaccess.QDRFCardItem;
import com.welvetec.sqldatabase.OpendoorRFCardManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class WifiOpenDoorHandler implements IWifiBusinnessHandler, IQDAccessBusiness {

    private static final String TAG = WifiOpenDoorHandler.class.getSimpleName();

    // 20秒内没有开门成功就判定为失败
    private static final int MSG_OPENDOOR_TIMEOUT = 20160202;

    private static final int MSG_OPENDOOR_FAILURE = 20160303;
    private static final int MSG_OPENDOOR_SUCCESS = 20160404;

    /**
     * Cleared by the first outcome the handler delivers, so later timeouts or failures find it
     * null and report nothing until setOpenCallBack is called again.
     */
    protected IOpenDoorCallback mOpenCallback;

    private WifiOpenDoorHelper mDeviceHelper;

    protected List<QDRFCardItem> mRFCards;

    protected String mUserID;
    protected String mDeviceMAC;

    private Contants.DeviceEdition mDeviceEdition;

    public WifiOpenDoorHandler(WifiOpenDoorHelper deviceHelper) {
        mDeviceHelper = deviceHelper;
    }

    @Override
    public void setOpenCallBack(IOpenDoorCallback callback) {
        mOpenCallback = callback;
    }

    @Override
    public void onInit(String userid) {
        this.mUserID = userid;
        // The timeout is withdrawn by disconnect(), so it only fires if no success or failure has
        // been handled within 20000 ms.
        mHandler.sendEmptyMessageDelayed(MSG_OPENDOOR_TIMEOUT, 20000L);
    }

    @Override
    public void onScanResult(String deviceMAC, Contants.DeviceEdition deviceEdition) {
        mDeviceMAC = deviceMAC;
        mDeviceEdition = deviceEdition;
    }

    @Override
    public void onStartSendData() {
        Logdeal.D(TAG, "sendData :");
        // The cast requires the stored callback to be an OpenDoorCallBackImpl or null; any other
        // IOpenDoorCallback throws ClassCastException here.
        openDoor(BaseHelper.mOpenDoorType, (OpenDoorCallBackImpl) mOpenCallback);
    }

    private void sendData(QDAccessPacketInfo packet) {
        mDeviceHelper.sendData(packet);
    }

    @Override
    public void onReceive(byte[] data) {
        analyseUserPassLogInfo(data);
    }

    @Override
    public void onErrorStatus(QDAccessResult status) {
        // The status enum travels in msg.obj, and the MSG_OPENDOOR_FAILURE branch reports it
        // instead of the generic failure.
        Message msg = mHandler.obtainMessage(MSG_OPENDOOR_FAILURE, status);
        if (mHandler != null) {
            // 打开门禁失败
            mHandler.sendMessage(msg);
        }
    }

    private void analyseUserPassLogInfo(byte[] value) {
        byte[] cmdData = value;
        // V2及以上版本去掉前10字节
        if (Contants.DeviceEdition.V2.compareTo(mDeviceEdition) <= 0) {
            cmdData = Arrays.copyOfRange(value, 10, value.length);
        }
        if (DataPacketHelper.getInstance().analyseUserPassLogInfo(mDeviceEdition, mDeviceMAC, cmdData)) {
            Logdeal.D(TAG, " analyseUserPassLogInfo success ");
            // The status is set before the success message is posted, so the handler's log line
            // for this outcome reads the updated value.
            mDeviceHelper.setDeviceStatus(15);
            // 开门成功
            mHandler.obtainMessage(MSG_OPENDOOR_SUCCESS, cmdData).sendToTarget();

            // 开门成功，重置开门模式标志
            SharedPreTools.getInstance().putBoolean("openDoorMode", false);

            // Cards are only loaded for V2 in openDoor; once logged they are nulled so a repeated
            // success does not log them twice.
            if (null != mRFCards && mRFCards.size() > 0) {
                OpendoorRFCardHellper.saveOpendoorRFCardLog(mUserID, mDeviceMAC, mRFCards);
                mRFCards = null;
            }
        } else {
            Logdeal.D(TAG, " analyseUserPassLogInfo failure");
            // An unparseable reply is reported as busy, not as a generic failure.
            sendOpenDoorFailureMessage(QDAccessResult.ERROR_OPEN_DOOR_BUSY);
        }
    }

    /**
     * 提交开门失败记录
     */
    public void commitUserOpenDoorFailureLog(String reason) {

    }

    /**
     * 根据设备状态获取失败原因
     */
    protected QDAccessResult getFailureResonByStatus(boolean isBleAvailable, int mCurrentDoorDeviceStatus) {
        // Maps the helper's device status to a result. isBleAvailable chooses between the
        // Bluetooth and Wi-Fi results for statuses 2, 5 and 6. The timeout branch always passes
        // false, so status 6 there gives ERROR_CONNECT_WIFI_TIMEOUT. Any status not listed, such
        // as 0 or 15, gives ERROR_OPEN_DOOR_FAILURE.
        QDAccessResult status;
        switch (mCurrentDoorDeviceStatus) {
            case 2:
                if (isBleAvailable) {
                    // 获取不到手机蓝牙权限
                    status = QDAccessResult.ERROR_NO_BLUETOOTH_PREMISSION;
                } else {
                    // 获取不到手机wifi权限
                    status = QDAccessResult.ERROR_NO_WIFI_PREMISSION;
                }
                break;
            case 3:
                // 附近没有发现门禁
                status = QDAccessResult.ERROR_NO_FIND_DEVICE;
                break;
            // Case 8 has no break and falls through to 9, so both give ERROR_TOO_FAR_DEVICE.
            case 8:
                // 发现门禁距离过远
            case 9:
                status = QDAccessResult.ERROR_TOO_FAR_DEVICE;
                break;
            case 6:
                if (isBleAvailable) {
                    status = QDAccessResult.ERROR_FIND_BLE_SERVICE_TIMEOUT;
                } else {
                    // wifi连接门禁超时
                    status = QDAccessResult.ERROR_CONNECT_WIFI_TIMEOUT;
                }
                break;
            case 7:
                status = QDAccessResult.ERROR_FIND_BLE_SERVICE_TIMEOUT;
                break;
            case 5:
                if (isBleAvailable) {
                    // 手机连接门禁蓝牙超时
                    status = QDAccessResult.ERROR_CONNECT_BLE_TIMEOUT;
                } else {
                    // wifi连接门禁超时
                    status = QDAccessResult.ERROR_CONNECT_WIFI_TIMEOUT;
                }
                break;
            case 10:
            case 11:
                // 发送数据失败
                status = QDAccessResult.ERROR_SEND_DATA_TIMEOUT;
                break;
            case 12:
            case 13:
                // 接收数据超时
                status = QDAccessResult.ERROR_RECEIVE_DATA_TIMEOUT;
                break;
            case 14:
                status = QDAccessResult.ERROR_CLOSE_DEVICE_TIMEOUT;
                break;
            default:
                // 打开门禁失败[未知原因]
                status = QDAccessResult.ERROR_OPEN_DOOR_FAILURE;
                break;
        }
        return status;
    }

    private void sendOpenDoorFailureMessage(QDAccessResult status) {
        Message msg = mHandler.obtainMessage(MSG_OPENDOOR_FAILURE, status);
        if (mHandler != null) {
            // 打开门禁失败
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Success, failure and timeout are all routed through this one Handler, so they are handled in
     * order on the looper thread.
     */
    private Handler mHandler = new Handler(MessageLooperHelper.getLooper(TAG)) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_OPENDOOR_TIMEOUT: {
                    Logdeal.D(TAG, "MSG_OPENDOOR_TIMEOUT...status:" + mDeviceHelper.getDeviceStatus());
                    // disconnect() runs before the callback in every branch, so any other queued
                    // outcome is dropped and cannot report a second result.
                    disconnect();
                    if (null != mOpenCallback) {
                        // The field is nulled before the callback is invoked, so an outcome
                        // arriving during or after the call sees no callback.
                        IOpenDoorCallback tmpCallback = mOpenCallback;
                        mOpenCallback = null;

                        // The result comes from the status the attempt reached; for example, a
                        // status still at 3 reports ERROR_NO_FIND_DEVICE.
                        QDAccessResult result = getFailureResonByStatus(false, mDeviceHelper.getDeviceStatus());
                        tmpCallback.retryOrFailure(BaseHelper.mOpenDoorType,
                                result.getErrCode(), result.getUserTips());

                        commitUserOpenDoorFailureLog(result.getErrMsg());
                    }
                    break;
                }
                case MSG_OPENDOOR_FAILURE: {
                    Logdeal.D(TAG, "MSG_OPENDOOR_FAILURE...status:" + mDeviceHelper.getDeviceStatus());
                    disconnect();
                    if (null != mOpenCallback) {
                        IOpenDoorCallback tmpCallback = mOpenCallback;
                        mOpenCallback = null;
                        QDAccessResult failureStatus = QDAccessResult.ERROR_OPEN_DOOR_FAILURE;
                        // Only an enum payload is taken as the reason; a null or any other object
                        // falls back to ERROR_OPEN_DOOR_FAILURE.
                        if (null != msg.obj && msg.obj.getClass().isEnum()) {
                            failureStatus = (QDAccessResult) msg.obj;
                        }
                        tmpCallback.retryOrFailure(BaseHelper.mOpenDoorType,
                                failureStatus.getErrCode(), failureStatus.getUserTips());

                        commitUserOpenDoorFailureLog(failureStatus.getErrMsg());
                    }
                    break;
                }
                case MSG_OPENDOOR_SUCCESS: {
                    Logdeal.D(TAG, "MSG_OPENDOOR_SUCCESS...status:" + mDeviceHelper.getDeviceStatus());
                    disconnect();
                    if (null != mOpenCallback) {
                        IOpenDoorCallback tmpCallback = mOpenCallback;
                        mOpenCallback = null;
                        // 打开门禁成功
                        tmpCallback.onSuccess(BaseHelper.mOpenDoorType, (byte[]) msg.obj);

                        // After a success the caller is also told the remote link has gone,
                        // matching the disconnect() just made.
                        tmpCallback.onRemoteBlueDisconection(BaseHelper.mOpenDoorType);
                    }
                    break;
                }
            }
        }
    };

    /**
     * All three codes are removed, so a queued timeout cannot fire after a success or failure has
     * already been handled.
     */
    private void disconnect() {
        mHandler.removeMessages(MSG_OPENDOOR_TIMEOUT);
        mHandler.removeMessages(MSG_OPENDOOR_FAILURE);
        mHandler.removeMessages(MSG_OPENDOOR_SUCCESS);
        mDeviceHelper.disconnect();
    }

    @Override
    public void openDoor(String type, OpenDoorCallBackImpl callback) {
        // With no MAC the method only logs and posts nothing; the attempt then ends through the
        // timeout armed in onInit.
        if (null != mDeviceMAC) {
            if (null != mUserID) {
                //校验userid，权限码
                boolean isInnerVer = Contants.DeviceEdition.V1.equals(mDeviceEdition) ? true :
                        SharedPreTools.getInstance().getLong(mUserID, 0) > 0;
                if (isInnerVer) {
                    //需要开门的刷卡记录
                    mRFCards = Contants.DeviceEdition.V2.equals(mDeviceEdition) ?
                            OpendoorRFCardManager.getInstance()
                                    .getHaveNotHandledOpendoorRFCards(mUserID, mDeviceMAC)
                            : null;
                    Logdeal.D(TAG, "sendData...mRFCards:" + mRFCards);

                    byte[] openDoorResult = DataPacketHelper.getInstance().
                            getOpendoorDataPacket(mDeviceEdition, mDeviceMAC, mUserID, mRFCards);
                    // A null or zero-length packet is reported as a build failure, and nothing is
                    // sent to the device.
                    if (null == openDoorResult || 0 == openDoorResult.length) {
                        Logdeal.D(TAG, "ProtocolHelper.build_open_door_msg is failure");
                        sendOpenDoorFailureMessage(QDAccessResult.ERROR_BUILD_PACKET);
                    } else {
                        QDAccessPacketInfo qdAccessPacketInfo = new QDAccessPacketInfo(
                                5, openDoorResult);
                        sendData(qdAccessPacketInfo);
                    }
                } else {
                    Logdeal.D(TAG, "sendData...outer or inner app_user_id is null");
                    sendOpenDoorFailureMessage(QDAccessResult.ERROR_SZ_APP_USER_ID_NULL);
                }
            } else {
                //inner userid is null
                Logdeal.D(TAG, "sendData...outer or inner app_user_id is null");
                sendOpenDoorFailureMessage(QDAccessResult.ERROR_SZ_APP_USER_ID_NULL);
            }
        } else {
            Logdeal.D(TAG, "sendData...DeviceMAC is null");
        }
    }

    @Override
    public void writeCard(HashMap<String, String> cardInfos, int timeout, IWriteCardCallback callback) {

    }

    @Override
    public void cancelWriteCard() {

    }

    @Override
    public void readCard(int timeout, IReadCardCallback callback) {

    }

}
