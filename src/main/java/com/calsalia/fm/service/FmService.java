/*
 * Turns a start command into a launch of the login screen, which is reached by an action inside
 * this package. The intent's "plugin_bundle" extras are copied onto it before the launch. Binding
 * is not supported. On destroy, the service stops the location service that is named by action.
 */
package com.calsalia.fm.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class FmService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A null binder means clients cannot bind; the service works only through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("QualityService", "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("QualityService", "onStartCommand");
        // Does the redirect on every start command; without a "plugin_bundle" extra, nothing is
        // launched.
        redirectToLogin(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void redirectToLogin(Intent intent) {
        Log.e("QualityService", "initIntent");
        if (null != intent) {
            Bundle bundle = intent.getBundleExtra("plugin_bundle");
            if (null == bundle) {
                return;
            }
            intent.putExtras(bundle);

            // A new-task flag is needed because the activity is started from a service context
            // rather than from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("com.calsalia.fm.moudle" + ".fm_login_activity");
            // The delivered intent names this service; the login activity is found by its action
            // within this package.
            intent.setComponent(null);
            intent.setPackage(getPackageName());
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        Log.e("QualityService", "onDestroy");
        // The location service is stopped by its action, limited to this package, when this
        // service ends.
        Intent intent = new Intent("com.calsalia.property.plugin.action_location");
        intent.setPackage(getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        stopService(intent);
        super.onDestroy();
    }
}
