/*
 * Holds one user's sign-in and sign-off times, user ID and provider, serialized under short keys,
 * while _id has no serialization annotations.
 */
package com.qd.stat.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AccountInfo : AdditionalBean() {
    //ID
    var _id: Int = 0
    @SerializedName("SIT")
    @Expose
    var signInTime: Long = 0

    @SerializedName("SOT")
    @Expose
    var signOffTime: Long = 0

    @SerializedName("UI")
    @Expose
    var userID: String? = ""

    @SerializedName("PROV")
    @Expose
    var provider: String? = ""

    /**
     * True only when a sign-in time is set and the sign-off time equals it, e.g. SIT=SOT=1000
     * gives true and SOT=0 gives false.
     */
    fun isLogin(): Boolean {

        return signInTime > 0 && signOffTime == signInTime

    }
}
