/*
 * Entry point that picks a door-opening back end and keeps the user's device list in step with the
 * server. The constructor stores the application context globally and loads SDK version and build
 * numbers from manifest meta-data. init creates mOpendoorHelper once: a Wi-Fi helper in Wi-Fi-only
 * mode or on devices without BLE, otherwise OpenDoorManagerV4. It also records the user id and
 * room list. Door and card operations first look for the user's devices in the local database; if
 * there are none and the network is up, they fetch the list from the server and retry, otherwise
 * they report an error. Before each operation, initOpendoorHelper pushes user info and per-device
 * MAC and RSSI thresholds into the helper.
 */
package com.welvetec.opendoor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.welvetec.opendoor.blue.scan.BleScanner;
import com.welvetec.opendoor.blue.scan.ScanResult;
import com.welvetec.opendoor.callback.IReadCardCallback;
import com.welvetec.opendoor.callback.IStandaloneCardCallback;
import com.welvetec.opendoor.callback.IWriteCardCallback;
import com.welvetec.opendoor.callback.ScanDeviceCallback;
import com.welvetec.opendoor.callback.timing.TimedOpenDoorCallback;
import com.welvetec.opendoor.executor.BackgroundExecutor;
import com.welvetec.opendoor.impl.OpenDoorCallBackImpl;
import com.welvetec.opendoor.json.NetworkUtil2;
import com.welvetec.opendoor.packet.UserBluetoothDeviceList;
import com.welvetec.opendoor.prefs.AppPreferences;
import com.welvetec.opendoor.server.ServiceFactory;
import com.welvetec.opendoor.v4.DeviceInfo;
import com.welvetec.opendoor.v4.OpenDoorManagerV4;
import com.welvetec.opendoor.v4.StandaloneCardBundle;
import com.welvetec.opendoor.v4.UserInfo;
import com.welvetec.opendoor.wifi.WifiOpenDoorBusiness;
import com.welvetec.opendoor.wifi.WifiOpenDoorHelper;
import com.welvetec.qdaccess.QDAccessResult;
import com.welvetec.qdaccess.upgrade.FirmwareUpgradeManager;
import com.welvetec.sqldatabase.UserDoorDeviceInfo;
import com.welvetec.sqldatabase.UserDoorDeviceInfoManager;
import com.welvetec.statistics.StatisticsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class OpenDoorManager implements IQDAccessBusiness {
    /**
     * Logged with LogUtil2's prefix in front of it.
     */
    private String TAG = "QC202/OpenDoorManager";

    /**
     * Read only by checkErr, to choose which no-device error to return.
     */
    private ArrayList<String> mRoomIDList;
    private String mUserID;//用户APP调用开门接口获取的用户ID
    private Context mContext;
    private String mPassType;// 1是wifi开门，6蓝牙开门
    /**
     * Null until init runs. openDoor, writeCard, readCard and executeStandaloneCard use it without
     * a null check, so init must come first; the plain forwarding setters do nothing before then.
     */
    private IQDAccessBusiness mOpendoorHelper;
    /**
     * Static, so the meta-data of the most recently constructed manager is what every instance
     * reports.
     */
    private static String SDK_VERSION = null;//sdk版本号
    private static String BUILD_NO = null;//sdk build号

    /**
     * When true, init picks the Wi-Fi helper even on devices that support BLE.
     */
    private boolean isOnlyWifi;//专门给用于wifi开门界面使用
    /**
     * Guards init so the helper is created only once per manager, even if init is called again or
     * from several threads.
     */
    private AtomicBoolean isInit = new AtomicBoolean(false);

    private String mTestMac;

    /**
     * @param context,获取applicationContext,否则init方法出现问题
     */
    public OpenDoorManager(Context context) {
        this(context, false);
    }

    public OpenDoorManager(Context context, boolean onlyWifi) {
        // Only the first manager sets the global context; later managers leave it unchanged.
        if(AppContextHolder.appContext == null) {
            AppContextHolder.appContext = context.getApplicationContext();
        }
        mContext = context;
        isOnlyWifi = onlyWifi;
        loadBuildVerisonInfo(context);
    }

    private void loadBuildVerisonInfo(Context context) {
        SDK_VERSION = getMetaData(context, "SDK_VERSION");
        BUILD_NO = getMetaData(context, "BUILD_NO");
        if (SDK_VERSION == null) {
            SDK_VERSION = "";
        }
        if (BUILD_NO == null) {
            BUILD_NO = "";
        }
        LogUtil2.error(TAG, "SDK_VERSION == " + SDK_VERSION + ", BUILD_NO = " + BUILD_NO);
    }

    /**
     * Reads one application meta-data entry: an Integer becomes its decimal text (123 gives
     * "123"), a String is returned as is, and any other type, a missing key or an error such as
     * absent meta-data gives "".
     */
    public static String getMetaData(Context context, String name) {
        Bundle metaData;
        String value = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = ai.metaData;
            Object res = metaData.get(name);
            if(res instanceof Integer) {
                value = String.valueOf(((Integer) res).longValue());
            } else if(res instanceof String) {
                value = String.valueOf(res);
            }

        } catch (Exception e) {
            return value;
        }
        return value;
    }

    /**
     * @param roomIDList 产品端通过调用开门接口获取用户可以访问的房间名字列表，客户端需要传给SDK。
     * @param userID     该UserID是APP调用开门dll, 产品端注册给中间件时，中间件返回的用户ID
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void init(ArrayList<String> roomIDList, String userID) {
        LogUtil2.error(TAG, "USER_ID = " + userID);
        // Only the first caller builds the helper; later calls skip straight to setOpenDeviceInfo,
        // so a new user id or room list is still applied.
        if (isInit.compareAndSet(false, true)) {//保证线程安全,只加载一次,
            StringBuilder phoneStatus = new StringBuilder();
            phoneStatus.append(" Model:").append(Build.MODEL)
                    .append(", PRODUCT: ").append(Build.PRODUCT)
                    .append(", CPU_ABI: ").append(Build.CPU_ABI)
                    .append(", CPU_ABI2: ").append(Build.CPU_ABI2)
                    .append(", USER: ").append(Build.USER)
                    .append(", DEVICE: ").append(Build.DEVICE)
                    .append(", MANUFACTURER: ").append(Build.MANUFACTURER)
                    .append(", HARDWARE: ").append(Build.HARDWARE)
                    .append(", Version INCREMENTAL: ").append(Build.VERSION.INCREMENTAL)
                    .append(", Version SDK_INT: ").append(Build.VERSION.SDK_INT)
                    .append(", Version CODENAME: ").append(Build.VERSION.CODENAME)
                    .append(", Version RELEASE: ").append(Build.VERSION.RELEASE);
            LogUtil2.error(TAG, " onInit phone msg ");

            // Wi-Fi path: pass type "1", and a Wi-Fi helper whose business object is wired back
            // into it as its callback; cached timing records are uploaded on a background
            // executor.
            if (isOnlyWifi || !supportBLE()) {
                mPassType = "1";
                mOpendoorHelper = new WifiOpenDoorHelper(mContext);
                final WifiOpenDoorBusiness wifiOpenDoorBusiness = new WifiOpenDoorBusiness((WifiOpenDoorHelper) mOpendoorHelper);
                ((WifiOpenDoorHelper) mOpendoorHelper).setCallback(wifiOpenDoorBusiness);
                //启动上传缓存
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        StatisticsHelper.getInstance().uploadCacheTimeCostRecord();
                    }
                });
            } else {
                // BLE path: the pass type comes from OpenDoorConfig ("6" or "7"), and V4 is
                // initialised with the stored context.
                mOpendoorHelper = new OpenDoorManagerV4();
                mPassType = OpenDoorConfig.getPassType();
                ((OpenDoorManagerV4) mOpendoorHelper).init(mContext);
            }
        }
        setOpenDeviceInfo(roomIDList, userID);//赋值，防止init中获取不到userID
    }

    /**
     * 是否启用固件升级.
     * @param enable 是否启用
     */
    public void setFirmwareUpgradeEnable(boolean enable) {
        OpenDoorConfig.setFirmwareUpgradeEnable(enable);
    }


    /**
     * 获取SDK版本号
     */
    public String getSDKVersion() {
        return SDK_VERSION;
    }

    /**
     * 获取SDK build号
     */
    public String getSDKBuildNo() {
        return BUILD_NO;
    }

    /**
     * A null room list keeps the previous one. A blank user id, or the same id again, leaves
     * mUserID and the stored preference untouched; for example init(null, "  ") only re-runs the
     * firmware check for the earlier user.
     */
    private void setOpenDeviceInfo(ArrayList<String> roomIDList, String userID) {
        LogUtil2.error(TAG, "setOpenDeviceInfo USER_ID = " + userID);
        if (null != roomIDList) {
            mRoomIDList = roomIDList;
        }
        if (null != userID && !userID.trim().equals("") && !userID.equals(mUserID)) {
            mUserID = userID;
            AppPreferences.getInstance().putString("outer_app_user_id", mUserID);
        }
        // Runs on every call while online, even when the user is unchanged; mUserID can still be
        // null if no usable id has been given yet.
        if (NetworkUtil2.isNetworkAvailable(mContext)) {
            //检查固件版本
            FirmwareUpgradeManager.getInstance().checkBrakeFirmwareVersion(mUserID);
        }
    }

    /**
     * @param mode     0,完全匹配模式, 1 模糊匹配模式
     * @param callback 扫描蓝牙设备的回调接口
     */
    public void scanDevice(final int mode, final ScanDeviceCallback callback) {// mode 0,完全匹配，1模糊匹配
        // Forwards each scan result to the caller as SSID and RSSI, dropping null results; an
        // exception while starting the scan is only logged and never reaches callback.
        try {
            BleScanner.getInstance().startScan(mContext, mode, new BleScanner.ScanCallback() {
                private boolean finished = false;

                @Override
                public void onScanResult(ScanResult scanResult) {
                    LogUtil2.error(TAG, "onScanResult == " + scanResult);
                    if (callback != null && scanResult != null) {
                        callback.onScanResult(scanResult.ssid, scanResult.rssi);
                    }
                }

                @Override
                public void onScanFinish() {
                    if (callback != null) {
                        callback.onScanFinish();
                    }
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
            LogUtil2.error(TAG, e.toString());
        }
    }

    //==============================================打开IQDaccess的接口==============================================================
    public void setTestMac(String testMac) {
        mTestMac = testMac;
    }

    /**
     * The setters here forward straight to the helper and are ignored until init has created it.
     */
    @Override
    public void setUserInfo(UserInfo info) {
        if (mOpendoorHelper != null) {
            mOpendoorHelper.setUserInfo(info);
        }
    }

    @Override
    public void setDeviceMacList(List<String> deviceMacList) {
        if (mOpendoorHelper != null) {
            mOpendoorHelper.setDeviceMacList(deviceMacList);
        }
    }
    @Override
    public void setDeviceList(List<DeviceInfo> deviceList) {
        if (mOpendoorHelper != null) {
            mOpendoorHelper.setDeviceList(deviceList);
        }
    }
    @Override
    public void openDoor(final String macAddress, final OpenDoorCallBackImpl callBack) {
        // Every result of this call, including the early errors, goes through this wrapper
        // together with mUserID.
        final TimedOpenDoorCallback timedOpenDoorCallback = new TimedOpenDoorCallback(mUserID, callBack);
        // 开门时，检查是否需要同步设备列表
        if (isHasOpendoorDevices()) {
            long lastSyncTime = AppPreferences.getInstance().getLong("last_sync_time_" + mUserID);
            // 1000 * 60 * 30 ms is 1 800 000 ms, or 30 minutes; a last sync 31 minutes ago
            // triggers a refresh, one 29 minutes ago does not.
            if (System.currentTimeMillis() - lastSyncTime > 1000L * 60 * 30) {//时间间隔过长，自动同步下列表。
                syncDeviceFromServer();
                // The time is stored when the sync starts, not when it succeeds, so a failed sync
                // is not retried for another 30 minutes.
                AppPreferences.getInstance().putLong("last_sync_time_" + mUserID, System.currentTimeMillis());
            }
            initOpendoorHelper();
            mOpendoorHelper.openDoor(macAddress, timedOpenDoorCallback);
        } else {
            if (NetworkUtil2.isNetworkAvailable(mContext)) {
                timedOpenDoorCallback.onProgress(StatisticsHelper.OpenDoorsection.GET_DEVICE_LIST);
                getUserDeviceList(new DeviceListCallback() {
                    @Override
                    public void onSuccess() {
                        initOpendoorHelper();
                        mOpendoorHelper.openDoor(macAddress, timedOpenDoorCallback);
                    }

                    @Override
                    public void onFailure() {
                        // After a failed fetch, checkErr looks at the database again; if devices
                        // and a user id are there after all, the door is still opened through
                        // onSuccess.
                        QDAccessResult result = checkErr();
                        if(result.isSuccess()) {
                            onSuccess();
                        } else {
                            timedOpenDoorCallback.onOpenDoorResult("", mPassType, result);
                        }

                    }
                });
            } else {
                timedOpenDoorCallback.onOpenDoorResult("", mPassType, QDAccessResult.ERROR_BLEDEVICE_NULL);//网络不可用，同时初始化本地设备是失败的，就可以返回没有蓝牙设备的错误
            }
        }
    }

    @Override
    public void writeCard(final HashMap<String, String> cardInfo, final int cardType, final IWriteCardCallback callback) {
        // Uses the same device-list fallback as openDoor but without the periodic refresh;
        // failures go to onWriteCardAck with an empty string, and a null callback means they are
        // silently dropped.
        if (isHasOpendoorDevices()) {
            initOpendoorHelper();
            mOpendoorHelper.writeCard(cardInfo, cardType, callback);
        } else {
            if (NetworkUtil2.isNetworkAvailable(mContext)) {
                getUserDeviceList(new DeviceListCallback() {
                    @Override
                    public void onSuccess() {
                        initOpendoorHelper();
                        mOpendoorHelper.writeCard(cardInfo, cardType, callback);
                    }

                    @Override
                    public void onFailure() {
                        QDAccessResult result = checkErr();
                        if (result.isSuccess()) {
                            onSuccess();
                        } else if(callback != null) {
                            callback.onWriteCardAck(result, "");
                        }

                    }
                });
            } else if (callback != null) {
                callback.onWriteCardAck(QDAccessResult.ERROR_BLEDEVICE_NULL, "");
            }
        }
    }

    @Override
    public void cancelWriteCard() {
        if (mOpendoorHelper != null) {
            mOpendoorHelper.cancelWriteCard();
        }
    }

    @Override
    public void readCard(final int cardType, final IReadCardCallback callback) {
        // Same fallback pattern as writeCard, reporting failures through onReadCardResult.
        if (isHasOpendoorDevices()) {
            initOpendoorHelper();
            mOpendoorHelper.readCard(cardType, callback);
        } else {
            if (NetworkUtil2.isNetworkAvailable(mContext)) {
                getUserDeviceList(new DeviceListCallback() {
                    @Override
                    public void onSuccess() {
                        initOpendoorHelper();
                        mOpendoorHelper.readCard(cardType, callback);
                    }

                    @Override
                    public void onFailure() {
                        QDAccessResult result = checkErr();
                        if (result.isSuccess()) {
                            onSuccess();
                        } else if(callback != null) {
                            callback.onReadCardResult(result, "");
                        }
                    }
                });
            } else if (callback != null) {
                callback.onReadCardResult(QDAccessResult.ERROR_BLEDEVICE_NULL, "");
            }
        }

    }

    @Override
    public void executeStandaloneCard(StandaloneCardBundle bundle, IStandaloneCardCallback cb) {
        // No device-list check and no null guard, so init must have run first.
        mOpendoorHelper.executeStandaloneCard(bundle, cb);
    }

    //==============================================打开IQDaccess的接口==============================================================


    private void initOpendoorHelper() {

        // Rebuilt from storage before every operation, so a user switch or a refreshed database is
        // picked up on the next call.
        UserInfo info = new UserInfo();
        info.setOuter_app_user_id(mUserID);
        // The numeric user id is stored in preferences under the outer app user id as its key;
        // checkErr treats a stored 0 as missing.
        info.setUserId(AppPreferences.getInstance().getLong(mUserID));
        mOpendoorHelper.setUserInfo(info);

        List<UserDoorDeviceInfo> userDoorDeviceInfoList = UserDoorDeviceInfoManager.getInstance().getDevicesByAppUserId(mUserID);
        List<DeviceInfo> devicelist = new ArrayList<>();
        // Used only for the log line below.
        String[] user_device_mac = new String[userDoorDeviceInfoList.size()];
        if(!userDoorDeviceInfoList.isEmpty()) {
            //从userDoorDeviceInfoList中拿到mac地址list放到devicelist中
            //从表中读出每个设备的rssi的值，将rssi值设置到每个DeviceInfo的实例
            int mac_position_tmep = 0;
            for (UserDoorDeviceInfo devInfo : userDoorDeviceInfoList) {
                user_device_mac[mac_position_tmep++] = devInfo.getDeviceMAC();
                DeviceInfo scanResult = new DeviceInfo();
                scanResult.setMac(devInfo.getDeviceMAC());
                UserDoorDeviceInfo userDevInfo = UserBluetoothDeviceList.getInstance().findDevice(mUserID, devInfo.getDeviceMAC());
                String rssi = null;
                if (userDevInfo != null) {
                    rssi = userDevInfo.bluetooth_rssi;
                }
                // The minimum RSSI defaults to -90; a stored value replaces it only when it
                // matches the pattern, e.g. "-75" gives -75, while "abc" or null keep -90.
                int minRssi = -90;
                if (rssi != null && rssi.matches("^-*\\d+")) {
                    minRssi = Integer.valueOf(rssi);
                }
                scanResult.setMinRssi(minRssi);
                devicelist.add(scanResult);
            }
            // 测试代码
            if(!TextUtils.isEmpty(mTestMac)) {
                devicelist.clear();
                DeviceInfo scanResult = new DeviceInfo();
                scanResult.setMac(mTestMac);
                scanResult.setMinRssi(-90);
                devicelist.add(scanResult);
            }
        }
        LogUtil2.error(TAG, "user device mac == " + Arrays.toString(user_device_mac));

        int mac_position = 0;
        // Mirrors the final list so it can be logged.
        String[] opendoor_mac = new String[devicelist.size()];
        for (DeviceInfo devInfo : devicelist) {
            opendoor_mac[mac_position++] = devInfo.getMac();
        }
        LogUtil2.error(TAG, "opendoor_mac == " + Arrays.toString(opendoor_mac));
        mOpendoorHelper.setDeviceList(devicelist);
    }

    private boolean isHasOpendoorDevices() {
        LogUtil2.error(TAG, "mUserId  = " + mUserID);
        // Queries the database on every call; only a positive count counts as having devices.
        int device_count_temp = UserDoorDeviceInfoManager.getInstance().countByAppUserId(mUserID);
        LogUtil2.error(TAG, "mUserId  = " + mUserID + " device count = " + device_count_temp);
        return device_count_temp > 0;
    }

    /**
     * 说明：获取一次用户设备列表.检测数据库中，是否有当前用户数据
     */
    private void getUserDeviceList(final DeviceListCallback callback) {

        // A server success is not taken on its own: the database is checked again, and onFailure
        // fires if it still has no devices for the user. A null user id fails at once without any
        // request.
        final RequestCallback requestCallback = new RequestCallback() {

            @Override
            public void onSuccess(int type, byte[] res) {
                LogUtil2.error(TAG, " onSuccess... ");
                if (isHasOpendoorDevices()) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(int type, Throwable e) {
                LogUtil2.error(TAG, "onFailure... inin second Device fail ");
                callback.onFailure();
            }

        };

        if (mUserID != null) {
            syncDeviceFromServer(mUserID, requestCallback);
        } else {
            callback.onFailure();
        }
    }

    /**
     * 同步设备列表
     */
    public void syncDeviceFromServer() {
        // Fire-and-forget refresh: both results are only logged, and nothing is sent while mUserID
        // is null.
        LogUtil2.error(TAG, "syncDeviceFromServer init ........" + mUserID);

        final RequestCallback requestCallback = new RequestCallback() {

            @Override
            public void onSuccess(int type, byte[] res) {
                LogUtil2.error(TAG, "syncDeviceFromServer onSuccess...");
            }

            @Override
            public void onFailure(int type, Throwable e) {
                LogUtil2.error(TAG, "syncDeviceFromServer onFailure...");
            }
        };
        if (mUserID != null) {
            syncDeviceFromServer(mUserID, requestCallback);
        }
    }

    /**
     * 上传本地用户日志
     */
    public void postUserLogToServer() {
        // Skipped, with a log line, until a non-empty user id has been set.
        if (!TextUtils.isEmpty(mUserID)) {
            ServiceFactory.getInstance().postUserLogToServer(mContext, mUserID);
        } else {
            LogUtil2.error(TAG, "mUserID is empty,can not postUserLogToServer");
        }
    }

    /**
     * @return 是否支持BLE蓝牙
     */
    private boolean supportBLE() {
        // Checks only the system feature flag for BLE hardware, not whether Bluetooth is currently
        // switched on.
        if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {//不支持BLE蓝牙
            return false;
        } else {//支持BLE蓝牙
            return true;
        }
    }

    private void syncDeviceFromServer(String appUserId, final RequestCallback callback) {
        // The single path to the server request for a user's openable doors, used by both the
        // on-demand fetch and the periodic sync.
        ServiceFactory.getInstance().getUserCanOpenDoorListByAppUserId(appUserId, callback);
    }

    /**
     * 检测是否有访问某个房间的权限
     */

    private QDAccessResult checkErr() {
        // Checked in order. With no devices the result is ERROR_BLEDEVICE_NULL_WITH_ROOM for a
        // non-empty room list, otherwise ERROR_BLEDEVICE_NULL. With devices, a stored numeric id
        // of 0, an empty id or "-1" gives ERROR_SZ_APP_USER_ID_NULL. Anything else is OK, which
        // lets callers proceed.
        if (!isHasOpendoorDevices()) {
            if (mRoomIDList != null && mRoomIDList.size() > 0) {
                return QDAccessResult.ERROR_BLEDEVICE_NULL_WITH_ROOM;
            } else {
                return QDAccessResult.ERROR_BLEDEVICE_NULL;
            }
        } else {
            if (AppPreferences.getInstance().getLong(mUserID) == 0
                    || TextUtils.isEmpty(mUserID) || "-1".equals(mUserID)) {
                return QDAccessResult.ERROR_SZ_APP_USER_ID_NULL;
            } else {
                return QDAccessResult.OK;
            }
        }
    }

    /**
     * Outcome of getUserDeviceList; onSuccess means the database now holds devices for the current
     * user.
     */
    interface DeviceListCallback {
        void onSuccess();
        void onFailure();
    }
}
