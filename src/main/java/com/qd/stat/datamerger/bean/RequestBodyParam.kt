/*
 * Wraps one nullable string that Gson serializes as the JSON object's "logs" field.
 */
package com.qd.stat.datamerger.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequestBodyParam(
    @Expose
    @SerializedName("logs")
    var logs: String?
)
