/*
 * Runs one Bluetooth session at a time against a door device: open the door, write cards, read a
 * card, or push a firmware update. openDoor, writeCard and readCard store a callback and set
 * mOpType, then start the BluetoothHelper; when the helper reports it is ready, onStartSendData
 * sends the packet that matches mOpType. Raw notification bytes go into QDAccessMsgHandler, and
 * its decoded replies come back through mQdAccessMsgCallback, which forwards most of them as
 * messages to mHandler. Delayed messages on mHandler act as timeouts. disconnect cancels every
 * pending message and reports failure to any card callback that is still waiting.
 */
package com.welvetec.opendoor.blue;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.welvetec.opendoor.BaseHelper;
import com.welvetec.opendoor.IOpenDoorCallback;
import com.welvetec.opendoor.IQDAccessBusiness;
import com.welvetec.opendoor.callback.IWriteCardCallback;
import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.ODApplicationData;
import com.welvetec.opendoor.QDAccessConfig;
import com.welvetec.opendoor.bean.Contants;
import com.welvetec.opendoor.bean.QDAccessPacketInfo;
import com.welvetec.opendoor.callback.IReadCardCallback;
import com.welvetec.opendoor.helper.DataPacketHelper;
import com.welvetec.opendoor.helper.MessageLooperHelper;
import com.welvetec.opendoor.helper.OpendoorRFCardHellper;
import com.welvetec.opendoor.helper.UserDoorDeviceHelper;
import com.welvetec.opendoor.impl.OpenDoorCallBackImpl;
import com.welvetec.opendoor.server.ServiceFactory;
import com.welvetec.opendoor.statistics.SharedPreTools;
import com.welvetec.opendoor.json.NetworkUtil2;
import com.welvetec.qdaccess.QDAccessMsgHandler;
import com.welvetec.qdaccess.QDAccessResult;
import com.welvetec.qdaccess.QDPassRecordEntity;
import com.welvetec.qdaccess.QDRFCardItem;
import com.welvetec.qdaccess.upgrade.CheckVersionResult;
import com.welvetec.qdaccess.upgrade.FirmwareUpgradeManager;
import com.welvetec.sqldatabase.OpendoorRFCardManager;
import com.welvetec.sqldatabase.UserPasslog;
import com.welvetec.sqldatabase.UserPasslogManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.codec.binary.Hex;

/**
 * 蓝牙开门、读写卡及固件升级的业务处理
 */
public class BlueBusinessHandler implements BluetoothHelper.IBusinessHandler, IQDAccessBusiness {

    /**
     * The same tag names the looper that mHandler runs on, so all handler work shares the thread
     * behind that name.
     */
    private static final String TAG = "QC202/BlueBusinessHandler";
    private BluetoothHelper mBluetoothHelper;
    /**
     * Only log() checks this switch; direct Logdeal.D calls always write.
     */
    private static boolean LOG_SWITCH = true;

    public static void log(String msg) {
        if (LOG_SWITCH) {
            Logdeal.D(TAG, msg);
        }
    }

    /**
     * Registering here means device replies decoded by QDAccessMsgHandler reach this instance
     * through mQdAccessMsgCallback for as long as the object exists.
     */
    public BlueBusinessHandler(BluetoothHelper helper) {
        this.mBluetoothHelper = helper;
        QDAccessMsgHandler.registCallback(mQdAccessMsgCallback);
    }

    /**
     * Set by onInit. It also serves as the SharedPreTools key of the stored app user id that the
     * open packet and parseReponseData rely on.
     */
    protected String mUserID;
    /**
     * Set by onScanResult and placed in every protocol packet built here, so sends before a scan
     * result lack a target.
     */
    protected String mDeviceMAC;
    /**
     * RF cards sent with a V2 open packet; they are logged and cleared only when the open
     * succeeds.
     */
    protected List<QDRFCardItem> mRFCards;
    /**
     * Nulled after a final result in most paths, so a later disconnect does not report the same
     * attempt again.
     */
    protected IOpenDoorCallback mOpenCallback;

    public void setOpenCallback(final IOpenDoorCallback callback) {
        mOpenCallback = callback;
    }

    /**
     * Ack and result replies become mHandler messages so that state changes run on the handler
     * thread. handleReceiveAck also posts to the handler, but handleUpdateStateReportAck runs on
     * whatever thread delivers the report.
     */
    private QDAccessMsgHandler.IQDAccessMsgCallback mQdAccessMsgCallback = new QDAccessMsgHandler.IQDAccessMsgCallback() {
        @Override
        public void onReceiveAck(int result, byte cmdType) {
            handleReceiveAck(result, cmdType);
        }

        @Override
        public void onOpenDoorAck(int result) {
            // Any result code other than the two success codes leads to MSG_OPEN_DOOR_FAILURE with
            // no object, so handleOpenDoorFailure falls back to the generic failure result.
            Logdeal.D(TAG, "result == " + result);
            boolean isOpenDoorSuccess;
            // 113、116 为开门成功
            if (result == 113 || result == 116) {
                isOpenDoorSuccess = true;
            } else {
                isOpenDoorSuccess = false;
            }

            if (isOpenDoorSuccess) {
                mHandler.sendEmptyMessage(MSG_OPEN_DOOR_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(MSG_OPEN_DOOR_FAILURE);
            }
        }

        @Override
        public void onPassRecordsAck(ArrayList<QDPassRecordEntity> records) {
            // Null or empty batches are dropped, so no save message is sent for them.
            if (records == null || records.isEmpty()) return;
            Message message = Message.obtain();
            message.what = MSG_SAVE_PASS_LOG;
            message.obj = records;
            mHandler.sendMessage(message);
        }

        @Override
        public void onDistributeCardAck(int result, String cardNo) {
            log("onDistributeCardAck == " + cardNo);
            Message message = Message.obtain();
            message.what = MSG_DISTRIBUTE_CARD_ACK;
            message.arg1 = result;
            message.obj = cardNo;
            // Drops an earlier distribute ack that is still queued, so only the newest one for
            // this session is handled.
            mHandler.removeMessages(MSG_DISTRIBUTE_CARD_ACK);
            mHandler.sendMessage(message);
        }

        @Override
        public void onReadCardAck(int result, String cardNo) {
            log("onDistributeCardAck == " + cardNo);
            Message message = Message.obtain();
            message.what = MSG_READ_CARD_ACK;
            message.arg1 = result;
            message.obj = cardNo;
            // Same as for distribute acks: a queued older read ack is replaced by this one.
            mHandler.removeMessages(MSG_READ_CARD_ACK);
            mHandler.sendMessage(message);
        }

        @Override
        public void onUpdateStateReportAck(String software_version, String hardware_version, final int software_version_num, final int current_update_file_pos, final int current_update_version_num) {
            handleUpdateStateReportAck(software_version, hardware_version, software_version_num, current_update_file_pos, current_update_version_num);
        }
    };

    /**
     * The device's version report drives the upgrade. The version is stored, then the server check
     * decides: with no newer firmware the link is closed. Otherwise the 6 s delayed disconnect is
     * re-armed on every report, and the in-progress version picks the step. Zero sends the
     * descriptor. A value equal to the server's version code resumes at the reported file
     * position. Any other value restarts with the descriptor.
     */
    private void handleUpdateStateReportAck(String software_version, String hardware_version, final int software_version_num, final int current_update_file_pos, final int current_update_version_num) {
        log("handleUpdateStateReportAck");
        FirmwareUpgradeManager.getInstance().setBrakeFirmwareVersion(mDeviceMAC, software_version);
        UserDoorDeviceHelper.getInstance().saveDeviceVersion(mDeviceMAC, software_version);
        CheckVersionResult.VersionInfo versionInfo = FirmwareUpgradeManager.getInstance().checkNewFirmware(mUserID, mDeviceMAC, software_version_num);
        if (versionInfo != null) {
            disconnectDeviceWithDelay(TIMEOUT_SEND_UPDATE_FILE);
            if (current_update_version_num == 0) {
                sendUpdateFileDesc(versionInfo);
            } else if (current_update_version_num == versionInfo.getVersionInfo().getVersion_code()) {
                sendUpdateFileData(versionInfo, current_update_file_pos);
            } else {
                Logdeal.D(TAG, "current_update_version_num != server getVersion_code");
                sendUpdateFileDesc(versionInfo);
            }
        } else {
            disconnect();
        }
    }

    /**
     * Sent as command 21. When onSendDataFinish sees that command it tells mOpenCallback and
     * disconnects, so the next step waits for the device to report again.
     */
    private void sendUpdateFileDesc(CheckVersionResult.VersionInfo result) {
        Logdeal.D(TAG, "sendUpdateFileDesc");
        int versionCode = result.getVersionInfo().getVersion_code();
        int file_len = result.getVersionInfo().getFile_size();
        String md5 = result.getVersionInfo().getMd5sum();
        byte[] data = DataPacketHelper.getInstance().buildProtocolUpdateFileDescMsgV2(mDeviceMAC, versionCode, file_len, md5);
        mBluetoothHelper.sendData(new QDAccessPacketInfo(21, data));
    }

    /**
     * Frame size in bytes. It is both the read length passed to getFileFrame and the step used to
     * decide when a frame is the last one.
     */
    private static final int UPDATE_FILE_TRANSPORT_FRAME = 300;//每次传输300字节数据

    /**
     * A reported position at or past the file size sends nothing and leaves mSendUpdateFileEnd as
     * it was.
     */
    private void sendUpdateFileData(CheckVersionResult.VersionInfo result, int current_update_file_pos) {
        Logdeal.D(TAG, "sendUpdateFileData  current_update_file_pos = " + current_update_file_pos);
        if (current_update_file_pos >= result.getVersionInfo().getFile_size()) {
            Logdeal.D(TAG, "current_update_file_pos == file_size, sendUpdateFileData finish ");
            return;
        }

        // A frame is the final one when it reaches the file end. With a 1000-byte file, position
        // 700 gives 700+300 = 1000 ≥ 1000, so true; position 600 gives 900 < 1000, so false.
        if ((current_update_file_pos + UPDATE_FILE_TRANSPORT_FRAME) >= result.getVersionInfo().getFile_size()) {
            mSendUpdateFileEnd = true;
        } else {
            mSendUpdateFileEnd = false;
        }

        String file_path = result.getVersionInfo().getFile_path();
        byte[] fileFrame = FirmwareUpgradeManager.getInstance().getFileFrame(file_path, current_update_file_pos, UPDATE_FILE_TRANSPORT_FRAME);
        // On a null frame nothing is sent and nothing disconnects here; the delayed disconnect
        // armed in handleUpdateStateReportAck ends the session.
        if (fileFrame != null) {
            Logdeal.D(TAG, "fileFrame size == " + fileFrame.length);
            Logdeal.D(TAG, "fileFrame == " + Arrays.toString(fileFrame));
            byte[] data = DataPacketHelper.getInstance().buildProtocolTransportUpdateFileMsg(mDeviceMAC, current_update_file_pos, fileFrame, fileFrame.length);
            mBluetoothHelper.sendData(new QDAccessPacketInfo(21, data));
        } else {
            Logdeal.D(TAG, "fileFrame == null ");
        }
    }

    /**
     * Atomic so that callers on other threads see the latest value through setOpenRunning and
     * getOpenRunning; handleOpenDoorSuccess clears it.
     */
    private final AtomicBoolean openRunning = new AtomicBoolean(false);
    /**
     * Reset only by openDoor. Once true, it stops a second onSuccess, stops failure messages in
     * sendOpenDoorFailureMessage, and stops polling and parsing of the open response.
     */
    private boolean isOpenDoorSuccess;
    /**
     * Set after any write ack is delivered, so disconnect does not report a failure as well. It is
     * reset in writeCard.
     */
    private boolean isWriteCardSuccess;
    private boolean isReadCardSuccess;
    /**
     * Written by sendUpdateFileData and read in onSendDataFinish to tell the caller whether the
     * frame just sent was the last.
     */
    private boolean mSendUpdateFileEnd;

    @Override
    public void setOpenRunning(boolean bool) {
        openRunning.set(bool);
    }

    @Override
    public boolean getOpenRunning() {
        return openRunning.get();
    }

    @Override
    public void onInit(String uid) {
        this.mUserID = uid;
    }

    /**
     * Helper errors go through the open-door failure path, so they are dropped once the open has
     * already succeeded.
     */
    @Override
    public void onErrorStatus(QDAccessResult errStatus) {
        sendOpenDoorFailureMessage(errStatus);
    }

    /**
     * Message codes only need to differ from each other inside mHandler.
     */
    private static final int MSG_READ_CARD_TIMEOUT = 2016052702;
    private static final int MSG_WRITE_CARD_TIMEOUT = 2016052701;
    private static final int MSG_ADVERTISER_OPEN_DOOR_SUCCESS = 20170510;
    private static final int MSG_OPEN_DOOR_SUCCESS = 2016114;
    private static final int MSG_OPEN_DOOR_FAILURE = 2016110;
    private static final int MSG_OPEN_DOOR_TIMEOUT = 2016112;
    private static final int MSG_SAVE_PASS_LOG = 2016113;
    private static final int MSG_RECEIVE_ACK_TIMEOUT = 20160526;
    private static final int MSG_DISTRIBUTE_CARD_ACK = 20170511;
    private static final int MSG_READ_CARD_ACK = 20170523;
    private static final int MSG_DISCONNECT_DEVICE = 20170516;
    /**
     * Milliseconds waited for the device's ack after a write or read command finishes sending.
     */
    private static final int TIMEOUT_RECEIVE_ACK = 3000;
    /**
     * Delay handed to disconnectDeviceWithDelay in writeCard and readCard.
     */
    private static final int TIMEOUT_CONNECT_DEVICE = 8000;
    /**
     * Re-armed on each upgrade state report, so the link stays open while reports keep arriving.
     */
    private static final int TIMEOUT_SEND_UPDATE_FILE = 6000;

    /**
     * Success found in the advertised or read response, before any connected reply. It shares
     * isOpenDoorSuccess with handleOpenDoorSuccess, so whichever runs first calls onSuccess and
     * the other skips it. It neither stops the scan nor disconnects.
     */
    private void handleAdvertiserOpenDoorSuccess() {
        mHandler.removeMessages(MSG_OPEN_DOOR_TIMEOUT);
        if (!isOpenDoorSuccess) {
            isOpenDoorSuccess = true;
            if (mOpenCallback != null) {
                mOpenCallback.onSuccess(BaseHelper.mOpenDoorType, null);
            }
        }
    }

    /**
     * The callback is nulled before disconnect, so disconnect does not send it a second,
     * status-based failure.
     */
    private void handleReadCardTimeout() {
        if (mReadCardCallback != null) {
            mReadCardCallback.onReadCardResult(QDAccessResult.READ_CARD_RESULT_TIMEOUT, "");
            mReadCardCallback = null;
        }
        disconnect();
    }

    private void handleWriteCardTimeout() {
        if (mWriteCardCallback != null) {
            mWriteCardCallback.onWriteCardAck(QDAccessResult.WRITE_CARD_TIMEOUT, "");
            mWriteCardCallback = null;
        }
        disconnect();
    }

    /**
     * mOpType picks which waiting callback gets the ack timeout. During an open (type 5) this
     * message does nothing.
     */
    private void handleReceiveAckTimeout() {
        if (mOpType == 20) {
            QDAccessResult result = QDAccessResult.WRITE_CARD_RECEIVE_ACK_TIMEOUT;
            if (mReadCardCallback != null) {
                mReadCardCallback.onReadCardResult(result, "");
                mReadCardCallback = null;
            }
            disconnect();
        } else if (mOpType == 18) {
            QDAccessResult result = QDAccessResult.WRITE_CARD_RECEIVE_ACK_TIMEOUT;
            if (mWriteCardCallback != null) {
                mWriteCardCallback.onWriteCardAck(result, "");
                mWriteCardCallback = null;
            }
            disconnect();
        }
    }

    /**
     * Only code 113 counts as success here. On success the client is asked to present a card, the
     * per-operation card timeout is armed with the configured length, and the 3 s ack timeout is
     * cancelled. A non-success ack changes nothing, so the ack timeout still fires.
     */
    private void handleReceiveAck(final int result, final byte cmdType) {
        Logdeal.D(TAG, "handleReceiveAck " + "result == " + result + " cmdType == " + cmdType);

        boolean isSuccess = false;
        if (result == 113) {
            isSuccess = true;
        }

        if (isSuccess) {
            if (cmdType == 18) {
                // Posted so that the client callback runs on the handler thread, in order with the
                // queued messages.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logdeal.D(TAG, "handleReceiveAck onRequestReadCard");
                        if (mWriteCardCallback != null) {
                            mWriteCardCallback.onRequestReadCard();
                        }
                    }
                });
                // removeMessages before the delayed send keeps a single write timeout even if the
                // ack is repeated.
                mHandler.removeMessages(MSG_WRITE_CARD_TIMEOUT);
                mHandler.sendEmptyMessageDelayed(MSG_WRITE_CARD_TIMEOUT, QDAccessConfig.getWriteCardTimeout());
                mHandler.removeMessages(MSG_RECEIVE_ACK_TIMEOUT);
            } else if (cmdType == 20) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Logdeal.D(TAG, "handleReceiveAck onRequestReadCard");
                        if (mReadCardCallback != null) {
                            mReadCardCallback.onRequestReadCard();
                        }
                    }
                });
                mHandler.removeMessages(MSG_READ_CARD_TIMEOUT);
                mHandler.sendEmptyMessageDelayed(MSG_READ_CARD_TIMEOUT, QDAccessConfig.getReadCardTimeout());
                mHandler.removeMessages(MSG_RECEIVE_ACK_TIMEOUT);
            }
        }
    }

    /**
     * Code 113 maps to OK, and a null object passes a null card number. The read timeout is not
     * removed here; when it fires it finds the callback null and only disconnects.
     */
    private void handleReadCardAck(Message msg) {
        log("handleReadCardAck");

        if (mReadCardCallback != null) {
            QDAccessResult result;
            if (msg.arg1 == 113) {
                result = QDAccessResult.OK;
            } else {
                result = QDAccessResult.WRITE_CARD_FAIL;
            }

            String cardNo;
            if (msg.obj == null) {
                cardNo = null;
            } else {
                cardNo = (String) msg.obj;
            }
            mReadCardCallback.onReadCardResult(result, cardNo);
            mReadCardCallback = null;
            isReadCardSuccess = true;
        }
    }

    /**
     * Called once per card. 113 gives OK, 117 overrides the failure with no-target-card, and
     * anything else gives WRITE_CARD_FAIL. The acked number is removed from mCardInfos, the same
     * map object that was passed to writeCard. With cards A and B, the ack for A leaves B, so the
     * callback stays; the ack for B empties the map, clears the callback and disconnects.
     */
    private void handleDistributeCardAck(Message msg) {
        log("handleDistributeCardAck");

        if (mWriteCardCallback != null) {
            QDAccessResult result;
            if (msg.arg1 == 113) {
                result = QDAccessResult.OK;
            } else {
                result = QDAccessResult.WRITE_CARD_FAIL;
            }
            if (msg.arg1 == 117) {
                result = QDAccessResult.WRITE_CARD_NO_TARGET_CARD;
            }

            String cardNo;
            if (msg.obj == null) {
                cardNo = null;
            } else {
                cardNo = (String) msg.obj;
            }

            mWriteCardCallback.onWriteCardAck(result, cardNo);
            isWriteCardSuccess = true;

            // A number that is not a key in the map leaves it unchanged, so the session stays open
            // for further acks.
            mCardInfos.remove(cardNo);
            if (mCardInfos.isEmpty()) {
                mWriteCardCallback = null;
                disconnect();
            }
        }
    }

    /**
     * The order matters. First the success is reported once, then the open timeout is cancelled,
     * scanning stops and the running flag is cleared. The RF cards sent with this open are logged
     * and cleared so they are not logged twice. The link then stays up for 1500 ms before the
     * handler runs disconnect.
     */
    private void handleOpenDoorSuccess(Message msg) {
        Logdeal.D(TAG, "MSG_OPEN_DOOR_SUCCESS status:" + mBluetoothHelper.getStatus().getStatus());

        if (!isOpenDoorSuccess) {
            isOpenDoorSuccess = true;
            if (mOpenCallback != null) {
                mOpenCallback.onSuccess(BaseHelper.mOpenDoorType, null);
            }
        }
        mHandler.removeMessages(MSG_OPEN_DOOR_TIMEOUT);

        mBluetoothHelper.stopScanBlue();
        setOpenRunning(false);
        SharedPreTools.getInstance().putBoolean("openDoorMode", true);

        if (mRFCards != null && mRFCards.size() > 0) {
            OpendoorRFCardHellper.saveOpendoorRFCardLog(mUserID, mDeviceMAC, mRFCards);
            mRFCards = null;
        }
        disconnectDeviceWithDelay(1500);
    }

    /**
     * The callback is nulled before retryOrFailure, so the disconnect below does not call
     * onDisconnect again. The result comes from msg.obj when sendOpenDoorFailureMessage supplied a
     * QDAccessResult. onOpenDoorAck sends no object, so its failures use ERROR_OPEN_DOOR_FAILURE.
     */
    private void handleOpenDoorFailure(Message msg) {
        Logdeal.D(TAG, "OPENDOORFAILURE status:" + mBluetoothHelper.getStatus().getStatus());
        mHandler.removeMessages(MSG_OPEN_DOOR_TIMEOUT);

        if (mOpenCallback != null) {
            mOpenCallback.onDisconnect();
            IOpenDoorCallback tmpCallback = mOpenCallback;
            mOpenCallback = null;
            QDAccessResult result = QDAccessResult.ERROR_OPEN_DOOR_FAILURE;
            if (msg.obj != null && msg.obj.getClass().isEnum()) {
                result = (QDAccessResult) msg.obj;
            }
            tmpCallback.retryOrFailure(BaseHelper.mOpenDoorType, result.getErrCode(), result.getUserTips());
            commitUserOpenDoorFailureLog(result.getErrMsg());
        }
        disconnect();
    }

    /**
     * Any handler that must report a result has to do so before calling here.
     * removeCallbacksAndMessages(null) cancels every timeout, delayed disconnect and posted
     * runnable, including notification data not yet pushed.
     */
    private void disconnect() {
        Logdeal.D(TAG, "disconnect");
        mHandler.removeCallbacksAndMessages(null);

        if (mOpenCallback != null) {
            mOpenCallback.onDisconnect();
            mOpenCallback = null;
        }

        // Card callbacks whose ack already arrived are skipped. Any others get a failure worked
        // out from the helper's current status, as in handleOpenDoorTimeOut.
        if (mWriteCardCallback != null && !isWriteCardSuccess) {
            QDAccessResult result = getFailureResonByStatus(true, mBluetoothHelper.getStatus().getStatus());
            mWriteCardCallback.onWriteCardAck(result, "");
            mWriteCardCallback = null;
        }

        if (mReadCardCallback != null && !isReadCardSuccess) {
            QDAccessResult result = getFailureResonByStatus(true, mBluetoothHelper.getStatus().getStatus());
            mReadCardCallback.onReadCardResult(result, "");
            mReadCardCallback = null;
        }

        mBluetoothHelper.disconnect();
    }

    /**
     * Removing first keeps a single pending disconnect, so the newest delay replaces an earlier
     * one.
     */
    private void disconnectDeviceWithDelay(int delay) {
        Logdeal.D(TAG, "resetDeviceWithDelay " + delay);
        mHandler.removeMessages(MSG_DISCONNECT_DEVICE);
        mHandler.sendEmptyMessageDelayed(MSG_DISCONNECT_DEVICE, delay);
    }

    /**
     * The failure reason comes from how far the helper got. For example, status 14 (set when
     * notification data arrives) maps to ERROR_CLOSE_DEVICE_TIMEOUT. The callback is nulled only
     * after retryOrFailure, then disconnect finds it null.
     */
    private void handleOpenDoorTimeOut() {
        Logdeal.D(TAG, "OPENTIMEOUT status:" + mBluetoothHelper.getStatus().getStatus());

        if (mOpenCallback != null) {
            mOpenCallback.onDisconnect();
            IOpenDoorCallback tmpCallback = mOpenCallback;
            QDAccessResult result = getFailureResonByStatus(true, mBluetoothHelper.getStatus().getStatus());
            tmpCallback.onOpenBlueTimeOut();
            tmpCallback.retryOrFailure(BaseHelper.mOpenDoorType, result.getErrCode(), result.getUserTips());
            commitUserOpenDoorFailureLog(result.getErrMsg());
            mOpenCallback = null;
        }
        disconnect();
    }

    /**
     * Maps the helper's numeric status to a result. Statuses 8 and 9 share one result, as do 10
     * and 11, and 12 and 13. Unlisted values fall to the generic failure. The flag only chooses
     * between variants for 2, 5 and 6, and every caller here passes true.
     */
    protected QDAccessResult getFailureResonByStatus(boolean isBleAvailable, int mCurrentDoorDeviceStatus) {
        QDAccessResult APIOpenDoorReturn;
        switch (mCurrentDoorDeviceStatus) {
            case 2:
                if (isBleAvailable) {
                    APIOpenDoorReturn = QDAccessResult.ERROR_NO_BLUETOOTH_PREMISSION;
                } else {
                    APIOpenDoorReturn = QDAccessResult.ERROR_NO_WIFI_PREMISSION;
                }
                break;
            case 3:
                APIOpenDoorReturn = QDAccessResult.ERROR_NO_FIND_DEVICE;
                break;
            case 8:
                APIOpenDoorReturn = QDAccessResult.ERROR_TOO_FAR_DEVICE;
                break;
            case 9:
                APIOpenDoorReturn = QDAccessResult.ERROR_TOO_FAR_DEVICE;
                break;
            case 5:
                if (isBleAvailable) {
                    APIOpenDoorReturn = QDAccessResult.ERROR_CONNECT_BLE_TIMEOUT;
                } else {
                    APIOpenDoorReturn = QDAccessResult.ERROR_CONNECT_WIFI_TIMEOUT;
                }

                break;
            case 6:
                if (isBleAvailable) {
                    APIOpenDoorReturn = QDAccessResult.ERROR_FIND_BLE_SERVICE_TIMEOUT;
                } else {
                    APIOpenDoorReturn = QDAccessResult.ERROR_CONNECT_WIFI_TIMEOUT;
                }
                break;
            case 7:
                APIOpenDoorReturn = QDAccessResult.ERROR_FIND_BLE_SERVICE_TIMEOUT;
                break;
            case 10:
                APIOpenDoorReturn = QDAccessResult.ERROR_SEND_DATA_TIMEOUT;
                break;
            case 11:
                APIOpenDoorReturn = QDAccessResult.ERROR_SEND_DATA_TIMEOUT;
                break;
            case 12:
                APIOpenDoorReturn = QDAccessResult.ERROR_RECEIVE_DATA_TIMEOUT;
                break;
            case 13:
                APIOpenDoorReturn = QDAccessResult.ERROR_RECEIVE_DATA_TIMEOUT;
                break;
            case 14:
                APIOpenDoorReturn = QDAccessResult.ERROR_CLOSE_DEVICE_TIMEOUT;
                break;
            default:
                APIOpenDoorReturn = QDAccessResult.ERROR_OPEN_DOOR_FAILURE;
                break;
        }
        return APIOpenDoorReturn;
    }

    /**
     * All messages and posted runnables run one at a time on this looper. Exceptions from any
     * handler are caught and logged, so they do not leave handleMessage.
     */
    private Handler mHandler = new Handler(MessageLooperHelper.getLooper(TAG)) {
        public void handleMessage(Message msg) {
            Logdeal.D(TAG, "what  == " + msg.what);
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case MSG_ADVERTISER_OPEN_DOOR_SUCCESS:
                        handleAdvertiserOpenDoorSuccess();
                        break;

                    case MSG_RECEIVE_ACK_TIMEOUT:
                        handleReceiveAckTimeout();
                        break;

                    case MSG_WRITE_CARD_TIMEOUT:
                        handleWriteCardTimeout();
                        break;

                    case MSG_READ_CARD_TIMEOUT:
                        handleReadCardTimeout();
                        break;

                    case MSG_DISTRIBUTE_CARD_ACK:
                        handleDistributeCardAck(msg);
                        break;

                    case MSG_READ_CARD_ACK:
                        handleReadCardAck(msg);
                        break;

                    case MSG_DISCONNECT_DEVICE:
                        disconnect();
                        break;

                    case MSG_OPEN_DOOR_SUCCESS:
                        handleOpenDoorSuccess(msg);
                        break;

                    case MSG_OPEN_DOOR_TIMEOUT:
                        handleOpenDoorTimeOut();
                        break;

                    case MSG_OPEN_DOOR_FAILURE:
                        handleOpenDoorFailure(msg);
                        break;

                    case MSG_SAVE_PASS_LOG:
                        // The cast matches onPassRecordsAck, which is the only sender of this
                        // message and always attaches an ArrayList.
                        ArrayList<QDPassRecordEntity> records = (ArrayList<QDPassRecordEntity>) msg.obj;
                        handleSavePassLog(records);
                        break;
                }
            } catch (Exception e) {
                Logdeal.D(TAG, "mHandler...handleMessage...Exception:", e);
            }
        }
    };

    /**
     * Clears any other queued save request before saving this batch.
     */
    private void handleSavePassLog(ArrayList<QDPassRecordEntity> records) {
        mHandler.removeMessages(MSG_SAVE_PASS_LOG);
        saveAndUploadPassLog(records);
    }

    /**
     * A single UserPasslog object is refilled for every record and passed to insertUserPasslog
     * each time. A record without a MAC takes the connected device's MAC. No upload is tried when
     * the network is unavailable. Any exception stops the loop, and records not yet inserted are
     * skipped.
     */
    private void saveAndUploadPassLog(ArrayList<QDPassRecordEntity> records) {
        try {
            Logdeal.D(TAG, " analyseUserPassLogInfo success ");
            UserPasslog userPasslog = new UserPasslog();
            for (int i = 0; i < records.size(); i++) {
                QDPassRecordEntity passRecordInfo = records.get(i);
                userPasslog.setIndex(passRecordInfo.record_index);
                userPasslog.setAppUserID(passRecordInfo.app_user_id);
                userPasslog.setServerID(passRecordInfo.server_id);
                userPasslog.setRoomID(passRecordInfo.room_id);
                userPasslog.setDeviceMac(passRecordInfo.mac_addr != null ? passRecordInfo.mac_addr : mDeviceMAC);
                userPasslog.setCreateTime(passRecordInfo.create_time);
                userPasslog.setPassMethod(passRecordInfo.passby_method);
                userPasslog.setStatus("new");
                UserPasslogManager.getInstance().insertUserPasslog(userPasslog);
            }

            if (NetworkUtil2.isNetworkAvailable(ODApplicationData.mContext)) {
                ServiceFactory.getInstance().postUserLogToServer(ODApplicationData.mContext, mUserID);
            }
        } catch (Exception e) {
            Logdeal.D(TAG, "analyseUserPassLogInfo...Exception: ", e);
        }
    }

    public void commitUserOpenDoorFailureLog(String message) {
    }

    /**
     * For card operations, the stored firmware version is checked as soon as the device is found,
     * before sending anything.
     */
    @Override
    public void onScanResult(String deviceMac) {
        mDeviceMAC = deviceMac;
        if (mOpType == 20 || mOpType == 18) {
            checkWriteCardSupport();
        }
    }

    /**
     * With no stored version, or a version that getEdition does not recognise, the operation goes
     * ahead. Only a known edition without write support fails the waiting callback; write is
     * checked before read.
     */
    private void checkWriteCardSupport() {
        String version = UserDoorDeviceHelper.getInstance().getDoorDeviceVersion(mUserID, mDeviceMAC);
        Logdeal.D(TAG, "version == " + version);
        if (!TextUtils.isEmpty(version)) {
            Contants.DeviceEdition edition = Contants.DeviceEdition.getEdition(version);
            if (edition != null && !edition.isSupportWrtieCard()) {
                if (mWriteCardCallback != null) {
                    mWriteCardCallback.onWriteCardAck(QDAccessResult.WRITE_CARD_UNSUPPORT, "");
                    mWriteCardCallback = null;
                    disconnect();
                } else if (mReadCardCallback != null) {
                    mReadCardCallback.onReadCardResult(QDAccessResult.WRITE_CARD_UNSUPPORT, "");
                    mReadCardCallback = null;
                    disconnect();
                }
            }
        }
    }

    /**
     * The same scan-timeout result goes to every waiting callback. Each one is nulled, so the
     * final disconnect only tears down the link.
     */
    @Override
    public void onScanTimeout(QDAccessResult result) {
        if (mOpenCallback != null) {
            IOpenDoorCallback tmpCallback = mOpenCallback;
            mOpenCallback = null;
            tmpCallback.onOpenScanTimeOut();
            tmpCallback.onDisconnect();
            tmpCallback.retryOrFailure(BaseHelper.mOpenDoorType, result.getErrCode(), result.getUserTips());
        }

        if (mWriteCardCallback != null) {
            mWriteCardCallback.onWriteCardAck(result, "");
            mWriteCardCallback = null;
        }

        if (mReadCardCallback != null) {
            mReadCardCallback.onReadCardResult(result, "");
            mReadCardCallback = null;
        }

        disconnect();
    }

    // 当前操作类型：5 开门，18 写卡，20 读卡
    private int mOpType = 5;
    private HashMap<String, String> mCardInfos;
    private Contants.DeviceEdition mDeviceEdition;

    /**
     * The helper is ready to send, so the pending delayed disconnect is cancelled and the packet
     * for mOpType is built.
     */
    @Override
    public void onStartSendData(Contants.DeviceEdition edition) {
        log("onStartSendData mOpType == " + mOpType);
        mHandler.removeMessages(MSG_DISCONNECT_DEVICE);
        mDeviceEdition = edition;
        if (mOpType == 5) {
            senOpenDoorData();
        } else if (mOpType == 18) {
            sendWriteCardData();
        } else if (mOpType == 20) {
            sendReadCardData();
        }
    }

    /**
     * Branches on the command of the finished packet. An open that has not yet succeeded starts
     * polling the characteristic. Update packets (21, 23) report whether the last frame was sent
     * and disconnect, so later frames come from handleUpdateStateReportAck at the position the
     * device reports. Write and read arm the 3 s ack timeout, and cancel (19) disconnects.
     */
    @Override
    public void onSendDataFinish(QDAccessPacketInfo packetInfo) {
        log("onSendDataFinish == " + packetInfo.getCommand_type());
        if (!isOpenDoorSuccess && packetInfo.getCommand_type() == 5) {
            mBluetoothHelper.readCharacteristic();
        } else if (packetInfo.getCommand_type() == 21 || packetInfo.getCommand_type() == 23) {
            if (mOpenCallback != null) {
                mOpenCallback.onSendUpdateFileFinish(mSendUpdateFileEnd);
            }
            disconnect();
        } else if (packetInfo.getCommand_type() == 18) {
            mHandler.sendEmptyMessageDelayed(MSG_RECEIVE_ACK_TIMEOUT, TIMEOUT_RECEIVE_ACK);
        } else if (packetInfo.getCommand_type() == 20) {
            mHandler.sendEmptyMessageDelayed(MSG_RECEIVE_ACK_TIMEOUT, TIMEOUT_RECEIVE_ACK);
        } else if (packetInfo.getCommand_type() == 19) {
            disconnect();
        }
    }

    /**
     * The result travels as msg.obj, which handleOpenDoorFailure turns back into the reported
     * error.
     */
    private void sendOpenDoorFailureMessage(QDAccessResult result) {
        if (isOpenDoorSuccess) {
            Logdeal.D(TAG, "isOpenDoorSuccess ignore fail message ");
        } else if (mHandler != null) {
            Message msg = mHandler.obtainMessage(MSG_OPEN_DOOR_FAILURE, result);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * The bytes are handed to QDAccessMsgHandler on the handler thread. Status is set to 14 and
     * the open timeout cancelled as soon as any data arrives.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        try {
            byte[] buffer = characteristic.getValue();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    QDAccessMsgHandler.QDAccessJNIPushData(mDeviceMAC, buffer);
                }
            });
            mBluetoothHelper.getStatus().setStatus(14);
            mHandler.removeMessages(MSG_OPEN_DOOR_TIMEOUT);
        } catch (Exception e) {
            Logdeal.D(TAG, "onCharacteristicChanged...Exception;", e);
            sendOpenDoorFailureMessage(QDAccessResult.ERROR_READ_BLE_DATA_EXCEPTION);
        }
    }

    /**
     * Polls the open response. Each read that is not 8 bytes, or whose groups do not match the
     * user, starts another read. Polling stops on a match, once the open succeeds, when mOpType
     * changes, or on an exception.
     */
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        Logdeal.D(TAG, " onCharacteristicRead...status:" + status);
        if (!isOpenDoorSuccess && mOpType == 5) {
            boolean result = false;
            try {
                byte[] data = characteristic.getValue();
                if (data != null) {
                    Logdeal.D(TAG, " onCharacteristicRead...mWriteGC...read_response:" + Arrays.toString(data));
                    if (data.length == 8) {
                        result = parseReponseData(data);
                    }
                }
                if (!result) {
                    mBluetoothHelper.readCharacteristic();
                }
            } catch (Exception e) {
                Logdeal.D(TAG, "onCharacteristicRead...Exception;", e);
            }
        }
    }

    /**
     * The notify path uses the same parser as the read path and returns whether a group matched
     * the user.
     */
    @Override
    public boolean onResponseNotifyResult(byte[] data) {
        Logdeal.D(TAG, "onResponseNotifyResult");
        boolean result = false;
        if(!isOpenDoorSuccess && mOpType == 5){
            result = parseReponseData(data);
        }
        return result;
    }

    private boolean parseReponseData(byte[] data) {
        Logdeal.D(TAG, "parseReponseData...");
        boolean result = false;
        try {
            final int dataSize = data.length / 4;
            // Each pass decodes one 4-byte chunk of the buffer, so the 8-byte read response gives
            // two chunks, and buffers shorter than 4 bytes give none.
            for (int i = 0; i < dataSize; i++) {
                // Base64 without padding: 4 encoded bytes give 3 decoded bytes, which is the only
                // length accepted below.
                byte[] byteRc = Base64.decode(data, i * 4, 4, Base64.NO_PADDING);
                // 解码后为 3 字节：结果码 + 用户 id 低两字节
                if (byteRc.length == 3 && mUserID != null) {
                    // With no stored value the id defaults to 0, so only the two bytes 0 and 0
                    // match.
                    long app_user_id = SharedPreTools.getInstance().getLong(mUserID, 0);
                    Logdeal.D(TAG, "result:" + byteRc[0] + ",hash:" + String.format("%x", app_user_id) + ",byteRc:" + new String(Hex.encodeHex(byteRc)));
                    // Compares the low two bytes of the stored id. For example, with id 0x00A1B2 a
                    // group decoding to [113, 0xB2, 0xA1] matches, and because its code is 113 it
                    // also posts the advertiser success. A match whose code is neither 113 nor 116
                    // still returns true and starts connecting. The first match ends the loop.
                    if ((app_user_id & 0xff) == (byteRc[1] & 0xff) && ((app_user_id >>> 8) & 0XFF) == (byteRc[2] & 0xff)) {
                        result = true;
                        if (113 == byteRc[0] || 116 == byteRc[0]) {
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(MSG_ADVERTISER_OPEN_DOOR_SUCCESS);
                            }
                        }
                        mBluetoothHelper.startConnectAfterAdvertiser();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logdeal.D(TAG, "parseReponseData...Exception:", e);
        }
        return result;
    }


    /**
     * Resets per-attempt state, clears stale save, timeout and disconnect messages, and arms a 10
     * s overall timeout. It then calls the helper's initDevice directly, unlike the card paths, so
     * no prior disconnect happens.
     */
    @Override
    public void openDoor(String type, OpenDoorCallBackImpl callBack) {
        isOpenDoorSuccess = false;
        BaseHelper.mOpenDoorType = type;
        mOpenCallback = callBack;
        mOpType = 5;

        mHandler.removeMessages(MSG_SAVE_PASS_LOG);
        mHandler.removeMessages(MSG_OPEN_DOOR_TIMEOUT);
        mHandler.removeMessages(MSG_DISCONNECT_DEVICE);
        mHandler.sendEmptyMessageDelayed(MSG_OPEN_DOOR_TIMEOUT, 10000L);
        mBluetoothHelper.initDevice(true);
    }

    /**
     * Needs a MAC, plus a user id with either a V1 device or a non-zero stored app id. V2 devices
     * also receive the RF cards not yet handled. A null MAC only logs, and the 10 s open timeout
     * later ends the attempt.
     */
    private void senOpenDoorData() {
        Logdeal.D(TAG, " sendData... mDeviceMAC :" + mDeviceMAC + " userID :" + mUserID);
        if (mDeviceMAC != null) {
            if (mUserID != null && (Contants.DeviceEdition.V1.equals(mDeviceEdition) || SharedPreTools.getInstance().getLong(mUserID, 0) != 0)) {
                if (Contants.DeviceEdition.V2.equals(mDeviceEdition)) {
                    mRFCards = OpendoorRFCardManager.getInstance().getHaveNotHandledOpendoorRFCards(mUserID, mDeviceMAC);
                } else {
                    mRFCards = null;
                }
                Logdeal.D(TAG, "sendData...mRFCards:" + mRFCards);
                byte[] data = DataPacketHelper.getInstance().getOpendoorDataPacket(mDeviceEdition, mDeviceMAC, mUserID, mRFCards);
                if (data != null && data.length != 0) {
                    QDAccessPacketInfo packetInfo = new QDAccessPacketInfo(5, data);
                    sendData(packetInfo);
                } else {
                    Logdeal.D(TAG, "ProtocolHelper.build_open_door_msg is failure");
                    sendOpenDoorFailureMessage(QDAccessResult.ERROR_BUILD_PACKET);
                }
            } else {
                Logdeal.D(TAG, "sendData...mUserID is null");
                sendOpenDoorFailureMessage(QDAccessResult.ERROR_SZ_APP_USER_ID_NULL);
            }
        } else {
            Logdeal.D(TAG, "sendData...DeviceMAC is null");
        }
    }

    /**
     * Packets go straight to the helper; the finish comes back through onSendDataFinish.
     */
    private void sendData(QDAccessPacketInfo packetInfo) {
        mBluetoothHelper.sendData(packetInfo);
    }

    private IWriteCardCallback mWriteCardCallback;

    /**
     * An empty map fails at once without storing anything. Otherwise the total card timeout is the
     * card count times the per-card wait: for example, 3 cards × 5000 ms = 15000 ms, which
     * sendWriteCardData divides back to 5000.
     */
    @Override
    public void writeCard(HashMap<String, String> cardInfos, int wait_time_pre_card, IWriteCardCallback callback) {
        Logdeal.D(TAG, "wrtieCard ");
        if (cardInfos.isEmpty()) {
            callback.onWriteCardAck(QDAccessResult.WRITE_CARD_BUILD_DATA_FIAL, "");
        } else {
            isWriteCardSuccess = false;
            mWriteCardCallback = callback;
            mCardInfos = cardInfos;
            mOpType = 18;
            disconnectDeviceWithDelay(TIMEOUT_CONNECT_DEVICE);
            QDAccessConfig.setWriteCardTimeout(cardInfos.size() * wait_time_pre_card);
            mHandler.removeMessages(MSG_WRITE_CARD_TIMEOUT);
            initDevice();
        }
    }

    /**
     * An existing connection (status above 1) is dropped before starting again. This also removes
     * the delayed disconnect just scheduled by writeCard or readCard.
     */
    private void initDevice() {
        if (mBluetoothHelper.getStatus().getStatus() > 1) {
            mBluetoothHelper.disconnect();
        }
        mHandler.removeMessages(MSG_DISCONNECT_DEVICE);
        mBluetoothHelper.initDevice(true);
    }

    /**
     * From status 6 on, a cancel packet is sent, and its finish disconnects. Below that,
     * disconnect runs now and still reports a status-based failure to a write callback with no ack
     * yet, before the callback is nulled here.
     */
    @Override
    public void cancelWriteCard() {
        if (mBluetoothHelper.getStatus().getStatus() >= 6) {
            sendCancelWriteCardData();
        } else {
            disconnect();
        }
        mWriteCardCallback = null;
    }

    private void sendCancelWriteCardData() {
        byte[] data = DataPacketHelper.getInstance().buildProtocolCancelWriteCardDataMsgV2(mDeviceMAC);
        if (data != null && data.length != 0) {
            QDAccessPacketInfo packetInfo = new QDAccessPacketInfo(19, data);
            sendData(packetInfo);
        } else {
            Logdeal.D(TAG, "ProtocolHelper.buildProtocolCancelWriteCardDataMsgV2 is failure");
        }
    }

    /**
     * Each non-empty key becomes "KEY@value@" with the key upper-cased, so {"ab12":"x"} gives
     * "AB12@x@". If no key is usable, the build failure is reported without disconnecting.
     */
    private void sendWriteCardData() {
        if (TextUtils.isEmpty(mDeviceMAC)) {
            Logdeal.D(TAG, "sendWriteCard ,mDeviceMAC is empty ,return");
            return;
        }

        HashMap<String, String> tmpMap = mCardInfos;
        Set<String> cards = tmpMap.keySet();
        StringBuilder sb = new StringBuilder();
        for (String tmpCardNo : cards) {
            if (!TextUtils.isEmpty(tmpCardNo)) {
                String upperCardNo = tmpCardNo.toUpperCase();
                sb.append(upperCardNo + "@" + tmpMap.get(tmpCardNo) + "@");
            }
        }
        String cardInfosStr = sb.toString();
        if (TextUtils.isEmpty(cardInfosStr)) {
            mWriteCardCallback.onWriteCardAck(QDAccessResult.WRITE_CARD_BUILD_DATA_FIAL, "");
            mWriteCardCallback = null;
        } else {
            // Integer division by the map size, empty keys included, which undoes the
            // multiplication in writeCard.
            int wait_time_pre_card = QDAccessConfig.getWriteCardTimeout() / tmpMap.size();
            byte[] data = DataPacketHelper.getInstance().buildProtocolWriteCardDataMsgV2(mDeviceMAC, wait_time_pre_card, cardInfosStr);
            if (data != null && data.length != 0) {
                QDAccessPacketInfo packetInfo = new QDAccessPacketInfo(18, data);
                sendData(packetInfo);
            } else {
                Logdeal.D(TAG, "ProtocolHelper.buildProtocolWriteCardDataMsgV2 is failure");
                mWriteCardCallback.onWriteCardAck(QDAccessResult.WRITE_CARD_BUILD_DATA_FIAL, "");
                mWriteCardCallback = null;
            }
        }
    }

    /**
     * Waits for the one card number the device reads; cleared after any final read result.
     */
    private IReadCardCallback mReadCardCallback;

    /**
     * The timeout only starts counting once handleReceiveAck sees a successful ack for command 20.
     */
    @Override
    public void readCard(int timeout, final IReadCardCallback callback) {
        isReadCardSuccess = false;
        mReadCardCallback = callback;
        mOpType = 20;
        disconnectDeviceWithDelay(TIMEOUT_CONNECT_DEVICE);
        QDAccessConfig.setReadCardTimeout(timeout);
        mHandler.removeMessages(MSG_READ_CARD_TIMEOUT);
        initDevice();
    }

    /**
     * Sent as command 20. Its finish arms the ack timeout, and the reply comes back through
     * onReadCardAck.
     */
    private void sendReadCardData() {
        byte[] data = DataPacketHelper.getInstance().buildProtocolGetCardUidMsgV2(mDeviceMAC);
        if (data != null && data.length != 0) {
            QDAccessPacketInfo packetInfo = new QDAccessPacketInfo(20, data);
            sendData(packetInfo);
        } else {
            Logdeal.D(TAG, "ProtocolHelper.buildProtocolWriteCardDataMsgV2 is failure");
            QDAccessResult result = QDAccessResult.READ_CARD_BUILD_DATA_FIAL;
            mReadCardCallback.onReadCardResult(result, "");
            mReadCardCallback = null;
        }
    }
}
