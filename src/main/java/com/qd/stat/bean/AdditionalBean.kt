/*
 * Base for every record: a string-to-string map of extra info serialized under AI, which can be
 * read out as JSON, replaced from JSON or merged into.
 */
package com.qd.stat.bean

import com.qd.stat.utils.GsonToMap
import com.qd.stat.utils.GsonToString
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class AdditionalBean {
    @SerializedName("AI")
    @Expose
    var additionalInfo: Map<String, String> = HashMap()

    fun getAdditionalStr(): String? {
        return GsonToString(additionalInfo)
    }

    /**
     * Null, blank or unparsable JSON resets the map to empty instead of throwing.
     */
    fun setAdditional(jsonString: String?) {
        additionalInfo = try {
            if (jsonString.isNullOrBlank()) {
                HashMap()
            } else {
                GsonToMap(jsonString) as Map<String, String>
            }
        } catch (e: Exception) {
            HashMap()
        }
    }

    fun mergeAdditional(additional: Map<String, String>?) {
        if (additional != null) {
            // += builds a new map in which incoming keys overwrite existing ones, e.g. {a=1}
            // merged with {a=2, b=3} gives {a=2, b=3}.
            additionalInfo += additional
        }

    }

}
