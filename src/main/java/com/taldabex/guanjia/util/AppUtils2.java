/*
 * Gathers static Android helpers: process checks through ActivityManager, dp-to-pixel conversion,
 * status bar height, a camera probe, and storage of the build flavor and display density in
 * DefaultSpUtils preferences. saveDensity and applyDensity work as a pair: one writes density
 * values under fixed keys, and the other forces them back into an Activity's DisplayMetrics,
 * falling back to Density defaults when nothing was saved.
 */
package com.taldabex.guanjia.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import com.taldabex.guanjia.framework.application.GJApplicationUtils;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.Density;

import java.util.Iterator;
import java.util.List;

public class AppUtils2 {

    /**
     * Matches only a process whose name equals the package name exactly, so secondary processes
     * named like "package:remote" do not count. A null process list gives false.
     */
    public static boolean isAppForeground() {
        ActivityManager am = (ActivityManager) GJApplicationUtils.getContext().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = GJApplicationUtils.getContext().getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
        if (appProcessInfos != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = appProcessInfos.iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
                if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true on the first process whose full name equals processName; the comparison is
     * case-sensitive.
     */
    public static boolean isProcessRunning(Context context, String processName) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : processList) {
            if (info.processName.equals(processName)) {
                return true;
            }
        }
        return false;
    }
    public static int dp2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: density
        // 2.75 and 10dp give 27.5 + 0.5 = 28.
        return (int) (scale * dipValue + 0.5f);
    }
    /**
     * 通过系统资源获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the platform has no such dimen, which leaves result at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    public static void saveFlavor(String flavor) {
        DefaultSpUtils.getInstance().putString("flavor", flavor);
    }
    public static String getFlavor(){
        // EnvConfig.loadEnvFromPrefs treats an empty result here as "api".
        return DefaultSpUtils.getInstance().getString("flavor");
    }

    public static void saveDensity(float density, int densityDpi, float scaledDensity) {
            // Floats are stored in their string form and parsed back with Float.valueOf in
            // applyDensity; densityDpi is stored as an int.
            DefaultSpUtils.getInstance().putString("density", "" + density);
            DefaultSpUtils.getInstance().putInt("densityDpi", densityDpi);
            DefaultSpUtils.getInstance().putString("scaledDensity", "" + scaledDensity);
    }
    /**
     * Writes straight into the Activity's own DisplayMetrics, so the change affects that
     * Activity's resources. If a saved string is not a valid float, Float.valueOf throws
     * NumberFormatException.
     */
    public static void applyDensity(Activity activity) {
        final DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        //从SharedPreference中读取之前保存的dpi值，没有保存时使用默认值
            displayMetrics.density = Float.valueOf(DefaultSpUtils.getInstance().getString("density", "" + Density.getInstance(activity.getApplication()).getDefaultDensity()));
            displayMetrics.scaledDensity = Float.valueOf(DefaultSpUtils.getInstance().getString("scaledDensity", "" + Density.getInstance(activity.getApplication()).getDefaultScaledDensity()));
            displayMetrics.densityDpi = DefaultSpUtils.getInstance().getInt("densityDpi", Density.getInstance(activity.getApplication()).getDefaultDensityDpi());
    }
    //权限--检测摄像头是否可用
    public static boolean isCameraAvailable(){
        Camera mCamera = null;
        boolean isCameraAvailable=true;
        try {
            // Camera.open() returns null when the device has no back-facing camera. getParameters
            // then throws NullPointerException, which the catch turns into false.
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCameraAvailable = false;
        }

        // Releases the camera whenever open succeeded, including when reading or setting the
        // parameters failed, so this probe does not keep the camera.
        if(mCamera != null){
            mCamera.release();
        }
        return isCameraAvailable ;
    }
}
