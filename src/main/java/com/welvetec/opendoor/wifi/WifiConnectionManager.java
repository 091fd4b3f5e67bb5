/*
 * Wraps Android's WifiManager to move the device onto a device network and later back to the
 * network it was using. storeOriginInfo records the current network unless its SSID contains
 * "QD_", and resetOriginWifi drops a connected "QD_" network and re-enables the recorded one, so
 * storeOriginInfo must run before connection for the return to work. connection does nothing when
 * the target SSID is already joined with an address assigned, otherwise it disables the current
 * network and hands the join to WifiConnector. The remaining methods read connection state (RSSI,
 * SSID, IP, DHCP server) straight from WifiManager.
 */
package com.welvetec.opendoor.wifi;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.welvetec.opendoor.Logdeal;

import java.util.List;

public class WifiConnectionManager {
    private static final String TAG = "QC202/WifiConnectionManager";

    /**
     * SSIDs containing this marker count as device networks: they are never stored as the origin
     * and are removed in resetOriginWifi.
     */
    private static final String KEY_QD_DEVICE = "QD_";


    private WifiManager wifiManager;
    private String oSSID = null;
    /**
     * -1 means no origin has been stored, and resetOriginWifi then re-enables nothing.
     */
    private int oNetID = -1;

    public WifiConnectionManager(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public void storeOriginInfo() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            String ssid = wifiInfo.getSSID();
            int netid = wifiInfo.getNetworkId();
            // getSSID usually returns the name in double quotes; contains matches the marker
            // either way.
            if (ssid != null && !ssid.contains(KEY_QD_DEVICE) && netid != -1) {
                this.oSSID = ssid;
                this.oNetID = netid;
                Logdeal.D(TAG, " storeOriginInfo... oSSID:" + oSSID + ", oNetID:" + oNetID);
            }
        }
    }

    /**
     * A null ssid always throws NullPointerException, and a null pws does too unless the SSID is
     * already connected; both are trimmed before joining.
     */
    public boolean connection(Context context, String ssid, String pws, int type) {
        boolean ret = false;
        if (isAlreadyConnected(ssid)) {
            return true;
        } else {
            // Disabling the current network keeps the system from rejoining it while WifiConnector
            // joins the new one.
            disconnect();//disconnect first

            WifiConnector connect = new WifiConnector(wifiManager);
            ret = connect.connect(ssid.trim(), pws.trim(), type);
        }

        return ret;
    }

    public boolean connection(Context context, String ssid, String pws) {
        return connection(context, ssid, pws, WifiConnector.SecurityType.WPA);
    }

    public boolean reconnect() {
        Logdeal.D(TAG, " reconnect...");
        return wifiManager.reconnect();
    }

    public boolean reassociate() {
        Logdeal.D(TAG, " reassociate...");
        return wifiManager.reassociate();
    }

    /**
     * The result is only that of disconnect; disableNetwork's result is ignored.
     */
    public boolean disconnect() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            wifiManager.disableNetwork(wifiInfo.getNetworkId());
        }
        return wifiManager.disconnect();
    }


    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }


    public boolean setWifiEnabled(boolean enabled) {
        return wifiManager.setWifiEnabled(enabled);
    }


    /**
     * Matching is by substring, so a quoted SSID matches, but so does any SSID that merely
     * contains ssid; an IP of 0 means no address yet, so an association still waiting on DHCP
     * counts as not connected.
     */
    public boolean isAlreadyConnected(String ssid) {
        boolean ret = false;
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            String connectedSSID = wifiInfo.getSSID();
            Logdeal.D(TAG, " connectedSSID: " + connectedSSID
                    + ",BSSID:" + wifiInfo.getBSSID()
                    + ",name:" + ssid
                    + ",ip:" + wifiInfo.getIpAddress());
            if (connectedSSID != null && connectedSSID.contains(ssid) && wifiInfo.getIpAddress() != 0) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Returns 0 when there is no connection info.
     */
    public int getRSSI() {
        int rssi = 0;
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            rssi = wifiInfo.getRssi();
        }
        return rssi;
    }

    public String getSSID() {
        String ssid = null;
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            ssid = wifiInfo.getSSID();
        }
        return ssid;
    }

    public String getIpAddress() {
        String ipAddress = null;
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            int label = wifiInfo.getIpAddress();
            ipAddress = (label & 0xFF) + "." +
                    ((label >> 8) & 0xFF) + "." +
                    ((label >> 16) & 0xFF) + "." +
                    (label >> 24 & 0xFF);
        }
        return ipAddress;
    }

    public boolean isDHCPSuccess() {
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        // 10.10.10.1 in the little-endian form DhcpInfo stores addresses
        if (dhcpInfo != null && dhcpInfo.serverAddress == 0x010A0A0A) {

            return true;
        }
        return false;
    }

    public boolean startScan() {
        return wifiManager.startScan();
    }


    public List<ScanResult> getScanResults() {
        return wifiManager.getScanResults();
    }

    /**
     * The connected device network is removed, not just disabled, so the system will not rejoin
     * it; oNetID is then enabled with disableOthers true, and since it is never cleared a second
     * call repeats this.
     */
    public void resetOriginWifi() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            String cSSID = wifiInfo.getSSID();
            if (cSSID != null && cSSID.contains(KEY_QD_DEVICE)) {
                wifiManager.disableNetwork(wifiInfo.getNetworkId());
                wifiManager.removeNetwork(wifiInfo.getNetworkId());
                wifiManager.disconnect();
            }
        }

        if (oNetID != -1) {

            Logdeal.D(TAG, " resetOriginWifi ssid=" + this.oSSID);
            wifiManager.enableNetwork(oNetID, true);
            wifiManager.reconnect();
        }
    }
}
