/*
 * Turns every broadcast this receiver gets into an EventAction of type NETWORK_CHANGE and posts it
 * on the shared event bus; the intent's action and extras are never read.
 */
package com.calsalia.fm.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.eventbus.EventBusManager;

public class NetworkStatusChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //发出网络链接变化的消息
        EventAction action = new EventAction<>(EventType.NETWORK_CHANGE);
        EventBusManager.getInstance().post(action);
    }
}
