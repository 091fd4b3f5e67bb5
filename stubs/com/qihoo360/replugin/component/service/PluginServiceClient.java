/*
 * Stand-in for RePlugin host library 2.3 com.qihoo360.replugin.component.service.PluginServiceClient
 * (not served): starts a plug-in's service. The plug-in modules are compiled into this app, so
 * their services are the app's own and start as such.
 */
package com.qihoo360.replugin.component.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class PluginServiceClient {
    public static ComponentName startService(Context context, Intent intent) {
        Intent local = new Intent(intent);
        local.setPackage(context.getPackageName());
        return context.startService(local);
    }
}
