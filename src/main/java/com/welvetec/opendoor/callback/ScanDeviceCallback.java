/*
 * Takes names and signal levels only, without the BluetoothDevice objects that
 * BleScanner.ScanCallback sees.
 */
package com.welvetec.opendoor.callback;

/**
 * Door devices found by a scan: each device's name with its signal strength, then the end of the
 * scan.
 */
public interface ScanDeviceCallback {
    void onScanResult(String ssid, int rssi);

    void onScanFinish();
}
