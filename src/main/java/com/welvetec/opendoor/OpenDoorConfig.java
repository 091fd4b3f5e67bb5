/*
 * Static, process-wide settings for the door SDK: connection and read timeouts in milliseconds (30
 * 000 each by default), a switch for firmware upgrades, and a pass type derived from BLE support.
 */
package com.welvetec.opendoor;

import com.welvetec.opendoor.blue.advertiser.BleSupportChecker;

public final class OpenDoorConfig {
    private static int connectTimeout = 30*1000;
    private static int readTimeout = 30*1000;

    private static boolean scanningEnabled = false;
    /**
     * Three states: null means not yet probed, otherwise the cached probe result.
     */
    private static Boolean bleSupported = null;

    public static int getConnectTimeout() {
        return connectTimeout;
    }

    public static void setConnectTimeout(int userValue) {
        connectTimeout = userValue;
    }

    public static int getReadTimeout() {
        return readTimeout;
    }

    public static void setReadTimeout(int userValue) {
        readTimeout = userValue;
    }

    private static boolean firmwareUpgradeEnable = true;

    public static boolean isFirmwareUpgradeEnable() {
        return firmwareUpgradeEnable;
    }

    public static void setFirmwareUpgradeEnable(boolean enable) {
        firmwareUpgradeEnable = enable;
    }

    /**
     * The probe runs only on the first call, and later calls reuse the cached answer, so the pass
     * type stays fixed for the life of the process.
     */
    public static String getPassType() {
        if(bleSupported == null) {
            if(new BleSupportChecker().isBleSupported()) {
                bleSupported = Boolean.TRUE;
            } else {
                bleSupported = Boolean.FALSE;
            }
        }
        //pass_type蓝牙Opendoor是6，peripheralOpendoor是7
        return bleSupported ? "6" : "7";
    }
}
