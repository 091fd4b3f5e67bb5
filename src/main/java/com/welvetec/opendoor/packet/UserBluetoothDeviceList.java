/*
 * Keeps the current user's door devices in memory, mirrored to the database through
 * UserDoorDeviceInfoManager. The list is first loaded for the user id stored in AppPreferences and
 * is then replaced whole by replaceDeviceList. findDevice reads it under the same lock. Device
 * versions come from preferences first, with the device record as fallback.
 */
package com.welvetec.opendoor.packet;

import android.text.TextUtils;

import com.welvetec.opendoor.LogUtil2;
import com.welvetec.opendoor.prefs.AppPreferences;
import com.welvetec.sqldatabase.UserDoorDeviceInfo;
import com.welvetec.sqldatabase.UserDoorDeviceInfoManager;

import java.util.ArrayList;
import java.util.List;

/**  * 存储和管理用户蓝牙设备，单例类  */

public final class UserBluetoothDeviceList{
	private ArrayList<UserDoorDeviceInfo> deviceList = new ArrayList<UserDoorDeviceInfo>();
	private ArrayList<String> keyList = new ArrayList<String>();
	
	/**
	 * findDevice and replaceDeviceList take this lock, so a search waits until a replacement is done.
	 */
	private Object lock=new Object();
	
	private static final String versionKey(String mac){
    	return "kVersion_"+mac;
    }
	
	/**
	 * With no stored user id, the list stays empty until replaceDeviceList fills it.
	 */
	private UserBluetoothDeviceList() {
		final String app_user_id=AppPreferences.getInstance().getString("outer_app_user_id", null);
		if(app_user_id!=null){
			deviceList=UserDoorDeviceInfoManager.getInstance().getDevicesByAppUserId(app_user_id);
		}
	}
	
	static final class InstanceHolder{
		public static final UserBluetoothDeviceList instance=new UserBluetoothDeviceList();
	}

	public static UserBluetoothDeviceList getInstance() {
		return InstanceHolder.instance;
	}
	
	public final void replaceDeviceList(String app_user_id,List<UserDoorDeviceInfo> list){
		LogUtil2.error("QC202/UserBluetoothDeviceList", " addList " );
		synchronized (lock) {
			// The in-memory list is cleared for every user, but the database delete covers only
			// app_user_id; a null or empty list leaves both empty.
			this.deviceList.clear();
			UserDoorDeviceInfoManager.getInstance().deleteByAppUserId(app_user_id);
			if(list!=null&&list.size()>0){
				this.deviceList.addAll(list);
				UserDoorDeviceInfoManager.getInstance().insertDevices(list);
			}
		}
	}
	
	public final UserDoorDeviceInfo findDevice(String app_user_id,String mac){
		if(mac!=null&&app_user_id!=null){
			synchronized (lock) {
				for (UserDoorDeviceInfo item : deviceList) {
					// Matching is by substring: the stored devicemac only has to appear within the
					// given mac, so a longer name that contains it also matches.
					if (app_user_id.equals(item.app_user_id)&&mac.contains(item.devicemac)) {
						return item;
					}
				}
			}
		}
		return null; 
	}
	
	/***
	 * 获取设备的版本
	 */
	public final String getVersion(String app_user_id,String deviceName) {
		// Preferences win; an empty or missing value falls back to the device record's version,
		// and null is returned when no record matches.
		String version = AppPreferences.getInstance().getString(versionKey(deviceName), "");
    	if (TextUtils.isEmpty(version)) {
			final UserDoorDeviceInfo info=findDevice(app_user_id,deviceName);
			if (info != null) {
				version = info.version;
			} else {
				version = null;
			}
		} 
		return version;
	}
	
	/***
	 * 保存版本号
	 */
	public static void saveVersion(String deviceName, String version) {
		AppPreferences.getInstance().putString(versionKey(deviceName), version);
	}
	
}
