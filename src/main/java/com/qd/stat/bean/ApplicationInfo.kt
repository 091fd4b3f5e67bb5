/*
 * Records application open and close times, serialized as AOT and ACT, plus the inherited
 * extra-info map.
 */
package com.qd.stat.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApplicationInfo : AdditionalBean() {
    //ID
    var _id: Int = 0
    @SerializedName("ACT")
    @Expose
    var applicationCloseTime: Long = 0

    @SerializedName("AOT")
    @Expose
    var applicationOpenTime: Long = 0

    /**
     * Closed only when the open time is positive and strictly before the close time, e.g. open 5
     * and close 5 is not closed.
     */
    fun isClose(): Boolean {
        return applicationOpenTime in 1..(applicationCloseTime - 1)
    }

}
