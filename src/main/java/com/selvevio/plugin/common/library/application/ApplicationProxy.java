/*
 * Holds the host Application for the whole process and gives plugin code a Context, the host's
 * manifest meta-data, screen metrics, permission checks and raw image decoding. It also asks the
 * host to log out or write NFC data by sending broadcasts. init must run first: it stores the
 * Application, copies its package name into PACKAGE and PluginInfo.packageName, and initialises
 * the file helpers. Before init, getContext only logs and returns null, while methods that use
 * mApplication directly throw. The single instance is created on the first getSingleInstance call.
 */
package com.selvevio.plugin.common.library.application;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.selvevio.plugin.common.library.utils.FilePublicUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.QdLog;

import java.io.InputStream;

/**
 * 插件注册与获取(插件中的任意对象获取与插件寄主App的交互)
 */
public class ApplicationProxy {
    private static final String TAG = "ApplicationProxy";
    public static final String TD_CHANNEL_ID = "TD_CHANNEL_ID";
    /**
     * Filled by init with the host package name; getMetaValue reads meta-data for this package.
     */
    public static String PACKAGE;
    public static ApplicationProxy INSTACE = null;
    private Application mApplication;
    /**
     * The isOnline flag given to init, returned by isApi.
     */
    private boolean mIsApi;
    //判断是否是第一次跳转页面
    private boolean mIsFirstPage = true;

    private ApplicationProxy() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ApplicationProxy getSingleInstance() {
        if (INSTACE == null) {
            INSTACE = new ApplicationProxy();
        }
        return INSTACE;
    }

    /**
     * @param app      在宿主App中的Application 中初始化
     * @param isOnline //判断是否是生产环境
     */
    public ApplicationProxy init(boolean isOnline, Application app) {
        mIsApi = isOnline;
        mApplication = app;
        PACKAGE = app.getPackageName();
        //初始化FileUtile
        FileUtils.init();
        FilePublicUtils.init();
        // Makes sure the PluginInfo singleton exists before its static fields are filled on the
        // next line.
        PluginInfo.getSingleInstance();
        PluginInfo.packageName = PACKAGE;
        return this;
    }

    /**
     * 判断是否是线上环境
     *
     * @return
     */
    public boolean isApi() {
        return mIsApi;
    }

    public ApplicationProxy setLoginAction(String loginAction) {
        PluginInfo.loginAction = loginAction;
        return this;
    }

    public Context getContext() {
        if (mApplication == null) {
            QdLog.i(TAG, "plugin common module的 application 没有初始化");
        }
        return mApplication;
    }

    /**
     * Returns the String meta-data stored under key in the host manifest. It returns null when
     * init has not run, the package or the meta-data bundle is missing, or the key has no String
     * value. NameNotFoundException is printed and also yields null.
     */
    public String getMetaValue(String key) {
        String metaVal = null;
        Context ctx = getContext();
        if (ctx != null) {
            PackageManager packageManager = ctx.getPackageManager();
            ApplicationInfo applicationInfo;
            try {
                applicationInfo = packageManager.getApplicationInfo(PACKAGE, PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        metaVal = applicationInfo.metaData.getString(key);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return metaVal;
    }

    public Context getApplicationContext() {
        if (mApplication == null) {
            QdLog.i(TAG, "plugin common module的 pplication 没有初始化");
        }
        return mApplication.getApplicationContext();
    }

    public boolean ismIsFirstPage() {
        return mIsFirstPage;
    }

    public void setmIsFirstPage(boolean mIsFirstPage) {
        this.mIsFirstPage = mIsFirstPage;
    }

    /**
     * 注销登彔
     *
     * @param context
     */
    public void logOut(Context context) {
        // Broadcasts an intent whose "action" extra is "pluginLogout" for whichever receiver
        // listens on this action. A null context only logs an error and sends nothing.
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction("com.taldabex.guanjia.PluginAction");
            intent.putExtra("action", "pluginLogout");
            context.sendBroadcast(intent);
            whetherDeleteData();
        } else {
            Log.e(TAG, "logOut context is null");
        }

    }

    /**
     * Uses the same broadcast action as logOut and is told apart by the "action" extra; the data
     * travels in "nfc_content".
     */
    public void writeNFC(Context context, String data) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction("com.taldabex.guanjia.PluginAction");
            intent.putExtra("action", "NFCWriteOperation");
            intent.putExtra("nfc_content", data);
            context.sendBroadcast(intent);
        } else {
            Log.e(TAG, "writeNFC context is null");
        }

    }

    //判断是否要本地删除数据
    private void whetherDeleteData() {
    }

    /**
     * The display height in pixels. It throws if init has not run.
     */
    public int getScreenHeight() {
        WindowManager wm = (WindowManager) mApplication.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }

    public boolean canMakeSmores() {
        // True from API 23 up, where runtime permissions exist, because LOLLIPOP_MR1 is API 22.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * 检查权限
     *
     * @param perm
     * @return
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean hasPermission(String perm) {
        // Below API 23, permissions are granted at install, so every one counts as granted. The
        // short-circuit also keeps the API 23 call checkSelfPermission from running on older
        // devices.
        return (!canMakeSmores() || (mApplication.checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED));
    }

    public float getDesity() {
        WindowManager wm = (WindowManager) mApplication.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // density is dpi divided by 160, so a 320 dpi screen gives 2.0, meaning 1 dp equals 2 px.
        return dm.density;
    }

    public Bitmap readBitmap(int id) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel and no alpha, against 4 bytes for ARGB_8888. A 100x100
        // image then takes 20,000 bytes instead of 40,000.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = null;
        // Returns null without decoding when there is no Context (init not run) or no Resources.
        if (getContext() != null) {
            if (getContext().getResources() != null) {
                is = getContext().getResources().openRawResource(id);
            } else {
                return null;
            }
        } else {
            return null;
        }
        return BitmapFactory.decodeStream(is, null, opt);
    }


}
