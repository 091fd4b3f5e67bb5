/*
 * Static build constants for the base package: its version name and a fixed notice text.
 */
package com.taldabex.guanjia.framework.tinker.util;

/**
 * 基础补丁包 buildInfo
 */

public class BaseBuildInfo {
    /**
     * 基础包版本名称
     */
    public static String versionName = "6.5.8";

    public static String noticeText = "I won't change with tinker patch!";

}
