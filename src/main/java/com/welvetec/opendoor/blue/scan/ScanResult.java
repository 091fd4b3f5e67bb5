/*
 * Holds one door seen during a scan. equals and hashCode use only ssid, so adding a newer sighting
 * of the same door to a HashSet leaves the older one, with its older rssi, in place.
 */
package com.welvetec.opendoor.blue.scan;

import android.bluetooth.BluetoothDevice;

/**
 * A door device seen by a scan: its advertised name (ssid), signal strength and the device. Two
 * results are the same door when their names match.
 */
public class ScanResult {
    public String ssid;
    public int rssi;
    public BluetoothDevice device;

    public ScanResult(String ssid, int rssi, BluetoothDevice device) {
        this.ssid = ssid;
        this.rssi = rssi;
        this.device = device;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ScanResult)) return false;
        ScanResult that = (ScanResult) o;
        return ssid != null ? ssid.equals(that.ssid) : that.ssid == null;
    }

    @Override
    public int hashCode() {
        return ssid != null ? ssid.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ScanResult{ssid='" + ssid + "', rssi=" + rssi + '}';
    }
}
