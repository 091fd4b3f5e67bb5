/*
 * Holds one HTTP request: a fixed url, plus optional headers and body set after construction.
 */
package com.qd.stat.upload.bean

/**
 * http参数类
 */
class RequestData constructor(url: String) {

    val url: String
    var headers: Map<String, String>? = null
    var body: String? = null

    init {
        this.url = url
    }

}
