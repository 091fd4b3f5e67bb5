/*
 * Runs a Wi-Fi door-opening session. openDoor resets state, registers a Wi-Fi state receiver and
 * then either enables Wi-Fi or starts a background scan thread. That thread polls scan results for
 * the strongest network whose SSID starts with "QD_" and that the current user has bound, connects
 * to it, and opens a UDP sender whose readiness and replies go to the WifiDoorCallback. A delayed
 * handler message ends the session if no device is matched in time. loopFlag and status are shared
 * between the caller, the scan thread, the handler and the receiver, and stopOpenDoor tears all of
 * it down.
 */
package com.welvetec.opendoor.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welvetec.opendoor.BaseOpenDoor;
import com.welvetec.opendoor.IOpenDoorCallback;
import com.welvetec.opendoor.IQDAccessBusiness;
import com.welvetec.opendoor.LogUtil2;
import com.welvetec.opendoor.bean.Contants;
import com.welvetec.opendoor.bean.PacketChunker;
import com.welvetec.opendoor.callback.IReadCardCallback;
import com.welvetec.opendoor.callback.IStandaloneCardCallback;
import com.welvetec.opendoor.callback.IWriteCardCallback;
import com.welvetec.opendoor.impl.OpenDoorCallBackImpl;
import com.welvetec.opendoor.packet.LooperProvider;
import com.welvetec.opendoor.packet.UserBluetoothDeviceList;
import com.welvetec.opendoor.v4.DeviceInfo;
import com.welvetec.opendoor.v4.StandaloneCardBundle;
import com.welvetec.opendoor.v4.UserInfo;
import com.welvetec.qdaccess.QDAccessResult;
import com.welvetec.sqldatabase.UserDoorDeviceInfo;
import com.welvetec.statistics.StatisticsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WifiOpenDoorHelper extends BaseOpenDoor implements IQDAccessBusiness {
    private static final String TAG = "QC202/WifiOpenDoorHelper";
    /**
     * Delay in milliseconds passed to sendEmptyMessageDelayed; the scan is abandoned after it
     * unless a matching network removes the message first.
     */
    private static final int MAX_WAIT_TIME = 10000;
    private static final int MSG_SCAN_TIMEOUT = 20160101;
    /**
     * Cleared to end the scan loop, the connect polling and the connect retries; openDoor sets it
     * back to true for each session.
     */
    private boolean loopFlag = true;
    private WifiController wifiManager = null;
    /**
     * Progress value read by getStatus and startScanAndConnect: 1 in openDoor, 2 while Wi-Fi is
     * being enabled, 3 when scanning starts, then 4, 5, 6, 11 and 14 as the session advances, and
     * 15 from cancel.
     */
    private volatile int status = 1;
    private UdpSender udpSocket;
    /**
     * Latest scan list, written by the scan thread and handed to callback.onScanWifi once a device
     * is matched.
     */
    private List<ScanResult> scanResults;

    /**
     * Set once any "QD_" network is seen, even one the user has not bound, so the timeout can tell
     * a seen-but-unauthorized device from no device at all.
     */
    private volatile boolean qdWifiFound = false;
    /**
     * Guards the test-and-set of status in startScanAndConnect.
     */
    private Object lock = new Object();
    private Contants.DeviceEdition deviceEdition;
    private Context context;
    private WifiDoorCallback doorCallback;
    /**
     * Runs on a looper from LooperProvider, so the timeout fires independently of the sleeping
     * scan thread.
     */
    private Handler handler = new Handler(LooperProvider.getLooper(TAG)) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SCAN_TIMEOUT:
                    LogUtil2.error(TAG, "MSG_SCAN_TIMEOUT" + " status:" + status);
                    loopFlag = false;
                    stopOpenDoor();
                    if (callback != null) {
                        // The callback is detached before it is invoked, so later null checks on
                        // callback, such as the one before onScanWifi, skip it.
                        IOpenDoorCallback timedOutCallback = callback;
                        callback = null;
                        timedOutCallback.onOpenScanTimeOut();
                        // ERROR_NO_FIND_DEVICE_NOAUTHORIZE when a "QD_" network was seen but none
                        // resolved to a bound device; ERROR_NO_FIND_DEVICE otherwise.
                        QDAccessResult errorCode = qdWifiFound ? QDAccessResult.ERROR_NO_FIND_DEVICE_NOAUTHORIZE : QDAccessResult.ERROR_NO_FIND_DEVICE;
                        timedOutCallback.onOpenDoorResult(macAddress, "1", errorCode);
                    }
                    break;
            }
        }
    };
    private WifiReceiver wifiReceiver;
    private AtomicBoolean receiverRegistered = new AtomicBoolean();

    public WifiOpenDoorHelper(Context context) {
        this.context = context;

    }


    public void setCallback(WifiDoorCallback callback) {
        this.doorCallback = callback;
    }


    /**
     * Only changes the value reported by getStatus; it does not clear loopFlag or stop the scan
     * thread, the socket or the receiver.
     */
    public void cancel() {
        this.status = 15;
    }

    public int getStatus() {
        return status;
    }


    /**
     * Reacts only to WIFI_STATE_CHANGED_ACTION; when openDoor had to enable Wi-Fi, the ENABLED
     * broadcast is what starts the scan.
     */
    protected final class WifiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil2.error(TAG, "WifiReceiver...onReceive...action:" + action);
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                final int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
                switch (state) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        LogUtil2.error(TAG, "WifiReceiver...WIFI_STATE_DISABLED");
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        LogUtil2.error(TAG, "WifiReceiver...WIFI_STATE_ENABLED");
                        startScanAndConnect();
                        break;
                }
            }
        }
    }

    private synchronized void unregisterWifiReceiver() {
        // The flag limits unregistering to once per registration, so repeated stopOpenDoor calls
        // do not call unregisterReceiver twice.
        if (receiverRegistered.compareAndSet(true, false)) {
            if (wifiReceiver != null) {
                context.unregisterReceiver(wifiReceiver);
                wifiReceiver = null;
            }
        }
    }

    /**
     * Failures go through WifiDoorCallback.onError and are dropped when no WifiDoorCallback is
     * set.
     */
    private void notifyResult(QDAccessResult code) {
        if (doorCallback != null) {
            doorCallback.onError(code);
        }
    }

    private void startScanAndConnect() {
        boolean needDo;

        // Both openDoor and the ENABLED broadcast can reach this point; the locked test-and-set
        // lets only the first caller start a thread while status is 3.
        synchronized (lock) {
            needDo = status != 3;
            status = 3;
        }
        if (!needDo) {
            return;
        }
        // Scanning, matching and connecting run on a new thread because they sleep and poll for
        // seconds.
        final Runnable scanAndConnectRunnable = new Runnable() {

            @Override
            public void run() {
                LogUtil2.error(TAG, "scanAndConnectWifiDevice...");
                final ScanResult bestSignalWifi = scanForQdWifi();
                if (bestSignalWifi != null) {
                    // A match cancels the timeout, so from here the session ends only through a
                    // connect result, a UDP error or stopOpenDoor.
                    handler.removeMessages(MSG_SCAN_TIMEOUT);
                    if (callback != null) {
                        callback.onScanWifi(scanResults);
                    }
                    if (doorCallback != null) {

                        doorCallback.onDeviceFound(macAddress, deviceEdition);
                    }
                    LogUtil2.error(TAG, "scanAndConnectWifiDevice:" + macAddress + ",ssid:" + bestSignalWifi.SSID);
                    StatisticsHelper.getInstance().recordTimeCost(StatisticsHelper.OpenDoorsection.WIFI_CONNECT);
                    // Blocks until the connect succeeds or loopFlag is cleared; the UDP socket is
                    // opened only on success.
                    boolean result = preConnectDevice(bestSignalWifi.SSID, bestSignalWifi.level);
                    StatisticsHelper.getInstance().recordTimeCost(StatisticsHelper.OpenDoorsection.WIFI_SEND_OPENDOOR_COMMAND);
                    if (result) {
                        initUdpSocket();
                    } else {
                        LogUtil2.error(TAG, "preConnectDevice...failed");
                    }

                } else {
                    LogUtil2.error(TAG, "findMatchQdWifi...failed");
                }
            }
        };
        Thread thread = new Thread(scanAndConnectRunnable);
        thread.start();

    }

    private ScanResult scanForQdWifi() {
        int loop = 0;
        StatisticsHelper.getInstance().recordTimeCost(StatisticsHelper.OpenDoorsection.WIFI_SCAN);
        ScanResult result = null;
        // The timeout is armed before the first poll; when it fires it clears loopFlag, which ends
        // this loop with a null result.
        handler.sendEmptyMessageDelayed(MSG_SCAN_TIMEOUT, MAX_WAIT_TIME);
        while (true) {
            try {
                // A fresh scan is requested on iterations 0, 25, 50 and so on, which with the 100
                // ms sleep is about every 2.5 seconds, while results are re-read on every
                // iteration.
                if (loop++ % 25 == 0) {
                    wifiManager.startScan();
                }
                Thread.sleep(100);

                try {
                    scanResults = wifiManager.getScanResults();
                } catch (SecurityException e) {
                    e.printStackTrace();
                    notifyResult(QDAccessResult.ERROR_NO_LOCATION_PREMISSION);
                }
                if (scanResults != null && scanResults.size() > 0) {
                    LogUtil2.error(TAG, "getScanResults size:" + scanResults.size());
                    result = findBestQdWifi(scanResults);
                }
            } catch (InterruptedException e) {
                LogUtil2.errorWithThrowable(TAG, " mWifiManager.getScanResults()...InterruptedException:", e);
            }
            // An interrupt is only logged; the loop ends only on a match or when loopFlag is
            // false.
            if (result != null || !loopFlag) {
                break;
            }
        }
        return result;
    }

    /**
     * Picks the strongest network whose SSID starts with "QD_": with levels of -70 and -55 dBm,
     * the -55 one wins. It is returned only if it maps to a device bound to userId with a known
     * edition, and otherwise null is returned. macAddress is reset on every call, so a failed
     * match leaves it null.
     */
    private synchronized ScanResult findBestQdWifi(List<ScanResult> list) {
        LogUtil2.error(TAG, "findMatchQdWifi start ");
        ScanResult maxWifi = null;
        final List<ScanResult> cloneList = new ArrayList<ScanResult>();
        cloneList.addAll(list);
        for (ScanResult scan : cloneList) {
            if (scan != null && scan.SSID != null && scan.SSID.startsWith("QD_")) {
                if (maxWifi == null || scan.level > maxWifi.level) {
                    maxWifi = scan;
                }
            }
        }
        LogUtil2.error(TAG, "maxWifi.SSID == " + (maxWifi != null ? maxWifi.SSID : null));
        macAddress = null;
        if (maxWifi != null) {
            qdWifiFound = true;

            // Lookup is by user and SSID; a missing record, or one without devicemac, rejects the
            // network.
            UserDoorDeviceInfo userDoorDeviceInfo = UserBluetoothDeviceList.getInstance().findDevice(userId, maxWifi.SSID);
            //判断结果非空且包含正在连接的
            String deviceMac = null;
            if (userDoorDeviceInfo != null) {
                deviceMac = userDoorDeviceInfo.devicemac;
            }
            if (deviceMac != null) {
                String device_version = UserBluetoothDeviceList.getInstance().getVersion(userId, deviceMac);
                LogUtil2.error(TAG, "device_version:" + device_version);
                // A device with no stored version is treated as "V1.0.0" before it is mapped to an
                // edition.
                if (TextUtils.isEmpty(device_version)) {
                    device_version = "V1.0.0";
                }
                deviceEdition = Contants.DeviceEdition.getEdition(device_version);
                // An unrecognised version yields no edition, so the network is rejected,
                // ERROR_NOT_COMPITABLE_DEVICE is reported and the scan loop keeps polling.
                if (deviceEdition == null) {
                    maxWifi = null;
                    notifyResult(QDAccessResult.ERROR_NOT_COMPITABLE_DEVICE);
                } else {
                    macAddress = deviceMac;
                    status = 4;
                }
            } else {
                maxWifi = null;
            }


        }
        return maxWifi;
    }

    /**
     * Connects with WPA, then polls the Wi-Fi NetworkInfo every 100 ms until it reports connected
     * or loopFlag is cleared. Success needs the connected SSID to contain the target SSID while
     * loopFlag is still set. Any failure while loopFlag is set waits 100 ms and calls this method
     * again, so it returns false only after loopFlag is cleared, for example by stopOpenDoor.
     */
    private boolean preConnectDevice(String bestSignalWifiSSID, int level) {
        boolean result = false;
        status = 5;
        String wifi_pwd = "YOUR_DEVICE_WIFI_PASSWORD";
        final boolean isConnected = wifiManager.connect(bestSignalWifiSSID, wifi_pwd, WifiConnector.SecurityType.WPA);
        if (isConnected) {
            LogUtil2.error(TAG, "preConnectDevice... " + macAddress);
            final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            do {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    LogUtil2.errorWithThrowable(TAG, " mWifi.isConnected()...InterruptedException:", e);
                }
                NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    break;
                }
            } while (loopFlag);


            String ssid = wifiManager.getConnectedSsid();

            LogUtil2.error(TAG, "preConnectDevice:" + macAddress + ",bestSignalWifiSSID:"
                    + bestSignalWifiSSID + ",ssid:" + wifiManager.getConnectedSsid());
            if (loopFlag && ssid != null && ssid.contains(bestSignalWifiSSID)) {
                //连接成功
                status = 6;
                result = true;
            }
        }
        if (loopFlag && !result) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                LogUtil2.errorWithThrowable(TAG, " preConnectDevice...InterruptedException:", e);
            }
            result = preConnectDevice(bestSignalWifiSSID, level);
        } else {
            LogUtil2.error(TAG, "preConnectDevice:" + macAddress + ",result:" + result + ",mLoopFlag:" + loopFlag);

        }
        return result;
    }

    /**
     * One UdpSender is created lazily and reused across sessions. Its listener forwards replies to
     * onMessage and sets status 14; on error it clears loopFlag, stops reading and reports the
     * code. onReady fires only when the sender's initUdpSocket returns true.
     */
    protected void initUdpSocket() {
        LogUtil2.error(TAG, "initUdpSocket :");
        if (udpSocket == null) {
            udpSocket = new UdpSender();
            udpSocket.setListener(new UdpSender.Listener() {
                @Override
                public void onReceive(byte[] bytes) {
                    LogUtil2.error(TAG, "RECEIVE_WIFI_MESSAGE" + " result :" + (bytes != null ? bytes.length : 0));
                    status = 14;
                    if (doorCallback != null)
                        doorCallback.onMessage(bytes);
                }

                @Override
                public void onError(QDAccessResult code) {
                    loopFlag = false;
                    if (udpSocket != null) {
                        udpSocket.stopReading();
                    }
                    notifyResult(code);
                }
            });
        }
        if (udpSocket.initUdpSocket()) {
            if (doorCallback != null)
                doorCallback.onReady();
        }
    }

    /**
     * Requires initUdpSocket to have created the sender, which happens only after a device
     * connects; the packet is kept in cardInfo and its data is sent.
     */
    public void sendOpenDoorCommand(PacketChunker packetChunker) {
        this.cardInfo = packetChunker;
        udpSocket.send(this.cardInfo.getData());
        status = 11;
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        // userId drives the bound-device lookup in findBestQdWifi and is passed to onUserBound, so
        // it has to be set before openDoor.
        this.userId = userInfo.getOuter_app_user_id();
    }

    @Override
    public void setDeviceMacList(List<String> deviceList) {

    }

    @Override
    public void setDeviceList(List<DeviceInfo> deviceList) {

    }

    /**
     * Resets per-session state, then either enables Wi-Fi and leaves the scan to the ENABLED
     * broadcast, or starts the scan at once.
     */
    @Override
    public void openDoor(String macAddress, OpenDoorCallBackImpl callback) {
        retryCount = 5;
        StatisticsHelper.getInstance().recordTimeCost(StatisticsHelper.OpenDoorsection.WIFI_OPEN);
        status = 1;
        LogUtil2.error(TAG, "initWifiDevice status " + status);
        loopFlag = true;
        qdWifiFound = false;
        cardList = null;
        if (wifiManager == null) {
            wifiManager = new WifiController(context);
        }
        wifiManager.prepare();

        // Registers the receiver at most once until unregisterWifiReceiver resets the flag.
        if (receiverRegistered.compareAndSet(false, true)) {
            if (wifiReceiver == null) {
                wifiReceiver = new WifiReceiver();
            }
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            context.registerReceiver(wifiReceiver, mFilter);
        }

        boolean isWifiEnabled = wifiManager.isWifiEnabled();
        if (!isWifiEnabled) {
            status = 2;
            LogUtil2.error(TAG, " enable wifi");
            boolean result = wifiManager.enableWifi();
            // A failed enable is reported as ERROR_NO_WIFI_PREMISSION; the scan then starts only
            // if an ENABLED broadcast still arrives.
            if (!result) {
                notifyResult(QDAccessResult.ERROR_NO_WIFI_PREMISSION);
            }
        } else {
            startScanAndConnect();
        }
        if (doorCallback != null) {
            doorCallback.onUserBound(userId);
        }
        this.callback = callback;

        if (doorCallback != null) {
            doorCallback.onCallbackBound(callback);
        }

    }

    @Override
    public void writeCard(HashMap<String, String> param, int time, IWriteCardCallback callback) {

    }

    @Override
    public void cancelWriteCard() {

    }

    @Override
    public void readCard(int type, IReadCardCallback callback) {

    }

    @Override
    public void executeStandaloneCard(StandaloneCardBundle standaloneCardBundle, IStandaloneCardCallback callback) {

    }

    /**
     * The timeout handler also runs this. Clearing loopFlag ends the scan loop and connect polling
     * on the worker thread. wifiManager must exist, so openDoor has to have run first.
     */
    public void stopOpenDoor() {
        handler.removeMessages(MSG_SCAN_TIMEOUT);
        loopFlag = false;
        if (udpSocket != null) {
            udpSocket.stopReading();
            udpSocket.close();
        }
        unregisterWifiReceiver();
        wifiManager.release();
    }
}
