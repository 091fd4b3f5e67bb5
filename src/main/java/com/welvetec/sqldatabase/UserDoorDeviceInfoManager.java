/*
 * Reads, counts, deletes and inserts door device rows in the userbluetoothdeviceinfo table, keyed
 * by app user id, through DBManager. All database calls in the public static methods run inside
 * blocks synchronized on one shared static lock, so they are serialized against each other. The
 * singleton instance carries no state, and all operations are static methods.
 */
package com.welvetec.sqldatabase;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class UserDoorDeviceInfoManager {
    /**
     * Static, so the guard applies across every caller regardless of which instance, if any, they
     * hold.
     */
    private static final Object lock = new Object();

    private static final class InstanceHolder {
        public static final UserDoorDeviceInfoManager instance = new UserDoorDeviceInfoManager((byte) 0);
    }

    private UserDoorDeviceInfoManager() {
    }

    /**
     * Package-private constructor that only delegates to the private one. The byte argument is
     * ignored.
     */
    UserDoorDeviceInfoManager(byte b) {
        this();
    }

    public static UserDoorDeviceInfoManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns an empty list, never null, when no rows match or the query fails.
     */
    public static ArrayList<UserDoorDeviceInfo> getDevicesByAppUserId(String app_user_id) {
        ArrayList<UserDoorDeviceInfo> userDoorDeviceInfoArrayList;

        synchronized (lock) {
            userDoorDeviceInfoArrayList = queryDevices("app_user_id=?", app_user_id);
        }

        return userDoorDeviceInfoArrayList;
    }

    public static int countByAppUserId(String app_user_id) {
        int count;

        synchronized (lock) {
            // Returns DBManager.countRows's result for rows whose app_user_id equals the argument.
            count = DBManager.InstanceHolder.INSTANCE.countRows("userbluetoothdeviceinfo", "app_user_id =? ", new String[]{app_user_id});
        }

        return count;
    }

    /**
     * An exception from the query is printed and swallowed, so the caller then gets an empty list
     * rather than an error.
     */
    private static ArrayList<UserDoorDeviceInfo> queryDevices(String selection, String selectionArg) {
        ArrayList<UserDoorDeviceInfo> doorDevices = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = DBManager.InstanceHolder.INSTANCE.query("userbluetoothdeviceinfo", selection, new String[]{
                    selectionArg});
            loadDeviceInfos(doorDevices, cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return doorDevices;
    }

    /**
     * A row that throws while being read is printed and skipped. The cursor still advances after
     * it, so the remaining rows are loaded.
     */
    private static void loadDeviceInfos(ArrayList<UserDoorDeviceInfo> list, Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                try {
                    UserDoorDeviceInfo deviceInfo = new UserDoorDeviceInfo();
                    deviceInfo.id = cursor.getString(cursor.getColumnIndex("id"));
                    deviceInfo.province = cursor.getString(cursor.getColumnIndex("province"));
                    deviceInfo.city = cursor.getString(cursor.getColumnIndex("city"));
                    deviceInfo.project = cursor.getString(cursor.getColumnIndex("project"));
                    deviceInfo.roomid = cursor.getString(cursor.getColumnIndex("roomid"));
                    // Column names differ from field names here: mac maps to devicemac, and
                    // wifirssi and bluetoothrssi map to wifi_rssi and bluetooth_rssi.
                    deviceInfo.devicemac = cursor.getString(cursor.getColumnIndex("mac"));
                    deviceInfo.description = cursor.getString(cursor.getColumnIndex("description"));
                    deviceInfo.type = cursor.getString(cursor.getColumnIndex("type"));
                    deviceInfo.timer = cursor.getString(cursor.getColumnIndex("timer"));
                    deviceInfo.wifi_rssi = cursor.getString(cursor.getColumnIndex("wifirssi"));
                    deviceInfo.bluetooth_rssi = cursor.getString(cursor.getColumnIndex("bluetoothrssi"));
                    deviceInfo.version = cursor.getString(cursor.getColumnIndex("version"));
                    deviceInfo.app_user_id = cursor.getString(cursor.getColumnIndex("app_user_id"));
                    list.add(deviceInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Kept outside the try so the loop advances even after a failed row. Without it, a
                // throwing row would be retried forever.
                cursor.moveToNext();
            }
        }
    }

    /**
     * A null id returns false without taking the lock or touching the database.
     */
    public static boolean deleteByAppUserId(String app_user_id) {
        boolean deleted = false;
        if (app_user_id != null) {
            synchronized (lock) {
                deleted = DBManager.InstanceHolder.INSTANCE.delete("userbluetoothdeviceinfo", "app_user_id =? ", new String[]{app_user_id});
            }
        }
        return deleted;
    }

    /**
     * Builds the rows outside the lock and takes the lock only for insertAll. A null list throws
     * before any database work, while an empty list still calls insertAll. No id column is put.
     */
    public static boolean insertDevices(List<UserDoorDeviceInfo> doorDevices) {
        List<ContentValues> contentValuesList = new ArrayList<>();
        for (UserDoorDeviceInfo doorDevice : doorDevices) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("province", doorDevice.getProvince());
            contentValues.put("city", doorDevice.getCity());
            contentValues.put("project", doorDevice.getProject());
            contentValues.put("roomid", doorDevice.getRoomID());
            contentValues.put("mac", doorDevice.getDeviceMAC());
            contentValues.put("description", doorDevice.getDescription());
            contentValues.put("type", doorDevice.getType());
            contentValues.put("timer", doorDevice.getTimer());
            contentValues.put("wifirssi", doorDevice.getWifiRssi());
            contentValues.put("bluetoothrssi", doorDevice.getBluetoothRssi());
            contentValues.put("version", doorDevice.getVersion());
            contentValues.put("app_user_id", doorDevice.getApp_user_id());
            contentValuesList.add(contentValues);
        }
        boolean con;
        synchronized (lock) {
            con = DBManager.InstanceHolder.INSTANCE.insertAll("userbluetoothdeviceinfo", contentValuesList);
        }
        return con;
    }
}
