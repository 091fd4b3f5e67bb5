/*
 * Gson bean for one location change, holding longitude and latitude as strings along with the
 * change time under short keys.
 */
package com.qd.stat.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PositionInfo : AdditionalBean() {
    @Expose
    @SerializedName("PCT")
    var positionChangeTime:Long=0

    @Expose
    @SerializedName("LON")
    var longitude: String?=""

    @Expose
    @SerializedName("LAT")
    var latitude:String?=""

    var _id:Int=0
}
