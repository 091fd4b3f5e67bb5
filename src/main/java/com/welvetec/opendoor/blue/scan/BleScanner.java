/*
 * Runs one timed Bluetooth LE scan at a time through a shared instance. startScan ends any
 * previous scan and posts finishTask on the main looper; stopScan, called by that timer or
 * directly, stops the adapter and sends onScanFinish. Each advertisement goes through
 * ScanCallback's first onScanResult, which keeps only names starting with "QD" and hands them on
 * as ScanResult objects.
 */
package com.welvetec.opendoor.blue.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Scans for Bluetooth LE devices for a while and reports each one seen; door devices are those
 * whose name starts with "QD".
 */
public final class BleScanner {
    /** Scan length when the caller gives none (under one second). */
    private static final int DEFAULT_SCAN_MILLIS = 5000;

    /**
     * Bound to the main looper, so finishTask, and with it the timed onScanFinish, runs on the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothAdapter adapter;
    private BluetoothAdapter.LeScanCallback leScanCallback;
    private ScanCallback scanCallback;
    /**
     * One fixed Runnable, so stopScan can remove the pending timer before it fires.
     */
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    /**
     * Holder class makes the instance created on the first getInstance call.
     */
    private static final class Holder {
        static final BleScanner INSTANCE = new BleScanner();
    }

    public static BleScanner getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Scans for the given time (ms); a scan still running is ended first. Without Bluetooth the
     * scan finishes at once.
     */
    public synchronized void startScan(Context context, int durationMillis, ScanCallback callback) {
        // Ends the previous scan first, so its callback gets onScanFinish before the new scan
        // begins.
        stopScan();
        BluetoothManager manager = (BluetoothManager) context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        scanCallback = callback;
        // scanCallback was just set, so this stopScan delivers onScanFinish immediately when there
        // is no adapter or Bluetooth is off.
        if (adapter == null || !adapter.isEnabled()) {
            stopScan();
            return;
        }
        // Captured here, so results go to this scan's callback without reading the field.
        final ScanCallback target = callback;
        leScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                String name = parseLocalName(scanRecord);
                target.onScanResult(device, name != null ? name : device.getName(), rssi, scanRecord);
            }
        };
        adapter.startLeScan(leScanCallback);
        // Durations under one second fall back to the default. Example: 300 gives a 5000 ms scan;
        // 10000 stays 10000.
        handler.postDelayed(finishTask, durationMillis < 1000 ? DEFAULT_SCAN_MILLIS : durationMillis);
    }

    /** Ends the scan running, if any, and tells its callback. */
    public synchronized void stopScan() {
        // Removing the timer first stops an old timer from ending a later scan.
        handler.removeCallbacks(finishTask);
        if (adapter != null && leScanCallback != null) {
            adapter.stopLeScan(leScanCallback);
        }
        leScanCallback = null;
        // The field is cleared before the call, so each startScan yields at most one onScanFinish,
        // even when stopScan runs twice.
        ScanCallback finished = scanCallback;
        scanCallback = null;
        if (finished != null) {
            finished.onScanFinish();
        }
    }

    /** The local name (AD type 0x09, else 0x08) in a scan record, or null. */
    public static String parseLocalName(byte[] scanRecord) {
        // Walks AD structures laid out as length, type, then length-1 data bytes. Example: 05 09
        // 'Q' 'D' '1' '2' returns "QD12" and moves i forward by 6. A complete name (0x09) returns
        // at once; a short name (0x08) is kept only in case no complete one follows.
        if (scanRecord == null) {
            return null;
        }
        String shortName = null;
        int i = 0;
        while (i < scanRecord.length) {
            int length = scanRecord[i] & 0xFF;
            // A zero length ends the data, and a structure whose last byte would pass the array
            // end stops the walk.
            if (length == 0 || i + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[i + 1] & 0xFF;
            if (type == 0x09) {
                // Decoded with the platform's default charset.
                return new String(scanRecord, i + 2, length - 1);
            } else if (type == 0x08) {
                shortName = new String(scanRecord, i + 2, length - 1);
            }
            i += length + 1;
        }
        return shortName;
    }

    /**
     * What a scan reports. Each device seen comes to the first method with its name; door devices
     * go on to resultDelivered and onScanResult(ScanResult).
     */
    public abstract static class ScanCallback {

        public void onScanResult(BluetoothDevice device, String deviceName, int rssi, byte[] scanRecord) {
            // The prefix test is case-sensitive: "QD12" passes, while "qd12" or a null name is
            // dropped. A subclass overriding this method bypasses the filter.
            if (deviceName != null && deviceName.startsWith("QD")) {
                resultDelivered(new ScanResult(deviceName, rssi, device));
            }
        }

        public void resultDelivered(ScanResult result) {
            onScanResult(result);
        }

        public void onScanResult(ScanResult result) {
        }

        public void onScanFinish() {
        }
    }
}
