/*
 * Drives one BLE operation at a time against the doors in a supplied device list: opening a door,
 * reading or writing a card, or a standalone card job. Each public entry point calls
 * prepareOperation. That call resets the per-operation flags, replaces the BleConnection, the
 * advertiser and the connection manager, and then either starts a scan or enables Bluetooth and
 * waits for the adapter broadcast. Scan results are matched to the list by a MAC carried in the
 * advertised name. For door opening, a matched device may first be sent an advertising packet and
 * is then judged by a reply carried in its later names. Any matched device with a strong enough
 * signal gets a ConnectDeviceTask. A Handler on LooperProvider's looper runs the scans, the
 * delayed connects and the timeouts, and results go out through internalCallback or the card
 * callbacks.
 */
package com.welvetec.opendoor.v4;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Base64;

import com.welvetec.opendoor.LogUtil2;
import com.welvetec.opendoor.OpenDoorConfig;
import com.welvetec.opendoor.bean.Contants;
import com.welvetec.opendoor.bean.PacketChunker;
import com.welvetec.opendoor.blue.BleConnection;
import com.welvetec.opendoor.blue.BlueBroadcastReceiver;
import com.welvetec.opendoor.blue.advertiser.BleSupportChecker;
import com.welvetec.opendoor.blue.scan.BleScanner;
import com.welvetec.opendoor.callback.IReadCardCallback;
import com.welvetec.opendoor.callback.IWriteCardCallback;
import com.welvetec.opendoor.callback.timing.ReadCardCallbackWrapper;
import com.welvetec.opendoor.callback.timing.WriteCardCallbackWrapper;
import com.welvetec.opendoor.packet.DataPacketHelper;
import com.welvetec.opendoor.packet.LooperProvider;
import com.welvetec.opendoor.v4.card.BaseDoorHandler;
import com.welvetec.opendoor.v4.card.OpenDoorHandler;
import com.welvetec.opendoor.v4.card.ReadCardHandler;
import com.welvetec.opendoor.v4.card.StandaloneCardHandler;
import com.welvetec.opendoor.v4.card.WriteCardHandler;
import com.welvetec.qdaccess.QDAccessResult;
import com.welvetec.qdaccess.QDPassRecordEntity;
import com.welvetec.statistics.StatisticsHelper;

import org.apache.commons.codec.binary.Hex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RequiresApi(api = 18)
public final class BleOpendoorHelper {
    /**
     * Holds the single service UUID that is passed as the scan filter when advertising is
     * supported.
     */
    private static final UUID[] serviceUuids = new UUID[1];
    BleConnection bleController;
    private StatisticsHelper.OpenDoorsection lastProgressSection;
    private BleSupportChecker advertiser;
    BleOpenDoorHelper connectionManager;
    /**
     * Per-operation scan progress: active means some QD name was seen, done means a listed device
     * was matched, pending means an OK open-door result was already delivered.
     */
    private StateFlags scanState = new StateFlags();
    /**
     * Per-operation connect flags: flag1 is set when a device is matched, flag2 once advertising
     * was attempted, flag4 when a connect is scheduled, flag8 when an advertised reply opened the
     * door.
     */
    BitFlags connectState = new BitFlags();
    OpType opType;
    BaseDoorHandler operation;

    private boolean advertiseSucceeded;
    private DeviceInfo advertisedDevice;
    DeviceInfo connectedDevice;

    UserInfo userInfo;
    /**
     * Ensures that only one ConnectDeviceTask is scheduled per operation; ConnectDeviceTask resets
     * it when connect() returns false.
     */
    AtomicBoolean connecting = new AtomicBoolean(false);

    private Handler handler = new Handler(LooperProvider.getLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);

            // prepareOperation arms 1003 for 10 s and openDoor cancels it; like 10002, this case
            // falls through to the release at the end of the method.
            if (msg.what == 1003) {
                LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), "destory_time_out");

            } else if (msg.what == 10002) {
                LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), "ble_enable_time_out");
                notifyOpenDoorResult("", QDAccessResult.ERROR_NO_BLUETOOTH_PREMISSION);

            } else {
                // Any other code returns here, so only 1001, 1003 and 10002 reach the release
                // below.
                if (msg.what != 1001) {
                    return;
                }
                LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), "scan_time_out");
                stopAdvertiser();
                stopScan();

                // Flag4 means a connect is already scheduled; the timeout then only stops
                // scanning, and the connection path reports the result and keeps the controller.
                if (connectState.hasFlag4()) {
                    return;
                }
                // A listed device that was matched but never connected, for example because its
                // RSSI stayed at or below its minimum, gives TOO_FAR. If only unlisted QD names
                // were seen the result is NO_FIND_DEVICE_NOAUTHORIZE; if nothing recognisable was
                // seen it is NO_FIND_DEVICE.
                if (opType == OpType.OPENDOOR) {
                    QDAccessResult errorCode = QDAccessResult.ERROR_NO_FIND_DEVICE;
                    if (scanState.isDone()) {
                        errorCode = QDAccessResult.ERROR_TOO_FAR_DEVICE;
                    } else if (scanState.isActive()) {
                        errorCode = QDAccessResult.ERROR_NO_FIND_DEVICE_NOAUTHORIZE;
                    }
                    notifyOpenDoorResult("", errorCode);

                } else if (opType == OpType.READ_CARD) {
                    if (readCardCallback != null) {
                        readCardCallback.onReadCardResult(scanState.isActive() ? QDAccessResult.ERROR_NO_FIND_DEVICE_NOAUTHORIZE : QDAccessResult.ERROR_BLE_SCAN_TIMEOUT, "");
                    }

                } else if (opType == OpType.WRITE_CARD) {
                    if (writeCardCallback != null) {
                        writeCardCallback.onWriteCardAck(scanState.isActive() ? QDAccessResult.ERROR_NO_FIND_DEVICE_NOAUTHORIZE : QDAccessResult.ERROR_BLE_SCAN_TIMEOUT, "");
                    }

                } else if (opType == OpType.STANDALONE_CARD) {
                    if (operation != null) {
                        ((StandaloneCardHandler) operation).reportResult(scanState.isActive() ? QDAccessResult.ERROR_NO_FIND_DEVICE_NOAUTHORIZE : QDAccessResult.ERROR_BLE_SCAN_TIMEOUT, 0L);
                    }
                }
            }
            // Reached for 1003, for 10002, and for 1001 when no connect was scheduled; it ends the
            // current operation's controller.
            bleController.release();
        }
    };

    private final BroadcastReceiver bluetoothReceiver = new BlueBroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null) {
                LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), "intent == null == null");
                return;
            }
            String action = intent.getAction();
            BluetoothDevice remoteDevice = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            Bundle bluetoothInfo = intent.getExtras();
            int bluetoothState = bluetoothInfo.getInt("android.bluetooth.adapter.extra.STATE");
            // codes come from the receiver's action table
            switch (actionCodes.get(action)) {
                // Only action code 5 changes state; the other codes just log the remote device
                // name.
                case 1:
                    LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), remoteDevice.getName() + " Device found");
                    break;

                case 2:
                    LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), remoteDevice.getName() + " Device is now connected");
                    break;

                case 3:
                    LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), remoteDevice.getName() + " Device is about to disconnect");
                    break;

                case 4:
                    LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), remoteDevice.getName() + " Device is  disconnected");
                    break;

                case 5:
                    // STATE_ON after an enable request cancels the 10002 timeout and starts the
                    // scan that prepareOperation deferred, unless the controller was already
                    // released.
                    if (bluetoothState == BluetoothAdapter.STATE_ON) {
                        LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), " BluetoothAdapter.STATE_ON");
                        handler.removeMessages(10002);
                        if (bleController != null && !bleController.isReleased()) {
                            startScan(serviceUuids);
                            if (opType == OpType.OPENDOOR) {
                            }
                        }
                    } else if (bluetoothState == BluetoothAdapter.STATE_OFF) {
                        LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), " BluetoothAdapter.STATE_OFF");
                        if (bleController != null && !bleController.isReleased()) {
                            notifyOpenDoorResult("", QDAccessResult.ERROR_NO_BLUETOOTH_PREMISSION);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };
    private AtomicBoolean receiverRegistered = new AtomicBoolean();
    private List<DeviceInfo> deviceList;
    private Context context;

    final BleScanner.ScanCallback scanCallback = new BleScanner.ScanCallback() {
        @Override
        public final void onScanResult(BluetoothDevice device, String deviceName, int rssi, byte[] scanRecord) {
            String scanName = device.getName();

            if (deviceName != null) {
                // Keeps the first run of word characters, '/', '+' or '=' from the advertised
                // name; if nothing matches, the device's own name is used.
                Pattern pattern = Pattern.compile("[_\\w\\d/\\+=]+");
                Matcher matcher = pattern.matcher(deviceName);
                if (matcher.find()) {
                    scanName = matcher.group();
                }
            }

            String targetMac = null;
            if (scanName != null) {
                // V1 names carry the MAC as plain text after "QD_", so "QD_AABBCCDDEEFF" gives
                // "AABBCCDDEEFF".
                if (scanName.trim().matches("^QD_.+")) {
                    targetMac = scanName.substring(3);
                } else if (scanName.trim().matches("^QD.+")) {
                    String baseMac = scanName.substring(3);
                    LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), "getBluedeviceMac...baseMac:" + baseMac);
                    if (baseMac.length() >= 8) {
                        byte[] mac = Base64.decode(baseMac.substring(0, 8), 1);
                        targetMac = new String(Hex.encodeHex(mac)).toUpperCase();
                    }
                }
            }

            if (!TextUtils.isEmpty(targetMac)) {
                // Set for any QD name, listed or not; the timeout and disconnect paths use it to
                // choose the NOAUTHORIZE error.
                scanState.setActive(true);

                DeviceInfo deviceInfo = null;
                // The first entry with an equal MAC wins. The comparison is case-sensitive, so
                // list MACs must be in the same form as the decoded names.
                for (DeviceInfo info : deviceList) {
                    if (targetMac.equals(info.getMac())) {
                        deviceInfo = info;
                        break;
                    }
                }

                if (deviceInfo != null) {
                    // Stores this scan's Bluetooth address on the entry for the later connect.
                    deviceInfo.setAddress(device.getAddress());

                    // The edition comes from the raw advertised name: a null name or a "QD_"
                    // prefix gives V1, and any other "QD" prefix gives V2.
                    Contants.DeviceEdition deviceVersion = Contants.DeviceEdition.V1;
                    if (deviceName != null) {
                        if (deviceName.trim().matches("^QD_.+")) {
                            deviceVersion = Contants.DeviceEdition.V1;
                        } else if (deviceName.trim().matches("^QD.+")) {
                            deviceVersion = Contants.DeviceEdition.V2;
                        }
                    }

                    deviceInfo.setDeviceEdition(deviceVersion);

                    LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), "onScanResult name :" + device.getName() + " rssi:" + rssi + " mac = " + targetMac + " version = " + deviceInfo.getDeviceEdition());

                    scanState.markDone();
                    if (!connectState.hasFlag1()) {
                        connectState.setFlag1();
                    }

                    if (opType == OpType.OPENDOOR) {
                        LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), " mOpType == " + opType);

                        // Flag2 makes advertising a one-time step per operation. The first result
                        // with RSSI above the device minimum attempts it, and later results take
                        // the else branch to look for the reply. Flag2 is set even when
                        // advertising is unsupported or throws.
                        if (!connectState.hasFlag2()) {
                            if (rssi > deviceInfo.getMinRssi()) {
                                String advertiseName = deviceInfo.getMac();
                                if (!TextUtils.isEmpty(advertiseName)) {
                                    try {
                                        if (BleSupportChecker.isAdvertiseSupported()) {
                                            reportProgress(StatisticsHelper.OpenDoorsection.BLE_SEND_ADVERTISER);
                                            // The packet is built from the device MAC and the user
                                            // id and is set as the controller's advertise name;
                                            // advertisedDevice records which device it was sent
                                            // to.
                                            String packetAdvertiser = DataPacketHelper.getInstance().buildAdvertiseOpendoorPacket(advertiseName, userInfo.getUserId());
                                            LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), "openDoorWithAdvertiser name = " + packetAdvertiser + " mac = " + advertiseName);
                                            bleController.setAdvertiseName(packetAdvertiser);
                                            advertiser.callback = advertiseCallback;
                                            advertiser.startAdvertising();
                                            advertisedDevice = deviceInfo;
                                        }
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                        LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), e.getMessage());
                                    }
                                }
                                connectState.setFlag2();
                            } else {
                                LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), "rssi < minRssi ");
                            }
                        } else {
                            // The reply is read only from non-"QD_" names: the characters from
                            // index 8 of the remainder onward, at least 4 of them, which is why
                            // the remainder must be 12 or longer.
                            boolean advertiseResult = false;
                            if (!TextUtils.isEmpty(scanName)) {
                                if (!scanName.trim().matches("^QD_.+")) {
                                    if (!TextUtils.isEmpty(scanName) && scanName.trim().matches("^QD.+")) {
                                        String baseMac = scanName.substring(3);
                                        LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), "getBluedeviceMac...baseMac:" + baseMac);
                                        if (baseMac.length() >= 12) {
                                            byte[] result = baseMac.substring(8).getBytes();
                                            advertiseResult = verifyAdvertiserResult(result);
                                        }
                                    }
                                }
                            }
                            LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), "parseAdvertiserResult == " + advertiseResult);

                            // Success needs a verified reply from the same device the packet was
                            // sent to. Flag8 then stops the disconnect handler from reporting a
                            // failure for this operation.
                            if (advertiseResult && deviceInfo.equals(advertisedDevice)) {
                                notifyOpenDoorResult(deviceInfo.getMac(), QDAccessResult.OK);
                                stopScan();
                                stopAdvertiser();
                                connectState.setFlag8();
                                bleController.release();
                            }
                        }
                    }

                    // Runs for every operation type, and for door opening it runs alongside
                    // advertising. The compareAndSet lets only the first qualifying result
                    // schedule a connect, even while results keep arriving.
                    if (rssi > deviceInfo.getMinRssi() && connecting.compareAndSet(false, true)) {
                        connectState.setFlag4();

                        // Cancels the 5 s scan timeout so that it cannot report an error while the
                        // connect runs.
                        handler.removeMessages(1001);

                        int delay = 0;
                        // Without advertising support, scanning stops now and the connect runs at
                        // once. With it, scanning and advertising keep running and the connect is
                        // posted 500 ms later, so an advertised reply can still be seen during
                        // that time.
                        if (!BleSupportChecker.isAdvertiseSupported()) {
                            LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), "kbtest stopScanBlue");
                            stopScan();
                            stopAdvertiser();
                        } else {
                            delay = 500;
                        }

                        LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), "kbtest connectDevice");
                        handler.postDelayed(new ConnectDeviceTask(BleOpendoorHelper.this, deviceInfo), delay);
                    }
                }
            }
        }
    };

    private OpenDoorCallback openDoorCallback;
    /**
     * Every open-door result passes through here. Once an OK has been delivered, pending becomes
     * true and later results are dropped; an error leaves pending false. So an error followed by
     * OK delivers both, while OK followed by a timeout delivers only the OK.
     */
    private OpenDoorCallback internalCallback = new OpenDoorCallback() {
        @Override
        public final void onOpenDoorResult(String mac, String openDoorState, QDAccessResult qdAccessResult) {
            LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), "onOpenDoorResult == " + qdAccessResult.getUserTips());
            if (!scanState.isPending()) {
                if (openDoorCallback != null) {
                    openDoorCallback.onOpenDoorResult(mac, openDoorState, qdAccessResult);
                }
                scanState.setPending(qdAccessResult == QDAccessResult.OK);
            }
        }

        @Override
        public final void onOpenDoorRecords(String deviceMac, List<QDPassRecordEntity> qdPassRecordEntities) {
            LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), "onOpenDoorRecords mCallback == " + openDoorCallback);
            if (openDoorCallback != null) {
                openDoorCallback.onOpenDoorRecords(deviceMac, qdPassRecordEntities);
            }
        }

        @Override
        public final void onProgress(StatisticsHelper.OpenDoorsection progress) {
            if (openDoorCallback != null) {
                openDoorCallback.onProgress(progress);
            }
        }
    };

    /**
     * Records that advertising succeeded; notifyOpenDoorResult then reports openDoorState "6"
     * instead of "7".
     */
    private BleSupportChecker.AdvertiseCallback advertiseCallback = new BleSupportChecker.AdvertiseCallback() {
        @Override
        public final void onSuccess() {
            LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), "mOnAdvertiserCallback onSuccess");
            advertiseSucceeded = true;
        }
    };
    IWriteCardCallback writeCardCallback;
    IReadCardCallback readCardCallback;

    /**
     * Starts with an empty list, so scan results match nothing until setDeviceList is called.
     */
    public BleOpendoorHelper(Context ctx) {
        context = ctx;
        deviceList = new ArrayList();
    }

    public final void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Keeps the caller's list as given; scan results update its entries' address and edition in
     * place.
     */
    public final BleOpendoorHelper setDeviceList(List<DeviceInfo> deviceList) {
        this.deviceList = deviceList;
        return this;
    }

    /**
     * prepareOperation runs first and may already post the scan, and opType and operation are
     * assigned right after it. Removing 1003 keeps the 10 s timer from releasing this operation's
     * controller.
     */
    public final void openDoor(int openDoorType, OpenDoorCallback openDoorCallback) {
        LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), "openDoor");
        this.openDoorCallback = openDoorCallback;
        prepareOperation();

        handler.removeMessages(1003);
        opType = OpType.OPENDOOR;

        scanState.setPending(false);
        scanState.setActive(false);

        operation = new OpenDoorHandler(openDoorType);
        ((OpenDoorHandler) operation).setOpenDoorCallback(internalCallback);

        bleController.isBluetoothEnabled();
    }

    /**
     * The connect timeout is the entry count times currentNumProgress, so 3 entries with a value
     * of 5 give 15. Nulling openDoorCallback means open-door results from the shared error paths
     * reach no caller.
     */
    public final void writeCard(HashMap<String, String> hashMap, int currentNumProgress, WriteCardCallbackWrapper writeCardCallback) {
        OpenDoorConfig.setConnectTimeout(hashMap.size() * currentNumProgress);
        openDoorCallback = null;
        prepareOperation();
        opType = OpType.WRITE_CARD;
        operation = new WriteCardHandler();
        this.writeCardCallback = writeCardCallback;
        ((WriteCardHandler) operation).setCardInfo(hashMap);
        ((WriteCardHandler) operation).setCallback(writeCardCallback);
    }

    /**
     * Sends the WriteCardHandler's cancel message through the current connection manager, but only
     * while the controller is live and a write is the current operation.
     */
    public final void flushWriteRecords() {
        if (!bleController.isReleased()) {
            if (operation instanceof WriteCardHandler) {
                PacketChunker chunker = ((WriteCardHandler) operation).createCancelMessage();
                connectionManager.sendCommand(chunker);
            }
        }
    }

    /**
     * Sets the read timeout before preparing; open-door results are silenced as in writeCard, and
     * scan or connect failures reach readCardCallback.
     */
    public final void readCard(int timeoutSeconds, ReadCardCallbackWrapper readCardCallback) {
        OpenDoorConfig.setReadTimeout(timeoutSeconds);
        openDoorCallback = null;
        prepareOperation();
        opType = OpType.READ_CARD;
        operation = new ReadCardHandler();
        this.readCardCallback = readCardCallback;
        ((ReadCardHandler) operation).setCallback(readCardCallback);
    }

    /**
     * The caller supplies the handler, and the scan and disconnect paths report into it through
     * reportResult.
     */
    public final void startStandaloneCard(StandaloneCardHandler standaloneCardHandler) {
        openDoorCallback = null;
        prepareOperation();
        opType = OpType.STANDALONE_CARD;
        operation = standaloneCardHandler;
    }

    /**
     * Must run before each operation. It clears the per-operation flags and callbacks, registers
     * the Bluetooth receiver once, tears down the previous controller and connection manager,
     * builds new ones, and then scans or waits for Bluetooth.
     */
    private void prepareOperation() {
        LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), "opendoor_test start");

        connectState.clearFlags();
        scanState = new StateFlags();
        advertiseSucceeded = false;
        writeCardCallback = null;
        readCardCallback = null;
        advertisedDevice = null;
        connecting.set(false);

        // The atomic flag pairs this registration with the single unregister in
        // unregisterBleReceiver, so repeated operations do not register twice.
        if (receiverRegistered.compareAndSet(false, true)) {
            IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            context.registerReceiver(bluetoothReceiver, intentFilter);
        }

        // Stops and releases the previous operation's controller before it is replaced.
        if (bleController != null && !bleController.isReleased()) {
            stopAdvertiser();
            stopScan();
            bleController.release();
        }

        bleController = new BleConnection(context);

        // Armed on every call. openDoor removes it; for card operations it fires after 10 s, logs,
        // and releases whichever controller is current at that time.
        handler.sendEmptyMessageDelayed(1003, 10000);

        advertiser = new BleSupportChecker();

        // The old manager's listener is cleared before it is told to disconnect, so its
        // onDisconnect does not run against the new operation's flags and callbacks.
        if (connectionManager != null) {
            connectionManager.clearListener();
            connectionManager.scheduleDisconnect(0);
        }
        connectionManager = new BleOpenDoorHelper(new BleOpenDoorHelper.ConnectionListener() {
            @Override
            public final void onDisconnect() {
                LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), "opendoor_test end");
                unregisterBleReceiver();
                // Nothing is reported when the operation says the door opened, or when flag8 shows
                // that an advertised reply already succeeded.
                if (operation == null || !operation.isDoorOpened()) {
                    if (!connectState.hasFlag8()) {
                        // The default is NO_FIND_DEVICE, or NOAUTHORIZE if only unlisted QD names
                        // were seen. A matched device turns it into the operation's timeout code;
                        // a standalone job gets null instead.
                        QDAccessResult errorCode = QDAccessResult.ERROR_NO_FIND_DEVICE;
                        if (scanState.isActive()) {
                            errorCode = QDAccessResult.ERROR_NO_FIND_DEVICE_NOAUTHORIZE;
                        }

                        if (opType == OpType.OPENDOOR) {
                            if (scanState.isDone()) {
                                errorCode = QDAccessResult.ERROR_BLE_OPEN_DOOR_TIMEOUT;
                            }
                            String mac = null;
                            if (connectedDevice != null) {
                                mac = connectedDevice.getMac();
                            }
                            notifyOpenDoorResult(mac, errorCode);

                        } else if (opType == OpType.READ_CARD || opType == OpType.WRITE_CARD) {
                            if (writeCardCallback != null) {
                                if (scanState.isDone()) {
                                    errorCode = QDAccessResult.WRITE_CARD_TIMEOUT;
                                }
                                writeCardCallback.onWriteCardAck(errorCode, "");

                            } else if (readCardCallback != null) {
                                if (scanState.isDone()) {
                                    errorCode = QDAccessResult.READ_CARD_RESULT_TIMEOUT;
                                }
                                readCardCallback.onReadCardResult(errorCode, "");
                            }

                        } else if (opType == OpType.STANDALONE_CARD) {
                            if (operation != null) {
                                if (scanState.isDone()) {
                                    errorCode = null;
                                }
                                ((StandaloneCardHandler) operation).reportResult(errorCode, 0L);
                            }
                        }
                    }
                }
            }

            @Override
            public final void onConnectFailed() {
                if (opType == OpType.OPENDOOR) {
                    String mac = null;
                    if (connectedDevice != null) {
                        mac = connectedDevice.getMac();
                    }
                    notifyOpenDoorResult(mac, QDAccessResult.ERROR_DISCONNECT_DEVICE_FAILURE);

                } else if (opType == OpType.READ_CARD || opType == OpType.WRITE_CARD) {
                    if (writeCardCallback != null) {
                        writeCardCallback.onWriteCardAck(QDAccessResult.ERROR_DISCONNECT_DEVICE_FAILURE, "");

                    } else if (readCardCallback != null) {
                        readCardCallback.onReadCardResult(QDAccessResult.ERROR_DISCONNECT_DEVICE_FAILURE, "");
                    }

                } else if (opType == OpType.STANDALONE_CARD) {
                    if (operation != null) {
                        ((StandaloneCardHandler) operation).reportResult(QDAccessResult.ERROR_DISCONNECT_DEVICE_FAILURE, 0L);
                    }
                }
                stopScan();
                bleController.release();
            }
        });

        // There are three outcomes. If initialisation fails, ERROR_BLE_INIT_EXCEPTION is reported.
        // If Bluetooth is off, enabling is requested and the 10 s 10002 timeout is armed, with the
        // scan starting from the STATE_ON broadcast. If Bluetooth is on, scanning starts now.
        if (!bleController.initialize()) {
            LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), "initBluetoothLeDevice is null");
            notifyOpenDoorResult("", QDAccessResult.ERROR_BLE_INIT_EXCEPTION);
            bleController.release();

        } else if (!bleController.isBluetoothEnabled()) {
            reportProgress(StatisticsHelper.OpenDoorsection.BLE_OPEN);
            if (!bleController.enableBluetooth()) {
                notifyOpenDoorResult("", QDAccessResult.ERROR_NO_BLUETOOTH_PREMISSION);
                bleController.release();

            } else {
                handler.removeMessages(10002);
                handler.sendEmptyMessageDelayed(10002, 10000);
            }

        } else {
            startScan(serviceUuids);
        }
    }

    /**
     * Forwards a section only when none is recorded yet or when it comes later in the enum's
     * order.
     */
    private void reportProgress(StatisticsHelper.OpenDoorsection bleInit) {
        if (lastProgressSection == null || bleInit.ordinal() > lastProgressSection.ordinal()) {
            internalCallback.onProgress(bleInit);
        }
    }

    /**
     * The compareAndSet makes repeated disconnects unregister the receiver only once.
     */
    protected final void unregisterBleReceiver() {
        if (receiverRegistered.compareAndSet(true, false)) {
            context.unregisterReceiver(bluetoothReceiver);
        }
    }

    /**
     * Without advertising support, null is passed instead of the service UUIDs. The scan runs on
     * the handler's looper and re-arms the 5 s 1001 timeout, replacing any earlier one.
     */
    private void startScan(UUID[] uuids) {
        UUID[] subUuids;
        if (!BleSupportChecker.isAdvertiseSupported()) {
            subUuids = null;
        } else {
            subUuids = uuids;
        }
        handler.post(new Runnable() {
            @Override
            public final void run() {
                LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), "startScanBlue");
                reportProgress(StatisticsHelper.OpenDoorsection.BLE_SCAN_DEVICE);

                bleController.setScanCallback(scanCallback);
                boolean result = bleController.startScan(subUuids);

                LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), "startScanBlue ...result:" + result);

                handler.removeMessages(1001);
                handler.sendEmptyMessageDelayed(1001, 5000);
            }
        });
    }

    /**
     * Stops both the BleSupportChecker advertiser and the controller's advertising;
     * prepareOperation must have created the advertiser first.
     */
    final void stopAdvertiser() {
        LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), " stopAdvertiser...");
        advertiser.stopAdvertising();
        if (bleController != null) {
            bleController.stopAdvertising();
        }
    }

    final void stopScan() {
        if (bleController != null) {
            bleController.setScanCallback(null);
            bleController.stopScan();
        }
        LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), "stopScanBlue ...");
    }

    /**
     * openDoorState is "6" when the advertiser reported success for this operation and "7"
     * otherwise.
     */
    private void notifyOpenDoorResult(String deviceMac, QDAccessResult qdAccessResult) {
        internalCallback.onOpenDoorResult(deviceMac, advertiseSucceeded ? "6" : "7", qdAccessResult);
    }

    /**
     * Reads the data as 4-character Base64 chunks decoded with flag 1 and ignores trailing
     * characters, so 10 characters give two chunks. A chunk counts only if it decodes to 3 bytes
     * whose bytes 1 and 2 equal the low byte and the next byte of the user id; user id 0x1234
     * needs 0x34 then 0x12. The first such chunk decides, and it returns true only for a first
     * byte of 113 or 116.
     */
    private boolean verifyAdvertiserResult(byte[] data) {
        LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), "parseAdvertiserResult...");
        int count = data.length / 4;

        // each 4-character chunk is decoded on its own pass
        for (int i = 0; i < count * 4; i += 4) {
            LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), "data  = " + Arrays.toString(data));
            byte[] byteRc = Base64.decode(Arrays.copyOfRange(data, i, i + 4), 1);
            LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), "byteRc  = " + Arrays.toString(byteRc));
            if (byteRc.length != 3) {
                continue;
            }
            long hash = userInfo.getUserId();
            LogUtil2.error(BleOpendoorHelper.class.getSimpleName(), "result:" + byteRc[0] + ",hash:" + String.format("%x", hash) + ",byteRc:" + new String(Hex.encodeHex(byteRc)));
            if ((hash & 255L) == (byteRc[1] & 255) && (hash >>> 8 & 255L) == (byteRc[2] & 255)) {
                byte result = byteRc[0];
                return 113 == result || 116 == result;
            }
        }
        return false;
    }

    static {
        serviceUuids[0] = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    }

    /**
     * The current operation; it selects which callback the timeouts and failures report to.
     */
    enum OpType {
        OPENDOOR(),
        WRITE_CARD(),
        READ_CARD(),
        STANDALONE_CARD()
    }
}
