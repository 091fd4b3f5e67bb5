/*
 * Front end for Bluetooth door access and card operations, built on one BleOpendoorHelper. init
 * creates that helper and every later call delegates to it, so init must run first. The user and
 * device setters push state into the helper; the open-door, card and standalone calls wrap the
 * caller's callback and then hand off. Two scan modes share the BleScanner singleton: one gathers
 * results into a field that getScanResults copies out, the other streams each result to a
 * callback. The deprecated openDoor throttles requests with a static timestamp that every instance
 * shares.
 */
package com.welvetec.opendoor.v4;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.welvetec.opendoor.AppContextHolder;
import com.welvetec.opendoor.IQDAccessBusiness;
import com.welvetec.opendoor.LogUtil2;
import com.welvetec.opendoor.OpenDoorConfig;
import com.welvetec.opendoor.blue.scan.BleScanner;
import com.welvetec.opendoor.blue.scan.ScanResult;
import com.welvetec.opendoor.callback.IReadCardCallback;
import com.welvetec.opendoor.callback.IStandaloneCardCallback;
import com.welvetec.opendoor.callback.IWriteCardCallback;
import com.welvetec.opendoor.callback.ScanDeviceCallback;
import com.welvetec.opendoor.callback.timing.ReadCardCallbackWrapper;
import com.welvetec.opendoor.callback.timing.WriteCardCallbackWrapper;
import com.welvetec.opendoor.impl.OpenDoorCallBackImpl;
import com.welvetec.opendoor.v4.card.StandaloneCardHandler;
import com.welvetec.qdaccess.QDAccessResult;
import com.welvetec.qdaccess.QDPassRecordEntity;
import com.welvetec.statistics.PassLogSaver;
import com.welvetec.statistics.StatisticsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class OpenDoorManagerV4 implements IQDAccessBusiness {

    private final static String TAG = "OpenDoorManagerV4";
    private Context mContext;
    private BleOpendoorHelper mBleOpendoorHelper;
    private UserInfo mUserInfo;
    /**
     * Static, so the throttle applies across all instances of this manager, not per instance.
     */
    private static long mLastOpenDoorTime = 0; // 防止短时间重复点击开门而记录的时间
    /**
     * 3 * 1000 = 3000 milliseconds between accepted requests.
     */
    private final static long MIN_OPENDOOR_INTERVAL = 3 * 1000; // 最小开门间隔，单位毫秒

    public void init(Context context) {
        mContext = context;
        mBleOpendoorHelper = new BleOpendoorHelper(mContext);
        // Only fills the shared app context when it is still null, so the first initialized
        // context wins.
        if (null == AppContextHolder.appContext) {
            AppContextHolder.appContext = mContext;
        }
    }

    public void debugLog(boolean showLog) {
        LogUtil2.enabled = showLog;
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        // Kept locally as well because the deprecated openDoor reads the outer user id from
        // mUserInfo when saving records.
        mBleOpendoorHelper.setUserInfo(userInfo);
        mUserInfo = userInfo;
    }

    @Override
    public void setDeviceMacList(List<String> deviceMacs) {
        // Each MAC gets the default -90 threshold; duplicates are kept as given, and a null list
        // throws NullPointerException in the loop.
        List<DeviceInfo> list = new ArrayList<>();
        DeviceInfo info;
        for (String mac : deviceMacs) {
            info = new DeviceInfo();
            info.setMac(mac);
            info.setMinRssi(DeviceInfo.BLUETOOTH_DEFAULT_MIN_VALUE);
            list.add(info);
        }
        mBleOpendoorHelper.setDeviceList(list);
    }

    @Override
    public void setDeviceList(List<DeviceInfo> deviceInfoList) {
        mBleOpendoorHelper.setDeviceList(deviceInfoList);
    }

    // 同步扫描门禁设备
    private List<ScanResult> mSyncScanResults;//同步扫描的结果
    /**
     * compareAndSet below lets only one collecting scan run at a time; a call made while a scan is
     * running is ignored.
     */
    private AtomicBoolean mSyncScanState = new AtomicBoolean(false); //同步扫描接口扫描状态

    public void startScan(int duration) {
        if (mSyncScanState.compareAndSet(false, true)) {
            if (mSyncScanResults == null) {
                mSyncScanResults = new ArrayList<>();
            } else {
                // Results are cleared only when a new scan starts, so getScanResults still returns
                // the last scan's devices after it finishes.
                mSyncScanResults.clear();
            }
            BleScanner.getInstance().startScan(mContext, duration, new BleScanner.ScanCallback() {
                @Override
                public void resultDelivered(ScanResult result) {
                    // 已扫描到的设备只更新信号强度
                    int index = mSyncScanResults.indexOf(result);
                    // indexOf matches by ScanResult.equals; a match keeps its first entry and only
                    // overwrites its rssi, so the list holds one entry per equal result.
                    if (index != -1) {
                        mSyncScanResults.get(index).rssi = result.rssi;
                    } else {
                        mSyncScanResults.add(result);
                    }
                }

                @Override
                public void onScanFinish() {
                    // Clearing the flag is what allows the next startScan(duration) to begin a new
                    // scan.
                    mSyncScanState.set(false);
                }
            });
        }
    }

    public List<ScanResult> getScanResults() {
        if (mSyncScanResults == null) {
            return new ArrayList<>();
        }
        // Returns a copy so the caller's list does not change as the scan callback keeps adding
        // results.
        return new ArrayList<>(mSyncScanResults);
    }

    /**
     * Has no running-scan guard; the callback may be null, and null results are skipped.
     */
    public void startScan(int duration, final ScanDeviceCallback callback) {
        BleScanner.getInstance().startScan(mContext, duration, new BleScanner.ScanCallback() {
            @Override
            public void resultDelivered(ScanResult result) {
                if (callback != null && result != null) {
                    callback.onScanResult(result.ssid, result.rssi);
                }
            }

            @Override
            public void onScanFinish() {
                if (callback != null) {
                    callback.onScanFinish();
                }
            }
        });
    }

    public void stopScan() {
        BleScanner.getInstance().stopScan();
    }

    /**
     * Replaces the helper's user and device list with the bundle's before opening, overriding
     * earlier setUserInfo or setDeviceList calls. The user id serves as both ids, e.g. 42 becomes
     * UserInfo(42, "42").
     */
    public void openDoor(OpenDoorBundle openDoorBundle, final OpenDoorCallback callback) {
        final long userId = openDoorBundle.getAppUserId();
        setUserInfo(new UserInfo(userId, String.valueOf(userId)));
        setDeviceList(openDoorBundle.getOpenDoorDeviceInfo());
        openDoor(openDoorBundle.getOpenDoorKeepTime(), callback);
    }

    private void openDoor(int keepTime, final OpenDoorCallback callback) {

        // Forwards at most one result to the caller; later results are dropped, while records and
        // progress pass through every time.
        OpenDoorCallback wrappedCallback = new OpenDoorCallback() {
            final AtomicBoolean called = new AtomicBoolean(false);

            @Override
            public void onOpenDoorResult(String mac, String object, QDAccessResult result) {
                // compareAndSet is atomic, so even results arriving on different threads reach the
                // caller only once.
                if (called.compareAndSet(false, true)) {
                    callback.onOpenDoorResult(mac, object, result);
                }
            }

            @Override
            public void onOpenDoorRecords(String mac, List<QDPassRecordEntity> records) {
                callback.onOpenDoorRecords(mac, records);
            }

            @Override
            public void onProgress(StatisticsHelper.OpenDoorsection progress) {
                callback.onProgress(progress);
            }
        };

        mBleOpendoorHelper.openDoor(keepTime, wrappedCallback);

    }

    @Override
    @Deprecated
    public void openDoor(String keepTime, final OpenDoorCallBackImpl callback) {

        // 如果本次开门距上次开门间隔小于 MIN_OPENDOOR_INTERVAL 侧放弃本次请求
        if (System.currentTimeMillis() - mLastOpenDoorTime < MIN_OPENDOOR_INTERVAL) {
            // Rejected requests get an empty MAC and ERROR_OPEN_DOOR_FREQUENTLY. E.g. with the
            // last request at 10000 ms, a call at 12500 gives 2500 < 3000 and is rejected, while
            // one at 13000 passes.
            callback.onOpenDoorResult("", OpenDoorConfig.getPassType(), QDAccessResult.ERROR_OPEN_DOOR_FREQUENTLY);
            return; // 放弃本次开门请求
        }
        // 记录本次请求开门的时间
        mLastOpenDoorTime = System.currentTimeMillis();

        OpenDoorCallback wrappedCallback = new OpenDoorCallback() {
            @Override
            public void onOpenDoorResult(String mac, String object, QDAccessResult result) {
                // 开门成功记录当前时间,以保证该时间内不发生两次开门
                if (QDAccessResult.OK == result) {
                    // A success restarts the window from the moment the door opened rather than
                    // from the request.
                    mLastOpenDoorTime = System.currentTimeMillis();
                }
                // Reports OpenDoorConfig.getPassType() in place of the helper's object value.
                callback.onOpenDoorResult(mac, OpenDoorConfig.getPassType(), result);
            }

            @Override
            public void onOpenDoorRecords(String mac, List<QDPassRecordEntity> records) {
                // Needs setUserInfo to have run first; the cast throws ClassCastException if the
                // records list is not an ArrayList.
                PassLogSaver.saveAndUpload(mac, mUserInfo.getOuter_app_user_id(), (ArrayList<QDPassRecordEntity>) records);
            }

            @Override
            public void onProgress(StatisticsHelper.OpenDoorsection progress) {
                callback.onProgress(progress);
            }
        };
        mBleOpendoorHelper.openDoor(0, wrappedCallback);
    }

    @Override
    public void writeCard(HashMap<String, String> params, int operation, IWriteCardCallback callback) {
        mBleOpendoorHelper.writeCard(params, operation, new WriteCardCallbackWrapper(callback));
    }

    @Override
    public void cancelWriteCard() {
        mBleOpendoorHelper.flushWriteRecords();
    }

    @Override
    public void readCard(int keepTime, IReadCardCallback callback) {
        mBleOpendoorHelper.readCard(keepTime, new ReadCardCallbackWrapper(callback));
    }

    @Override
    public void executeStandaloneCard(StandaloneCardBundle bundle, IStandaloneCardCallback callback) {
        LogUtil2.error(TAG, "executeStandaloneCard...bundle:" + bundle);
        // Narrows the helper's device list to the bundle's single MAC at the default threshold,
        // replacing any earlier list, before the handler runs.
        setDeviceMacList(Arrays.asList(bundle.getMac()));
        StandaloneCardHandler cardHandler = new StandaloneCardHandler(bundle, callback);
        mBleOpendoorHelper.startStandaloneCard(cardHandler);
    }

}
