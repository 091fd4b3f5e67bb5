/*
 * Describes one target door device: its MAC, a minimum RSSI value that defaults to -90, an address
 * and an edition. Equality and hashing use the MAC only, so the same MAC with different thresholds
 * or addresses counts as one device in lists and sets.
 */
package com.welvetec.opendoor.v4;

import com.welvetec.opendoor.bean.Contants;

public class DeviceInfo {

    private String mac;
    /**
     * Each new instance starts at the -90 default unless a constructor or setter replaces it.
     */
    private int minRssi = BLUETOOTH_DEFAULT_MIN_VALUE;
    private String address;
    private Contants.DeviceEdition deviceEdition;
    public static final int BLUETOOTH_DEFAULT_MIN_VALUE = -90;

    public DeviceInfo() {
    }

    /**
     * Address and edition stay null with this constructor.
     */
    public DeviceInfo(String mac, int minRssi) {
        this.mac = mac;
        this.minRssi = minRssi;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getMinRssi() {
        return minRssi;
    }

    public void setMinRssi(int minRssi) {
        this.minRssi = minRssi;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Contants.DeviceEdition getDeviceEdition() {
        return deviceEdition;
    }

    public void setDeviceEdition(Contants.DeviceEdition deviceEdition) {
        this.deviceEdition = deviceEdition;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeviceInfo that = (DeviceInfo) o;

        // Two null MACs are equal, matching hashCode, which returns 0 for a null MAC.
        return mac != null ? mac.equals(that.mac) : that.mac == null;
    }

    @Override
    public int hashCode() {
        return mac != null ? mac.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Prints the edition by name, or "null" when unset, so calling toString on a partly filled
        // instance does not throw.
        return "DeviceInfo{" +
                "mac='" + mac + '\'' +
                ", minRssi=" + minRssi +
                ", address='" + address + '\'' +
                ", deviceEdition=" + (deviceEdition != null ? deviceEdition.name() : null) +
                '}';
    }
}
