/*
 * Joins the phone to a Wi-Fi network through WifiManager. connect builds a WifiConfiguration for
 * the given SSID, password and SecurityType. It reuses the networkId of a saved network with the
 * same SSID when there is one, and otherwise adds and saves the new configuration, then enables
 * that network.
 */
package com.welvetec.opendoor.wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.welvetec.opendoor.LogUtil2;

import java.util.Iterator;
import java.util.List;

public final class WifiConnector {
    WifiManager wifiManager;
    
    public WifiConnector(WifiManager wifiManager) {
        super();
        this.wifiManager = wifiManager;
    }
    
    /**
     * Returns false without touching WifiManager for a security value other than OPEN, WEP or WPA,
     * such as OTHER. For WPA, password must not be null, since matches is called on it.
     */
    public final boolean connect(String ssid, String password, int security) {
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();
        // The SSID has to be wrapped in quotes
        wifiConfig.SSID = "\"" + ssid + "\"";
        // Open networks get an empty WEP key and a single key-management bit.
        if(security == SecurityType.OPEN) {
            wifiConfig.wepKeys[0] = "";
            wifiConfig.allowedKeyManagement.set(0);
            wifiConfig.wepTxKeyIndex = 0;
        }
        else if(security == SecurityType.WEP) {
            // This branch puts the quoted password in wepKeys.
            wifiConfig.wepKeys[0] = "\"" + password + "\"";
            wifiConfig.hiddenSSID = true;
            wifiConfig.allowedAuthAlgorithms.set(1);
            wifiConfig.allowedGroupCiphers.set(3);
            wifiConfig.allowedGroupCiphers.set(2);
            wifiConfig.allowedGroupCiphers.set(0);
            wifiConfig.allowedGroupCiphers.set(1);
            wifiConfig.allowedKeyManagement.set(0);
            wifiConfig.wepTxKeyIndex = 0;
        }
        else if(security == SecurityType.WPA) {
            // Exactly 64 hex digits are stored unquoted as a raw key; anything else, such as
            // abcd1234, is stored wrapped in quotes as "abcd1234".
            if(password.matches("[0-9A-Fa-f]{64}")) {
                wifiConfig.preSharedKey = password;
            }
            else {
                wifiConfig.preSharedKey = "\"" + password + "\"";
            }
            
            wifiConfig.hiddenSSID = true;
            wifiConfig.allowedAuthAlgorithms.set(0);
            wifiConfig.allowedGroupCiphers.set(2);
            wifiConfig.allowedKeyManagement.set(1);
            wifiConfig.allowedPairwiseCiphers.set(1);
            wifiConfig.status = 2;
            wifiConfig.allowedGroupCiphers.set(3);
            wifiConfig.allowedPairwiseCiphers.set(2);
            wifiConfig.priority = 1000;
        }
        else {
            wifiConfig = null;
        }
        
        boolean result;
        if(wifiConfig != null) {
            // When a saved entry matches, its networkId is used, and the configuration built
            // above, password included, is not applied.
            WifiConfiguration config = this.findSavedConfiguration(ssid);
            int id;
            if(config != null) {
                id = config.networkId;
            }
            else {
                id = this.wifiManager.addNetwork(wifiConfig);
                this.wifiManager.saveConfiguration();
            }
            
            // If enabling fails, the result becomes that of reconnect.
            result = this.wifiManager.enableNetwork(id, true);
            if(!result) {
                result = this.wifiManager.reconnect();
            }
            
            LogUtil2.error("QC202/WifiConnect", " Connect manager:" + result + " SSID:" + ssid);
        }
        else {
            result = false;
        }
        
        return result;
    }
    
    /**
     * Returns the first saved network whose SSID equals the quoted ssid, or null when none does.
     */
    private WifiConfiguration findSavedConfiguration(String ssid) {
        WifiConfiguration retValue = null;
        List<WifiConfiguration> savedConfigs = this.wifiManager.getConfiguredNetworks();
        // Any exception here, such as a null list or a saved entry with a null SSID, is caught and
        // also yields null.
        try {
            Iterator<WifiConfiguration> it = savedConfigs.iterator();
            WifiConfiguration config;
            do {
                if(!(it.hasNext())) {
                    return retValue;
                }
                
                config = it.next();
            }
            while(!config.SSID.equals("\"" + ssid + "\""));
            
            retValue = config;
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return retValue;
    }
    
    /**
     * Plain int constants WEP 1, WPA 2, OPEN 3 and OTHER 4, used as the security argument of
     * connect; VALUES holds them in that order.
     */
    public static final class SecurityType {
        public static final int OPEN;
        public static final int OTHER;
        public static final int WEP;
        public static final int WPA;
        private static final int[] VALUES;
        
        static {
            WEP = 1;
            WPA = 2;
            OPEN = 3;
            OTHER = 4;
            int[] values = new int[4];
            values[0] = SecurityType.WEP;
            values[1] = SecurityType.WPA;
            values[2] = SecurityType.OPEN;
            values[3] = SecurityType.OTHER;
            VALUES = values;
        }
        
        protected SecurityType() {
            super();
        }
    }
    
}
