/*
 * Keeps one process-wide recorder of app usage (opens and closes, pages, events, sign-ins,
 * positions, network changes) and passes each record with a wall-clock timestamp to an IDataHandle
 * built once in init. Every recording call first checks IS_EFFECTIVE and isInit, so calls made
 * before init, after stop or after onKillProcess are dropped. Activity lifecycle callbacks drive
 * the session: a pause records a close and starts a 30-second countdown. A resume inside that
 * window records nothing new, while a later resume records an open and uploads. The countdown
 * ending, or the last activity being destroyed, uploads and clears the referrer page fields.
 */
package com.qd.stat

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import com.qd.stat.bean.AccountInfo
import com.qd.stat.bean.ApplicationInfo
import com.qd.stat.bean.EventInfo
import com.qd.stat.bean.NetworkInfo
import com.qd.stat.bean.PageInfo
import com.qd.stat.bean.PositionInfo
import com.qd.stat.callback.IOutCallBack
import com.qd.stat.data.DataHandle
import com.qd.stat.data.DataProxy
import com.qd.stat.data.IDataHandle
import com.qd.stat.utils.IS_EFFECTIVE
import com.qd.stat.utils.setEffective
import java.util.Date
import java.util.HashMap

/**
 * SDK主类
 * */
@SuppressLint("StaticFieldLeak")
object QdStatistics {

   private val TAG = "QdStatistics"

    ///只会生效一次
    private var dataHandle: IDataHandle? = null
    ///初始开关
    private var isInit = false
    /**
     * Always the application context, never an activity; it is assigned in init before
     * registerNetWork and stop use it.
     */
    private lateinit var mContext:Context
    ///生命周期监听
    private var activityLifecycle: Application.ActivityLifecycleCallbacks? = null
    ///当前存活的Activity数量
    private var activityNum = 0
    /**
     * Epoch milliseconds from now(); pauseTime of 0 means no pause counts, so the next resume
     * opens a new session.
     */
    private var resumeTime: Long = 0
    private var pauseTime: Long  = 0
    ///应用恢复30S时长
    private var RestartInterval:Long = 30 * 1000
    ///计时器
    private var pauseCountDown: PauseCountDown = PauseCountDown()
    ///停止追加信息
    private var pauseAdditional:Map<String, String>? = null
    ///网络监听
    private var networkStatusReceiver: NetworkStatusReceiver? = null
   ///网络追加的信息
    private var netAdditionMap: HashMap<String, String> = HashMap()
    ///访问页面的refPageId
    internal var refPageId: String = ""
    ///访问页面所在的open时间
    internal var refPageOpenTime:Long = 0

    /**
     * 初始化SDK
     * */
    fun init(app: Application?, appKey: String?, appChannel: String?) {

        // Passes "0" as logSourceEnd.
        init(app,appKey,appChannel,"0")
    }

    /**
     * 初始化SDK
     * */
    fun init(app: Application?,appKey: String?, appChannel:String?, logSourceEnd:String?) {
        // Set before any argument check, so calling init again after stop() turns recording back
        // on even when app is null or appKey is empty.
        IS_EFFECTIVE = true
        if (app != null) {
            // A null or empty key leaves isInit false, so every later recording call is dropped.
            if (appKey.isNullOrEmpty()) return
            // Repeat calls do nothing. After onKillProcess clears isInit, init runs again: it
            // reuses the existing dataHandle, registers a new network receiver and skips the
            // lifecycle callbacks, which are still registered.
            if(!isInit) {
                this.mContext = app.applicationContext
                if (dataHandle == null) {
                    val channel = appChannel ?: ""
                    val handle = DataHandle(this.mContext,appKey,channel,logSourceEnd)
                    // Every later call goes through whatever DataProxy.get() returns rather than
                    // through the raw handle.
                    dataHandle = DataProxy(handle).get()
                }


                // mContext must already be set here because registerNetWork registers through it;
                // isInit becomes true only after both registrations.
                registerNetWork()
                registerActivityLifecycle(app)
                isInit = true
            }

        }
    }


    /**
     * 上传当前数据
     * */
    fun uploadNow() {
        // Same gates as the recording calls, so an upload requested before init or after stop is
        // ignored.
        if (!IS_EFFECTIVE) return
        if (!isInit) return
        dataHandle?.uploadData(0,now())

    }


    /**
     * 注册activity生命周期监听
     */
    private fun registerActivityLifecycle(app: Application) {
        // The callbacks are registered at most once in the process.
        if (activityLifecycle != null) return
        activityLifecycle = object : Application.ActivityLifecycleCallbacks {
            // Every activity pause counts as an app pause. Switching from one activity to the next
            // pauses one and resumes the other within milliseconds, so the resume falls inside the
            // 30-second window.
            override fun onActivityPaused(activity: Activity?) {
                onPause()
            }

            override fun onActivityResumed(activity: Activity?) {
                onResume()
            }

            override fun onActivityStarted(activity: Activity?) {

            }

            override fun onActivityDestroyed(activity: Activity?) {
                // activityNum counts creations minus destructions of non-null activities.
                if (activity != null) activityNum -= 1
                // Reaching zero outside a configuration change means no activity is alive: upload
                // now, clear pauseTime so the next resume is treated as a fresh open, and stop any
                // pending countdown.
                if (activityNum == 0 && activity?.isChangingConfigurations != true) {
                    // These returns leave pauseTime, the countdown and the referrer untouched when
                    // recording is off.
                    if (!IS_EFFECTIVE) return
                    if (!isInit) return
                    dataHandle?.uploadData(0,now())
                    pauseTime = 0
                    pauseCountDown.cancel()
                    resetReferInfo()
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {

            }

            override fun onActivityStopped(activity: Activity?) {

            }

            override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
                if (activity != null) activityNum += 1
            }

        }
        app.registerActivityLifecycleCallbacks(activityLifecycle)

    }


    /**
     * 注册网络监听
     * */
    private  fun registerNetWork() {
        // Guards against registering the receiver twice; the field is cleared when it is
        // unregistered, so a later init registers it again.
        if (networkStatusReceiver != null) return
        // The shared netAdditionMap is handed over on each change, so keys added later through
        // addNetAdditionInfo appear in later network records.
        networkStatusReceiver = NetworkStatusReceiver(object : NetworkStatusChangeCallBack {
            override fun onNetworkChange(networkStatus: String) {
                if (!IS_EFFECTIVE) return
                if (!isInit) return
                dataHandle?.onNetworkChange(networkStatus, now(),netAdditionMap)
            }
        })
        val filter = IntentFilter()
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        mContext.registerReceiver(networkStatusReceiver, filter)
    }

    /**
     * 设置调试模式
     * @debug true 调试模式
     */
    fun setDebugMode(debug:Boolean?) {
        // A null argument turns debug off.
        com.qd.stat.utils.setDebug(debug ?: false)
    }

    /**
     * 停止SDK一切执行行为，取消网络监听
     * */
    fun stop() {
        // Only the effective flag is cleared. isInit stays true and the lifecycle callbacks stay
        // registered, but each callback returns at its IS_EFFECTIVE check.
        setEffective(false)
        if (networkStatusReceiver != null) {
            // The receiver field is cleared after unregistering, so it is unregistered only once.
            mContext.unregisterReceiver(networkStatusReceiver)
            networkStatusReceiver = null
        }

    }


    /**
     * Entry point for the lifecycle callbacks; no extra information is passed.
     */
    internal fun onResume() {
        onResume(null)
    }

    /*
    * 应用恢复
    */
    private fun onResume(additionalInfo:Map<String,String>?) {
        if (!IS_EFFECTIVE) return
        if (!isInit) return
        resumeTime = now()
        // Cancelling stops the pending countdown from uploading and clearing the referrer while
        // the app is in front again.
        this.pauseCountDown.cancel()
        // With pauseTime 10000 and a resume at 25000, the gap is 15000 ≤ 30000, so no open is
        // recorded. With a resume at 45000, the gap is 35000 > 30000, so an open is recorded and
        // data is uploaded.
        if (pauseTime == 0L || (resumeTime - pauseTime) > RestartInterval) {
            dataHandle?.onOpenApplication(resumeTime,additionalInfo)
            dataHandle?.uploadData(0,now())
        }

    }

    ///触发暂停
    internal fun onPause() {
        onPause(null)
    }

    /**
     * 应用暂停
     */
    private fun onPause(additionalInfo: Map<String,String>?) {
        if (!IS_EFFECTIVE) return
        if (!isInit) return

        if(additionalInfo != null) {
            this.pauseAdditional = this.pauseAdditional?.plus(additionalInfo)
        }

        pauseTime = now()
        dataHandle?.onCloseApplication(pauseTime,this.pauseAdditional)
        // The extra map set by AddAdditionalInfo is attached to one close record only, then
        // dropped.
        this.pauseAdditional = null
        // If no resume comes within RestartInterval, PauseCountDown.onFinish uploads and clears
        // the referrer.
        this.pauseCountDown.start()

    }

    /**
     * 设置暂停封装时的额外信息
     */
    fun AddAdditionalInfo(map:Map<String,String>) {
        // Replaces any earlier map instead of merging into it.
        this.pauseAdditional = HashMap()
        (this.pauseAdditional as HashMap<String, String>).putAll(map)
    }

    /**
     * 添加网络信息
     */
    fun addNetAdditionInfo(map:Map<String,String>) {
        // Keys accumulate and are never cleared here, so they stay in every later network record.
        this.netAdditionMap.putAll(map)
    }


    /*
     * 杀死进程
     */
    fun onKillProcess() {
        onKillProcess(null)
    }
    /**
     * 杀死进程
     */
    fun onKillProcess(additionalInfo:Map<String,String>?) {
        if (!IS_EFFECTIVE) return
        if (!isInit) return
        // Cleared first, so the lifecycle callbacks, the countdown and any other recording call
        // are dropped from now on until init runs again.
        isInit = false;
        pauseTime = now()
        // Uses the given map directly, not the pauseAdditional map that onPause would attach.
        dataHandle?.onCloseApplication(pauseTime,additionalInfo)
        dataHandle?.uploadData(0,now())
        if (networkStatusReceiver != null) {
            mContext.unregisterReceiver(networkStatusReceiver)
            networkStatusReceiver = null
        }
    }

    /**
     * 用户登录
     * @param id 用户ID
     */
    fun onUserSignIn(id: String?) {
        // Passes an empty provider and no extra info.
        onUserSignIn(id,"",null)
    }

    /**
     * 用户登录
     * @param id 用户ID
     * @param provider 账号类型
     * @param additionalInfo 额外信息
     */
     fun onUserSignIn(id: String?, provider: String?, additionalInfo:Map<String,String>?) {
        if (!IS_EFFECTIVE) return
        if (!isInit) return
        // A null or empty id records nothing.
        if(id.isNullOrEmpty())return
        dataHandle?.onUserSignIn(id, provider ?: "", now(),additionalInfo)
    }

    /**
     * 用户注销接口
     * */
    fun onUserSignOff() {
        onUserSignOff(null)
    }
    /**
     * 用户注销接口
     * @param additionalInfo 额外信息
     * */
    fun onUserSignOff(additionalInfo: Map<String,String>?) {
        if (!IS_EFFECTIVE) return
        if (!isInit) return
        dataHandle?.onUserSignOff(now(),additionalInfo)
    }

    /**
     * 更新基础信息
     * @param userId 用户ID
     * @param projectId 项目ID
     * @param additionalInfo 额外信息
     */
    fun updateBaseInfoTable(userId:String?,projectId:String?, additionalInfo: Map<String,String>?=null) {
        if (!IS_EFFECTIVE) return
        if (!isInit) return
        // userId and projectId are passed on even when null.
        dataHandle?.updateBaseInfoTable(userId,projectId,additionalInfo)
    }

    /**
     *上传并到更新基础信息
     * */
    fun uploadAndUpdateBaseInfoTable(userId:String?,projectId:String?, additionalInfo: Map<String,String>?=null) {
        if (!IS_EFFECTIVE) return
        if (!isInit) return
        // The update is handed to uploadData as a trailing lambda, so when it runs depends on
        // dataHandle. It checks both gates again at that time.
        dataHandle?.uploadData(0,now()) {
            updateBaseInfoTable(userId,projectId,additionalInfo)
        }
    }


    /**
     * 页面访问-页面启动
     * @param pageId 页面ID
     * @param additionalInfo 页面启动额外信息
     */
    fun onPageStart(pageId: String?, additionalInfo: Map<String, String>?=null) {
        // A null pageId is ignored without recording anything.
        onPageStart(pageId ?: return,"",additionalInfo)
    }

    /**
     * 页面访问-页面启动
     * @param pageId 页面ID
     * @param logSource 日志来源
     * @param additionalInfo 页面启动额外信息
     */
    fun onPageStart(pageId: String?,logSource:String?=null ,additionalInfo: Map<String, String>?=null) {
        // The referrer comes from the current refPageId and refPageOpenTime, the platform channel
        // is "0" and the open time is the moment of this call.
        onPageStart(pageId ?: return, refPageId, refPageOpenTime, platformChannel = "0", logSource = logSource,now(),additionalInfo)
    }


    /**
     * 页面访问-页面启动
     * @param pageId 页面ID
     * @param refPageId 来源页面ID
     * @param refPageOpenTime 来源页面打开时间
     * @param platformChannel 页面平台来源
     * @param logSource 页面所属的APP ID
     * @param openTime 打开时间
     * @param additionalInfo 页面启动额外信息
     */
    internal fun onPageStart(
        pageId: String, refPageId: String?,
        refPageOpenTime: Long,
        platformChannel: String? = "0",
        logSource:String?,
        openTime: Long,
        additionalInfo: Map<String, String>?=null
    ) {
        if (!IS_EFFECTIVE) return
        if (!isInit) return
        // An empty pageId records nothing; null was already filtered by the public overloads.
        if(pageId.isEmpty())return
        dataHandle?.onPageStart(
            pageId,
            refPageId,
            refPageOpenTime,
            platformChannel,
            logSource,
            openTime,
            additionalInfo
        )
    }

    /**
     * 页面访问-页面结束
     * @param pageId 页面ID
     * */
    fun onPageEnd(pageId: String?) {
        onPageEnd(pageId, null)
    }

    /**
     * 页面访问-页面结束
     * @param pageId 页面ID
     * @param additionalInfo 页面结束额外信息
     */
    fun onPageEnd(pageId: String?, additionalInfo: Map<String, String>?) {
        if (!IS_EFFECTIVE) return
        if (!isInit) return
        // A null or empty pageId records nothing.
        if (pageId.isNullOrEmpty()) return
        dataHandle?.onPageEnd(pageId, now(), additionalInfo)
    }

    /**
     * 事件追踪
     * @param eventId 事件ID
     * @param additionalInfo 事件额外信息
     */
    fun onEvent(eventId: String?,additionalInfo:Map<String, String>?=null) {
       // Records with no click area and no log source.
       onEvent(eventId,null,null,additionalInfo)
    }

    /**
     * 事件追踪
     * @param eventId 事件ID
     * @param clickAreaId 点击区域/控件ID
     * @param logSource 事件所属的APPID
     * @param additionalInfo 事件额外信息
     */
    fun onEvent(eventId: String?, clickAreaId: String?=null, logSource: String?=null,
                additionalInfo: Map<String, String>? = null) {
       // The public overloads always record platform channel "0".
       onEvent(eventId,clickAreaId,"0",logSource,additionalInfo)
    }

    /**
     * 事件追踪
     * @param eventId 事件ID
     * @param clickAreaId 点击区域/控件ID
     * @param platformChannel 事件所属的平台来源
     * @param logSource 事件所属的APPID
     * @param additionalInfo 事件额外信息
     */
     internal fun onEvent(eventId: String?, clickAreaId: String?, platformChannel:String?="0",
                 logSource: String?,
                 additionalInfo: Map<String, String>? = null) {
        if (!IS_EFFECTIVE) return
        if (!isInit) return
        // A null or empty eventId records nothing.
        if(eventId.isNullOrEmpty()){return}
        dataHandle?.onEvent(
            eventId,
            clickAreaId,
            platformChannel,
            logSource,
            now(),
            additionalInfo
        )
    }

    /**
     *定位信息
     * @param longitude 经度
     * @param latitude 纬度
     */
    fun onPositionChange(longitude: String?,latitude: String?) {
        onPositionChange(longitude,latitude,null)
    }

    /**
     *定位信息
     * @param longitude 经度
     * @param latitude 纬度
     * @param additionalInfo 定位额外信息
     */
    fun onPositionChange(longitude: String?,latitude: String?, additionalInfo: Map<String, String>?) {
        if (!IS_EFFECTIVE) return
        if (!isInit) return
        // Null coordinates are recorded as empty strings rather than skipping the record.
        dataHandle?.onPositionChange(longitude ?: "", latitude ?: "", now(), additionalInfo)
    }

    /**
     * These readers check only isInit, not IS_EFFECTIVE, so they still reach dataHandle after
     * stop(); a null callback returns without a call.
     */
    private fun getAllApplication(callBack:IOutCallBack<ApplicationInfo>? ) {
        if (!isInit) return
    dataHandle?.getAllApplication(callBack ?: return)
    }

    private fun getAllAccount(callBack:IOutCallBack<AccountInfo>? ) {
        if (!isInit) return
        dataHandle?.getAllAccountInfo(callBack ?: return)
    }

    private fun getAllEventInfo(callBack:IOutCallBack<EventInfo>? ) {
        if (!isInit) return
        dataHandle?.getAllEventInfo(callBack ?: return)
    }

    private fun getAllNetWorkInfo(callBack:IOutCallBack<NetworkInfo>? ) {
        if (!isInit) return
        dataHandle?.getAllNetworkInfo(callBack ?: return)
    }

    private fun getAllPageInfo(callBack:IOutCallBack<PageInfo>? ) {
        if (!isInit) return
        dataHandle?.getAllPageInfo(callBack ?: return)
    }

    private fun getAllPositionInfo(callBack:IOutCallBack<PositionInfo>? ) {
        if (!isInit) return
        dataHandle?.getAllPositionInfo(callBack ?: return)
    }

    /**
     * Wall-clock epoch milliseconds, so a change of the device clock between pause and resume
     * shifts the 30-second check.
     */
    internal fun now(): Long {
        return Date().time
    }

    internal fun resetReferInfo() {
        this.refPageId = ""
        this.refPageOpenTime = 0
    }

    /**
     * Duration and interval are both RestartInterval; onTick does nothing, so only onFinish has an
     * effect.
     */
    internal class PauseCountDown(): CountDownTimer(RestartInterval,RestartInterval) {
        override fun onTick(millisUntilFinished: Long) {
        }

        /**
         * Runs once RestartInterval has passed since the last pause with no resume. It leaves
         * pauseTime set, so the next resume is past the window and records a new open.
         */
        override fun onFinish() {
            if (!IS_EFFECTIVE) return
            if (!isInit) return
            dataHandle?.uploadData(0,now())
            resetReferInfo()
        }

    }
}
