/*
 * Decides connectivity from the active network only.
 */
package com.welvetec.opendoor.json;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state for the door SDK.
 */
public final class NetworkUtil2 {

    /** Whether a network is connected; false without a context. */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        // With no connectivity service the answer is false.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // getActiveNetworkInfo gives null when there is no default network, which also gives
        // false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
