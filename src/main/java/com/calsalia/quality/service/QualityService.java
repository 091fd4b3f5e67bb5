/*
 * Supplies the login step of the shared plug-in relay for the quality plug-in, passing the host's
 * bundle on to QmLoginActivity's own start method unchanged.
 */
package com.calsalia.quality.service;

import android.os.Bundle;

import com.calsalia.quality.activity.QmLoginActivity;
import com.selvevio.plugin.common.library.service.PluginRelayService;

/**
 * The quality plug-in's relay: the host's plug-in action (action_new_quality) starts it, and the
 * host's bundle opens QmLoginActivity.
 */
public class QualityService extends PluginRelayService {

    @Override
    protected void openLogin(Bundle bundle) {
        QmLoginActivity.startActivity(this, bundle);
    }
}
