package com.calsalia.property.framwork.utils;

import android.text.TextUtils;

import com.selvevio.sdk.base.BaseApplication;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.PackageUtil;

/**
 * @desc 框架包版本判断
 **/
public class FrameworkVersionUtils {

    /**
     * 判断当前框架包版本是否不低于4.5.0
     */
    public static boolean isFrameworkVersionSupported() {
        // This flag is overwritten by the comparison below, so only the version comparison decides
        // the result.
        boolean isSupported = false;
        String qdVersion = PackageUtil.getVersionName(BaseApplication.getApplication());
        if (!TextUtils.isEmpty(qdVersion)) {
            isSupported = true;
        }

        // This is a plain String comparison, character by character, not a numeric comparison of
        // each version part.
        if (qdVersion.compareTo("4.5.0") >= 0) {
            isSupported = true;
        } else {
            isSupported = false;
        }
        LogUtil.d(isSupported + "====框架包版本号==qdVersion====" + qdVersion);
        return isSupported;
    }
}
