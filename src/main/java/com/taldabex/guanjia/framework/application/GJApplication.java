/*
 * Android Application subclass that, at process start, starts the HTTP, push, analytics,
 * door-opening, cache and IM libraries, picks a backend environment and loads cached data into
 * static fields. Those static fields (income, newest notice, reminder and assist lists, task
 * counters, server time) act as app-wide shared state. Five listener registries are filled by
 * pages through add/remove pairs. Only the reminder and assist registries are notified here, by
 * clearRemindParameter and clearAssistParameter, after a category's counts are zeroed and before
 * the lists are saved back to the cache. Static helpers also expose main-thread handles and start
 * or stop a 10-second location poll.
 */
package com.taldabex.guanjia.framework.application;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.home.bean.AssistInfoBean;
import com.taldabex.guanjia.business.home.bean.AssistParameterBean;
import com.taldabex.guanjia.business.home.bean.LocationBean;
import com.taldabex.guanjia.business.home.bean.RemindInfoBean;
import com.taldabex.guanjia.business.home.bean.RemindParameterBean;
import com.taldabex.guanjia.business.message.home.bean.GJAssistBean;
import com.taldabex.guanjia.business.message.notice.bean.GJNoticeBean;
import com.taldabex.guanjia.business.mine.money.bean.IncomeBean;
import com.taldabex.guanjia.business.service.home.bean.GJServiceBean;
import com.taldabex.guanjia.framework.http.GJHttpClientAPI;
import com.taldabex.guanjia.framework.utils.EnvUtil;
import com.taldabex.guanjia.global.business.im.event.RongCloudEvent;
import com.taldabex.guanjia.global.business.opendoor.OpenDoorBlueToothManager;
import com.taldabex.guanjia.global.func.cache.GJCacheManager;
import com.taldabex.guanjia.global.func.umeng.GJUmengAnalysis;
import com.taldabex.image.manager.PhotoManager;
import com.welvetec.opendoor.ODApplicationData;
import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.manager.CacheManager;
import com.qihoo360.replugin.RePluginApplication;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * Most state here is static, so callers use it through class methods rather than through an
 * instance; only enterImTargetId belongs to the object.
 */
public class GJApplication extends RePluginApplication {
    /**
     * Left at false unless other code assigns it; isDebug just returns it.
     */
    public static boolean DEBUG;

    /*
     * 基础URL
     */
    public static String BaseUrl;

    /**
     * 上传图片的Url
     */
    public static String UploadUrl;

    public static String StaticBaseURL;

    /**
     * Set at the start of onCreate; initOpenDoorSDK and getInstance read it.
     */
    private static GJApplication mInstance;

    /**
     * Assigned in onCreate before init runs, so the analytics setup in init receives a non-null
     * context.
     */
    private static Context mContext;

    /**
     * 用于管理noticeChangeListener的集合
     */
    private static List<NewestNoticeChangeListener> noticeChangeListeners;

    /**
     * 用于管理incomeChangeListener的集合
     */
    private static List<IncomeChangeListener> incomeChangeListeners;

    /**
     * 用于管理remindInfoChangeListeners的集合
     */
    private static List<RemindInfoChangeListener> remindInfoChangeListeners;

    /**
     * 用于管理assistInfoChangeListeners的集合
     */
    private static List<AssistInfoChangeListener> assistInfoChangeListeners;

    /**
     * 用于管理taskNewNumChangeListeners的集合
     */
    private static List<TaskNewNumChangeListener> taskNewNumChangeListeners;

    /**
     * 管家今日的收入信息(未对管家做登录性判断)
     */
    public static IncomeBean todayIncome;

    /**
     * 管家总收入信息(未对管家做登录性判断)
     */
    public static IncomeBean allIncome;

    /**
     * 最新公告信息(未对管家做登录性判断)
     */
    public static GJNoticeBean newestNotice;

    /**
     * 管家自动巡检的步伐
     */
    public static Integer AutoPollingStep;

    /**
     * 用于控制是否需要启动主页
     */
    public static boolean isMainActivityStarted = false;
    // 设置成全局的主线程ID
    private static int mMainThreadId = -1;


    /**
     * 当前的服务器时间
     */
    public static Long serverTime = 0L;

    /**
     * 提醒数据列表的列表头
     */
    public static List<RemindParameterBean> remindParameterBeanList;

    /**
     * 保存提醒信息的列表
     */
    public static List<RemindInfoBean> remindInfoBeanList;


    /**
     * 协助数据列表的列表头
     */
    public static List<AssistParameterBean> assistParameterBeanList;

    /**
     * 保存协助信息的列表
     */
    public static List<AssistInfoBean> assistInfoBeanList;

    /**
     * 任务数据的最后更新时间
     */
    public static Long taskLastTime = 0L;

    /**
     * 任务未读数量
     */
    public static Integer taskNewNum = 0;

    /**
     * 管家应用闲忙状态
     */
    public static Integer serviceStatus = 0;

    /**
     * The m main thread.
     */
    // 设置成全局的主线程
    private static Thread mMainThread;

    /**
     * The m main thread handler.
     */
    // 设置成主线程的Handler
    private static Handler mMainThreadHandler;

    /**
     * The m main looper.
     */
    // 设置成主线程的消息队列
    private static Looper mMainLooper;

    /**
     * Starts as an empty string rather than null, so callers can call string methods on it before
     * any setter call.
     */
    private String enterImTargetId = "";

    /**
     * Call order matters: the HTTP client is set up first, mInstance and mContext are assigned
     * before init and initOpenDoorSDK read them, and cache settings are applied before
     * initGuanjiaInfo reads cached values.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        QDHttpClient.init(this);

        // Assigned before init() because the analytics call in init and the door SDK setup read
        // these statics.
        mInstance = this;
        mContext = this;

        init();
        initOpenDoorSDK();
        // Runs after init(), so the environment setter runs after the GJHttpClientAPI singleton
        // has already been obtained.
        SelectEnv();


        // The "cache" argument is the settings name passed to the library; the manager object is
        // not kept after this call.
        CacheManager cacheManager = new CacheManager();
        cacheManager.initCacheSettings(this, "cache");

        // Loads cached income, notice, reminder, assist and task values into the static fields
        // that the helpers below iterate.
        initGuanjiaInfo();

        // Runs last among the setup calls; initIm decides per process whether the IM library
        // starts.
        initIm();

        //修改图片选择器顶部颜色
        PhotoManager.getInstance().setTitleColor(R.color.c11);

        //android 7.0不允许在APP之间共享 具体文件的url(file://xxx) 要求共享content://xxx
        if(Build.VERSION.SDK_INT>=24){//可以用Build.VERSION_CODES.N
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static GJApplication getInstance() {
        // Returns the instance stored by onCreate; only when that has not run yet does it
        // construct a new object here.
        if (null == mInstance) {
            mInstance = new GJApplication();
        }
        return mInstance;
    }

    /**
     * Static accessor for the DEBUG flag; it is not derived from the build or manifest in this
     * code.
     */
    public static boolean isDebug() {
        return DEBUG;
    }

    /**
     * 返回全局的上下文
     *
     * @return the context
     */
    public static Context getContext() {
        // The manifest's Application is GJApplicationL, whose start (GJApplicationUtils) holds the context.
        return mContext != null ? mContext : GJApplicationUtils.getContext();
    }

    /**
     * 获取最新通告的监听
     *
     * @return the notice change listeners
     */
    public static List<NewestNoticeChangeListener> getNoticeChangeListeners() {
        // Each registry getter returns null until the first add call creates the list, so callers
        // must null-check, as clearRemindParameter does.
        return noticeChangeListeners;
    }

    /**
     * 获取收入变化的监听
     *
     * @return the income change listeners
     */
    public static List<IncomeChangeListener> getIncomeChangeListeners() {
        return incomeChangeListeners;
    }

    /**
     * 获取提醒变化的监听
     *
     * @return the remind info change listeners
     */
    public static List<RemindInfoChangeListener> getRemindInfoChangeListeners() {
        return remindInfoChangeListeners;
    }

    /**
     * 获取任务新数量变化的监听
     *
     * @return the task new num change listeners
     */
    public static List<TaskNewNumChangeListener> getTaskNewNumChangeListeners() {
        return taskNewNumChangeListeners;
    }

    /**
     * 获取协助变化的监听
     *
     * @return the assist info change listeners
     */
    public static List<AssistInfoChangeListener> getAssistInfoChangeListeners() {
        return assistInfoChangeListeners;
    }

    /**
     * 添加监听最新公告的数据
     *
     * @param noticeChangeListener
     */
    public static void addNewestNoticeChangeListener(NewestNoticeChangeListener noticeChangeListener) {
        // The list is created lazily on the first registration.
        if (null == noticeChangeListeners) {
            noticeChangeListeners = new ArrayList<>();
        }
        // No duplicate check: adding the same listener twice makes it receive each callback twice.
        noticeChangeListeners.add(noticeChangeListener);
    }

    /** 移除监听最新公告的数据（页面销毁时调用） */
    public static void removeNewestNoticeChangeListener(NewestNoticeChangeListener noticeChangeListener) {
        // ArrayList.remove drops only the first equal occurrence; removing a listener that was
        // never added, or before any add, does nothing.
        if (null != noticeChangeListeners) {
            noticeChangeListeners.remove(noticeChangeListener);
        }
    }

    /**
     * 添加监听收入变化的数据
     *
     * @param incomeChangeListener
     */
    public static void addIncomeChangeListener(IncomeChangeListener incomeChangeListener) {
        if (null == incomeChangeListeners) {
            incomeChangeListeners = new ArrayList<>();
        }
        incomeChangeListeners.add(incomeChangeListener);
    }

    /** 移除监听收入变化的数据（页面销毁时调用） */
    public static void removeIncomeChangeListener(IncomeChangeListener incomeChangeListener) {
        if (null != incomeChangeListeners) {
            incomeChangeListeners.remove(incomeChangeListener);
        }
    }

    /**
     * 添加监听提醒变化的数据
     *
     * @param remindInfoChangeListener
     */
    public static void addRemindInfoChangeListener(RemindInfoChangeListener remindInfoChangeListener) {
        if (null == remindInfoChangeListeners) {
            remindInfoChangeListeners = new ArrayList<>();
        }
        remindInfoChangeListeners.add(remindInfoChangeListener);
    }

    /** 移除监听提醒变化的数据（页面销毁时调用） */
    public static void removeRemindInfoChangeListener(RemindInfoChangeListener remindInfoChangeListener) {
        if (null != remindInfoChangeListeners) {
            remindInfoChangeListeners.remove(remindInfoChangeListener);
        }
    }

    /**
     * 添加监听任务新的数量变化的数据
     *
     * @param taskNewNumChangeListener
     */
    public static void addTaskNewNumChangeListener(TaskNewNumChangeListener taskNewNumChangeListener) {
        if (null == taskNewNumChangeListeners) {
            taskNewNumChangeListeners = new ArrayList<>();
        }
        taskNewNumChangeListeners.add(taskNewNumChangeListener);
    }

    /** 移除监听任务新的数量变化的数据（页面销毁时调用） */
    public static void removeTaskNewNumChangeListener(TaskNewNumChangeListener taskNewNumChangeListener) {
        if (null != taskNewNumChangeListeners) {
            taskNewNumChangeListeners.remove(taskNewNumChangeListener);
        }
    }

    /**
     * 添加监听协助变化的数据
     *
     * @param assistInfoChangeListener
     */
    public static void addAssistInfoChangeListener(AssistInfoChangeListener assistInfoChangeListener) {
        if (null == assistInfoChangeListeners) {
            assistInfoChangeListeners = new ArrayList<>();
        }
        assistInfoChangeListeners.add(assistInfoChangeListener);
    }

    /** 移除监听协助变化的数据（页面销毁时调用） */
    public static void removeAssistInfoChangeListener(AssistInfoChangeListener assistInfoChangeListener) {
        if (null != assistInfoChangeListeners) {
            assistInfoChangeListeners.remove(assistInfoChangeListener);
        }
    }

    /**
     * 监听最新通告变化的接口
     */
    public interface NewestNoticeChangeListener {

        /**
         * 最新公告的变化通知
         *
         * @param bean 最新公告信息
         */
        void onNewestNoticeChange(GJNoticeBean bean);
    }

    /**
     * 监听收入变化的接口
     */
    public interface IncomeChangeListener {

        /**
         * 管家收入数的变化通知
         *
         * @param todayIncomeBean 管家今日的收入信息
         * @param allIncomeBean   管家总收入信息
         */
        void onIncomeChange(IncomeBean todayIncomeBean, IncomeBean allIncomeBean);
    }

    /**
     * 监听提醒变化的接口
     */
    public interface RemindInfoChangeListener {

        /**
         * 提醒数的变化通知
         *
         * @param remindInfoBeans 提醒的信息
         */
        void onRemindInfoChange(List<RemindInfoBean> remindInfoBeans);
    }

    /**
     * 监听任务数的变化
     */
    public interface TaskNewNumChangeListener {

        /**
         * 新的数量变化通知
         *
         * @param num 任务更新的数量
         */
        void onNewNumChange(Integer num);
    }

    /**
     * 监听协助变化的接口
     */
    public interface AssistInfoChangeListener {

        /**
         * 协助数的变化通知
         *
         * @param assistInfoBeans 协助的信息
         */
        void onAssistInfoChange(List<AssistInfoBean> assistInfoBeans);
    }

    /**
     * 初始化管家需要的静态简单数据
     */
    public static void initGuanjiaInfo() {
        // Overwrites every cached field from GJCacheManager, so calling it again discards
        // in-memory changes that have not been saved.
        todayIncome = GJCacheManager.readIncomeToday();
        allIncome = GJCacheManager.readIncomeAll();
        newestNotice = GJCacheManager.readNewestNotice();
        AutoPollingStep = GJCacheManager.readAutoPollingStep();

        // 初始化提醒
        remindParameterBeanList = GJCacheManager.readRemindParameterList();
        remindInfoBeanList = GJCacheManager.getRemindInfoList();

        // 初始化协助
        assistParameterBeanList = GJCacheManager.readAssistParameterList();
        assistInfoBeanList = GJCacheManager.getAssistInfoList();

        // 初始化任务
        taskLastTime = GJCacheManager.getTaskLastTime();
        taskNewNum = GJCacheManager.getTaskNewNum();
    }

    /**
     * 获取某个服务的提醒数
     *
     * @param productNo 服务对应的外键
     * @return the remind count
     */
    public static Integer getRemindCount(String productNo) {
        // Iterates remindInfoBeanList directly, so initGuanjiaInfo must have left it non-null, and
        // each entry needs a non-null product number for equals.
        for (RemindInfoBean r : remindInfoBeanList) {
            if (r.getProductNo().equals(productNo)) {
                // Returns on the first matching entry, and a null count reads as 0; with no match
                // the method also returns 0.
                return r.getRemindCount() != null ? r.getRemindCount() : 0;
            }
        }
        return 0;
    }

    /**
     * 获取所有类型的提醒总数
     *
     * @return the remind total count
     */
    public static Integer getRemindTotalCount() {
        Integer total = 0;
        // Sums the counts, skipping nulls; for entries with counts 3, null and 2 the total is 5.
        for (RemindInfoBean r : remindInfoBeanList) {
            if (r.getRemindCount() != null) {
                total += r.getRemindCount();
            }
        }
        return total;
    }

    /**
     * 拿到最新的服务列表，根据服务的数据类型更新RemindParameter表
     *
     * @param serviceBeans 管家服务列表
     */
    public static void updateRemindParameterList(List<GJServiceBean> serviceBeans) {
        // If either list is null the method does nothing and nothing is saved.
        if (null != remindParameterBeanList && null != serviceBeans) {
            // 删除多余的品类
            List<RemindParameterBean> needRemoveList = new ArrayList<>();
            // Matches are collected first and removed in a second loop, because removing from
            // remindParameterBeanList inside its own for-each would throw
            // ConcurrentModificationException.
            for (RemindParameterBean r : remindParameterBeanList) {
                //默认要删除
                boolean needDel = true;
                for (GJServiceBean sb : serviceBeans) {
                    if (r.getProductNo().equals(sb.getProductNo())) {
                        //不需要删除
                        needDel = false;
                        break;
                    }
                }
                //判断是否需要删除
                if (needDel) {
                    //放入需要删除的集合
                    needRemoveList.add(r);
                }
            }
            //删除
            for (RemindParameterBean r : needRemoveList) {
                // Example: stored [A, B] and services [B, C] remove A here, and the next phase
                // adds C, giving [B, C].
                remindParameterBeanList.remove(r);
            }
            // 增加品类
            List<RemindParameterBean> needAddList = new ArrayList<>();
            // Each new category is checked against the list after removal, not against
            // needAddList, so a product number listed twice in serviceBeans is added twice.
            for (GJServiceBean sb : serviceBeans) {
                //默认需要添加
                boolean needAdd = true;
                for (RemindParameterBean r : remindParameterBeanList) {
                    if (r.getProductNo().equals(sb.getProductNo())) {
                        //不需要添加
                        needAdd = false;
                        break;
                    }
                }
                //判断是否需要添加
                if (needAdd) {
                    //新建
                    RemindParameterBean r = new RemindParameterBean();
                    //设置品类的外键
                    r.setProductNo(sb.getProductNo());
                    //设置初始更新时间
                    r.setLastTime(0L);
                    //放入需要添加的集合
                    needAddList.add(r);
                }
            }
            //添加需要添加的品类
            remindParameterBeanList.addAll(needAddList);
            // The updated list is written back so the next initGuanjiaInfo load sees the same
            // categories; new entries carry lastTime 0.
            GJCacheManager.saveRemindParameterList(remindParameterBeanList);
        }
    }

    /**
     * 清空某个品类的提醒
     *
     * @param productNo 品类外键
     */
    public static void clearRemindParameter(String productNo) {
        // 同步参数列表
        for (RemindParameterBean r : remindParameterBeanList) {
            // Each matching category gets the current serverTime as its lastTime; if serverTime
            // was never updated, that value is 0.
            if (r.getProductNo().equals(productNo)) {
                r.setLastTime(serverTime);
            }
        }
        // 保存参数列表
        GJCacheManager.saveRemindParameterList(remindParameterBeanList);
        // 同步提醒列表
        for (RemindInfoBean r : remindInfoBeanList) {
            // Zeroes every matching entry, so getRemindCount for this product then returns 0 and
            // getRemindTotalCount drops by its old count.
            if (r.getProductNo().equals(productNo)) {
                r.setRemindCount(0);
            }
        }
        // 通知刷新
        if (null != getRemindInfoChangeListeners()) {
            // Listeners receive the whole list, not only the cleared entry; they run inside a
            // for-each over the live registry, so a callback must not add or remove reminder
            // listeners.
            for (GJApplication.RemindInfoChangeListener ricl : getRemindInfoChangeListeners()) {
                ricl.onRemindInfoChange(remindInfoBeanList);
            }
        }
        // 保存提醒列表
        GJCacheManager.saveRemindInfoList(remindInfoBeanList);
    }


    /**
     * 拿到最新的协助列表，根据协助的类型更新AssistParameter表
     *
     * @param assistBeans 管家协助列表
     */
    public static void updateAssistParameterList(List<GJAssistBean> assistBeans) {
        // Same two-phase sync as updateRemindParameterList, except that each assist's getType() is
        // compared with the stored product number.
        if (null != assistParameterBeanList && null != assistBeans) {
            // 删除多余的品类
            List<AssistParameterBean> needRemoveList = new ArrayList<>();
            for (AssistParameterBean r : assistParameterBeanList) {
                //默认要删除
                boolean needDel = true;
                for (GJAssistBean sb : assistBeans) {
                    // The stored productNo field holds the assist type, so both sides of this
                    // comparison are assist types.
                    if (r.getProductNo().equals(sb.getType())) {
                        //不需要删除
                        needDel = false;
                        break;
                    }
                }
                //判断是否需要删除
                if (needDel) {
                    //放入需要删除的集合
                    needRemoveList.add(r);
                }
            }
            //删除
            for (AssistParameterBean r : needRemoveList) {
                // Removal happens after the scan so the for-each above is not modified while it
                // runs.
                assistParameterBeanList.remove(r);
            }
            // 增加品类
            List<AssistParameterBean> needAddList = new ArrayList<>();
            for (GJAssistBean sb : assistBeans) {
                //默认需要添加
                boolean needAdd = true;
                for (AssistParameterBean r : assistParameterBeanList) {
                    // Checked against the pruned list only, so a type that appears twice in
                    // assistBeans is added twice.
                    if (r.getProductNo().equals(sb.getType())) {
                        //不需要添加
                        needAdd = false;
                        break;
                    }
                }
                //判断是否需要添加
                if (needAdd) {
                    //新建
                    AssistParameterBean r = new AssistParameterBean();
                    //设置品类的外键
                    r.setProductNo(sb.getType());
                    //设置初始更新时间
                    r.setLastTime(0L);
                    //放入需要添加的集合
                    needAddList.add(r);
                }
            }
            //添加需要添加的品类
            assistParameterBeanList.addAll(needAddList);
            // Saved only when both lists were non-null; new entries start with lastTime 0.
            GJCacheManager.saveAssistParameterList(assistParameterBeanList);
        }
    }

    /**
     * 清空某个品类的协助
     *
     * @param productNo 品类外键
     */
    public static void clearAssistParameter(String productNo) {
        // 同步参数列表
        for (AssistParameterBean r : assistParameterBeanList) {
            // Marks the category as cleared at the current serverTime, which stays 0 if it was
            // never set.
            if (r.getProductNo().equals(productNo)) {
                r.setLastTime(serverTime);
            }
        }
        // 保存参数列表
        GJCacheManager.saveAssistParameterList(assistParameterBeanList);
        // 同步协助列表
        for (AssistInfoBean r : assistInfoBeanList) {
            // AssistInfoBean reuses a remindCount field; zeroing it for the matching product
            // clears that category's badge.
            if (r.getProductNo().equals(productNo)) {
                r.setRemindCount(0);
            }
        }
        // 通知刷新
        if (null != getAssistInfoChangeListeners()) {
            // Assist listeners are notified before the list is saved and get the whole assist
            // list; callbacks must not change the registry while it is iterated.
            for (GJApplication.AssistInfoChangeListener ricl : getAssistInfoChangeListeners()) {
                ricl.onAssistInfoChange(assistInfoBeanList);
            }
        }
        // 保存协助列表
        GJCacheManager.saveAssistInfoList(assistInfoBeanList);
    }

    /**
     * 开启定位，每隔10秒拿一次坐标
     */
    public static void startLocation() {
        // A fresh bean is made on every call; its latitude and longitude are set only from
        // successful fixes.
        locationBean = new LocationBean();
        //初始化定位
        mlocationClient = new AMapLocationClient(getContext());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(new AMapLocationListener() {
            // The callback writes into the static locationBean, which stopLocation sets to null.
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    // An error code of 0 marks a successful fix; failed fixes leave the last
                    // stored coordinates in place.
                    if (amapLocation.getErrorCode() == 0) {
                        // Coordinates are stored as strings by concatenating the double with an
                        // empty string.
                        locationBean.setLatitude(amapLocation.getLatitude() + "");
                        locationBean.setLongitude(amapLocation.getLongitude() + "");
                    }
                }
            }
        });
        //设置定位模式为高精度模式<!-- Battery_Saving省电模式；Device_Sensors仅设备模式；-->
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(10 * 1000);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }
    // 声明mLocationOption对象
    private static AMapLocationClientOption mLocationOption = null;
    //声明AMapLocationClient类对象
    private static AMapLocationClient mlocationClient = null;
    // 位置更新的bean
    public static LocationBean locationBean = null;

    /**
     * 停止定位
     */
    public static void stopLocation() {
        // Cleared first so readers of locationBean see null as soon as stopping begins.
        locationBean = null;
        // Stopping is skipped when no client was started; after a stop, the client and option
        // references are released so the next startLocation builds new ones.
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient = null;
            mLocationOption = null;
        }
    }

    /**
     * Runs before onCreate, so multidex is installed before onCreate uses classes from other dex
     * files.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must follow super.attachBaseContext, because MultiDex.install needs the attached base
        // context.
        MultiDex.install(this);
    }

    private void init() {
        // Application.onCreate runs on the main thread, so this thread id, thread and handler all
        // refer to the main thread; the id stays -1 until init runs.
        mMainThreadId = android.os.Process.myTid();
        mMainThread = Thread.currentThread();
        // A Handler built with no Looper argument binds to the current thread's Looper, here the
        // main one.
        mMainThreadHandler = new Handler();
        mMainLooper = getMainLooper();

        // Registers the push notification callback before analytics and the HTTP singleton are set
        // up.
        onCreateXG();

        GJUmengAnalysis.getInstance().onCreate(mContext);

        GJHttpClientAPI.getInstance();
    }

    /**
     * Gets main thread id.
     *
     * @return the main thread id
     */
    public static int getMainThreadId() {
        return mMainThreadId;
    }

    /**
     * Gets main thread.
     *
     * @return the main thread
     */
    public static Thread getMainThread() {
        return mMainThread;
    }

    /**
     * Gets main thread handler.
     *
     * @return the main thread handler
     */
    public static Handler getMainHandler() {
        return mMainThreadHandler;
    }

    /**
     * Gets main thread looper.
     *
     * @return the main thread looper
     */
    public static Looper getMainThreadLooper() {
        return mMainLooper;
    }

    public String getEnterImTargetId() {
        return enterImTargetId;
    }

    public void setEnterImTargetId(String enterImTargetId) {
        this.enterImTargetId = enterImTargetId;
    }


    /**
     * Application.onCreate runs once in every process of the app, so the IM library is started
     * only in the main process and in the io.rong.push process.
     */
    private void initIm() {
        /**
         * OnCreate 会被多个进程重入，这段保护代码，确保只有您需要使用 RongIM 的进程和 Push 进程执行了 init。
         */
        if (getApplicationInfo().packageName.equals(GJApplication.getCurProcessName(getApplicationContext())) ||
                "io.rong.push".equals(GJApplication.getCurProcessName(getApplicationContext()))) {
            RongIM.init(this);
            // Event wiring is done only in the main process, where the UI runs; the push process
            // gets RongIM.init alone.
            if (getApplicationInfo().packageName.equals(GJApplication.getCurProcessName(getApplicationContext()))) {
                RongCloudEvent.initInstance(this);
            }
        }
    }

    /**
     * get the current process name
     * 获得当前进程的名字
     *
     * @param context 上下文
     * @return 当前进程名，找不到时为null
     */
    public static String getCurProcessName(Context context) {

        // Looks for the entry whose pid equals this process's pid among the app's running
        // processes.
        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // Returns the first process entry with the same pid.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        // With no matching entry the result is null, and the equals checks in initIm then fail for
        // both names.
        return null;
    }


    /**
     * 信鸽推送初始化设置
     */
    private void onCreateXG() {
        // Every push notification received is passed to doNotify, which shows it as the push
        // library delivered it, without filtering.
        XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback() {
            @Override
            public void handleNotify(XGNotifaction xGNotifaction) {
                xGNotifaction.doNotify();
            }
        });
    }

    /**
     * 环境选择
     */
    public void SelectEnv() {

        String channel = null;
        // A stored "env" value has priority over the manifest channel, so a value saved at runtime
        // overrides the build's meta-data.
        String env = EnvUtil.sp.getValue("env", null);

        //从缓存得到env失败，得到默认env
        if (env == null) {
            // Any exception, including a missing metaData bundle, is caught and leaves channel
            // null, which later selects the default environment.
            try {
                ApplicationInfo appInfo = getPackageManager()
                        .getApplicationInfo(getPackageName(),
                                PackageManager.GET_META_DATA);
                // Reads the TD_CHANNEL_ID meta-data from the manifest as the fallback environment
                // name.
                channel = appInfo.metaData.getString("TD_CHANNEL_ID");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //从缓存得到env成功
        else {
            channel = env;
        }

        // "dev" selects the dev environment, "qa" the QA one; every other value, including "api"
        // and an empty or null channel, selects setBossEnv.
        if (!TextUtils.isEmpty(channel)) {
            if (channel.equals("dev")) {//开发环境
                EnvUtil.getInstance().setDevEnv();
            } else if (channel.equals("qa")) {//qa环境
                EnvUtil.getInstance().setQaEnv();
            } else if (channel.equals("api")) {
                // The "api" branch and the final else both call setBossEnv, so they give the same
                // result.
                EnvUtil.getInstance().setBossEnv();
            } else {
                EnvUtil.getInstance().setBossEnv();
            }
        } else {
            // Reached when no stored env and no manifest channel were found.
            EnvUtil.getInstance().setBossEnv();
        }


    }

    /**
     * 开门SDK初始化
     */
    private void initOpenDoorSDK() {
        // Uses mInstance, which onCreate assigns before this method runs, as the SDK's context.
        ODApplicationData.mContext = mInstance;
        // The singleton is only fetched here to create it during startup; the returned value is
        // not kept.
        OpenDoorBlueToothManager.getInstance();
    }


}
