/*
 * Carries the project, app, device, system and user fields shared by a log record, each serialized
 * under a short key such as UI or DI, plus the inherited AI extra-info map. Every field defaults
 * to an empty string and accepts null. Unlike the other records, _id starts at -1 and carries no
 * serialization annotations.
 */
package com.qd.stat.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BaseInfo : AdditionalBean() {
    //ID
    var _id: Int = -1
    /**
     * UI is the same serialized key AccountInfo uses for its user ID.
     */
    @SerializedName("UI")
    @Expose
    var userId: String? = ""

    @SerializedName("PJID")
    @Expose
    var projectId: String? = ""

    @SerializedName("LSE")
    @Expose
    var logSourceEnd: String? = ""

    @SerializedName("LV")
    @Expose
    var logVersion: String? = ""

    @SerializedName("AC")
    @Expose
    var applicationChannel: String? = ""

    @SerializedName("AK")
    @Expose
    var applicationKey: String? = ""

    @SerializedName("AN")
    @Expose
    var applicationName: String? = ""

    @SerializedName("APN")
    @Expose
    var applicationPackageName: String? = ""

    @SerializedName("AV")
    @Expose
    var applicationVersion: String? = ""

    @SerializedName("RID")
    @Expose
    var romId: String? = ""

    @SerializedName("RNM")
    @Expose
    var romName: String? = ""

    @SerializedName("DB")
    @Expose
    var deviceBrand: String? = ""

    @SerializedName("DI")
    @Expose
    var deviceId: String? = ""

    @SerializedName("DM")
    @Expose
    var deviceModel: String? = ""

    @SerializedName("MO")
    @Expose
    var mobileOperator: String? = ""

    @SerializedName("SDKV")
    @Expose
    var sdkVersion: String? = ""

    @SerializedName("SN")
    @Expose
    var systemName: String? = ""

    @SerializedName("SV")
    @Expose
    var systemVersion: String? = ""


}
