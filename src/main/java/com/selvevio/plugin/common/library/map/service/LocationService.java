/*
 * Runs location tracking as a started Android service: onStartCommand makes sure a LocationTools
 * client exists and is running, passing this service as the listener, and getLocation receives
 * each fix and keeps it as a "latitude,longitude" string that onDestroy logs after stopping the
 * client.
 */
package com.selvevio.plugin.common.library.map.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.selvevio.plugin.common.library.map.bean.XAddress;

public class LocationService extends Service implements LocationTools.OnLocationListener {

    public static final String TAG = "LocationService";

    private LocationTools mLocationTools;
    private String mCoordinate;
    private boolean mIsFirstLocation = true;
    private XAddress mAddress;

    public static final String ACTION = "com.calsalia.property.plugin.action_location";


    public LocationService() {
    }

    /**
     * Returns null, so the service cannot be bound; it runs through startService.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Created lazily, so repeated startService calls reuse a running client; one that is not
        // started is created again. The isStarted check keeps a running client from being started twice.
        if (mLocationTools == null || !mLocationTools.isStarted()) {
            mLocationTools = new LocationTools(this, this);
        }

        if (!mLocationTools.isStarted()) {
            mLocationTools.start();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        mLocationTools.stop();
        Log.e(TAG, "onFailureCallBack" + mCoordinate);
        super.onDestroy();
    }

    /**
     * Called by LocationTools for live fixes and for fixes rebuilt from cached values; a fix at
     * 30.5, 114.3 is stored as "30.5,114.3", replacing the previous coordinate.
     */
    @Override
    public void getLocation(AMapLocation location) {
        mCoordinate = location.getLatitude() + "," + location.getLongitude();
        Log.e(TAG, mCoordinate);
    }
}
