/*
 * Bridges a WebView page to the native statistics calls in QdStatistics. loadJs injects a script
 * from assets into the page. The page then sends calls as URLs of the form qdstatistics:{json},
 * and execute parses these into a functionName and an arguments array and dispatches by reflection
 * to the handler of that name here. Each handler reads positional string arguments and an optional
 * JSON object of extra parameters, flattens that object into a string map and forwards everything
 * to QdStatistics.
 */
package com.qd.stat

import android.content.Context
import android.webkit.WebView
import com.qd.stat.utils.logD
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import org.json.JSONArray
import org.json.JSONObject

object QDStatisticsHybrid {
    private const val Tag = "QDStatisticsHybrid"
    private const val JsPath = "QDStatistics.js"

    fun loadJs(webView: WebView) {
        val jsString: String? = assetFile2Str(webView.context, JsPath)
        webView.loadUrl("javascript:${jsString!!}")
    }

    private fun assetFile2Str(c: Context, urlStr: String): String? {
        var inputStream: InputStream? = null
        return try {
            inputStream = c.assets.open(urlStr)
            val bufferedReader = BufferedReader(InputStreamReader(inputStream!!))
            var line: String? = null
            val outResult = StringBuilder()
            // Reads until readLine returns null at end of stream, and the null line itself is
            // skipped by the check below.
            do {
                line = bufferedReader.readLine()
                val realLine: String? = line
                // skip lines that are only a // comment
                if (null != realLine && !Regex("^\\s*\\/\\/.*").containsMatchIn(realLine)) {
                    // Lines are appended without line breaks, so the script becomes one line, and
                    // a kept whole-line // comment would comment out everything after it, which is
                    // why such lines are dropped.
                    outResult.append(realLine)
                }
            } while (null != line)
            bufferedReader.close()
            inputStream.close()
            outResult.toString()

        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            // Closes the stream again here so it is released even when reading failed part-way.
            try {
                inputStream?.close()
            } catch (e: IOException) {
            }
        }
    }

    @Throws(Exception::class)
    fun execute(url: String) {
        // The prefix qdstatistics: is exactly 13 characters, which substring(13) strips, e.g.
        // qdstatistics:{"functionName":"onPageEnd","arguments":["home"]} ends in
        // onPageEnd(["home"]), and bad JSON or a missing key throws to the caller.
        if (url.startsWith("qdstatistics:")) {
            val info = url.substring(13)
            val jsonObject = JSONObject(info)
            val functionName = jsonObject.getString("functionName")
            val args = jsonObject.getJSONArray("arguments")
            logD(Tag, "functionName:$functionName|||args:$args")
            // The lookup is by exact name with a single JSONArray parameter, the signature the
            // handlers below share.
            QDStatisticsHybrid::class.java.getDeclaredMethod(functionName, JSONArray::class.java).invoke(QDStatisticsHybrid, args)
        }
    }

    /**
     * Keeps only Int and String values, e.g. {"a":1,"b":"x","c":true} becomes {a=1, b=x}, and a
     * null object gives an empty map.
     */
    private fun jsonToMap(params: JSONObject?): HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        params?.let { r ->
            val it = r.keys()
            while (it?.hasNext() == true) {
                val key = it.next().toString()
                val value = r.get(key)
                when (value) {
                    is Int -> {
                        hashMap[key] = value.toString()
                    }
                    is String -> {
                        hashMap[key] = value
                    }
                    else -> {
                    }
                }

            }
        }
        return hashMap
    }

    /**
     * The params object sits at index 2 when there are three or more arguments (pageId, plfcha,
     * params), otherwise at index 1, and a JS null there, which getString returns as "null",
     * leaves params null.
     */
    private fun getParamsPageStart(args: JSONArray?): JSONObject? {
        var params: JSONObject? = null
        if (args != null) {
            if (args.length() > 2) {
                val paramsStr: String? = args.getString(2)
                if (paramsStr != "null") {
                    params = args.getJSONObject(2)
                }
            } else if (args.length() > 1) {
                val paramsStr: String? = args.getString(1)
                if (paramsStr != "null") {
                    params = args.getJSONObject(1)
                }

            }
        }
        return params

    }

    /**
     * The params object sits at index 3 when there are four or more arguments (eventId, cai,
     * plfcha, params), otherwise at index 1, and a JS null there leaves params null.
     */
    private fun getParamsEvent(args: JSONArray?): JSONObject? {
        var params: JSONObject? = null
        if (args != null) {
            if (args.length() > 3) {
                val paramsStr: String? = args.getString(3)
                if (paramsStr != "null") {
                    params = args.getJSONObject(3)
                }

            } else if (args.length() > 1) {
                val paramsStr: String? = args.getString(1)
                if (paramsStr != "null") {
                    params = args.getJSONObject(1)
                }
            }
        }
        return params

    }

    private fun onEvent(args: JSONArray?) {
        logD(Tag, "onEvent  args:$args")
        // getValueByIndex never returns null, so with null or empty args an empty eventId is still
        // forwarded.
        val eventId: String? = getValueByIndex(args, 0)
        eventId?.let {
            var cai = ""
            var plfcha = ""
            // cai and plfcha are read only when four or more arguments are passed, and otherwise
            // they stay empty.
            if (args?.length() ?: 0 > 3) {
                cai = getValueByIndex(args, 1)
                plfcha = getValueByIndex(args, 2)
            }
            val params = getParamsEvent(args)
            QdStatistics.onEvent(it, cai, "1", plfcha, jsonToMap(params))
        }
    }

    private fun onPageStart(args: JSONArray?) {
        logD(Tag, "onPageStart  args:$args")
        val pageId: String? = getValueByIndex(args, 0)
        pageId?.let {
            var plfcha = ""
            // plfcha is read only with a third argument, while the referring page and its open
            // time come from QdStatistics state and the start time is taken now.
            if (args?.length() ?: 0 > 2) {
                plfcha = getValueByIndex(args, 1)
            }
            val params = getParamsPageStart(args)
            QdStatistics.onPageStart(it, QdStatistics.refPageId, QdStatistics.refPageOpenTime, "1", plfcha, QdStatistics.now(), jsonToMap(params))
        }
    }

    private fun onPageEnd(args: JSONArray?) {
        logD(Tag, "onPageEnd  args:$args")
        // Empty args make getString throw JSONException, which leaves execute wrapped in an
        // InvocationTargetException from the reflective call.
        val pageId: String? = args?.getString(0)
        pageId?.let {
            QdStatistics.onPageEnd(it)
        }
    }

    private fun onUserSignIn(args: JSONArray?) {
        logD(Tag, "onUserSignIn  args:$args")
        val userId: String? = args?.getString(0)
        userId?.let {
            QdStatistics.onUserSignIn(it)
        }
    }

    private fun onUserSignOff(args: JSONArray?) {
        logD(Tag, "onUserSignOff  args:$args")
        // Any arguments sent are ignored.
        QdStatistics.onUserSignOff()
    }

    /**
     * Returns the argument at index as a string, or "" when args is null or too short, e.g. index
     * 1 of ["p"] gives "".
     */
    private fun getValueByIndex(args: JSONArray?, index: Int): String {
        var eventID = ""
        if (args != null && args.length() > index) {
            eventID = args.getString(index)
        }
        return eventID

    }
}
