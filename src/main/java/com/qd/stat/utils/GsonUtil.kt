/*
 * Wraps one shared Gson instance for converting objects to JSON and JSON back to classes or
 * generic maps.
 */
package com.qd.stat.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

private val gson: Gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

fun GsonToString(src: Any?): String? {
    return gson.toJson(src)
}

fun <T> GsonToBean(gsonString: String, cls: Class<T>): T? {
    return gson.fromJson(gsonString, cls)
}

/**
 * A null input yields null, and JSON numbers in the map come back as Double.
 */
fun GsonToMap(gsonString: String?): Map<String, Any>? {
    val map: Map<String, Any>? = gson.fromJson(
        gsonString, object : TypeToken<Map<String, Any>>() {}.type
    )
    return map
}
