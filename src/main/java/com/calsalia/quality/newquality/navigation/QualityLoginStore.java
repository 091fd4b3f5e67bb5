/*
 * Keeps the quality module's login state. The raw login JSON is written to and read from a file
 * under the offline "qm" path, while the organ id and the CRM flag live in the shared key-value
 * store under fixed keys. loadLoginData turns a missing file, a parse that yields null or a
 * missing data section into null, so callers need only one null check.
 */
package com.calsalia.quality.newquality.navigation;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvevio.plugin.common.library.user.NewQualityUserBean;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.utils.DefaultSpUtils;

/**
 * 登陆相关数据存储
 */
public class QualityLoginStore {
    private static final String qualityLoginCacheFileName = "loginnewquality";
    private static final String qualityOrganIdCacheFileName = "qmOrganId";
    private static final String qualityCrmStateCacheFileName = "qmCrmState";

    /**
     * 写入登录用户信息
     */
    public static void saveLoginData(String loginStr) {
        // The string is written as given and is parsed only when it is read back.
        FileUtils.writeFile(new String[]{FileUtils.getOfflinePath("qm")}, qualityLoginCacheFileName, loginStr);
    }

    /**
     * 读取登录用户信息
     */
    public static NewQualityUserBean loadLoginData() {
        String cacheStr = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("qm")}, qualityLoginCacheFileName);
        NewQualityUserBean newQualityUserBean = null;
        if (!TextUtils.isEmpty(cacheStr)) {
            newQualityUserBean = JSON.parseObject(cacheStr, NewQualityUserBean.class);
            if (newQualityUserBean == null || newQualityUserBean.getData() == null) {
                newQualityUserBean = null;
            }
        }
        return newQualityUserBean;
    }

    /**
     * 写入人员organId
     */
    public static void saveOrganId(String s) {
        DefaultSpUtils.getInstance().putString(qualityOrganIdCacheFileName, s);
    }

    /**
     * 获取人员organId
     */
    public static String getOrganId() {
        // TaskListProcessor compares this id with each task's executor ids to decide which tasks
        // are the user's own.
        return DefaultSpUtils.getInstance().getString(qualityOrganIdCacheFileName);
    }

    /**
     * 写入CRM状态
     */
    public static void setCrmState(boolean s) {
        DefaultSpUtils.getInstance().putBoolean(qualityCrmStateCacheFileName, s);
    }

    /**
     * 获取CRM状态
     */
    public static boolean getCrmState() {
        // Reads false when the flag was never set.
        return DefaultSpUtils.getInstance().getBoolean(qualityCrmStateCacheFileName, false);
    }


}
