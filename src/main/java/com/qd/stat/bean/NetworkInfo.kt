/*
 * Gson bean for one network change, serialised under the short keys NT and NCT, while _id has no
 * @Expose.
 */
package com.qd.stat.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NetworkInfo : AdditionalBean() {

    @Expose
    @SerializedName("NT")
    var networkType: String? =""

    @Expose
    @SerializedName("NCT")
    var networkChangeTime:Long=0

    var _id:Int=0

}
