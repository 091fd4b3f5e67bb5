/*
 * Turns connectivity broadcasts into a single string label and passes it to the callback given at
 * construction. When a connectivity action arrives, it asks ConnectivityManager which networks are
 * connected. Connected Wi-Fi wins over mobile. A connected mobile network reports its subtype
 * name, and with neither connected the label is notConnected. Any exception during the check is
 * caught and ignored, and then no label is delivered.
 */
package com.qd.stat

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build

class NetworkStatusReceiver(val callBack: NetworkStatusChangeCallBack) : BroadcastReceiver() {

    private val WIFI = "wifi"
    private val UNKNOWN = "unknown"
    private val NOT_CONNECTED = "notConnected"

    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context, intent: Intent) {
        try {
            // Other broadcast actions fall through without calling back.
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                // Before Lollipop, Wi-Fi and mobile are looked up by fixed type, while allNetworks
                // is only used from Lollipop on.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    val cm = (context.getSystemService(Context.CONNECTIVITY_SERVICE)) as ConnectivityManager

                    val wifiNetCheck = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    val mobileNetCheck = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)

                    if (wifiNetCheck.isConnected) {
                        callBack.onNetworkChange(WIFI)
                    } else if (!wifiNetCheck.isConnected && mobileNetCheck.isConnected) {
                        callBack.onNetworkChange(getNetworkType(mobileNetCheck))
                    } else {
                        callBack.onNetworkChange(NOT_CONNECTED)
                    }
                } else {
                    val cm = (context.getSystemService(Context.CONNECTIVITY_SERVICE)) as ConnectivityManager
                    var wifiNetCheck = false
                    var mobileNetCheck: NetworkInfo? = null
                    val all = cm.allNetworks
                    if (all.isNotEmpty()) {
                        // If several networks share a type, the last one scanned decides: its
                        // connected flag for Wi-Fi, its NetworkInfo for mobile.
                        for (network in all) {
                            val networkInfo = cm.getNetworkInfo(network)
                            if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                                wifiNetCheck = networkInfo.isConnected
                            } else if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                                mobileNetCheck = networkInfo
                            }
                        }
                        if (wifiNetCheck) {
                            callBack.onNetworkChange(WIFI)
                        } else if (mobileNetCheck != null && mobileNetCheck.isConnected) {
                            callBack.onNetworkChange(getNetworkType(mobileNetCheck))
                        } else {
                            callBack.onNetworkChange(NOT_CONNECTED)
                        }
                    } else {
                        callBack.onNetworkChange(NOT_CONNECTED)
                    }

                }

            }
        } catch (e: Exception) {

        }

    }

    /**
     * Returns the mobile subtype name, or unknown when it is empty or only whitespace.
     */
    private fun getNetworkType(networkInfo: NetworkInfo): String {
        return if (networkInfo.subtypeName.isBlank()) {
            UNKNOWN
        } else {
            networkInfo.subtypeName
        }
    }
}
