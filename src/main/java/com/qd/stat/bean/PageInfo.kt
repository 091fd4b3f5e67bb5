/*
 * Gson bean for one page visit, holding page and referring page ids, open and close times, channel
 * and log source under short keys.
 */
package com.qd.stat.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PageInfo : AdditionalBean() {

    @Expose
    @SerializedName("PI")
    var pageId:String?=""

    @Expose
    @SerializedName("RPI")
    var refPageId:String?=""

    @Expose
    @SerializedName("POT")
    var pageOpenTime:Long=0

    @Expose
    @SerializedName("PCT")
    var pageCloseTime:Long=0

    @Expose
    @SerializedName("ROT")
    var refPageOpenTime:Long=0

    @Expose
    @SerializedName("PFC")
    var platFormChannel:String?=""

    @Expose
    @SerializedName("LS")
    var logSource:String?=""


    var _id:Int=0

    /**
     * True only when a positive open time is followed by a strictly later close time, so equal
     * times still count as open.
     */
    fun isClose():Boolean{
        return pageOpenTime>0&&pageCloseTime>pageOpenTime
    }
}
