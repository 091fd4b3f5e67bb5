/*
 * Sends one RequestData as a gzip-compressed HTTP POST on whatever thread runs it and reports the
 * outcome to an UploadCallback. The body is the text body= followed by requestData.body, UTF-8
 * encoded and then gzipped, and HTTPS connections get their socket factory from
 * createSSLSocketFactory. A 200 status passes the response text to ResponseUtil.responseHandle for
 * the JSON-level result, any other status reaches onNetWorkError with that status, and any
 * exception reaches onNetWorkError with NETWORK_ERROR.
 */
package com.qd.stat.upload

import com.qd.stat.upload.bean.RequestData
import com.qd.stat.upload.https.createSSLSocketFactory
import com.qd.stat.utils.logD
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.util.zip.GZIPOutputStream
import javax.net.ssl.HttpsURLConnection

class PostRunnable(private val requestData: RequestData, private val callback: UploadCallback) : Runnable {

    val TAG = "PostRunnable"
    val CONNECT_TIME = 15000

    override fun run() {
        try {

            val url = URL(requestData.url)

            val connection: HttpURLConnection
            if (requestData.url != null && requestData.url!!.startsWith("https"))
                connection = url.openConnection() as HttpsURLConnection
            else
                connection = url.openConnection() as HttpURLConnection

            // The check is on the real connection type, so only HTTPS connections receive the
            // custom socket factory.
            if (connection is HttpsURLConnection) {
                val sslSocketFactory = createSSLSocketFactory()
                connection.sslSocketFactory = sslSocketFactory
            }

            connection.doInput = true
            connection.doOutput = true
            connection.requestMethod = "POST"

            if (!requestData.headers.isNullOrEmpty()) {
                requestData.headers?.forEach {
                    connection.setRequestProperty(it.key, it.value)
                }
            }

            logD(TAG, "url==${requestData.url}")
            logD(TAG, "method: ${connection.requestMethod}")

            // Tells the server the body is compressed, matching the gzip step below.
            connection.setRequestProperty("Content-Encoding", "gzip")
            connection.useCaches = false
            // With redirects not followed, a 3xx status reaches the non-200 branch instead of
            // being chased.
            connection.instanceFollowRedirects = false
            connection.connectTimeout = CONNECT_TIME
            connection.readTimeout = CONNECT_TIME


            connection.connect()

            val os = connection.outputStream

            // A null requestData.body turns into the text body=null through the string template.
            val body = "body=${requestData.body}"
            logD(TAG, "body===  $body")

            val result = body.toByteArray(charset = Charset.forName("UTF-8"))
            logD(TAG, "length before  : " + result.size.toString())

            val bos = ByteArrayOutputStream()
            val gos = GZIPOutputStream(bos)
            gos.write(result)
            // Closing the gzip stream before reading bos writes the gzip trailer; reading earlier
            // would send an incomplete stream.
            gos.close()
            logD(TAG, "length end : ${bos.toByteArray().size}")
            os.write(bos.toByteArray())
            os.flush()
            os.close()

            // For statuses of 400 and above getInputStream throws, so those end in the catch with
            // NETWORK_ERROR and not their status.
            val inputStream = connection.inputStream
            val response = convertStreamToString(inputStream)
            inputStream.close()
            val responseCode = connection.responseCode

            logD(TAG, "responseCode===$responseCode")
            if (200 == responseCode) {
                logD(TAG, response)
                ResponseUtil.responseHandle(response, callback)
            } else {
                callback.onNetWorkError(responseCode)
            }

        } catch (e: Exception) {
            logD(TAG, "error: " + e.message)
            callback.onNetWorkError(NETWORK_ERROR)
        }
    }

    /**
     * Joins the response lines with their line breaks dropped, decoding with the platform default
     * charset; useLines closes the reader afterwards.
     */
    private fun convertStreamToString(inputStrem: InputStream): String {
        return BufferedReader(InputStreamReader(inputStrem)).useLines { lines -> lines.fold(StringBuilder()) { builder, t -> builder.append(t) }.toString() }
    }

}
