/*
 * Holds mutable SDK settings: a debug flag, upload endpoints, an on/off switch, and time and size
 * limits.
 */
package com.qd.stat.utils

var IS_DEBUG = false
var HTTP_BASE_URL = "https://log.statcollector.example"
var HTTP_QA_BASE_URL = "https://qalog.statcollector.example"
var SEPARATE_URL = "/api/json/collect/collectClickRateByStr"
/**
 * Computed once from the base URLs; editing them later has no effect until setDebug rebuilds it.
 */
var DETAIL_URL = HTTP_BASE_URL + SEPARATE_URL
var IS_EFFECTIVE = true
var SDK_VERSON = "1.0.0"
/**
 * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds.
 */
var ONE_DAY: Long = 24 * 60 * 60 * 1000L
var DAYS_AGO = 9
var UPLOAD_DATA_SIZE = 1024 * 1024

/**
 * Sets the log flag and the endpoint together: true selects the QA host, false selects
 * HTTP_BASE_URL.
 */
fun setDebug(debug: Boolean) {
    if (debug) {
        IS_DEBUG = true
        DETAIL_URL = HTTP_QA_BASE_URL + SEPARATE_URL
    } else {
        IS_DEBUG = false
        DETAIL_URL = HTTP_BASE_URL + SEPARATE_URL
    }
}

fun setEffective(effective: Boolean) {
    IS_EFFECTIVE = effective
}
