/*
 * Drives one Bluetooth LE session with a door device, from scanning to sending a data packet frame
 * by frame. A scan result is accepted only if its name yields a MAC in the user's door list and
 * its signal clears a per-device RSSI floor. An accepted device is then either connected at once
 * or first reached by advertising an open-door packet, which then always leads to a forced
 * connect. The connection is built in order: connect, ACL connected, service discovery, choosing
 * the characteristics, then sending the packet. Progress is kept as an integer in StatusManager,
 * and each stage posts its next step to one of two Handlers. mLock is shared by every instance and
 * guards the status checks that stop a second connect or reconnect from starting.
 */
package com.welvetec.opendoor.blue;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.welvetec.opendoor.BaseHelper;
import com.welvetec.opendoor.IOpenDoorCallback;
import com.welvetec.opendoor.IQDAccessBusiness;
import com.welvetec.opendoor.callback.IWriteCardCallback;
import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.bean.Contants;
import com.welvetec.opendoor.bean.QDAccessPacketInfo;
import com.welvetec.opendoor.blue.advertise.BluetoothAdvertiser;
import com.welvetec.opendoor.blue.scan.AbstractBlueScanner;
import com.welvetec.opendoor.callback.IReadCardCallback;
import com.welvetec.opendoor.helper.DataPacketHelper;
import com.welvetec.opendoor.helper.MessageLooperHelper;
import com.welvetec.opendoor.helper.UserDoorDeviceHelper;
import com.welvetec.opendoor.impl.OpenDoorCallBackImpl;
import com.welvetec.opendoor.statistics.SharedPreTools;
import com.welvetec.qdaccess.QDAccessResult;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Hex;

/**
 * Works on state it does not declare here: mDeviceMAC, mUserID, mOpType, mOpenCallback,
 * mSendPacket and the stored Bluetooth device. An IBusinessHandler must be set before initDevice,
 * because every result goes out through it.
 */
public class BluetoothHelper extends BaseHelper {
    private static final String TAG = "QC202/BluetoothHelper";

    /**
     * Door devices advertise names that begin with this key; getBluedeviceMac rejects any other
     * name, so such devices are ignored.
     */
    private static final String DOOR_DEVICE_KEY = "QD";

    // Message
    private static final int MSG_SCAN_DEVICE = 2016_0503;
    /**
     * The Bundle of this message carries mac, address, version_code and force_connect;
     * sendConnectMsg builds it and mMainHandler unpacks it.
     */
    private static final int MSG_CONNECT_DEVICE = 2016_0504;
    private static final int MSG_DISCOVER_SERVICES = 2016_0505;
    private static final int MSG_READ_RSSI = 2016_0506;
    private static final int MSG_DISCONNECT_DEVICE = 2016_0507;
    private static final int MSG_SHOW_TIPS_TO_USER = 2016_0508;
    /**
     * Handled by mHandler, not mMainHandler; it ends the advertising step the same way an
     * advertiser scan timeout does.
     */
    private static final int MSG_CONNECT_AFTER_ADVERTISER_RESPONSE = 2017_0510;

    // Message
    private static final int MSG_DELAY_WRITE_DATA = 2016_115;
    /**
     * The message's obj is a Boolean that tells whether the scan was started while advertising;
     * mHandler uses it to pick the timeout outcome.
     */
    private static final int MSG_SCAN_TIMEOUT = 2016_111;

    /**
     * RSSI floor in dBm that matchBlutoothRssi uses when no per-device value is stored, or when
     * the stored one fails its pattern check.
     */
    public static final int BLUETOOTH_DEFAULT_MIN_VALUE = -80;
    private static final int BYTE_OF_FRAME = 20;

    // The kinds of uuid read and write data.
    private static final String UUID_UART_SERVICE = "0000ffe0-0000-1000-8000-00805f9b34fb";
    private static final String UUID_NOTIFY_DATA = "0000ffe4-0000-1000-8000-00805f9b34fb"; // read data
    private static final String UUID_WRITE_DATA = "0000ffe9-0000-1000-8000-00805f9b34fb"; // write data
    /**
     * closeRemoteDevice writes the single byte 0x01 to this characteristic, if the device has it,
     * before dropping the link.
     */
    private static final String UUID_WRITE_DISCONNECT_DATA = "0000ff89-0000-1000-8000-00805f9b34fb";

    /**
     * Passed to startLeScan only when the advertiser is supported; otherwise startScanBlue
     * replaces it with null and scans without a filter.
     */
    private static final UUID[] FILTER_UUIDS = new UUID[]{UUID.fromString(UUID_UART_SERVICE)};

    /**
     * Receives the scan, connect, data and error events. setBusinessHandler stores a
     * BlueBusinessHandler here.
     */
    private IBusinessHandler mBusinessHandler;
    private BluetoothLeClass mBLE;
    /**
     * mWriteGC carries outgoing frames, and its PROPERTY_READ bit picks the device edition and the
     * pacing of writes. mReadGC has notifications enabled. mDisconnetGC receives the disconnect
     * byte.
     */
    private BluetoothGattCharacteristic mWriteGC, mReadGC, mDisconnetGC;

    /**
     * Starts at 1, the value isIdle tests for. Values used here are 0 after disconnect, 3
     * scanning, 4 connecting, 5 reconnecting, 6 ACL connected, 8 characteristics found and 12 all
     * frames written.
     */
    private StatusManager mStatus = new StatusManager(1);

    /**
     * Saved together with mDeviceMAC and mDeviceVerCode when advertising starts, so the timeout
     * and advertiser callbacks can later force-connect to the same device.
     */
    private String mDeviceAddress;
    private String mDeviceVerCode;

    /**
     * Read by the adapter-state receiver; when Bluetooth turns on, a scan starts only if this is
     * true and an open is running.
     */
    private volatile boolean mAutoConnect = false;
    /**
     * Lets the receiver be registered once and unregistered once, even if initDevice or disconnect
     * is called again.
     */
    private final AtomicBoolean isInitRegist = new AtomicBoolean(false);
    private int MAXRSSIVALUE = 0;

    /**
     * Set by disconnect and cleared by initDevice. While it is set, a link loss closes the GATT
     * instead of reconnecting.
     */
    private final AtomicBoolean activeDisconnect = new AtomicBoolean(false);

    /**
     * Set once any scanned name yields a MAC, even if the MAC is not in the user's list; it picks
     * which not-found error a scan timeout reports.
     */
    private volatile boolean mHaveQDevice = false;

    private static boolean LOG_SWITCH = true;

    /**
     * Static, so it is shared across every instance. It serializes the status checks in
     * connectBlue, doAclConnection and doAclDisconnection, along with discoverServices and close.
     */
    public static Object mLock = new Object();
    /**
     * Held by initDevice while it resets the previous session's state and closes the old
     * connection.
     */
    public static Object mLastOpendoorLock = new Object();

    /**
     * Logs only while LOG_SWITCH is true; the other calls here use Logdeal directly and are not
     * gated.
     */
    public static void log(String message) {
        if (LOG_SWITCH) {
            Logdeal.D(TAG, message);
        }
    }

    public BluetoothHelper(Context context) {
        mContext = context;
    }

    /**
     * Call this before initDevice, which calls setOpenRunning on the handler without a null check;
     * with no handler set, initDevice stops in its catch block.
     */
    public void setBusinessHandler(BlueBusinessHandler businessHandler) {
        this.mBusinessHandler = businessHandler;
    }

    public StatusManager getStatus() {
        return mStatus;
    }


    private BluetoothAdvertiser mBluetoothAdvertiser = new BluetoothAdvertiser();

    /**
     * Runs on the main looper: scan start, connect, service discovery, close and toasts. Any
     * exception in a step is logged and not rethrown, so one failing message does not stop later
     * ones.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_SCAN_DEVICE:
                        // Scans with the service filter, not in advertiser mode and with a
                        // timeout, so the timeout is 6 s.
                        startScanBlue(FILTER_UUIDS, false, true);
                        break;
                    case MSG_CONNECT_DEVICE:
                        Logdeal.D(TAG, " MSG_CONNECT_DEVICE...connect device");
                        String mac = msg.getData().getString("mac");
                        String address = msg.getData().getString("address");
                        String version_code = msg.getData().getString("version_code");
                        boolean force_connect = msg.getData().getBoolean("force_connect");
                        Logdeal.D(TAG, "connect " + force_connect);
                        // A connect request without a MAC or address is only logged, and the
                        // status stays unchanged.
                        if (TextUtils.isEmpty(mac) || TextUtils.isEmpty(address)) {
                            Logdeal.D(TAG, "MSG_CONNECT_DEVICE mac = " + mac + ",address = " + address);
                        } else {
                            connectBlue(force_connect, mac, address, version_code);
                        }
                        break;
                    case MSG_DISCOVER_SERVICES:
                        onDiscoverService();
                        break;
                    case MSG_DISCONNECT_DEVICE:
                        Logdeal.D(TAG, " msg...disconnect device");
                        closeBluetooth();
                        break;
                    case MSG_SHOW_TIPS_TO_USER:
                        Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                Logdeal.D(TAG, "mMainHandler...Exception: " , e);
            }
        }
    };

    /**
     * Connects go through mMainHandler so they always run on the main looper; disconnect removes
     * any pending MSG_CONNECT_DEVICE to cancel a queued connect.
     */
    private void sendConnectMsg(boolean force_connect, String mac, String address, String version_code, long delayMillis) {
        Logdeal.D(TAG, "sendConnectMsg");
        Message msg = mMainHandler.obtainMessage();
        msg.what = MSG_CONNECT_DEVICE;
        Bundle bundle = new Bundle();
        bundle.putString("mac", mac);
        bundle.putString("address", address);
        bundle.putString("version_code", version_code);
        bundle.putBoolean("force_connect", force_connect);
        msg.setData(bundle);
        mMainHandler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Runs on the looper that MessageLooperHelper returns for this tag. It handles paced frame
     * writes, scan timeouts and the advertiser response, keeping them off the GATT callback path.
     */
    private Handler mHandler = new Handler(MessageLooperHelper.getLooper(TAG)) {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case MSG_DELAY_WRITE_DATA:
                        Logdeal.D(TAG, "writeCharacteristic delay");
                        writeCharacteristic();
                        break;
                    case MSG_SCAN_TIMEOUT:
                        Logdeal.D(TAG, "SCANTIMEOUT status:" + mStatus.getStatus() + ",advertiser:" + msg.obj);
                        boolean advertiser = false;
                        Object obj = msg.obj;
                        // A missing or non-Boolean obj counts as false, so the timeout is then
                        // treated as a plain scan that found nothing.
                        if (obj != null && obj.getClass().isAssignableFrom(Boolean.class)) {
                            advertiser = (Boolean) obj;
                        }
                        // After an advertiser scan, a timeout is not a failure: advertising stops
                        // and the saved device is force-connected, because status 4 blocks normal
                        // connects.
                        if (advertiser) {
                            stopAdvertiser();
                            sendConnectMsg(true, mDeviceMAC, mDeviceAddress, mDeviceVerCode, 0);
                        } else {
                            // Reports a different error when a door device was seen but did not
                            // match the user's list or signal floor, than when no door device was
                            // seen at all.
                            QDAccessResult result = mHaveQDevice ? QDAccessResult.ERROR_NO_FIND_DEVICE_NOAUTHORIZE : QDAccessResult.ERROR_NO_FIND_DEVICE;
                            if (null != mBusinessHandler) {
                                mBusinessHandler.onScanTimeout(result);
                            }
                        }
                        break;
                    // Same path as an advertiser timeout; whichever of the two runs first starts
                    // the forced connect.
                    case MSG_CONNECT_AFTER_ADVERTISER_RESPONSE:
                        stopAdvertiser();
                        sendConnectMsg(true, mDeviceMAC, mDeviceAddress, mDeviceVerCode, 0);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                Logdeal.D(TAG, "mHandler...handleMessage...Exception:" , e);
            }
        }
    };

    /**
     * Listens for ACL connect, disconnect and disconnect-requested events, plus adapter state
     * changes; compareAndSet makes a repeated call a no-op.
     */
    private void registsReceiver(Context context) {
        if (isInitRegist.compareAndSet(false, true)) {
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);

            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

            context.registerReceiver(mBluetoothReceiver, filter);
        }
    }

    /**
     * Only unregisters if registsReceiver succeeded earlier, so calling it twice does not throw
     * from unregisterReceiver.
     */
    protected void unregistsReceiver() {
        if (isInitRegist.compareAndSet(true, false)) {
            mContext.unregisterReceiver(mBluetoothReceiver);
        }
    }

    /**
     * Filters each scan result by name, user MAC list and RSSI, then picks how to connect.
     * Exceptions are logged so a bad record does not stop scanning.
     */
    final AbstractBlueScanner.OnLeScanListener mLeScanCallback = new AbstractBlueScanner.OnLeScanListener() {
        @Override
        public void onScanResult(BluetoothDevice device, String local_name, int rssi, byte[] scanRecord) {
            Logdeal.D(TAG, "mLeScanCallback onLeScan device:" + device.getName() + " rssi:" + rssi + ",local_name:" + local_name);
            mStatus.isFound();
            try {
                String device_name = device.getName();
                // The version code comes from the device name before the local name can replace
                // it. For example, a name starting "QDA" gives "A".
                String versionCode = getDeviceVersionCode(device_name);
                if (local_name != null) {
                    // The first matching run in the scan record's local name takes the place of
                    // the device name when the MAC is extracted.
                    Pattern pattern = Pattern.compile("[_\\w\\d/\\+=]+"); //匹配字母,数字,下划线,加号,斜杠,等号
                    Matcher matcher = pattern.matcher(local_name);
                    if (matcher.find()) {
                        device_name = matcher.group();
                    }
                }
                Logdeal.D(TAG, "device_name:" + device_name);
                // notify is true, so any trailing characters after the encoded MAC are passed to
                // the business handler.
                String mac = getBluedeviceMac(device_name, true);
                if (null != mac) {
                    mHaveQDevice = true; //能搜索到的全都是搜索到的门禁
                    // Devices outside the user's list are logged and go no further, but they have
                    // already set mHaveQDevice.
                    if (matchUserMacs(mac)) {
                        Logdeal.D(TAG, "device_mac:" + mac + ",versionCode:" + versionCode);
                        // A device below its RSSI floor is dropped with no log and no callback, so
                        // a later, stronger result can still connect.
                        if (matchBlutoothRssi(mac, rssi)) {
                            String version = UserDoorDeviceHelper.getInstance().getDoorDeviceVersion(mUserID, mac);
                            // 兼容没有版本号的情况
                            Logdeal.D(TAG, "device_version:" + version);
                            // A version stored for the user takes priority. Without one, code "A"
                            // maps to V2.0.0 and "_" to V1.0.0; any other code stays empty, and
                            // getEdition decides from there.
                            if (TextUtils.isEmpty(version)) {
                                if ("A".equals(versionCode)) {
                                    version = "V2.0.0";
                                } else if ("_".equals(versionCode)) {
                                    version = "V1.0.0";
                                }
                            }
                            Contants.DeviceEdition deviceEdition = Contants.DeviceEdition.getEdition(version);
                            // At status 4 or higher a connect is already under way, so a repeated
                            // result only produces the notifications below.
                            if (mStatus.getStatus() < 4) { //如果当前状态小于正在连接
                                if (deviceEdition == null) {
                                    if (mBusinessHandler != null) {
                                        mBusinessHandler.onErrorStatus(QDAccessResult.ERROR_NOT_COMPITABLE_DEVICE);
                                    }
                                    return;
                                } else if ("_".equals(versionCode) && Contants.DeviceEdition.V1.equals(deviceEdition)) { //如果版本号为 "_" , 则默认为V1.0.0  不支持广播模式
                                    sendConnectMsg(false, mac, device.getAddress(), versionCode, 0);
                                } else if (mOpType != 5) { //如果不是开门操作
                                    sendConnectMsg(false, mac, device.getAddress(), versionCode, 0);
                                } else { //其他情况都需要进行广播
                                    if (startAdvertiser(mac, device.getAddress(), versionCode)) { //开始广播
                                        // Status 4 keeps further scan results from starting a
                                        // direct connect while advertising runs; the saved values
                                        // feed the forced connect that ends it.
                                        mDeviceVerCode = versionCode;
                                        mDeviceMAC = mac;
                                        mDeviceAddress = device.getAddress();
                                        mStatus.setStatus(4);
                                    } else { //如果广播失败
                                        sendConnectMsg(false, mac, device.getAddress(), versionCode, 0);
                                    }
                                }
                            } else {
                                Logdeal.D(TAG, " mLeScanCallback mac:" + device.getName() + " is connecting");
                            }

                            // Sent for every result that passes the RSSI check, including results
                            // that arrive while a connection is in progress.
                            if (mBusinessHandler != null) {
                                mBusinessHandler.onScanResult(mac);
                            }

                            if (null != mOpenCallback) {
                                mOpenCallback.onScanBlue(device, rssi, mac);
                            }
                        }
                    } else {
                        Logdeal.D(TAG, "device:" + mac + " can't be found in user's mac list");
                    }
                }
            } catch (Exception e) {
                Logdeal.D(TAG, " mLeScanCallback...Exception" , e);
            }
        }
    };

    /**
     * Either way, the adapter name that startAdvertiser set is restored. Only a failure moves
     * straight to the forced connect.
     */
    private BluetoothAdvertiser.OnAdvertiserCallback mOnAdvertiserCallback = new BluetoothAdvertiser.OnAdvertiserCallback() {
        @Override
        public void onSuccess() {
            mBLE.resetBluetoothName();
            Logdeal.D(TAG, "mOnAdvertiserCallback...onSuccess");
        }

        @Override
        public void onFailure() {
            Logdeal.D(TAG, "mOnAdvertiserCallback...onFailure");
            // Cancels the pending advertiser-scan timeout so it cannot issue a second forced
            // connect.
            mHandler.removeMessages(MSG_SCAN_TIMEOUT);
            mBLE.resetBluetoothName();
            sendConnectMsg(true, mDeviceMAC, mDeviceAddress, mDeviceVerCode, 0);
        }
    };

    /**
     * Posting keeps the scan start on the main looper, even when called from the receiver or from
     * initDevice.
     */
    private void sendScanBlueMsg() {
        mMainHandler.sendEmptyMessage(MSG_SCAN_DEVICE);
    }

    /**
     * mAction maps each registered action to the case numbers below. Only cases 4 and 5 change
     * state; the others only log.
     */
    private final BroadcastReceiver mBluetoothReceiver = new BlueBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                Logdeal.D(TAG, "intent == null == null");
            } else {
                String action = intent.getAction();
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                int status = intent.getExtras().getInt(BluetoothAdapter.EXTRA_STATE);
                switch (mAction.get(action)) {
                    case 1:
                        Logdeal.D(TAG, device.getName() + " Device found");
                        break;
                    case 2:
                        Logdeal.D(TAG, device.getName() + " Device is now connected");
                        break;
                    case 3:
                        Logdeal.D(TAG, device.getName() + " Device is about to disconnect");
                        break;
                    case 4:
                        Logdeal.D(TAG, device.getName() + " Device is  disconnected");
                        // Only loss of the device being tracked starts reconnect handling; other
                        // devices on the adapter are ignored.
                        if (device != null && device.getAddress().equals(mDeviceAddress)) {
                            doAclDisconnection(device);
                        }
                        break;
                    case 5:
                        // Covers the case where initDevice had to turn the adapter on: the scan
                        // starts here once the adapter reports it is ready.
                        if (status == BluetoothAdapter.STATE_ON) {
                            Logdeal.D(TAG, " BluetoothAdapter.STATE_ON");
                            if (mBusinessHandler != null && mBusinessHandler.getOpenRunning() && mAutoConnect) {
                                sendScanBlueMsg(); //发送扫描命令
                            }
                        } else if (status == BluetoothAdapter.STATE_OFF) {
                            // Turning Bluetooth off during a session is reported with the
                            // permission error code.
                            Logdeal.D(TAG, " BluetoothAdapter.STATE_OFF");
                            if (mBusinessHandler != null) {
                                mBusinessHandler.onErrorStatus(QDAccessResult.ERROR_NO_BLUETOOTH_PREMISSION);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Moves a finished GATT connect into the ACL-connected stage, which then starts service
     * discovery.
     */
    private BluetoothLeClass.OnConnectListener mOnConnect = new BluetoothLeClass.OnConnectListener() {
        @Override
        public void onConnect(BluetoothGatt gatt) {
            Logdeal.D(TAG, "onConnect...mac:" + gatt.getDevice().getName());
            doAclConnection(gatt.getDevice());
        }
    };

    /**
     * Discovery results go straight to characteristic selection. Discovery errors are only logged,
     * so the status stays at 6.
     */
    private BluetoothLeClass.OnServiceDiscoverListener mOnServiceDiscover = new BluetoothLeClass.OnServiceDiscoverListener() {
        @Override
        public void onServiceDiscover(BluetoothGatt gatt) {
            Logdeal.D(TAG, "onServiceDiscover...");
            displayGattServices(mBLE.getSupportedGattServices());
        }

        @Override
        public void onSerivceError(int error) {
            Logdeal.D(TAG, "onSerivceError...status:" + error);
        }
    };

    /**
     * Drives the frame pump. Each successful write sends the next frame of mSendPacket; a failed
     * write ends the chain without a callback.
     */
    private BluetoothLeClass.OnDataAvailableListener mOnDataAvailable = new DataAvailableImple() {
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Logdeal.D(TAG, " onCharacteristicWrite...status:" + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                try {
                    // A readable write characteristic marks V2, so the next frame goes out at
                    // once. V1 devices get the next frame 50 ms later through mHandler.
                    if ((mWriteGC.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == BluetoothGattCharacteristic.PROPERTY_READ) {
                        writeCharacteristic();
                    } else {
                        mHandler.sendEmptyMessageDelayed(MSG_DELAY_WRITE_DATA, 50);
                    }
                } catch (Exception e) {
                    Logdeal.D(TAG, "onCharacteristicWrite...Exception;" , e);
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Logdeal.D(TAG, " onCharacteristicRead...status:" + status);
            // Only reads of the write characteristic are passed on, which matches what
            // readCharacteristic issues.
            if (mWriteGC != null && mWriteGC.getUuid().equals(characteristic.getUuid())) {
                if (mBusinessHandler != null) {
                    mBusinessHandler.onCharacteristicRead(gatt, characteristic, status);
                }
            }
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Every notification, including those from mReadGC, is passed unfiltered to the
            // business handler to parse.
            if (mBusinessHandler != null) {
                mBusinessHandler.onCharacteristicChanged(gatt, characteristic);
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            try {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    Logdeal.D(TAG, "onReadRemoteRssi " + gatt.getDevice().getName() + " rssi " + rssi + " MAXRSSI:" + MAXRSSIVALUE);
                } else {
                    Logdeal.D(TAG, "onReadRemoteRssi is not  GATT_SUCCESS status :" + status + "rssi" + rssi);
                }
            } catch (Exception e) {
                Logdeal.D(TAG, "onReadRemoteRssi...Exception;" , e);
            }
        }
    };

    /**
     * Sends GATT-level disconnects through the same path as the ACL receiver; the status 5 guard
     * there keeps the two from reconnecting twice.
     */
    private BluetoothLeClass.OnDisconnectListener mOnDisconnect = new BluetoothLeClass.OnDisconnectListener() {
        @Override
        public void onDisconnect(BluetoothGatt gatt) {
            Logdeal.D(TAG, "onDisconnect");
            doAclDisconnection(gatt.getDevice());
        }
    };

    @Override
    public void initUserInfo(String user_id, String open_type) {
        mUserID = user_id;
        mOpenDoorType = open_type;
    }

    @Override
    public void openDoor(boolean autoOpen, IOpenDoorCallback callback) {
        mOpType = 5;
        mOpenCallback = callback;
        if (mBusinessHandler != null) {
            mBusinessHandler.openDoor(mOpenDoorType, (OpenDoorCallBackImpl) callback);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void initDevice(boolean autoOpen) {
        Logdeal.D(TAG, "initDevice ");
        try {
            // Closing the remote device first lets it receive the disconnect byte and drop the
            // link before the GATT is closed.
            synchronized (mLastOpendoorLock) {
                mBusinessHandler.setOpenRunning(true);
                activeDisconnect.set(false);
                mDeviceMAC = null;
                mDeviceVerCode = null;
                mHaveQDevice = false;
                mRFCards = null;//清除以前开门的信息
                closeRemoteDevice();
                closeBluetooth();
            }

            registsReceiver(mContext);
            if (null == mBLE) {
                mBLE = new BluetoothLeClass(mContext);
            }

            // Puts the status back to 1 so the checks for values below 3 and 4 let the new scan
            // and connect through.
            mStatus.setStatus(1);

            if (mBusinessHandler != null) {
                mBusinessHandler.onInit(mUserID);
            }
            mAutoConnect = autoOpen;

            if (!mBLE.initialize()) {
                Logdeal.D(TAG, "initBluetoothLeDevice is null");
                if (mBusinessHandler != null) {
                    mBusinessHandler.onErrorStatus(QDAccessResult.ERROR_INIT_BLE_FAILUER);
                }
            } else {
                // If enable succeeds, no scan is posted here; the receiver starts it when the
                // adapter reports STATE_ON and mAutoConnect is set.
                if (!mBLE.isEnabled()) {
                    // 打开蓝牙功能
                    if (!mBLE.enable()) {
                        if (mBusinessHandler != null) {
                            mBusinessHandler.onErrorStatus(QDAccessResult.ERROR_NO_BLUETOOTH_PREMISSION);
                        }
                        return;
                    }
                } else if (autoOpen) {
                    sendScanBlueMsg();
                }


                Logdeal.D(TAG, "initialize Bluetooth " + mBLE);

                // Re-attaches all four listeners, because closeRemoteDevice and closeBluetooth
                // detach them.
                if (null != mBLE) {
                    mBLE.setOnServiceDiscoverListener(mOnServiceDiscover);
                    mBLE.setOnDataAvailableListener(mOnDataAvailable);
                    mBLE.setOnDisconnectListener(mOnDisconnect);
                    mBLE.setOnConnectListener(mOnConnect);
                }
                autoconnect = autoOpen;
            }
        } catch (Exception e) {
            Logdeal.D(TAG, "initDevice...Exception: " , e);
            if (mBusinessHandler != null) {
                mBusinessHandler.onErrorStatus(QDAccessResult.ERROR_OPEN_DOOR_FAILURE);
            }
        }
    }

    /**
     * Advertiser response ,call me to start connection immediately
     */
    public void startConnectAfterAdvertiser() {
        // Posting to mHandler stops the advertiser and connects on the same looper as the timeout
        // path.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_CONNECT_AFTER_ADVERTISER_RESPONSE);
        }
    }

    @Override
    public void writeCard(HashMap<String, String> mapCard, int timeoutms, IWriteCardCallback callback) {
        // Any mOpType other than 5 makes scan results connect directly, without advertising.
        mOpType = 18;
        if (mBusinessHandler != null) {
            mBusinessHandler.writeCard(mapCard, timeoutms, callback);
        }
    }

    @Override
    public void cancelWriteCard() {
        // Sets mOpType to 19, then passes the cancel to the business handler.
        mOpType = 19;
        if (mBusinessHandler != null) {
            mBusinessHandler.cancelWriteCard();
        }
    }

    @Override
    public void readCard(int timeoutms, IReadCardCallback callback) {
        // Sets mOpType to 20, which leads to a direct connect, then passes the timeout and
        // callback to the business handler.
        mOpType = 20;
        if (mBusinessHandler != null) {
            mBusinessHandler.readCard(timeoutms, callback);
        }
    }

    /**
     * Starts a scan and, if asked, arms a timeout. advertiser selects the 3 s timeout and tells
     * the timeout handler to force a connect rather than report failure.
     */
    private void startScanBlue(UUID[] uuids, boolean advertiser, boolean timeout) {
        try {
            // Removes any queued scan request and pending timeout, so only the latest scan owns a
            // timeout.
            mMainHandler.removeMessages(MSG_SCAN_DEVICE);
            mHandler.removeMessages(MSG_SCAN_TIMEOUT);
            if (mBLE != null) {
                // status 3: scanning
                if (mStatus.getStatus() < 3) {
                    // The status is only ever raised to 3 here. An advertiser scan started at
                    // status 4 keeps 4, so later results cannot connect directly.
                    mStatus.setStatus(3);
                }
                mBLE.setOnLeScanListener(mLeScanCallback);
                if (timeout) {
                    long delay = 3 * 1000;// 广播时3s超时，否则6s
                    if (!advertiser) {
                        delay = delay * 2;
                    }
                    // The advertiser flag is sent as the message obj; mHandler reads it back when
                    // the timeout fires.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SCAN_TIMEOUT, advertiser), delay);
                }
                boolean result = false;
                // Without advertiser support, the scan runs unfiltered and only the name check in
                // the scan callback picks out door devices.
                if (!mBluetoothAdvertiser.supportAdvertiser()) {
                    uuids = null;
                }
                result = mBLE.startLeScan(uuids);
                Logdeal.D(TAG, "startScanBlue ...result:" + result);
            }
        } catch (Exception e) {
            Logdeal.D(TAG, "startScanBlue...Exception: " , e);
            if (mBusinessHandler != null) {
                mBusinessHandler.onScanTimeout(QDAccessResult.ERROR_NOT_SUPPORT);
            }
        }
    }

    /**
     * Returns null for names that do not start with the key, and on any exception. The "_" form is
     * tested first, so names starting with the key plus "_" never reach the Base64 branch.
     */
    private String getBluedeviceMac(String device_name, boolean notify) {
        String mac = null;
        try {
            // For example, a name of the key, then "_", then "AB12" yields "AB12" as it stands.
            if (device_name != null && device_name.trim().matches("^" + DOOR_DEVICE_KEY + "_.+")) {
                mac = device_name.substring(DOOR_DEVICE_KEY.length() + 1);
            } else if (device_name != null && device_name.trim().matches("^" + DOOR_DEVICE_KEY + ".+")) {

                // Skips the key and one more character. The rest holds an encoded MAC in its first
                // 8 characters and optional notify data after them.
                String base_mac = device_name.substring(DOOR_DEVICE_KEY.length() + 1);
                Logdeal.D(TAG, "getBluedeviceMac...baseMac:" + base_mac);
                int len = base_mac.length();
                if (len >= 8) {
                    // Eight Base64 characters hold 48 bits, which decode to 6 bytes. Hex-encoding
                    // gives 12 uppercase characters, so a shorter rest gives no MAC.
                    byte[] base_mac_bytes = Base64.decode(base_mac.substring(0, 8), Base64.NO_PADDING);

                    mac = new String(Hex.encodeHex(base_mac_bytes)).toUpperCase();
                }
                // The characters from index 8 on are passed as raw bytes to
                // onResponseNotifyResult; scans pass notify as true, connectDevice as false.
                if (len >= 12 && notify) {
                    byte[] notify_bytes = base_mac.substring(8).getBytes();
                    if (null != mBusinessHandler) mBusinessHandler.onResponseNotifyResult(notify_bytes);
                }

            }
        } catch (Exception e) {
            Logdeal.D(TAG, "getBluedeviceMac...Exception:" , e);
        }
        return mac;
    }


    /**
     * True only for a non-null MAC that UserDoorDeviceHelper finds among the user's door devices.
     */
    private boolean matchUserMacs(String device_mac) {
        boolean result = false;
        if (device_mac != null) {
            if (UserDoorDeviceHelper.getInstance().searchDoorDeviceMac(mUserID, device_mac) != null) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Uses the stored floor if it looks like an integer. For example, with "-70" stored, rssi -75
     * fails and -65 passes; with none stored, -80 applies.
     */
    private boolean matchBlutoothRssi(String mac, int rssi) {
        int min_rssi = BLUETOOTH_DEFAULT_MIN_VALUE;
        String rssi_string = UserDoorDeviceHelper.getInstance().getDoorDeviceBluetoothRssi(mUserID, mac);
        if (rssi_string != null && rssi_string.matches("^-*\\d+")) {
            min_rssi = Integer.valueOf(rssi_string);
        }
        return rssi >= min_rssi;
    }


    /**
     * Returns the third character of a name starting with "QD", such as "A" or "_", and null for
     * any other name.
     */
    private String getDeviceVersionCode(String device_name) {
        String versionCode = null;
        try {
            if (device_name != null && device_name.trim().matches("^QD.+")) {
                versionCode = device_name.substring(2, 3);
            }
        } catch (Exception e) {
            Logdeal.D(TAG, "getDeviceVersionCode...Exception:" , e);
        }
        return versionCode;
    }

    /**
     * Also cancels the scan timeout, so stopping a scan never leads to a later timeout report.
     */
    public void stopScanBlue() {
        mHandler.removeMessages(MSG_SCAN_TIMEOUT);
        if (mBLE != null) {
            mBLE.setOnLeScanListener(null);
            mBLE.stopLeScan();
        }
        Logdeal.D(TAG, "stopScanBlue ...");
    }

    /**
     * advertiser send door device mac, notify
     */
    public boolean startAdvertiser(String device_mac, String bluetooth_address, String versionCode) {
        // Returns false when advertising is unsupported or disabled, or when an exception is
        // thrown; the scan callback then connects directly.
        boolean advertiser = false;
        try {
            if (mBluetoothAdvertiser.supportAdvertiser() && enableBluetoothAdvertiser) {
                // The numeric user ID stored under mUserID is needed to build the packet; 0 means
                // none is stored, and that is reported as an error.
                long szUserID = SharedPreTools.getInstance().getLong(mUserID, 0);
                if (szUserID != 0) { //如果用户ID不为空
                    // The scan restarts in advertiser mode so the device stays visible and the 3 s
                    // timeout can end advertising with a connect.
                    stopScanBlue();//停止扫描
                    startScanBlue(FILTER_UUIDS, true, true);//发送广播扫描，设置超时
                    String name = DataPacketHelper.getInstance().getAdvertiseOpendoorDataPacket(device_mac, szUserID);//组装广播开门数据包
                    Logdeal.D(TAG, " startAdvertiser...mac:" + device_mac + ", name:" + name + ",mUserID:" + mUserID + ",szUserID:" + szUserID + ",address:" + mBLE.getBluetoothAddress());
                    mBLE.setBluetoothName(name); //设置蓝牙名字，并且广播
                    mBluetoothAdvertiser.setOnAdvertiserCallback(mOnAdvertiserCallback);
                    mBluetoothAdvertiser.startAdertiser(true); //后台线程开启广播
                } else {
                    Logdeal.D(TAG, "startAdvertiser...szUserID is null");
                    if (mBusinessHandler != null) {
                        mBusinessHandler.onErrorStatus(QDAccessResult.ERROR_SZ_APP_USER_ID_NULL);
                    }
                }
                advertiser = true;
            }
        } catch (Exception e) {
            Logdeal.D(TAG, "sendAdvertiser...Exception: " , e);
        }
        return advertiser;
    }

    /**
     * Called on every path that leaves advertising: timeout, response, connect or disconnect.
     */
    private void stopAdvertiser() {
        Logdeal.D(TAG, " stopAdvertiser...");
        mBluetoothAdvertiser.stopAdvertiser();
    }

    @Override
    public boolean connectDevice() {
        boolean connecting = false;
        try {
            BluetoothDevice bluedevice = getBlueDevice();
            String device_name = getSSID();
            String address = getAddress();
            // A missing device is reported to the open callback only when neither a device object
            // nor a full name and address pair is available.
            if (bluedevice == null && (device_name == null || address == null)) {
                Logdeal.D(TAG, "connectBluetoothLeDevice device is null");
                if (mOpenCallback != null) {
                    mOpenCallback.onConnectDevice(connecting, "找不到设备");
                }
            } else {
                String mac, version_code;
                if (bluedevice != null) {
                    mac = getBluedeviceMac(bluedevice.getName(), false);
                    address = bluedevice.getAddress();
                    version_code = getDeviceVersionCode(bluedevice.getName());
                } else {
                    mac = getBluedeviceMac(device_name, false);
                    version_code = getDeviceVersionCode(device_name);
                }
                if (matchUserMacs(mac) && address != null) {
                    sendConnectMsg(true, mac, address, version_code, 0);
                }
            }
        } catch (Exception e) {
            Logdeal.D(TAG, "connectBlue...Exception: " , e);
        }
        return connecting;
    }


    /**
     * Only a forced connect may replace one already in progress. Scan results pass false, so a
     * duplicate result at status 4 or higher is logged and dropped.
     */
    private boolean connectBlue(boolean force_connect, String deviceMac, String address, String version_code) {
        Logdeal.D(TAG, "connectBlue " + force_connect + " deviceMac = " + deviceMac);
        boolean connecting = false;
        try {
            if (TextUtils.isEmpty(deviceMac)) {
                Logdeal.D(TAG, "device_mac is null");
            } else if (mBLE == null) {
                Logdeal.D(TAG, "mBLE is null");
            } else {
                // Scanning stops before the connect, so no new result can start another connect
                // while it runs.
                stopScanBlue();
                // The status check and the connect call happen under mLock, so a reconnect or ACL
                // event cannot change the status in between.
                synchronized (mLock) {
                    // status 4: connecting
                    if (mStatus.getStatus() >= 4 && !force_connect) {
                        Logdeal.D(TAG, "connectBlue fail !!!!!!!!!!!");
                    } else {
                        Logdeal.D(TAG, "mBLE.connect " + address);
                        // Status 4 is set only if the connect call starts; otherwise the status
                        // stays, and a later scan result can try again.
                        connecting = mBLE.connect(address);
                        if (connecting)
                            mStatus.setStatus(4);
                    }
                }
                // hava connecting
                if (connecting) {
                    mDeviceVerCode = version_code;
                    Logdeal.D(TAG, "connectBlue deviceMac : " + deviceMac);
                }
            }
        } catch (Exception e) {
            Logdeal.D(TAG, "connectBlue(mac,address)...Exception: " , e);
        }
        return connecting;
    }

    /**
     * Runs on the main looper after status 6 is set; it holds mLock so close cannot run during the
     * call.
     */
    private void onDiscoverService() {
        Logdeal.D(TAG, "onDiscoverService...");
        try {
            synchronized (mLock) {
                if (mBLE != null) {
                    mBLE.discoverServices();
                }
            }
        } catch (Exception e) {
            Logdeal.D(TAG, " onDiscoverService...Exception:" , e);
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void displayGattServices(List<BluetoothGattService> gattServices) {
        if (gattServices == null) return;
        try {
            String uuid = null;
            for (BluetoothGattService gattService : gattServices) {
                List<BluetoothGattCharacteristic> gattCharacteristics =
                        gattService.getCharacteristics();
                // Loops through available Characteristics.
                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    uuid = gattCharacteristic.getUuid().toString();

                    // Notifications are enabled at once, so device replies reach
                    // onCharacteristicChanged before the first frame goes out.
                    if (UUID_NOTIFY_DATA.equals(uuid)) {
                        Logdeal.D(TAG, "mBLE.displayGattServices read read read read : ");
                        mBLE.setCharacteristicNotification(gattCharacteristic, true);
                        mReadGC = gattCharacteristic;
                        mStatus.setStatus(8);
                    } else if (UUID_WRITE_DATA.equals(uuid)) {
                        Logdeal.D(TAG, "mBLE.displayGattServices write write write write:");
                        mWriteGC = gattCharacteristic;
                        mStatus.setStatus(8);
                    } else if (UUID_WRITE_DISCONNECT_DATA.equals(uuid)) {
                        Logdeal.D(TAG, "mBLE.displayGattServices disconnect disconnect disconnect disconnect : ");
                        mDisconnetGC = gattCharacteristic;
                    }
                }
            }
            // Without a write characteristic nothing is sent and no callback fires, so the session
            // stays at status 8 or lower.
            if (mWriteGC != null) {
                Contants.DeviceEdition deviceEdition;
                if ((mWriteGC.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == BluetoothGattCharacteristic.PROPERTY_READ) {
                    deviceEdition = Contants.DeviceEdition.V2;
                } else {
                    deviceEdition = Contants.DeviceEdition.V1;
                }
                if (mBusinessHandler != null) {
                    mBusinessHandler.onStartSendData(deviceEdition);
                }
            }
        } catch (Exception e) {
            Logdeal.D(TAG, "displayGattServices...Exception;" , e);
        }
    }

    /**
     * Reads the write characteristic only on devices where it is readable, which are the V2 ones;
     * on V1 this only logs.
     */
    public void readCharacteristic() {
        log("readCharacteristic...");
        if (mWriteGC != null && (mWriteGC.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == BluetoothGattCharacteristic.PROPERTY_READ) {
            try {
                if (mBLE != null && mWriteGC != null) {
                    mBLE.readCharacteristic(mWriteGC);
                }
            } catch (Exception e) {
                Logdeal.D(TAG, " readCharacteristic...Exception:" , e);
            }
        } else {
            log("can not readCharacteristic");
        }
    }

    /**
     * Sends the next frame of mSendPacket. When no frames are left, it sets status 12 and reports
     * the finished packet. Returns false both on a failed write and at the end of the packet.
     */
    private boolean writeCharacteristic() {
        boolean result = false;
        try {
            if (mBLE != null && mWriteGC != null) {
                byte[] thisFrame = mSendPacket.getNextFrame();
                // A null frame marks the end of the packet, and it is the only path that reports a
                // finished send.
                if (thisFrame != null) {
                    mWriteGC.setValue(thisFrame);
                    result = mBLE.writeCharacteristic(mWriteGC);
                    if (result) {
                        Logdeal.D(TAG, " mWrite is success length:" + mWriteGC.getValue().length);
                    }
                } else {
                    // end , all data send finish
                    mStatus.setStatus(12);
                    if (mBusinessHandler != null) {
                        mBusinessHandler.onSendDataFinish(mSendPacket);
                    }
                }
            }
        } catch (Exception e) {
            log("  writeCharacteristic...Exception: " + e);
        }
        log("writeCharacteristic result == " + result);
        return result;
    }

    @Override
    public void sendData(QDAccessPacketInfo packet) {
        Logdeal.D(TAG, "sendData size == " + packet.getData().length);
        // status 11: sending data
        if (mStatus.getStatus() != 11) {
            mSendPacket = packet;
            writeCharacteristic();
        } else {
            Logdeal.D(TAG, "sending");
        }
    }

    @Override
    public void disconnect() {
        Logdeal.D(TAG, "resetDevice");
        mStatus.setStatus(0);
        stopScanBlue();
        // Drops a connect that is still queued on the main looper, so it cannot revive the session
        // after disconnect.
        mMainHandler.removeMessages(MSG_CONNECT_DEVICE);
        unregistsReceiver();
        mDeviceMAC = null;
        mDeviceVerCode = null;
        closeRemoteDevice();
        activeDisconnect.set(true);
        if (mBusinessHandler != null) {
            mBusinessHandler.setOpenRunning(false);
        }
        stopAdvertiser();
    }

    private void closeRemoteDevice() {
        try {
            // The data and discovery listeners are removed first, so no late callbacks reach the
            // business handler while the link is torn down.
            if (mBLE != null) {
                //解除数据回调监听器
                mBLE.setOnServiceDiscoverListener(null);
                mBLE.setOnDataAvailableListener(null);
                if (mDisconnetGC != null) {
                    // The byte is written without waiting for its write callback; the data
                    // listener is already detached.
                    byte[] data = new byte[]{0x01};
                    mDisconnetGC.setValue(data);
                    if (mBLE.writeCharacteristic(mDisconnetGC)) {
                        Logdeal.D(TAG, " write is disconnect ");
                    }
                }

                if (mReadGC != null) {
                    mBLE.setCharacteristicNotification(mReadGC, false);
                    mReadGC = null;
                }
            }
            // Clears the stored device, so connectDevice cannot reuse it after this close.
            setBlueDevice(null);
            if (mBLE != null) {
                mBLE.disconnect();
                // The disconnect listener stays attached, so the resulting onDisconnect still
                // reaches doAclDisconnection; closeBluetooth is what removes it.
                mBLE.setOnConnectListener(null);
            }
        } catch (Exception e) {
            Logdeal.D(TAG, "closeRemoteDevice...Exception:" , e);
        }
    }

    /**
     * Detaches the disconnect listener before close, so closing cannot trigger a reconnect.
     */
    private void closeBluetooth() {
        try {
            synchronized (mLock) {
                if (mBLE != null) {
                    //解除注册蓝牙链接状态监听
                    mBLE.setOnDisconnectListener(null);
                    mBLE.close();
                }
            }
        } catch (Exception e) {
            Logdeal.D(TAG, "closeBluetooth...Exception:" , e);
        }
    }

    /**
     * Reconnects only after a link loss the caller did not ask for, and only while a device MAC is
     * known. A user disconnect closes the GATT instead.
     */
    private void doAclDisconnection(BluetoothDevice device) {
        Logdeal.D(TAG, "doAclDisconnection...status:" + mStatus.getStatus());
        if (activeDisconnect.get()) {
            closeBluetooth();
        } else if (mBLE != null && mDeviceMAC != null) {
            synchronized (mLock) {
                // status 5: reconnecting
                if (mStatus.getStatus() != 5) {
                    // Status 5 makes this run once per loss, even when both the ACL receiver and
                    // the GATT disconnect listener report the same drop.
                    mStatus.setStatus(5);
                    // If reconnect cannot start, it falls back to a fresh forced connect on the
                    // main looper, using the address of the device that dropped.
                    if (mBLE != null && !mBLE.reconnect()) {
                        sendConnectMsg(true, mDeviceMAC, device.getAddress(), mDeviceVerCode, 0);
                    }
                }
            }
        }
    }

    /**
     * Moves to status 6 and queues service discovery only on the first connect event. A repeated
     * event at status 6 or higher only updates the stored device.
     */
    private void doAclConnection(BluetoothDevice device) {
        Logdeal.D(TAG, " doAclConnection...status:" + mStatus.getStatus());
        try {
            synchronized (mLock) {
                // status 6: ACL connected
                if (mStatus.getStatus() < 6) {
                    mStatus.setStatus(6);
                    mMainHandler.obtainMessage(MSG_DISCOVER_SERVICES).sendToTarget();
                }
                setBlueDevice(device);
            }
        } catch (Exception e) {
            Logdeal.D(TAG, " doAclConnection...Exception:" , e);
        }
    }


    /**
     * Holds the session stage as a plain int. The check methods below test ranges of it, so new
     * stage values must fit those ranges.
     */
    public static class StatusManager {
        private static final String TAG = "StatusManager";

        private int mStatus;

        public StatusManager(int status) {
            mStatus = status;
        }

        /**
         * True from status 4, connecting, onward.
         */
        public boolean isFound() {
            return mStatus >= 4;
        }

        public int getStatus() {
            return mStatus;
        }

        /**
         * Logs every call, including those that leave the value unchanged.
         */
        public void setStatus(int status) {
            Logdeal.D(TAG, "set status" + status);
            if (mStatus != status) {
                mStatus = status;
            }
        }

        /**
         * 重试的状态
         */
        public boolean isRetry() {
            // True for 2 through 12. For example, status 8 counts as retry, while 1, the idle
            // value, and 13 do not.
            return mStatus > 1 && mStatus <= 12;
        }

        /**
         * 发送完成到写卡应答为止的值
         */
        public boolean isOpenAck() {
            // True only for status 13 or 14.
            return mStatus > 12 && mStatus < 15;
        }

        /**
         * 写卡成功或失败
         */
        public boolean isSuccessAck() {
            // True for every status from 15 up.
            return mStatus >= 15;
        }

        /**
         * True only for 1, the starting value and the one initDevice sets.
         */
        public boolean isIdle() {
            return mStatus == 1;
        }

    }

    /**
     * Receives the helper's events: scan results and timeouts, errors, the start of sending with
     * the device edition, reads, notifications, the notify data taken from device names, and the
     * end of each packet.
     */
    public interface IBusinessHandler extends IQDAccessBusiness {
        boolean getOpenRunning();

        void setOpenRunning(boolean isRunning);

        void onErrorStatus(QDAccessResult result);

        void onScanTimeout(QDAccessResult result);

        void onStartSendData(Contants.DeviceEdition deviceEdition);

        void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

        void onScanResult(String deviceMac);

        void onInit(String mUserID);

        void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

        /**
         * Gets the raw bytes that follow the encoded MAC in a scanned device name.
         */
        boolean onResponseNotifyResult(byte[] result);

        /**
         * Called once per packet, after writeCharacteristic finds no further frame.
         */
        void onSendDataFinish(QDAccessPacketInfo packetInfo);
    }
}
