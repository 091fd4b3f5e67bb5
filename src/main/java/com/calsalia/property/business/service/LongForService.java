/*
 * An unbound started service that turns a start request carrying a "plugin_bundle" extra into a
 * launch of the login activity. onStartCommand hands the delivered intent to initIntent.
 * initIntent copies the bundle's entries onto that same intent as top-level extras, retargets it
 * by action within this package, and starts it as a new task. Requests without the intent or the
 * bundle only write to the log.
 */
package com.calsalia.property.business.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class LongForService extends Service {
    public LongForService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("LongForService", "onCreate");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("LongForService", "onStartCommand");
        initIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void initIntent(Intent intent) {
        Log.e("LongForService", "initIntent");
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("plugin_bundle");
            if (bundle != null) {
                // The bundle's entries become top-level extras, so the login activity reads them
                // directly, and the nested "plugin_bundle" extra stays on the intent as well.
                intent.putExtras(bundle);

                intent.setAction("com.calsalia.property.moudle.crm_login_activity");
                // The delivered intent names this service; the login activity is found by its action within this package.
                intent.setComponent(null);
                intent.setPackage(getPackageName());
                // setFlags replaces any flags the delivered intent had, and NEW_TASK is required
                // to start an activity from a service context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.e("LongForService", "onDestroy");
        super.onDestroy();
    }
}
