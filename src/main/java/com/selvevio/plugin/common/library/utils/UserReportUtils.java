/*
 * Stores user reporting values as strings in DefaultSpUtils. Each saver has a getter on the same
 * key, and each save overwrites the previous value. Nothing is validated or transformed on the way
 * in or out.
 */
package com.selvevio.plugin.common.library.utils;

import com.selvevio.sdk.utils.DefaultSpUtils;

/**
 * 用户上报工具 缓存
 */
public class UserReportUtils {


    /**
     * The fm, qm and crm organ ids use separate keys, so setting one never changes the others.
     */
    public static void saveFmOrganId(String organId) {
        DefaultSpUtils.getInstance().putString("fmOrganId", organId);
    }

    public static String getFmOrganId() {
        return DefaultSpUtils.getInstance().getString("fmOrganId");
    }

    public static void saveQmOrganId(String organId) {
        DefaultSpUtils.getInstance().putString("qmOrganId", organId);
    }

    public static String getQmOrganId() {
        return DefaultSpUtils.getInstance().getString("qmOrganId");
    }

    public static void saveCrmOrganId(String organId) {
        DefaultSpUtils.getInstance().putString("crmOrganId", organId);
    }

    public static String getCrmOrganId() {
        return DefaultSpUtils.getInstance().getString("crmOrganId");
    }

    /**
     * The key is spelled "encryptPhone", which differs from the method name. The value is stored
     * exactly as passed, with no processing here.
     */
    public static void saveEncrypPhone(String encrypPhone) {
        DefaultSpUtils.getInstance().putString("encryptPhone", encrypPhone);
    }

    public static String getEncrypPhone() {
        return DefaultSpUtils.getInstance().getString("encryptPhone");
    }

    public static void saveBusinessType(String businessType) {
        DefaultSpUtils.getInstance().putString("businessType", businessType);
    }

    public static String getBusinessType() {
        return DefaultSpUtils.getInstance().getString("businessType");
    }

    /**
     * Stored under "pluginVersionName" and read back unchanged by getPluginVersionName.
     */
    public static void savePluginVersionName(String versionName) {
        DefaultSpUtils.getInstance().putString("pluginVersionName", versionName);
    }

    public static String getPluginVersionName() {
        return DefaultSpUtils.getInstance().getString("pluginVersionName");
    }

}
