/*
 * Records analytics activity (application open and close, page start and end, sign-in and
 * sign-off, events, position and network changes) as database rows through an asynchronous SQLite
 * handle, and uploads the rows from a time window. An upload begins in uploadData, which takes the
 * isUploading lock and starts seven reads at once. Each read callback fills a cache field and
 * calls uploadCache, which continues only after all six list flags are set. The merged bean is
 * then split by the upload policy and sent one part at a time, with sent rows deleted after each
 * success. Open application, page and account records are also held in memory between their paired
 * start and end calls.
 */
package com.qd.stat.data

import android.content.Context
import android.os.Build
import com.qd.stat.QdStatistics
import com.qd.stat.bean.AccountInfo
import com.qd.stat.bean.ApplicationInfo
import com.qd.stat.bean.BaseInfo
import com.qd.stat.bean.EventInfo
import com.qd.stat.bean.NetworkInfo
import com.qd.stat.bean.PageInfo
import com.qd.stat.bean.PositionInfo
import com.qd.stat.callback.IOutCallBack
import com.qd.stat.datamerger.IUploadDataMerger
import com.qd.stat.datamerger.UploadDataMerger
import com.qd.stat.datamerger.bean.DataBean
import com.qd.stat.policy.UploadPolicy
import com.qd.stat.sqlite.ISqliteHandle
import com.qd.stat.sqlite.SqlCallback
import com.qd.stat.sqlite.SqliteHandle
import com.qd.stat.sqlite.SqliteProxy
import com.qd.stat.upload.IUploadManager
import com.qd.stat.upload.UploadCallback
import com.qd.stat.upload.UploadManager
import com.qd.stat.upload.bean.RequestData
import com.qd.stat.utils.getApplicationName
import com.qd.stat.utils.getDeviceId
import com.qd.stat.utils.getMobileOperator
import com.qd.stat.utils.getRomId
import com.qd.stat.utils.SDK_VERSON
import com.qd.stat.utils.logD

/**
 * appKey, appChannel and logSourceEnd are copied into every BaseInfo built by getLatestBaseInfo.
 * context supplies the package details, device id and operator for that BaseInfo.
 */
class DataHandle(var context: Context,var appKey: String,var appChannel: String?,var logSourceEnd: String?):IDataHandle {

    private val Tag = "DataHandle"
    /**
     * Assigned once in init from the proxy's get(). Every read and write below goes through it and
     * returns its result through a callback, not a return value.
     */
    var sqliteHandler: ISqliteHandle
    private var uploadManager : IUploadManager = UploadManager()
    private var uploadDataMerger : IUploadDataMerger = UploadDataMerger()
    private var uploadPolicy : UploadPolicy = UploadPolicy()
    /**
     * Holds pages that were started but not yet ended, keyed by pageId. onPageStart adds an entry
     * and onPageEnd removes it, so each id has at most one tracked page.
     */
    private var pageMap : HashMap<String,PageInfo> = HashMap()
    /**
     * Upload lock. uploadData sets it. It is cleared only by doLastUpSuccess or by either error
     * callback, and while it is true further uploadData calls return without doing anything.
     */
    private var isUploading:Boolean = false//是否正在上传

    init {
        sqliteHandler = SqliteProxy(
                SqliteHandle(context)).get()
        // Restores the most recent account row, so a sign-off after a restart can close a sign-in
        // recorded earlier. The accountInfo field it writes is declared further down.
        sqliteHandler.getLastAccountInfo(object :SqlCallback<AccountInfo?>{
            override fun onSuccess(t: AccountInfo?) {
                accountInfo = t
            }
        })
    }

    /**
     * These caches are filled by the reads that uploadData starts. uploadCache, doLastUpSuccess
     * and dropAndUp read them, and nothing resets them, so they keep the last window's data after
     * an upload.
     */
    private var cacheBase:BaseInfo? = null//基本信息（数据库）
    private var cacheApplication:List<ApplicationInfo>? =null//应用访问数据（数据库）
    private var cachePage:List<PageInfo>? = null//页面访问数据（数据库）
    private var cacheEvent:List<EventInfo>? = null//事件信息数据（数据库）
    private var cachePosition:List<PositionInfo>? = null//位置信息数据（数据库）
    private var cacheNetwork:List<NetworkInfo>? = null//网络信息数据（数据库）
    private var cacheAccount:List<AccountInfo>? = null//账号信息数据（数据库）

    /**
     * Loads the stored BaseInfo, or a new one if none is stored, and always overwrites the app,
     * device and SDK fields with current runtime values. Fields not set here, such as userId,
     * projectId and the additional info, keep their stored values. Both the upload path and
     * updateBaseInfoTable go through this method.
     */
    private fun getLatestBaseInfo(callback: SqlCallback<BaseInfo?>) {
        sqliteHandler.getLatestBaseInfo(object :SqlCallback<BaseInfo?>{
            override fun onSuccess(t: BaseInfo?) {
                val baseInfo = t?: BaseInfo()
                baseInfo.apply {
                    logSourceEnd = this@DataHandle.logSourceEnd
                    logVersion = "V3.2"
                    applicationChannel = appChannel
                    applicationKey = this@DataHandle.appKey
                    applicationName = getApplicationName(context)
                    applicationPackageName = context.applicationInfo.packageName
                    applicationVersion = context.packageManager.getPackageInfo(context.packageName,0).versionName
                    romId = getRomId()
                    romName = Build.MANUFACTURER
                    deviceBrand = Build.BRAND
                    deviceId = getDeviceId(context)
                    deviceModel = Build.MODEL
                    mobileOperator = getMobileOperator(context)
                    sdkVersion = SDK_VERSON
                    systemVersion = Build.VERSION.RELEASE
                    systemName = "Android"
                }
                callback.onSuccess(baseInfo)
            }
        })
    }

    /**
     * Readiness flag for the application read. It is cleared when the read starts and set in its
     * callback, and the other five list reads follow the same pattern.
     */
    private var isGetApplication = false
    private fun getApplicationList(beginTime: Long, endTime: Long,runnable: Runnable? = null) {
        isGetApplication = false
        sqliteHandler.getApplicationList(beginTime, endTime,object :SqlCallback<List<ApplicationInfo>>{
            override fun onSuccess(t: List<ApplicationInfo>) {
                // The list is stored before the flag is set and uploadCache is called, so the gate
                // never passes with a stale or missing list for this category.
                cacheApplication = t
                isGetApplication = true
                uploadCache(runnable)
            }
        })
    }

    private var isGetPage = false
    private fun getPageList(beginTime: Long, endTime: Long,runnable: Runnable? = null) {
        isGetPage = false
        sqliteHandler.getPageList(beginTime, endTime,object :SqlCallback<List<PageInfo>>{
            override fun onSuccess(t: List<PageInfo>) {
                cachePage = t
                isGetPage = true
                uploadCache(runnable)
            }
        })
    }

    private var isGetEvent = false
    private fun getEventList(beginTime: Long, endTime: Long,runnable: Runnable? = null) {
        isGetEvent = false
        sqliteHandler.getEventList(beginTime, endTime,object :SqlCallback<List<EventInfo>>{
            override fun onSuccess(t: List<EventInfo>) {
                cacheEvent = t
                isGetEvent = true
                uploadCache(runnable)
            }
        })
    }

    private var isGetNetwork = false
    private fun getNetworkList(beginTime: Long, endTime: Long,runnable: Runnable? = null) {
        isGetNetwork = false
        sqliteHandler.getNetworkList(beginTime, endTime,object :SqlCallback<List<NetworkInfo>>{
            override fun onSuccess(t: List<NetworkInfo>) {
                cacheNetwork = t
                isGetNetwork = true
                uploadCache(runnable)
            }
        })
    }

    private var isGetPosition = false
    private fun getPositionList(beginTime: Long, endTime: Long,runnable: Runnable? = null) {
        isGetPosition = false
        sqliteHandler.getPositionList(beginTime, endTime,object :SqlCallback<List<PositionInfo>>{
            override fun onSuccess(t: List<PositionInfo>) {
                cachePosition = t
                isGetPosition = true
                uploadCache(runnable)
            }
        })
    }

    private var isGetAccount = false
    private fun getAccountList(beginTime: Long, endTime: Long,runnable: Runnable? = null) {
        isGetAccount = false
        sqliteHandler.getAccountList(beginTime, endTime,object :SqlCallback<List<AccountInfo>>{
            override fun onSuccess(t: List<AccountInfo>) {
                cacheAccount = t
                isGetAccount = true
                uploadCache(runnable)
            }
        })
    }

    /**
     * 从缓存获取数据，组装后上传
     */
    private fun uploadCache(runnable: Runnable? = null) {
        // Each of the seven read callbacks calls this method, but the merge runs only once all six
        // list flags are true. The base-info read has no flag, so cacheBase is whatever it holds
        // when the last list arrives.
        if(isGetAccount &&
                isGetApplication &&
                isGetEvent &&
                isGetNetwork &&
                isGetPage &&
                isGetPosition){
            //合并所有数据
            val baseHeader = HashMap<String,String>()
            // The header carries AK and SDKV only when those BaseInfo fields are non-null. A null
            // cacheBase gives an empty header.
            if(cacheBase != null){
                cacheBase!!.apply {
                    applicationKey?.apply { baseHeader.put("AK",this) }
                    sdkVersion?.apply { baseHeader.put("SDKV",this) }
                }
            }
            val dataBean = uploadDataMerger.getDataBean(cacheBase,
                    cacheApplication,
                    cachePage,
                    cacheEvent,
                    cachePosition,
                    cacheNetwork,
                    cacheAccount)
            //上传数据
            initUpload(baseHeader,dataBean,runnable)
        }
    }

    private fun initUpload(header: Map<String, String>,sourceDataBean: DataBean,runnable: Runnable? = null){
        // The policy picks the part of the bean to send in this request. When it returns a bean
        // equal to the source, all the data goes in a single request.
        val sourceHalfData = uploadPolicy.halfData(sourceDataBean)
        goUpLoad(uploadDataMerger.getUploadData(header,sourceHalfData)
                ,sourceDataBean,sourceHalfData,header,runnable)
    }

    private fun goUpLoad(requestBean: RequestData,
                         sourceDataBean: DataBean,
                         sourceHalfData: DataBean,
                         header: Map<String, String>,
                         runnable: Runnable? = null){
        uploadManager.upload(requestBean,object : UploadCallback {
            override fun onSuccess() {
                // This uses equality (equals), not identity. If they are equal, nothing is left to
                // send, so the rows are deleted and the lock is released. Otherwise the sent part
                // is deleted and the rest is sent.
                if(sourceDataBean == sourceHalfData){
                    doLastUpSuccess()
                    runnable?.run()
                }else {//还有未上传的数据
                    dropAndUp(sourceDataBean,sourceHalfData,header)
                }
            }

            // Failures only release the lock. The rows stay in the database, and the caches and
            // flags are left as they are, so a later uploadData reads the same window again.
            override fun onNetWorkError(code: Int) {
                //重置上传锁
                isUploading = false
            }

            override fun onError(code: Int, errMsg: String?) {
                //重置上传锁
                isUploading = false
            }
        })
    }

    /**
     * This runs after the final part has been sent. It relies on every cache having been filled by
     * the gate in uploadCache. It writes the refreshed base info back, deletes the uploaded rows,
     * and clears all flags and the lock so the next uploadData can start.
     */
    private fun doLastUpSuccess(){
        updateBaseInfo(cacheBase!!)
        deleteApplication(cacheApplication!!)
        deletePage(cachePage!!)
        deleteEvent(cacheEvent!!)
        deletePosition(cachePosition!!)
        deleteNetwork(cacheNetwork!!)
        deleteAccount(cacheAccount!!)

        isGetAccount = false
        isGetApplication = false
        isGetEvent = false
        isGetNetwork = false
        isGetPage = false
        isGetPosition = false
        isUploading = false
    }

    /**
     * Deletes the rows that were just sent, then builds the unsent remainder by position. For
     * example, 10 source events with 4 sent gives drop(4), which is the last 6. The result only
     * lines up if halfData kept a leading prefix of each list. A category whose half list is null,
     * or is not shorter than the source, is left null in the new bean.
     */
    private fun dropAndUp(sourceDataBean: DataBean,sourceHalfData: DataBean,header: Map<String, String>){
        //删除已上传的缓存数据
        deleteApplication(sourceHalfData.applicationInfo)
        deletePage(sourceHalfData.pageInfoTable)
        deleteEvent(sourceHalfData.eventInfo)
        deletePosition(sourceHalfData.positionInfo)
        deleteNetwork(sourceHalfData.networkInfo)
        deleteAccount(sourceHalfData.accountInfo)

        val dataBean = DataBean()
        // The base info is carried into every follow-up part, so each request gets the same header
        // values and base data.
        dataBean.baseInfo = cacheBase
        //取出剩余数据并重新上传
        if(sourceDataBean.applicationInfo != null && sourceHalfData.applicationInfo != null &&
                sourceDataBean.applicationInfo!!.size > sourceHalfData.applicationInfo!!.size)
            dataBean.applicationInfo = sourceDataBean.applicationInfo!!.drop(sourceHalfData.applicationInfo!!.size)
        if(sourceDataBean.pageInfoTable != null && sourceHalfData.pageInfoTable != null &&
                sourceDataBean.pageInfoTable!!.size > sourceHalfData.pageInfoTable!!.size)
            dataBean.pageInfoTable = sourceDataBean.pageInfoTable!!.drop(sourceHalfData.pageInfoTable!!.size)
        if(sourceDataBean.eventInfo != null && sourceHalfData.eventInfo != null &&
                sourceDataBean.eventInfo!!.size > sourceHalfData.eventInfo!!.size)
            dataBean.eventInfo = sourceDataBean.eventInfo!!.drop(sourceHalfData.eventInfo!!.size)
        if(sourceDataBean.positionInfo != null && sourceHalfData.positionInfo != null &&
                sourceDataBean.positionInfo!!.size > sourceHalfData.positionInfo!!.size)
            dataBean.positionInfo = sourceDataBean.positionInfo!!.drop(sourceHalfData.positionInfo!!.size)
        if(sourceDataBean.networkInfo != null && sourceHalfData.networkInfo != null &&
                sourceDataBean.networkInfo!!.size > sourceHalfData.networkInfo!!.size)
            dataBean.networkInfo = sourceDataBean.networkInfo!!.drop(sourceHalfData.networkInfo!!.size)
        if(sourceDataBean.accountInfo != null && sourceHalfData.accountInfo != null &&
                sourceDataBean.accountInfo!!.size > sourceHalfData.accountInfo!!.size)
            dataBean.accountInfo = sourceDataBean.accountInfo!!.drop(sourceHalfData.accountInfo!!.size)
        initUpload(header,dataBean)
    }

    /**
     * 上传指定时间段内数据
     */
    override fun uploadData(beginTime: Long, endTime: Long,runnable: Runnable?) {
        // A second call while an upload is in progress, including one with a different time
        // window, is ignored and its runnable never runs.
        if(isUploading)
            return
        isUploading = true

            // All seven reads start together and their callbacks may arrive in any order. The gate
            // in uploadCache does not depend on the order.
            getLatestBaseInfo(object :SqlCallback<BaseInfo?> {
                override fun onSuccess(t: BaseInfo?) {
                    cacheBase = t
                    uploadCache(runnable)
                }
            })
            getApplicationList(beginTime,endTime,runnable)
            getPageList(beginTime,endTime,runnable)
            getEventList(beginTime,endTime,runnable)
            getPositionList(beginTime,endTime,runnable)
            getNetworkList(beginTime,endTime,runnable)
            getAccountList(beginTime,endTime,runnable)
    }

    /**
     * Shared no-op callback for inserts, updates and deletes. Their results are ignored throughout
     * this class.
     */
    private val defaultSqlCallBack = object :SqlCallback<Boolean>{
        override fun onSuccess(t: Boolean) {}
    }

    /**
     * 删除日志
     */
    private fun deleteEvent(eventList: List<EventInfo>?){
        // A null or empty list skips the database call. The delete helpers below do the same.
        if(eventList != null && !eventList.isEmpty())
            sqliteHandler.deleteEvent(eventList,defaultSqlCallBack)
    }
    private fun deletePosition(positionList: List<PositionInfo>?){
        if(positionList != null && !positionList.isEmpty())
            sqliteHandler.deletePosition(positionList,defaultSqlCallBack)
    }
    private fun deleteNetwork(networkList: List<NetworkInfo>?){
        if(networkList != null && !networkList.isEmpty())
            sqliteHandler.deleteNetwork(networkList,defaultSqlCallBack)
    }
    /**
     * 更新BaseInfo
     */
    private fun updateBaseInfo(baseInfo: BaseInfo){
        sqliteHandler.addOrUpdateBaseInfo(baseInfo,defaultSqlCallBack)
    }
    /**
     * Going through getLatestBaseInfo means this save also refreshes the device and app fields,
     * not just the user, project and additional info.
     */
    override fun updateBaseInfoTable(userId: String?, projectId: String?, additionalInfo: Map<String, String>?) {
        getLatestBaseInfo(object :SqlCallback<BaseInfo?>{
            override fun onSuccess(t: BaseInfo?) {
                val baseInfo = t?: BaseInfo()
                baseInfo.userId = userId
                baseInfo.projectId = projectId
                baseInfo.mergeAdditional(additionalInfo)
                sqliteHandler.addOrUpdateBaseInfo(baseInfo,defaultSqlCallBack)
            }
        })
    }
    /**
     * If the last page in the window is still open, its row is kept so a later onPageEnd can
     * update it. For example, with pages A, B and C where C is still open, only A and B are
     * deleted. minus removes only the first element equal to that page.
     */
    private fun deletePage(pageList: List<PageInfo>?){
        if(pageList != null && !pageList.isEmpty()){
            //最后一个页面未关闭时保留该记录
            val delList = if(!pageList[pageList.size-1].isClose())
                pageList.minus(pageList[pageList.size-1])
            else
                 pageList
            sqliteHandler.deletePage(delList,defaultSqlCallBack)
        }
    }
    /**
     * Here it is the first application record, not the last, that is kept when not closed. For
     * example, with [X open, Y, Z], only Y and Z are deleted.
     */
    private fun deleteApplication(applicationList: List<ApplicationInfo>?){
        if(applicationList != null && !applicationList.isEmpty()){
            //第一条应用记录未关闭时保留该记录
            val delList = if(!applicationList[0].isClose()){
                applicationList.minus(applicationList[0])
            }else{
                applicationList
            }
            sqliteHandler.deleteApplication(delList,defaultSqlCallBack)
        }
    }

    /**
     * An account whose first record is still logged in keeps that row, because onUserSignOff will
     * update it later.
     */
    private fun deleteAccount(accountList: List<AccountInfo>?){
        if(accountList != null && !accountList.isEmpty()){
            //第一条账号记录仍处于登录状态时保留该记录
            val delList = if(accountList[0].isLogin()){
                accountList.minus(accountList[0])
            }else{
                accountList
            }
            sqliteHandler.deleteAccount(delList,defaultSqlCallBack)
        }
    }

    /**
     * The application record opened most recently, kept so onCloseApplication can update the same
     * object and row.
     */
    private var applicationInfo: ApplicationInfo? = null
    /**
     * 应用打开
     */
    override fun onOpenApplication(openTime: Long, additionalInfo: Map<String, String>?){
        // A previous instance that was never closed is only logged. Its row stays unchanged in the
        // database and the field is replaced below.
        if(applicationInfo != null){
            if(!applicationInfo!!.isClose()){
                logD(Tag,"onOpenApplication error(应用未关闭)")
                applicationInfo = null
            }
        }
        applicationInfo = ApplicationInfo()
        applicationInfo!!.apply {
            applicationOpenTime = openTime
            // The close time starts equal to the open time and is only moved forward by
            // onCloseApplication.
            applicationCloseTime = openTime
            mergeAdditional(additionalInfo)
            sqliteHandler.addApplicationInfo(this,defaultSqlCallBack)
        }
    }

    /**
     * 应用关闭
     */
    override fun onCloseApplication(closeTime: Long, additionalInfo: Map<String, String>?) {
        // The reference is not cleared after closing, so a second close call updates the same row
        // again with the new time.
        if(applicationInfo != null){
            applicationInfo!!.apply {
                applicationCloseTime = closeTime
                mergeAdditional(additionalInfo)
                sqliteHandler.updateApplicationInfo(this,defaultSqlCallBack)
            }
        }else{
            logD(Tag,"onCloseApplication error(应用未打开)")
        }
    }

    /**
     * 页面起始
     */
    override fun onPageStart(pageId: String,
                             refPageId: String?,
                             refPageOpenTime: Long,
                             platformChannel: String?,
                             logSource: String?,
                             openTime: Long,
                             additionalInfo: Map<String, String>?) {
        // Starting a page id that is already open only logs a message. The older row keeps its
        // close time equal to its open time, and the map entry is replaced below.
        if(pageMap.containsKey(pageId) && pageMap[pageId] != null && !pageMap[pageId]!!.isClose())
            logD(Tag,"onPageStart error(页面 $pageId 未关闭)")
        PageInfo().apply {
            this.pageId = pageId
            pageOpenTime = openTime
            pageCloseTime = openTime
            this.refPageId = refPageId
            this.refPageOpenTime = refPageOpenTime
            this.platFormChannel = platformChannel
            this.logSource = logSource
            this.mergeAdditional(additionalInfo)
            sqliteHandler.addPageInfo(this,defaultSqlCallBack)
            //记录前一个页面信息
            QdStatistics.refPageId = pageId
            QdStatistics.refPageOpenTime = openTime
            pageMap[pageId] = this
        }
    }

    /**
     * 页面结束
     */
    override fun onPageEnd(pageId: String, closeTime: Long, additionalInfo: Map<String, String>?) {
        // A page is ended only if it is tracked and not closed. Removing it afterwards means a
        // repeated end call for the same id is logged as an error.
        if(pageMap.containsKey(pageId) && pageMap[pageId] != null && !pageMap[pageId]!!.isClose()){
            pageMap[pageId]!!.apply {
                pageCloseTime = closeTime
                mergeAdditional(additionalInfo)
                sqliteHandler.updatePageInfo(this,defaultSqlCallBack)
                pageMap.remove(pageId)
            }
        }else{
            logD(Tag,"onPageEnd error(页面 $pageId 未打开)")
        }
    }

    private var accountInfo: AccountInfo? = null
    /**
     * 用户登录
     */
    override fun onUserSignIn(userId: String, provider: String?, signInTime: Long, additionalInfo: Map<String, String>?) {
        // Signing in while another account is still logged in only logs a message. That account's
        // row stays unchanged and is replaced in memory.
        if(accountInfo != null && accountInfo!!.isLogin()){
            logD(Tag,"onUserSignIn error(用户未登出)")
        }
        accountInfo = AccountInfo()
        accountInfo!!.apply {
            userID = userId
            this.provider = provider
            this.signInTime = signInTime
            // The sign-off time starts equal to the sign-in time until onUserSignOff updates it.
            signOffTime = signInTime
            mergeAdditional(additionalInfo)
            sqliteHandler.addAccountInfo(this,defaultSqlCallBack)
        }
    }

    /**
     * 用户登出
     */
    override fun onUserSignOff(signOffTime: Long, additionalInfo: Map<String, String>?) {
        // The field is cleared after the update, so a second sign-off logs instead of writing
        // again.
        if(accountInfo != null && accountInfo!!.isLogin()){
            accountInfo!!.apply {
                this.signOffTime = signOffTime
                mergeAdditional(additionalInfo)
                sqliteHandler.updateAccountInfo(this,defaultSqlCallBack)
                accountInfo = null
            }
        }else{
            logD(Tag,"onUserSignOff error(用户未登录)")
        }
    }

    /**
     * Events, position changes and network changes are one-off inserts. They have no paired close
     * call and no in-memory record.
     */
    override fun onEvent(eventId: String?,
                         clickAreaId: String?,
                         platformChannel: String?,
                         logSource: String?,
                         happenTime: Long,
                         additionalInfo: Map<String, String>?) {
        EventInfo().apply {
            this.eventId = eventId
            clickAreaID = clickAreaId
            this.platFormChannel = platformChannel
            this.logSource = logSource
            eventHappenTime = happenTime
            mergeAdditional(additionalInfo)
            sqliteHandler.addEventInfo(this,defaultSqlCallBack)
        }
    }

    override fun onPositionChange(longitude: String, latitude: String, positionChangeTime: Long, additionalInfo: Map<String, String>?) {
        PositionInfo().apply {
            this.longitude = longitude
            this.latitude = latitude
            this.positionChangeTime = positionChangeTime
            mergeAdditional(additionalInfo)
            sqliteHandler.addPositionInfo(this,defaultSqlCallBack)
        }
    }

    override fun onNetworkChange(networkStatus: String, changeTime: Long, additionalInfo: Map<String, String>?) {
        NetworkInfo().apply {
            networkType = networkStatus
            networkChangeTime = changeTime
            mergeAdditional(additionalInfo)
            sqliteHandler.addNetworkInfo(this,defaultSqlCallBack)
        }
    }

    /**
     * 获取所有ApplicationInfo数据
     */
    override fun getAllApplication(callBack: IOutCallBack<ApplicationInfo>) {
        // Reads the whole table, ignoring any time window, and passes the list through
        // getActDbTableList. The other getAll methods below work the same way for their own
        // tables.
        sqliteHandler.getAllApplication(object : SqlCallback<List<ApplicationInfo>>{
            override fun onSuccess(t: List<ApplicationInfo>) {
                callBack.getActDbTableList(t)
            }

        })
    }
    /**
     * 获取所有AccountInfo数据
     */
    override fun getAllAccountInfo(callBack: IOutCallBack<AccountInfo>) {
        sqliteHandler.getAllAccount(object : SqlCallback<List<AccountInfo>>{
            override fun onSuccess(t: List<AccountInfo>) {
                callBack.getActDbTableList(t)
            }

        })
    }
    /**
     * 获取所有EventInfo数据
     */
    override fun getAllEventInfo(callBack: IOutCallBack<EventInfo>) {
        sqliteHandler.getAllEvent(object : SqlCallback<List<EventInfo>>{
            override fun onSuccess(t: List<EventInfo>) {
                callBack.getActDbTableList(t)
            }

        })
    }
    /**
     * 获取所有NetworkInfo数据
     */
    override fun getAllNetworkInfo(callBack: IOutCallBack<NetworkInfo>) {
        sqliteHandler.getAllNetwork(object : SqlCallback<List<NetworkInfo>>{
            override fun onSuccess(t: List<NetworkInfo>) {
                callBack.getActDbTableList(t)
            }

        })
    }
    /**
     * 获取所有PageInfo数据
     */
    override fun getAllPageInfo(callBack: IOutCallBack<PageInfo>) {
        sqliteHandler.getAllPageData(object : SqlCallback<List<PageInfo>>{
            override fun onSuccess(t: List<PageInfo>) {
                callBack.getActDbTableList(t)
            }

        })
    }
    /**
     * 获取所有PositionInfo数据
     */
    override fun getAllPositionInfo(callBack: IOutCallBack<PositionInfo>) {
        sqliteHandler.getAllPosition(object : SqlCallback<List<PositionInfo>>{
            override fun onSuccess(t: List<PositionInfo>) {
                callBack.getActDbTableList(t)
            }

        })
    }
}
