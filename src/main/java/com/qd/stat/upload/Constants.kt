/*
 * Holds the upload switch read by UploadManager, negative error codes, and log constants.
 */
package com.qd.stat.upload

var IS_OPEN_UPLOAD = true


const val NETWORK_ERROR = -1
const val JSON_ERROR = -2
const val SERVICE_HAS_NO_CODE = -3

const val VALUE_LOG_VERSION = "V3.2"
const val VALUE_LOG_SOURCE_END = "0"
