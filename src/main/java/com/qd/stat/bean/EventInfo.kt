/*
 * Holds one event record with happen time, event ID, click area, platform channel and log source,
 * each under a short serialized key, plus the inherited AI map.
 */
package com.qd.stat.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EventInfo : AdditionalBean() {
    //ID
    var _id: Int = 0

    @SerializedName("EHT")
    @Expose
    var eventHappenTime: Long = 0

    @SerializedName("EI")
    @Expose
    var eventId: String? = ""

    @SerializedName("CAI")
    @Expose
    var clickAreaID: String? = ""

    @SerializedName("PFC")
    @Expose
    var platFormChannel: String? = ""

    @SerializedName("LS")
    @Expose
    var logSource: String? = ""


}
