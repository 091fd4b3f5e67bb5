/*
 * Contract for recording statistics, where each on… method takes the moment the event happened
 * plus an optional map of extra values. The getAll methods hand back the stored rows for one kind
 * of record each, and uploadData sends whatever falls within a time window.
 */
package com.qd.stat.data

import com.qd.stat.bean.AccountInfo
import com.qd.stat.bean.ApplicationInfo
import com.qd.stat.bean.EventInfo
import com.qd.stat.bean.NetworkInfo
import com.qd.stat.bean.PageInfo
import com.qd.stat.bean.PositionInfo
import com.qd.stat.callback.IOutCallBack

interface IDataHandle {

    /**
     * The callback defaults to null, so callers that need no completion signal may leave it out.
     */
    fun uploadData(beginTime:Long,endTime:Long,callback: Runnable?=null)

    /**
     * Every argument is nullable, so callers can pass null for any of the base fields.
     */
    fun updateBaseInfoTable(userId:String?,projectId:String?,additionalInfo: Map<String, String>?)

    fun onUserSignIn(
        userId: String,
        provider: String?,
        signInTime:Long,
        additionalInfo: Map<String, String>?
    )
    fun onEvent(
        eventId: String?, clickAreaId: String?, platformChannel: String?, logSource: String?,
        eventOccurTime: Long, additionalInfo: Map<String, String>?
    )

    fun onUserSignOff(signOffTime:Long,additionalInfo: Map<String, String>?)

    /**
     * refPageOpenTime is when the referring page opened, kept separate from pageStartTime, which
     * is when this page started.
     */
    fun onPageStart(
        pageId: String,
        refPageId: String?,
        refPageOpenTime: Long,
        platFormChannel: String?,
        logSource: String?,
        pageStartTime:Long,
        additionalInfo: Map<String, String>?
    )

    fun onPageEnd(
        pageId: String,
        pageEndTime:Long,
        additionalInfo: Map<String, String>?
    )

    fun onNetworkChange(
        networkMode: String,
        networkChangeTime:Long,
        additionalInfo: Map<String, String>?
    )

    fun onPositionChange(
        longitude: String,
        latitude: String,
        positionChangeTime:Long,
        additionalInfo: Map<String, String>?
    )

    fun onOpenApplication(
        openApplicationTime:Long,
        additionalInfo: Map<String, String>?
    )

    fun onCloseApplication(
        closeApplicationTime:Long,
        additionalInfo: Map<String, String>?
    )

    /**
     * Results arrive through the callback as one list per table rather than as a return value.
     */
    fun getAllApplication(callback:IOutCallBack<ApplicationInfo>)
    fun getAllPageInfo(callback:IOutCallBack<PageInfo>)
    fun getAllEventInfo(callback:IOutCallBack<EventInfo>)
    fun getAllPositionInfo(callback: IOutCallBack<PositionInfo>)
    fun getAllNetworkInfo(callback: IOutCallBack<NetworkInfo>)
    fun getAllAccountInfo(callback: IOutCallBack<AccountInfo>)
}
