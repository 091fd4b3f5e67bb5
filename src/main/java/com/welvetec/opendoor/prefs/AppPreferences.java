/*
 * Wraps one private SharedPreferences file with committed writes. On first use it copies selected
 * old values from the default preferences into that file. The singleton is built on the first
 * getInstance call, so AppContextHolder.appContext must be set by then.
 */
package com.welvetec.opendoor.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welvetec.opendoor.AppContextHolder;

import java.util.Map;
import java.util.Set;

/**
 *	SharedPreferences工具类  
 */

public final class AppPreferences {
	/**
	 * Field initialisers run before the constructor body, so this file is ready when the migration
	 * below writes to it.
	 */
	private SharedPreferences preferences=AppContextHolder.appContext.getSharedPreferences("com.welvetec.opendoor.common", Context.MODE_PRIVATE);
	
	// 将默认SharedPreferences中的旧数据迁移过来
	// A key already in this file is current and is not overwritten by the old value.
	private AppPreferences(){
		final SharedPreferences openPref=PreferenceManager.getDefaultSharedPreferences(AppContextHolder.appContext);
		if(openPref.contains("openDoorMode")&&!preferences.contains("openDoorMode")){
			putBoolean("openDoorMode", openPref.getBoolean("openDoorMode", false));
		}
		// The user id and the long stored under a key equal to that id move together. An empty old
		// id moves neither, and a missing long becomes 0.
		if(openPref.contains("outer_app_user_id")&&!preferences.contains("outer_app_user_id")){
			final String outer_app_user_id=openPref.getString("outer_app_user_id", "");
			if(!outer_app_user_id.equals("")){
				putString("outer_app_user_id", outer_app_user_id);
				final long app_user_id=openPref.getLong(outer_app_user_id, 0L);
				putLong(outer_app_user_id, app_user_id);
			}
		}
		final Map<String,?> allMap=openPref.getAll();
		if(allMap!=null){
			final Set<String> keySets=allMap.keySet();
			for(String key:keySets){
				// Every old version entry, keyed as versionKey in UserBluetoothDeviceList builds
				// it, is copied unless the key is already present.
				if(key.startsWith("kVersion_")&&!preferences.contains(key)){
					final String version=openPref.getString(key, "");
					putString(key, version);
				}
			}
		}
	}
	
	static final class InstanceHolder{
		public static final AppPreferences instance=new AppPreferences();
	}
	
	public static AppPreferences getInstance(){
		return InstanceHolder.instance;
	}
	
	public final void putBoolean(String key,boolean value){
		SharedPreferences.Editor editor=preferences.edit();
		editor.putBoolean(key, value);
        // commit writes the change before returning, on the calling thread.
        editor.commit();
	}
	
	public final void putString(String key,String value){
		SharedPreferences.Editor editor=preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public final String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}
	
	public final long getLong(String key){
		return preferences.getLong(key, 0L);
	}
	
	public final void putLong(String key,long value){
		SharedPreferences.Editor editor=preferences.edit();
		editor.putLong(key, value);
		editor.commit();
	}
	
}
