/*
 * Android service that forwards its start intent to the punch login activity when the intent
 * carries a "plugin_bundle" extra. When destroyed, it stops the location service in the same
 * package.
 */
package com.calsalia.punching.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class PunchService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and works only through start calls.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.e("QualityService","onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("QualityService","onStartCommand");

        // A null intent, or one without the bundle, starts nothing.
        startPunchActivity(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void startPunchActivity(Intent intent) {
        Log.e("QualityService","initIntent");
        if (intent != null){
            Bundle bundle = intent.getBundleExtra("plugin_bundle");
            if(bundle!=null){
                // The incoming intent object is reused, so its existing extras travel with the
                // new action; the component it names (this service) is dropped.
                intent.setAction("com.calsalia.property.moudle.punch_login_activity");
                intent.setComponent(null);
                // Setting this app's package makes the implicit action resolve only to activities
                // here. The bundle's keys are copied to the top level, and NEW_TASK is needed to
                // start an activity from a service.
                intent.setPackage(getPackageName());
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.e("QualityService","onDestroy");

        // The location service is addressed by its action and package, so stopService finds it
        // without naming its class.
        Intent service = new Intent("com.calsalia.property.plugin.action_location");
        service.setPackage(getPackageName());
        service.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        stopService(service);
        super.onDestroy();
    }
}
