/*
 * Checks whether a package is installed by asking PackageManager for its info.
 */
package com.selvevio.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用相关判断
 */
public class AppUtils {

    /**
     * 手机上是否安装了包名为packageName的应用
     */
    public static boolean isAppAvilible(Context context, String packageName) {
        try {
            // Throws NameNotFoundException for a missing package. On Android 11 and later it also
            // throws for a package not visible to this app, which then reads as false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
