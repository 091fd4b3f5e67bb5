/*
 * Single-instance wrapper over one private preferences file.
 */
package com.welvetec.opendoor.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvetec.opendoor.AppContextHolder;

/**
 * Preferences of the older door paths; the same file as AppPreferences, so both read one user id.
 */
public final class SharedPreTools {
    /**
     * Opened once, when the instance is created, so AppContextHolder.appContext must be set before
     * the first getInstance call.
     */
    private final SharedPreferences preferences =
            AppContextHolder.appContext.getSharedPreferences("com.welvetec.opendoor.common", Context.MODE_PRIVATE);

    private static final class Holder {
        static final SharedPreTools INSTANCE = new SharedPreTools();
    }

    public static SharedPreTools getInstance() {
        return Holder.INSTANCE;
    }

    public void putBoolean(String key, boolean value) {
        // commit writes synchronously, so the calling thread waits until the value is on disk.
        preferences.edit().putBoolean(key, value).commit();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public String getString(String key, String defValue) {
        // Returns defValue when the key has never been stored.
        return preferences.getString(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }
}
