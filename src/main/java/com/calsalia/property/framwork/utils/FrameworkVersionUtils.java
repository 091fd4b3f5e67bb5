/*
 * Reads the host application's version name and reports whether it is at least 4.5.0, comparing
 * dot-separated parts as numbers through compareVersion and partValue and logging the outcome.
 */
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
        boolean isSupported = false;
        String qdVersion = PackageUtil.getVersionName(BaseApplication.getApplication());
        if (!TextUtils.isEmpty(qdVersion)) {
            isSupported = true;
        }

        // This compares each dot-separated version part numerically.
        if (compareVersion(qdVersion, "4.5.0") >= 0) {
            isSupported = true;
        } else {
            isSupported = false;
        }
        LogUtil.d(isSupported + "====框架包版本号==qdVersion====" + qdVersion);
        return isSupported;
    }

    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        // The shorter version is padded with zeros, so "4.5" equals "4.5.0"; the first differing
        // part decides the sign.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(partValue(x, i), partValue(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int partValue(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        // Only leading digits count: "5-beta" gives 5 and "rc1" gives 0.
        String digits = parts[i].replaceAll("^(\\d*).*$", "$1");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
