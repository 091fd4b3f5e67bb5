/*
 * Turns the server's JSON reply into one UploadCallback call: code 200 gives onSuccess, any other
 * code gives onError with data.message or an empty string, a missing code gives
 * SERVICE_HAS_NO_CODE, and text that fails to parse gives JSON_ERROR.
 */
package com.qd.stat.upload

import org.json.JSONObject

class ResponseUtil {

    companion object {
        fun responseHandle(response: String, callback: UploadCallback) {
            try {
                val obj = JSONObject(response)
                if (obj.has("code")) {
                    // getInt also accepts a numeric string, so a reply with code "200" still
                    // counts as success.
                    val code = obj.getInt("code")
                    when (code) {
                        200 -> {
                            callback.onSuccess()
                        }
                        else -> {
                            if (obj.has("data") && !obj.isNull("data")) {
                                val jsonObject = obj.getJSONObject("data")
                                if (jsonObject.has("message") && !jsonObject.isNull("message")) {
                                    val errMsg = jsonObject.getString("message")
                                    callback.onError(code, errMsg)
                                } else callback.onError(code, "")

                            } else callback.onError(code, "")
                        }
                    }
                } else callback.onError(SERVICE_HAS_NO_CODE, "")

            } catch (e: Exception) {
                // This also catches getJSONObject failing when data is not an object, so such a
                // reply reports JSON_ERROR instead of the server code.
                callback.onError(JSON_ERROR, e.message)
            }
        }
    }
}
