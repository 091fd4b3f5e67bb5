/*
 * Background service that starts location fixes when it is started and turns each fix into a job
 * report. The first fix reports to the startJob path and later fixes to postPersonPosition.
 * firstReport switches only after a report succeeds, so every fix until then keeps using startJob.
 * On destroy the service stops locating and reports the stop state with the last known
 * "latitude,longitude".
 */
package com.calsalia.property.business.map.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.calsalia.property.framwork.url.UrlConfig;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

public class LocationService extends Service implements LocationHelper.LocationCallback {


    //本地定位
    private LocationHelper locationHelper;

    //上次定位位置  纬度,经度
    private String lastLocation;

    //第一次上报
    private boolean firstReport = true;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {


        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Repeated start commands reuse one helper and do not restart a client that is already
        // running.
        if (locationHelper == null) {
            locationHelper = new LocationHelper(this, this);
        }
        if (!locationHelper.isLocating()) {
            locationHelper.startLocating();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {

        //停止定位
        locationHelper.stopLocating();

        Log.e("LocationService", "onFailureCallBack" + lastLocation);
        // lastLocation is still null here if no fix has arrived.
        reportState(UrlConfig.WainApiPaths.stopJob, LocationApi.STATE_STOP);


        super.onDestroy();

    }

    /**
     * 定位回调
     */
    @Override
    public void onLocationUpdate(AMapLocation aMapLocation) {

        // Example: latitude 31.2 and longitude 121.5 give "31.2,121.5".
        lastLocation = aMapLocation.getLatitude() + "," + aMapLocation.getLongitude();

        Log.e("LocationService", lastLocation);


        if (firstReport) {
            //开始工作
            reportState(UrlConfig.WainApiPaths.startJob, LocationApi.STATE_START);
        } else {
            //上报员工位置接口
            reportState(UrlConfig.WainApiPaths.postPersonPosition, LocationApi.STATE_START);
        }
    }

    /**
     * 上报状态，位置
     */
    private void reportState(String path, String job_state) {


        // The community id is passed as null, and each call uses the current lastLocation.
        LocationApi.getInstance().reportLocation(path, null, lastLocation, job_state, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String s) {
                super.onSuccessCallBack(s);
                // Cleared only on success, so after a failed startJob report the next fix uses
                // startJob again.
                firstReport = false;
            }

            @Override
            public void onFailureCallBack(HttpException e, String s) {
                super.onFailureCallBack(e, s);
            }

        });
    }


}
