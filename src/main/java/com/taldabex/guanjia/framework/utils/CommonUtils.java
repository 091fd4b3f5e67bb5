/*
 * Shared helpers: path joining, storage path constants built with it, toasts routed to
 * ToastHelper, a SIM readiness check and a time-based double-click guard.
 */
package com.taldabex.guanjia.framework.utils;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.taldabex.guanjia.framework.application.GJApplicationUtils;
import com.selvevio.sdk.utils.PackageUtil;

import java.io.File;

/**
 * 通用的工具类
 */

public class CommonUtils {

    /**
     * Puts exactly one separator before each part and strips one trailing separator: ("/sdcard",
     * "pkg/") gives "/sdcard" then "/pkg", so the result is "/sdcard/pkg". A null part throws
     * NullPointerException.
     */
    public static String joinPaths(String... paths) {
        StringBuilder p = new StringBuilder();
        String sep = File.separator;
        for (String path : paths) {
            if (!path.startsWith(sep)) p.append(sep);
            if (path.endsWith(sep)) path = path.substring(0, path.length() - 1);
            p.append(path);
        }
        return p.toString();
    }




    /**
     * 外部存储根路径
     */
    public static final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * 外部存储下以包名命名的数据路径
     */
    public static final String packageDataPath =  joinPaths(externalStoragePath, PackageUtil.getPackageName(GJApplicationUtils.getContext()));
    /**
     * 数据保存的路径
     */
    public static final String saveDirPath = joinPaths(packageDataPath, "save");

    /**
     * 获取屏幕信息的容器
     */
    public static DisplayMetrics displayMetrics = null;

    /**
     * Time in ms of the last click that isFastDoubleClick accepted; rejected clicks leave it
     * unchanged.
     */
    private static long lastClickTime;

    public static void showToast(Context context,String text){
        showToastWithDuration(context, text, 2);
    }

    public static void showToastWithDuration(Context context,String text, int duration){
        // Null or empty text is dropped; any other text goes to ToastHelper.showLongToast.
        if (null == text || "".equals(text)) return;
        ToastHelper.showLongToast(context,text);
    }


    /**
     * 判断是否有可用的sim卡
     *
     * @param context
     * @return
     */
    public static boolean hasSimCard(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();
        // Only SIM_STATE_READY counts; absent, locked or unknown SIM states return false.
        return simState == TelephonyManager.SIM_STATE_READY;
    }


    /**
     * 快速判断
     * */
    public synchronized static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // Clicks at 1000, 1300 and 1600 ms return false, true and false, because 1300 is compared
        // with 1000 and does not become the new reference. Math.abs also rejects a clock that
        // moved back by less than 500 ms.
        if ( Math.abs(time - lastClickTime) < 500) {
            return true;
        }
        lastClickTime = time;
        return false;

    }





}
