/*
 * Wraps one named SharedPreferences file behind a lazily created singleton. Primitives are stored
 * directly. Objects and lists are Java-serialized and Base64-encoded into a string, then decoded
 * on read. Every accessor fetches the preferences through ApplicationUtil.getContext(), so it must
 * return a Context before any call.
 */
package com.selvevio.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.selvevio.sdk.base.ApplicationUtil;
import com.selvevio.sdk.log.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 应用默认的SharedPreferences。对象和列表以Java序列化后Base64的字符串保存，元素需实现Serializable。
 */
public class DefaultSpUtils {

    private static final String SP_NAME = "default_sp";

    private static DefaultSpUtils instance;

    private DefaultSpUtils() {
    }

    public static synchronized DefaultSpUtils getInstance() {
        if (instance == null) {
            instance = new DefaultSpUtils();
        }
        return instance;
    }

    /**
     * 每次从ApplicationUtil的Context取（系统按名称缓存同一个实例）
     */
    private SharedPreferences sp() {
        return ApplicationUtil.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // read right after sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // A missing key yields an empty string, not null.
        return sp().getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public void putObject(String key, Object object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            // close flushes ObjectOutputStream's block buffer. Calling toByteArray before it could
            // miss the tail of the data.
            oos.close();
            putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            // A non-serializable object lands here. Nothing is written, so an older value under
            // key stays.
            LogUtil.e("DefaultSpUtils putObject " + key + ": " + e);
        }
    }

    /**
     * 没有保存或无法读出时返回null
     */
    public Object getObject(String key) {
        String value = sp().getString(key, null);
        // Nothing stored and an empty string both mean there is no object.
        if (value == null || value.length() == 0) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            // Corrupt Base64, a class that has changed since writing, or a missing class all end
            // here as null.
            LogUtil.e("DefaultSpUtils getObject " + key + ": " + e);
            return null;
        }
    }

    public <T> void putList(String key, List<T> list) {
        // The list's own class must be Serializable, as ArrayList is, and so must each element.
        putObject(key, list);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getList(String key) {
        // Only the List type is checked at runtime. Element types are not, so a wrong T fails
        // later, where an element is used.
        return (List<T>) getObject(key);
    }
}
