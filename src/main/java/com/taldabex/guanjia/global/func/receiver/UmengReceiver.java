/*
 * Forwards each broadcast's "params" string array to the shared UmengEventTracker as one event.
 * The first element is the event ID, and the rest are reported as attributes.
 */
package com.taldabex.guanjia.global.func.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.taldabex.guanjia.global.func.analytics.UmengEventTracker;

public class UmengReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("umeng add for acmeprop", "onReceive " + intent.getAction());
        // The array must hold the event ID first; a missing extra gives null, which is passed on
        // as it is.
        String[] params = intent.getStringArrayExtra("params");
        UmengEventTracker.getInstance().trackEventWithArgs(params);
    }
}
