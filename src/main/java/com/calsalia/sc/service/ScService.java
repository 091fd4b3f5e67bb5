/*
 * Supplies the login step of the plug-in relay for the patrol plug-in by starting an activity
 * through an implicit intent limited to this package.
 */
package com.calsalia.sc.service;

import android.content.Intent;
import android.os.Bundle;

import com.selvevio.plugin.common.library.service.PluginRelayService;

/**
 * The patrol plug-in's relay: the host's plug-in action (action_sc) starts it, and the host's
 * bundle opens the login activity by its action.
 */
public class ScService extends PluginRelayService {

    @Override
    protected void openLogin(Bundle bundle) {
        Intent intent = new Intent("com.calsalia.sc.moudle.sc_login_activity");
        // Limiting the intent to this package keeps the action from resolving to another app's
        // activity.
        intent.setPackage(getPackageName());
        // A service has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
