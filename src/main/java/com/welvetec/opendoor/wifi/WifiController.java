/*
 * Wraps the platform WifiManager for the Wi-Fi door path. prepare() fetches the service once, the
 * query and action methods pass straight through to it, and release() drops it again. Between
 * release() and the next prepare() every method answers false or null without touching the
 * service, so callers must call prepare() first on each open.
 */
package com.welvetec.opendoor.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * The phone's Wi-Fi for the Wi-Fi door path: switch it on, scan, join a door's access point and
 * tell which network the phone is on.
 */
public final class WifiController {
    private final Context context;
    private WifiManager wifiManager;

    public WifiController(Context context) {
        // Keeps the application context when there is one, so the controller does not hold on to
        // the screen that created it.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Takes the Wi-Fi service; called before each open. */
    public void prepare() {
        // Fetched only once; later calls reuse the same manager until release() clears it.
        if (wifiManager == null) {
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        }
    }

    public boolean isWifiEnabled() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public boolean enableWifi() {
        return wifiManager != null && wifiManager.setWifiEnabled(true);
    }

    public boolean startScan() {
        return wifiManager != null && wifiManager.startScan();
    }

    public List<ScanResult> getScanResults() {
        return wifiManager == null ? null : wifiManager.getScanResults();
    }

    /** Joins the access point (security: WifiConnector.SecurityType). */
    public boolean connect(String ssid, String password, int security) {
        // A new WifiConnector is built around the current manager on every call; without prepare()
        // this returns false and nothing is tried.
        return wifiManager != null && new WifiConnector(wifiManager).connect(ssid, password, security);
    }

    /** The SSID the phone is connected to, without quotes, or null. */
    public String getConnectedSsid() {
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return null;
        }
        // The platform reports a named SSID wrapped in double quotes, so a reported value of Door1
        // in quotes comes back as plain Door1.
        return info.getSSID().replace("\"", "");
    }

    /** Lets go of the Wi-Fi service after an open. */
    public void release() {
        wifiManager = null;
    }
}
