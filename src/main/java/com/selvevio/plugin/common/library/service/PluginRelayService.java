/*
 * An abstract started service that takes the plug-in bundle out of each start Intent and hands it
 * to the subclass's openLogin; it does not allow binding.
 */
package com.selvevio.plugin.common.library.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * A plug-in's relay for modules that have no service of their own: the host starts it with its
 * plug-in action and "plugin_bundle" (PluginUtils.openApk); the bundle goes on to the module's
 * login screen.
 */
public abstract class PluginRelayService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system may restart the service with a null Intent, so a missing Intent and a missing
        // bundle both skip openLogin.
        Bundle bundle = intent == null ? null : intent.getBundleExtra(ActionManager.PLUGIN_BUNDLE);
        if (bundle != null) {
            openLogin(bundle);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    protected abstract void openLogin(Bundle bundle);
}
