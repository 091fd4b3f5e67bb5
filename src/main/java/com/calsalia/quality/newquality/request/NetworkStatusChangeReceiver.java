/*
 * Turns every broadcast this receiver gets into one NETWORK_CHANGE event on the shared event bus,
 * so subscribers learn of network changes without registering for the broadcast.
 */
package com.calsalia.quality.newquality.request;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.eventbus.EventBusManager;

/**
 * 网络连接发送通知
 */
public class NetworkStatusChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action and extras are never read, so every delivery posts the same event.
        EventAction eventAction = new EventAction(EventType.NETWORK_CHANGE);
        EventBusManager.getInstance().post(eventAction);
    }
}
