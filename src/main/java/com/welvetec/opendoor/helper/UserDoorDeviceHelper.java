/*
 * Keeps, for the logged-in user, the list of door devices that scanned Bluetooth devices are
 * matched against, and mirrors it in the database through UserDoorDeviceInfoManager. The single
 * instance loads the stored rows for the user id saved in SharedPreTools when it is first created.
 * addList later replaces both the memory list and the stored rows, while searchUserDoorDeviceInfo
 * matches a broadcast name against that list under the same lock. The per-field getters all go
 * through that search, and a firmware version saved per name in SharedPreTools takes precedence
 * over the version in the device record.
 */
package com.welvetec.opendoor.helper;

import android.text.TextUtils;

import com.welvetec.opendoor.Logdeal;
import com.welvetec.opendoor.statistics.SharedPreTools;
import com.welvetec.sqldatabase.UserDoorDeviceInfo;
import com.welvetec.sqldatabase.UserDoorDeviceInfoManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 登录用户绑定的门禁设备列表(扫描到的蓝牙智能设备与用户绑定的门禁设备匹配)
 */
public class UserDoorDeviceHelper {

    private static final String TAG = "QC202/UserBluetoothDeviceList";
    /**
     * Holds entries for one user at a time. The constructor load or addList replaces its contents
     * as a whole, and the search reads it under mLock.
     */
    private ArrayList<UserDoorDeviceInfo> devicelist = new ArrayList<UserDoorDeviceInfo>();
    private ArrayList<String> roomidlist = new ArrayList<String>();
    /**
     * Guards devicelist between addList and searchUserDoorDeviceInfo, so a search never walks a
     * list that is halfway through being replaced.
     */
    private Object mLock = new Object();

    private UserDoorDeviceHelper() {
        // Without a saved user id nothing is loaded, and the list stays empty until addList is
        // called.
        String out_app_user_id = SharedPreTools.getInstance().getString("outer_app_user_id",null);
        if (out_app_user_id != null) {
            devicelist = UserDoorDeviceInfoManager.getInstance().getUserDoorDeviceInfo(out_app_user_id);
        }
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * runs the constructor only once even when calls arrive concurrently.
     */
    private static class UserDoorDeviceListInner {
        public static final UserDoorDeviceHelper inner = new UserDoorDeviceHelper();
    }

    public static UserDoorDeviceHelper getInstance() {
        return UserDoorDeviceListInner.inner;
    }

    /**
     * Returns the same list object, not a copy, so any change a caller makes is seen by every
     * other caller.
     */
    public ArrayList<String> getUserRoomIDList(){
        return roomidlist;
    }
    public int getCount(String outer_app_user_id) {
        int count=devicelist.size();
        // Only the first entry's owner is checked, because the list is filled for one user at a
        // time. With three entries owned by u1, getCount("u1") gives 3 and getCount("u2") gives 0;
        // an empty list gives 0 for anyone.
        if ( count>0 && !devicelist.get(0).app_user_id.equals(outer_app_user_id) ) {
            return 0;
        } else
            return count;
    }

    /**
     * Replaces both the in-memory list and the stored rows for this user. A null or empty list
     * leaves both empty. This runs under mLock, so a search waits until the replacement is done.
     */
    public void addList(String outer_app_user_id, List<UserDoorDeviceInfo> lists) {
        Logdeal.D(TAG, " addList ");
        synchronized (mLock) {
            devicelist.clear();
            // The old rows for this user are deleted first, so the batch insert does not add to
            // them.
            UserDoorDeviceInfoManager.getInstance().deleteUserDoorDeviceInfoByAppUserId(outer_app_user_id);
            if (lists != null && lists.size() > 0) {
                devicelist.addAll(lists);
                UserDoorDeviceInfoManager.getInstance().batchInsertUserDoorDeviceInfo(lists);
            }
        }
    }

    /**
     * 根据蓝牙设备的广播名称, 查询匹配一个door_device  如果查不到,返回空
     * @param mac
     */
    public UserDoorDeviceInfo searchUserDoorDeviceInfo(String outer_app_user_id, String mac) {
        // A null name or null user id returns null without taking the lock.
        if(mac != null && outer_app_user_id != null) {
            synchronized (mLock) {
                Iterator<UserDoorDeviceInfo> iterator = devicelist.iterator();
                while (iterator.hasNext()) {
                    UserDoorDeviceInfo r = iterator.next();
                    // Matching is by substring, so a broadcast name "XY_A1B2" matches an entry
                    // whose devicemac is "A1B2". The entry must also belong to the given user, and
                    // the first match in list order wins.
                    if (outer_app_user_id.equals(r.app_user_id) && mac.contains(r.devicemac))
                        return r;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * 根据蓝牙设备的广播名称, 查询匹配的门禁设备mac  如果查不到,返回空
     * @param mac
     */
    public String searchDoorDeviceMac(String outer_app_user_id, String mac) {
        UserDoorDeviceInfo uddi = searchUserDoorDeviceInfo(outer_app_user_id, mac);
        return uddi != null ? uddi.devicemac : null;
    }

    /**
     * Like the other getters here, this runs a full search and yields null when no entry matches
     * or either argument is null.
     */
    public String getDoorDeviceType(String outer_app_user_id, String mac) {
        UserDoorDeviceInfo uddi = searchUserDoorDeviceInfo(outer_app_user_id, mac);
        return uddi != null ? uddi.type : null;
    }

    public String getDoorDeviceTimer(String outer_app_user_id, String mac) {
        UserDoorDeviceInfo uddi = searchUserDoorDeviceInfo(outer_app_user_id, mac);
        return uddi != null ? uddi.timer : null;
    }

    public String getDoorDeviceDescription(String outer_app_user_id, String mac) {
        UserDoorDeviceInfo uddi = searchUserDoorDeviceInfo(outer_app_user_id, mac);
        return uddi != null ? uddi.description : null;
    }

    public String getDoorDeviceWifiRssi(String outer_app_user_id, String mac) {
        UserDoorDeviceInfo uddi = searchUserDoorDeviceInfo(outer_app_user_id, mac);
        return uddi != null ? uddi.wifi_rssi : null;
    }

    public String getDoorDeviceBluetoothRssi(String outer_app_user_id, String mac) {
        UserDoorDeviceInfo uddi = searchUserDoorDeviceInfo(outer_app_user_id, mac);
        return uddi != null ? uddi.bluetooth_rssi : null;
    }

    private static final String KEY_VERSION = "kVersion";

    public String getDoorDeviceVersion(String outer_app_user_id, String mac) {
        // A version saved with saveDeviceVersion wins. getDeviceVersion returns "" when nothing is
        // saved, and TextUtils.isEmpty then sends the lookup to the matched device record.
        String v = getDeviceVersion(mac);
        if (TextUtils.isEmpty(v)) {
            UserDoorDeviceInfo uddi = searchUserDoorDeviceInfo(outer_app_user_id, mac);
            v = uddi != null ? uddi.version : null;
        }
        return v;
    }

    public void saveDeviceVersion(String mac, String version) {
        SharedPreTools.getInstance().putString(getVersionKey(mac), version);
    }

    public String getDeviceVersion(String mac) {
        return SharedPreTools.getInstance().getString(getVersionKey(mac), "");
    }

    private String getVersionKey(String mac) {
        // For mac "A1B2" the key is "kVersion_A1B2", so saved versions are keyed by the exact
        // string passed in, unlike the substring search.
        return KEY_VERSION + "_" + mac;
    }

}
