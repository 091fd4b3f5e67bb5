/*
 * Process-wide static settings for firmware upgrade and for card read and write timeouts, read and
 * changed through static getters and setters. A change affects every later reader in the process.
 */
package com.welvetec.opendoor;

public final class QDAccessConfig {

////////////////////////////////////////////////////////////////////////////////////////////////////////
//                                     Access SDK 配置
    //---------------------------------------------------------------------------------------------
    // 固件升级相关
    //---------------------------------------------------------------------------------------------
    /**
     * 固件升级测试模型开关
     */
    private static boolean TEST_UPGRADE = false;
    /**
     * 固件升级开关
     */
    private static boolean FIRMWARE_UPGRADE_ENABLE = true;

    //---------------------------------------------------------------------------------------------
    // 指令发送服务
    //---------------------------------------------------------------------------------------------
    private static int WRITE_CARD_TIMEOUT = 30 * 1000;
    /**
     * Both timeouts default to 30 * 1000 = 30000; the setters store any value unchecked, including
     * zero or negatives.
     */
    private static int READ_CARD_TIMEOUT  = 30 * 1000;

////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static int getWriteCardTimeout() {
        return WRITE_CARD_TIMEOUT;
    }

    /**
     * Only reads made after this call see the new value; copies taken earlier keep the old one.
     */
    public static void setWriteCardTimeout(int writeCardTimeout) {
        WRITE_CARD_TIMEOUT = writeCardTimeout;
    }

    public static int getReadCardTimeout() {
        return READ_CARD_TIMEOUT;
    }

    public static void setReadCardTimeout(int readCardTimeout) {
        READ_CARD_TIMEOUT = readCardTimeout;
    }

    /**
     * Upgrade test mode starts off, while firmware upgrade itself starts enabled; the two flags
     * are set independently.
     */
    public static void setTestUpgrade(boolean isTest){
        TEST_UPGRADE = isTest;
    }
    public static boolean isTestUpgrade(){
        return TEST_UPGRADE;
    }

    public static boolean isFirmwareUpgradeEnable() {
        return FIRMWARE_UPGRADE_ENABLE;
    }

    public static void setFirmwareUpgradeEnable(boolean isEnable) {
        FIRMWARE_UPGRADE_ENABLE = isEnable;
    }
}
