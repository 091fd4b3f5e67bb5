/*
 * Groups one BaseInfo with lists of application, account, page, event, position and network
 * records, and Gson maps each field to its capitalized JSON key. Every field is nullable but
 * starts non-null, so a new instance serializes its lists as empty arrays.
 */
package com.qd.stat.datamerger.bean

import com.qd.stat.bean.AccountInfo
import com.qd.stat.bean.ApplicationInfo
import com.qd.stat.bean.BaseInfo
import com.qd.stat.bean.EventInfo
import com.qd.stat.bean.NetworkInfo
import com.qd.stat.bean.PageInfo
import com.qd.stat.bean.PositionInfo
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DataBean {
    @Expose
    @SerializedName("BaseInfo")
    var baseInfo: BaseInfo? = BaseInfo()

    @Expose
    @SerializedName("ApplicationInfo")
    var applicationInfo: List<ApplicationInfo>? = emptyList()

    @Expose
    @SerializedName("AccountInfo")
    var accountInfo: List<AccountInfo>? = emptyList()

    @Expose
    @SerializedName("PageInfo")
    var pageInfoTable: List<PageInfo>? = emptyList()

    @Expose
    @SerializedName("EventInfo")
    var eventInfo: List<EventInfo>? = emptyList()

    @Expose
    @SerializedName("PositionInfo")
    var positionInfo: List<PositionInfo>? = emptyList()

    @Expose
    @SerializedName("NetworkInfo")
    var networkInfo: List<NetworkInfo>? = emptyList()
}
