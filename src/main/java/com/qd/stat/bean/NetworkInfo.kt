package com.qd.stat.bean

import com.qd.stat.utils.gson.annotations.Expose
import com.qd.stat.utils.gson.annotations.SerializedName

class NetworkInfo : AdditionalBean() {

    @Expose
    @SerializedName("NT")
    var networkType: String? =""

    @Expose
    @SerializedName("NCT")
    var networkChangeTime:Long=0

    var _id:Int=0

}
