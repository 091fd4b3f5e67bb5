/*
 * Runs the app's startup and keeps process-wide state in static fields. onCreate, given the
 * Application, stores its context and records the main thread. It then sets up push, HTTP, the
 * door SDK, server addresses, caches, IM, statistics, feature modules and crash capture in a fixed
 * order. selectEnv decides the server addresses and lets a base URL chosen in preferences override
 * the built-in ones. The static getters and listener registries share this state with the rest of
 * the app and give null or defaults until onCreate has run.
 */
package com.taldabex.guanjia.framework.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;

import com.iflytek.cloud.SpeechUtility;
import com.qd.stat.QdStatistics;
import com.taldabex.file.ApiDirectory;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.utils.CacheDirUtils;
import com.taldabex.guanjia.framework.utils.DisplayUtils;
import com.taldabex.guanjia.framework.utils.EnvUtil;
import com.taldabex.guanjia.global.business.im.event.RongCloudEvent;
import com.taldabex.guanjia.global.business.opendoor.OpenDoorManager;
import com.taldabex.guanjia.global.business.push.UMPushManager;
import com.taldabex.guanjia.global.func.analytics.UmengEventTracker;
import com.taldabex.guanjia.global.func.cache.TaskCache;
import com.taldabex.guanjia.env.ConfigLoader;
import com.taldabex.guanjia.modules.ModuleConfig;
import com.taldabex.guanjia.util.ApiUrls;
import com.taldabex.guanjia.util.AppUtils2;
import com.taldabex.guanjia.util.EnvConfig;
import com.welvetec.opendoor.BaseRequest;
import com.welvetec.opendoor.ODApplicationData;
import com.welvetec.opendoor.server.ServiceFactory;
import com.selvevio.plugin.common.library.application.UpLoadConstant;
import com.selvevio.plugin.common.library.luca.crash.CrashReport;
import com.selvevio.plugin.common.library.luca.crash.CrashWriter;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.utils.GjCommonLogFilter;
import com.selvevio.sdk.base.BaseApplication;
import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.http.utils.RxHttpLogFilter;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.manager.BusinessConstant;
import com.selvevio.sdk.manager.CacheManager;
import com.selvevio.sdk.utils.Density;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.umeng.analytics.MobclickAgent;
import com.vendor.cache.core.RequestCache;

import io.rong.imkit.RongIM;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class GJApplicationUtils {

    /**
     * Application context set at the start of onCreate; it is null before then and is read by
     * init, initCrashReport and getContext.
     */
    private static Context mContext;
    /**
     * Id of the thread that ran init, from Process.myTid; stays -1 until init runs.
     */
    private static int mMainThreadId = -1;
    private static Thread mMainThread;
    private static Looper mMainLooper;
    private static Handler mMainThreadHandler;
    private static List<TaskNewNumChangeListener> taskNewNumChangeListeners;
    private static List<OutStandTaskCountChangeListener> outStandTaskCountChangeListeners;
    private static TaskNumListener taskNumListener;
    private static GJApplicationUtils mInstance = null;
    private static Application mApplication;

    /**
     * Auto-polling step restored from TaskCache in initGuanjiaInfo; it is null until then, while
     * the two task fields below start at 0.
     */
    public static Integer AutoPollingStep;
    public static Long taskLastTime = 0L;
    public static Integer taskNewNum = 0;

    /**
     * mContext and mApplication are set first because init, initOpenDoorSDK, selectEnv and initIm
     * all read them. This method must run on the thread meant to count as main, because init
     * captures the current thread and builds a Handler on its Looper.
     */
    public void onCreate(Application application) {
        mContext = application.getApplicationContext();
        mApplication = application;
        BaseApplication.getInstance(application);
        QDHttpClient.init(application);
        BaseApplication.getInstance(application);
        UMPushManager.getInstance().initPush(application);
        init();
        EnvConfig.getInstance().init(application);
        initOpenDoorSDK();
        selectEnv();
        CacheManager cacheManager = new CacheManager();
        cacheManager.initCacheSettings(mContext, "cache");
        initGuanjiaInfo();
        initIm();

        PhotoManager.getInstance().setTitleColor(R.color.c11);
        //使用空的VmPolicy，关闭文件URI暴露检测
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A builder with no detections enabled gives a policy that checks nothing, and it
            // replaces any VM policy set before, not only the file URI check.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        QdStatistics.INSTANCE.init(application, "guanjia_Android", "enterprise", "1");
        // Sends the stored user id to statistics, with the other two values passed as null.
        QdStatistics.INSTANCE.updateBaseInfoTable(UserInfoUtils.getInstance().getId(), null, null);
        selectBugRepotInit();

        //获取屏幕信息
        Density.getInstance(application);
        RequestCache.init(RequestCache.getInstance());
        ApiDirectory.initDirectory();
        SpeechUtility.createUtility(application, "appid=" + "YOUR_IFLYTEK_APP_ID");
        // Module names are passed to withModules as an array in this order.
        List<String> buildModule = new ArrayList<>();
        buildModule.add("crm");
        buildModule.add("punch");
        buildModule.add("sc");
        buildModule.add("qm");
        buildModule.add("fm");
        ModuleConfig config = new ConfigLoader().withModules(buildModule.toArray(new String[buildModule.size()]));
        String baseUrl = EnvConfig.getInstance().getBaseUrl();
        // The flavor is written as the literal "api", so only the last of these three tests
        // matches and configure receives 1. The same literal decides the branches in selectEnv and
        // selectBugRepotInit.
        if ("api".equals("dev")) {//dev qa api
            config.configure(3, application, baseUrl);
        } else if ("api".equals("qa")) {
            config.configure(2, application, baseUrl);
        } else if ("api".equals("api")) {
            config.configure(1, application, baseUrl);
        }
        // Crash capture is set up near the end, after selectEnv has already called
        // CrashReport.setBaseUrl.
        initCrashReport();
        //绕过9.0对内部APi的检测
        disableAPIDialog();
    }

    /**
     * On Android 9 and later, loads ActivityThread through reflection and calls its static
     * currentActivityThread method with a null target to get the running instance. It then sets
     * that instance's mHiddenApiWarningShown field to true. Any reflection failure, such as a
     * missing method or field, is printed, and startup continues.
     */
    private void disableAPIDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Class clazz = Class.forName("android.app.ActivityThread");
                Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
                currentActivityThread.setAccessible(true);
                Object activityThread = currentActivityThread.invoke(null);
                Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 崩溃信息捕获
     */
    private void initCrashReport() {
        // Both the writer and the report get the application context, so neither holds a
        // shorter-lived context.
        CrashReport.getInstance().setLogSaver(new CrashWriter(mContext.getApplicationContext())).init(mContext.getApplicationContext());
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static GJApplicationUtils getInstance() {
        if (mInstance == null) {
            mInstance = new GJApplicationUtils();
        }
        return mInstance;
    }

    /**
     * Null until onCreate runs.
     */
    public static Context getContext() {
        return mContext;
    }

    public static Application getApplication() {
        return mApplication;
    }

    /**
     * Returns the live list itself, or null when no listener has been added yet, so callers must
     * check for null.
     */
    public static List<TaskNewNumChangeListener> getTaskNewNumChangeListeners() {
        return taskNewNumChangeListeners;
    }

    public static List<OutStandTaskCountChangeListener> getOutStandTaskCountChangeListeners() {
        return outStandTaskCountChangeListeners;
    }

    /**
     * Creates the list on first use. A listener added twice is kept twice, and nothing here
     * removes entries.
     */
    public static void addTaskNewNumChangeListener(TaskNewNumChangeListener task) {
        if (taskNewNumChangeListeners == null) {
            taskNewNumChangeListeners = new ArrayList<>();
        }
        taskNewNumChangeListeners.add(task);
    }

    public static void addOutStandTaskCountChangeListener(OutStandTaskCountChangeListener task) {
        if (outStandTaskCountChangeListeners == null) {
            outStandTaskCountChangeListeners = new ArrayList<>();
        }
        outStandTaskCountChangeListeners.add(task);
    }

    private void initGuanjiaInfo() {
        // the older generation's values, which its screens read from GJApplication
        GJApplication.initGuanjiaInfo();
        // Copies the cached polling step, last task time and new-task count into the public
        // statics, after GJApplication has set its own values.
        AutoPollingStep = TaskCache.getAutoPollingStep();
        taskLastTime = TaskCache.getTaskLastTime();
        taskNewNum = TaskCache.getTaskNewNum();
    }

    public static TaskNumListener getTaskNumListener() {
        return taskNumListener;
    }

    /**
     * Holds only one listener: each call replaces the previous one, and passing null clears it.
     */
    public static void addTaskNumListrener(TaskNumListener taskNumListener) {
        GJApplicationUtils.taskNumListener = taskNumListener;
    }

    /**
     * Declares no methods; it only types the objects kept in its registry.
     */
    public interface TaskNewNumChangeListener {

    }

    public interface OutStandTaskCountChangeListener {

    }

    public interface TaskNumListener {

    }

    private void init() {
        mMainThreadId = android.os.Process.myTid();
        // Records the calling thread, so the main-thread getters are right only if onCreate ran on
        // the main thread.
        mMainThread = Thread.currentThread();
        // The no-argument Handler binds to the calling thread's Looper and throws if that thread
        // has none.
        mMainThreadHandler = new Handler();
        // The looper comes from the Application, so it is the main looper whichever thread ran
        // this method.
        mMainLooper = mApplication.getMainLooper();
        UmengEventTracker.getInstance().withContext(mContext);
        CacheDirUtils.initCacheDir();
    }


    /**
     * Returns -1 before init has run.
     */
    public static int getMainThreadId() {
        return mMainThreadId;
    }


    public static Thread getMainThread() {
        return mMainThread;
    }


    public static Handler getMainThreadHandler() {
        return mMainThreadHandler;
    }


    public static Looper getMainThreadLooper() {
        return mMainLooper;
    }


    //融云推送
    private void initIm() {
        // Starts RongIM only in the main process, whose name equals the package name, or in the
        // process named io.rong.push. Any other process skips IM setup, as does a null name when
        // no process matches. The process name is looked up once for each test.
        if (mApplication.getApplicationInfo().packageName.equals(getCurProcessName(mApplication.getApplicationContext())) ||
                "io.rong.push".equals(getCurProcessName(mApplication.getApplicationContext()))) {
            RongIM.init(mApplication);
            RongCloudEvent.initInstance(mApplication);
        }
    }

    /**
     * Matches the current pid against the running app processes and returns that entry's name, or
     * null when none matches.
     */
    public static String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();

        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {

                return appProcess.processName;
            }

        }
        return null;
    }

    /**
     * 根据当前的编译环境选择服务器配置
     */
    public void selectEnv() {
        LogUtil.d("ENV_VALUE: " + DisplayUtils.getMetaDataString(mApplication, "ENV_VALUE"));
        LogUtil.d("ENV_FLAVOR: api");
        if ("api".equals("dev")) {
            BusinessConstant.DEBUG = true;
            AppUtils2.saveFlavor("dev");
            ServiceFactory.getInstance().setSDKHostURL(BaseRequest.Host.DEV);
            CrashReport.getInstance().setBaseUrl(false);
            UpLoadConstant.Upload.UploadURL = "https://qa-gateway.example/upload-api";
            ApiUrls.UrlConfigEntry.url = "https://dev-tm.example";
            ApiUrls.UrlTemplate.url = "https://dev-portal.example/open-platform/webui/app/dist/#/system/login?isFullScreen=true&regionId=%s&roomId=%s&personId=%s";
            QdStatistics.INSTANCE.setDebugMode(true);

            //网络日志
            RxHttpLogFilter.getInstance().setPrintLevel(RxHttpLogFilter.Level.BODY);
            GjCommonLogFilter.getInstance().setPrintLevel(GjCommonLogFilter.Level.BODY);
        } else if ("api".equals("qa")) {
            BusinessConstant.DEBUG = true;
            AppUtils2.saveFlavor("qa");
            ServiceFactory.getInstance().setSDKHostURL(BaseRequest.Host.QA);
            CrashReport.getInstance().setBaseUrl(false);
            UpLoadConstant.Upload.UploadURL = "https://qa-gateway.example/upload-api";
            ApiUrls.UrlConfigEntry.url = "https://qa-tm.example";
            ApiUrls.UrlTemplate.url = "https://qa-portal.example/open-platform/webui/app/dist/#/system/login?isFullScreen=true&regionId=%s&roomId=%s&personId=%s";
            QdStatistics.INSTANCE.setDebugMode(true);

            RxHttpLogFilter.getInstance().setPrintLevel(RxHttpLogFilter.Level.BODY);
            GjCommonLogFilter.getInstance().setPrintLevel(GjCommonLogFilter.Level.BODY);
        } else {
            // This branch also turns statistics debug mode off and sets both network log filters
            // to NONE, where dev and qa print full bodies.
            BusinessConstant.DEBUG = false;
            AppUtils2.saveFlavor("api");
            ServiceFactory.getInstance().setSDKHostURL(BaseRequest.Host.API);
            CrashReport.getInstance().setBaseUrl(true);
            UpLoadConstant.Upload.UploadURL = "https://gateway.example/upload-api";
            ApiUrls.UrlConfigEntry.url = "https://tm.example";
            ApiUrls.UrlTemplate.url = "https://portal.example/open-platform/webui/app/dist/#/system/login?isFullScreen=true&regionId=%s&roomId=%s&personId=%s";
            QdStatistics.INSTANCE.setDebugMode(false);

            RxHttpLogFilter.getInstance().setPrintLevel(RxHttpLogFilter.Level.NONE);
            GjCommonLogFilter.getInstance().setPrintLevel(GjCommonLogFilter.Level.NONE);
        }
        // A base URL chosen for the environment ("baseUrl" in the "env" preferences) wins here too, as
        // for the gateway, the door SDK and the uploads (UpLoadConstant.url); the older generation's addresses (GlobalConstant reads them
        // once, when it loads) are EnvUtil's, which only GJApplication.onCreate set, without its writing
        // that preference.
        String chosenBaseUrl = EnvConfig.getChosenBaseUrl(mApplication);
        // TextUtils.isEmpty treats both null and an empty string as not chosen, so either one
        // leaves the EnvUtil addresses in place.
        boolean chosen = !TextUtils.isEmpty(chosenBaseUrl);
        GJApplication.BaseUrl = chosen ? chosenBaseUrl : EnvUtil.apiBaseUrl;
        GJApplication.UploadUrl = chosen ? chosenBaseUrl : EnvUtil.apiUploadUrl;
        GJApplication.StaticBaseURL = chosen ? chosenBaseUrl : EnvUtil.apiStaticBaseURL;
        if (chosen) {
            ApiUrls.UrlConfigEntry.url = chosenBaseUrl;
            // Keeps the path from /open-platform/ onward and puts the chosen base in front. With
            // base B, the template becomes B/open-platform/webui/app/dist/#/system/login?... with
            // its three %s slots kept. Every branch above sets a template that contains
            // /open-platform/, so indexOf does not return -1 here.
            ApiUrls.UrlTemplate.url = chosenBaseUrl + ApiUrls.UrlTemplate.url.substring(ApiUrls.UrlTemplate.url.indexOf("/open-platform/"));
        }
        // Runs after every assignment above, including the chosen-base override.
        UpLoadConstant.initUploadUrl();
    }

    /**
     * 初始化开门SDK
     */
    private void initOpenDoorSDK() {
        // the door SDK's context (GJApplication.initOpenDoorSDK sets it as well)
        ODApplicationData.mContext = mApplication;
        // OpenDoorManager is created only on API 18 (JELLY_BEAN_MR2) and later; on older devices
        // only the SDK's context is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            OpenDoorManager.getInstance(mApplication);
        }
    }

    /**
     * Umeng's uncaught-exception capture is switched on only in the last branch, which is the one
     * the literal "api" selects.
     */
    public void selectBugRepotInit() {
        if ("api".equals("dev")) {
            MobclickAgent.setCatchUncaughtExceptions(false);
        } else if ("api".equals("qa")) {
            MobclickAgent.setCatchUncaughtExceptions(false);
        } else {
            MobclickAgent.setCatchUncaughtExceptions(true);
        }
    }

    /**
     * Static logout flag; it is false until setIsHasLoginOut changes it.
     */
    private static boolean mIsHasLoginOut;

    public static boolean isIsHasLoginOut() {
        return mIsHasLoginOut;
    }

    public static void setIsHasLoginOut(boolean isHasLoginOut) {
        GJApplicationUtils.mIsHasLoginOut = isHasLoginOut;
    }
}
