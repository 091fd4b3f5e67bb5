/*
 * Checks whether the phone can do Bluetooth LE and LE advertising, and runs non-connectable
 * advertising of the adapter name. startAdvertising keeps its platform callback in leCallback so
 * that stopAdvertising can stop that same advertising later.
 */
package com.welvetec.opendoor.blue.advertiser;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.os.Build;

/**
 * Whether the phone can do Bluetooth LE and LE advertising, and the advertising itself: the phone
 * advertises its adapter name (set to the open-door message by BleConnection.setAdvertiseName).
 */
public class BleSupportChecker {

    /**
     * Set before startAdvertising; it is read when the start succeeds, and a null value is
     * skipped.
     */
    public AdvertiseCallback callback;
    /**
     * Null means no advertising was started by this object.
     */
    private android.bluetooth.le.AdvertiseCallback leCallback;

    /**
     * Needs API level 21 (LOLLIPOP) or higher, multiple-advertisement support and an advertiser;
     * getBluetoothLeAdvertiser gives null while Bluetooth is off.
     */
    public static boolean isAdvertiseSupported() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isMultipleAdvertisementSupported() && adapter.getBluetoothLeAdvertiser() != null;
    }

    public boolean isBleSupported() {
        // Needs API level 18 (JELLY_BEAN_MR2) or higher and an adapter. The adapter's LE feature
        // itself is not queried.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && BluetoothAdapter.getDefaultAdapter() != null;
    }

    /** Starts advertising the adapter name; the callback hears when it runs. */
    public void startAdvertising() {
        // Returns quietly when advertising is unsupported; callback then never hears anything.
        if (!isAdvertiseSupported()) {
            return;
        }
        BluetoothLeAdvertiser advertiser = BluetoothAdapter.getDefaultAdapter().getBluetoothLeAdvertiser();
        // Low latency and high power make the broadcast frequent and strong. Non-connectable means
        // doors can only read it, not connect back.
        AdvertiseSettings settings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setConnectable(false)
                .build();
        // Only the device name is included, so the adapter name set earlier is the message that
        // goes out.
        AdvertiseData data = new AdvertiseData.Builder().setIncludeDeviceName(true).build();
        // Only a successful start is overridden; a failed start calls nothing on callback.
        leCallback = new android.bluetooth.le.AdvertiseCallback() {
            @Override
            public void onStartSuccess(AdvertiseSettings settingsInEffect) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        };
        advertiser.startAdvertising(settings, data, leCallback);
    }

    public void stopAdvertising() {
        // Stops only when this object started advertising and support is still present; leCallback
        // is cleared in either case.
        if (leCallback != null && isAdvertiseSupported()) {
            BluetoothAdapter.getDefaultAdapter().getBluetoothLeAdvertiser().stopAdvertising(leCallback);
        }
        leCallback = null;
    }

    /** Told when the advertising has started. */
    public interface AdvertiseCallback {
        void onSuccess();
    }
}
