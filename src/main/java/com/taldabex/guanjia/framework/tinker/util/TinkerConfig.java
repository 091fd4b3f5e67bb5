/*
 * Static settings describing the base APK for Tinker: debug switch, app and Tinker version names,
 * build number, a note and the target channel.
 */
package com.taldabex.guanjia.framework.tinker.util;

/**
 * Tinker 的基本配置
 */

public class TinkerConfig {
    public static boolean debugEnabled = false;

    /**
     * baseapk版本
     */
    public static String appVersion = "6.5.8";

    public static int buildNumber = 74;

    /**
     * baseApk 基本说明
     */
    public static String baseApkNote = "I am the base apk";

    public static String tinkerVersion = "6.5.8";

    public static String targetChannel = "all";
}
