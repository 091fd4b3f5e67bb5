/*
 * Receives a text label naming the connection type whenever connectivity changes.
 */
package com.qd.stat

interface NetworkStatusChangeCallBack {

    fun onNetworkChange(networkStatus: String)
}
