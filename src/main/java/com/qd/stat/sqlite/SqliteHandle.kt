/*
 * Routes each storage request for the statistics records (page, event, account, base, network,
 * position and application data) to the matching data-access object. Results come back only
 * through the SqlCallback passed in. The constructor builds one SQLiteHelper from the given
 * Context and hands that same helper to all seven DAOs, so every record type is read and written
 * through one shared helper. No method here returns a value or changes its arguments. Each one
 * forwards them unchanged to a single DAO call, so ordering, time-range rules and threading are
 * whatever those DAO methods apply.
 */
package com.qd.stat.sqlite

import android.content.Context

import com.qd.stat.bean.AccountInfo
import com.qd.stat.bean.ApplicationInfo
import com.qd.stat.bean.BaseInfo
import com.qd.stat.bean.EventInfo
import com.qd.stat.bean.NetworkInfo
import com.qd.stat.bean.PageInfo
import com.qd.stat.bean.PositionInfo
import com.qd.stat.sqlite.dao.AccountDao
import com.qd.stat.sqlite.dao.ApplicationDao
import com.qd.stat.sqlite.dao.BaseDao
import com.qd.stat.sqlite.dao.EventDao
import com.qd.stat.sqlite.dao.NetworkDao
import com.qd.stat.sqlite.dao.PageDao
import com.qd.stat.sqlite.dao.PositionDao
import com.qd.stat.sqlite.idao.IAccountDao
import com.qd.stat.sqlite.idao.IApplicationDao
import com.qd.stat.sqlite.idao.IBaseDao
import com.qd.stat.sqlite.idao.IEventDao
import com.qd.stat.sqlite.idao.INetworkDao
import com.qd.stat.sqlite.idao.IPageDao
import com.qd.stat.sqlite.idao.IPositionDao

/**
 * Implements ISqliteHandle purely by delegation; the Context is used only in init to build the
 * helper and is not kept as a field.
 */
class SqliteHandle(mContext: Context):ISqliteHandle{
   /**
    * Each DAO field is nullable and declared var, but in this class it is assigned only once, in
    * init, so after construction every field holds an instance.
    */
   private var mApplicationDao:IApplicationDao? = null
   private var mAccountDao:IAccountDao? = null
   private var mBaseDao:IBaseDao? = null
   private var mEventDao:IEventDao? = null
   private var mNetworkDao:INetworkDao? = null
   private var mPageDao:IPageDao? = null
   private var mPositionDao:IPositionDao? = null

    /**
     * One helper is created here and passed to all seven DAOs; creating a helper per DAO would
     * instead give each DAO its own helper object over the database.
     */
    init {
        val mSqLiteHelper = SQLiteHelper(mContext)
        mApplicationDao = ApplicationDao(mSqLiteHelper)
        mAccountDao = AccountDao(mSqLiteHelper)
        mBaseDao = BaseDao(mSqLiteHelper)
        mEventDao = EventDao(mSqLiteHelper)
        mNetworkDao = NetworkDao(mSqLiteHelper)
        mPageDao = PageDao(mSqLiteHelper)
        mPositionDao = PositionDao(mSqLiteHelper)
    }

    /**
     * The ?.let guard means that if the DAO were null the call would return without invoking
     * callback, so a caller waiting on the callback would get no result at all.
     */
    override fun addPageInfo(pageInfo: PageInfo, callback: SqlCallback<Boolean>) {
        mPageDao?.let {
            it.addPageInfo(pageInfo,callback)
        }
    }

    override fun addEventInfo(eventInfo: EventInfo, callback: SqlCallback<Boolean>) {
        mEventDao?.let {
            it.addEventInfo(eventInfo,callback)
        }
    }

    /**
     * Whether this inserts a new row or updates an existing one is decided inside the base DAO;
     * the BaseInfo is passed through as is.
     */
    override fun addOrUpdateBaseInfo(baseInfo: BaseInfo, callback: SqlCallback<Boolean>) {
        mBaseDao?.let {
            it.addOrUpdateBaseInfo(baseInfo,callback)
        }
    }

    /**
     * The callback receives a nullable BaseInfo, so callers must handle a null result.
     */
    override fun getLatestBaseInfo(callback: SqlCallback<BaseInfo?>) {
        mBaseDao?.let {
            it.getLatestBaseInfo(callback)
        }
    }

    override fun addNetworkInfo(networkInfo: NetworkInfo, callback: SqlCallback<Boolean>) {
        mNetworkDao?.let {
            it.addNetworkInfo(networkInfo,callback)
        }
    }

    override fun addAccountInfo(accountInfo: AccountInfo, callback: SqlCallback<Boolean>) {
        mAccountDao?.let {
            it.addAccountInfo(accountInfo,callback)
        }
    }

    override fun addPositionInfo(positionInfo: PositionInfo, callback: SqlCallback<Boolean>) {
        mPositionDao?.let {
            it.addPositionInfo(positionInfo,callback)
        }
    }

    /**
     * Uses a plain safe call instead of ?.let; the effect is the same, with no call made when the
     * field is null.
     */
    override fun addApplicationInfo(applicationInfo: ApplicationInfo, callback: SqlCallback<Boolean>) {
        mApplicationDao?.addApplicationInfo(applicationInfo,callback)
    }

    /**
     * startTime and endTime reach the page DAO unchanged; whether the bounds are inclusive, and
     * what unit they use, is decided there.
     */
    override fun getPageList(
        startTime: Long,
        endTime: Long,
        callback: SqlCallback<List<PageInfo>>
    ) {
        mPageDao?.let {
            it.getPageList(startTime,endTime,callback)
        }
    }

    /**
     * Same time-range delegation as getPageList, with the lower bound named beginTime, sent to the
     * event DAO.
     */
    override fun getEventList(
        beginTime: Long,
        endTime: Long,
        callback: SqlCallback<List<EventInfo>>
    ) {
        mEventDao?.let {
            it.getEventList(beginTime,endTime,callback)
        }
    }

    override fun getPositionList(
        beginTime: Long,
        endTime: Long,
        callback: SqlCallback<List<PositionInfo>>
    ) {
        mPositionDao?.let {
            it.getPositionList(beginTime,endTime,callback)
        }
    }

    /**
     * As with getLatestBaseInfo, the AccountInfo delivered to the callback may be null.
     */
    override fun getLastAccountInfo(callback: SqlCallback<AccountInfo?>) {
        mAccountDao?.let {
            it.getLastAccountInfo(callback)
        }
    }

    override fun getApplicationList(
        beginTime: Long,
        endTime: Long,
        callback: SqlCallback<List<ApplicationInfo>>
    ) {
        mApplicationDao?.let {
            it.getApplicationList(beginTime,endTime,callback)
        }
    }

    override fun getAccountList(
        beginTime: Long,
        endTime: Long,
        callback: SqlCallback<List<AccountInfo>>
    ) {
        mAccountDao?.let {
            it.getAccountList(beginTime,endTime,callback)
        }
    }

    override fun getNetworkList(
        beginTime: Long,
        endTime: Long,
        callback: SqlCallback<List<NetworkInfo>>
    ) {
        mNetworkDao?.let {
            it.getNetworkList(beginTime,endTime,callback)
        }
    }

    override fun updatePageInfo(pageInfo: PageInfo, callback: SqlCallback<Boolean>) {
        mPageDao?.let {
            it.updatePageInfo(pageInfo,callback)
        }
    }

    /**
     * The list of records to delete goes to the DAO as given, including an empty list; the DAO
     * reports the outcome through the callback.
     */
    override fun deleteEvent(list: List<EventInfo>, callback: SqlCallback<Boolean>) {
        mEventDao?.let {
            it.deleteEvent(list,callback)
        }
    }

    override fun deletePosition(
        list: List<PositionInfo>,
        callback: SqlCallback<Boolean>
    ) {
        mPositionDao?.let {
            it.deletePosition(list,callback)
        }
    }

    /**
     * Updates forward the whole ApplicationInfo object; which columns or rows change is decided by
     * the application DAO.
     */
    override fun updateApplicationInfo(applicationInfo: ApplicationInfo, callback: SqlCallback<Boolean>) {
        mApplicationDao?.let {
            it.updateApplicationInfo(applicationInfo,callback)
        }
    }

    override fun deletePage(list: List<PageInfo>, callback: SqlCallback<Boolean>) {
        mPageDao?.let {
            it.deletePage(list,callback)
        }
    }

    override fun deleteNetwork(list: List<NetworkInfo>, callback: SqlCallback<Boolean>) {
        mNetworkDao?.let {
            it.deleteNetwork(list,callback)
        }
    }

    override fun updateAccountInfo(accountInfo: AccountInfo, callback: SqlCallback<Boolean>) {
        mAccountDao?.let {
            it.updateAccountInfo(accountInfo,callback)
        }
    }

    override fun deleteApplication(
        list: List<ApplicationInfo>,
        callback: SqlCallback<Boolean>
    ) {
        mApplicationDao?.let {
            it.deleteApplication(list,callback)
        }
    }

    override fun deleteAccount(
        list: List<AccountInfo>,
        callback: SqlCallback<Boolean>
    ) {
        mAccountDao?.let {
            it.deleteAccount(list,callback)
        }
    }

    /**
     * The getAll methods take no time range and forward only the callback, so the DAO alone
     * decides which rows are returned.
     */
    override fun getAllEvent(callback: SqlCallback<List<EventInfo>>) {
        mEventDao?.let {
            it.getAllEvent(callback)
        }
    }

    override fun getAllNetwork(callback: SqlCallback<List<NetworkInfo>>) {
        mNetworkDao?.let {
            it.getAllNetwork(callback)
        }
    }

    override fun getAllPosition(callback: SqlCallback<List<PositionInfo>>) {
        mPositionDao?.let {
            it.getAllPosition(callback)
        }
    }

    override fun getAllPageData(callback: SqlCallback<List<PageInfo>>) {
        mPageDao?.let {
            it.getAllPageData(callback)
        }
    }

    override fun getAllApplication(callback: SqlCallback<List<ApplicationInfo>>) {
        mApplicationDao?.let {
            it.getAllApplication(callback)
        }
    }

    /**
     * Last of the getAll forwards; like the others, it delivers a list through the callback rather
     * than returning one.
     */
    override fun getAllAccount(callback: SqlCallback<List<AccountInfo>>) {
        mAccountDao?.let {
            it.getAllAccount(callback)
        }
    }

}
