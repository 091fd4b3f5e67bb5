/*
 * Wraps one private SharedPreferences file, chosen by name, with overloaded setters and getters
 * for String, boolean and int values. Each setter opens its own editor and calls apply, so the
 * value is readable at once while the disk write happens in the background.
 */
package com.selvevio.sdk.utils.sputil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 以名称区分的SharedPreferences读写
 */
public class SPUtil {

    private final SharedPreferences sp;

    public SPUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void setValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void setValue(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void setValue(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /**
     * Returns defValue when the key is absent. Reading a key that was stored under another type
     * throws ClassCastException.
     */
    public String getValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getValue(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public int getValue(String key, int defValue) {
        return sp.getInt(key, defValue);
    }
}
