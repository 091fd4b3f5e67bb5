/*
 * Wraps an AMap location client that, once started, takes a fix every 15 minutes in high-accuracy
 * mode with GPS preferred and address lookup on. Each fix reaches LocationChangeListener, which
 * saves a fix with non-zero coordinates to shared preferences and passes it to the
 * LocationCallback given in the constructor. A fix with a zero coordinate is filled with the last
 * saved address, latitude and longitude before the callback, and is dropped if any saved value is
 * missing. The client exists only when both location permissions were granted at construction;
 * otherwise start and stop do nothing and isLocating reports false.
 */
package com.calsalia.property.business.map.service;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.utils.DefaultSpUtils;

public class LocationHelper {

    //定位管理类
    private AMapLocationClient locationClient = null;

    //定位设置
    private AMapLocationClientOption locationOption = null;
    private Context context;

    //定位监听
    public LocationChangeListener locationListener;

    private LocationCallback callback;


    /**
     * Permissions are checked only here; granting them later does not affect this instance, and
     * its client stays null.
     */
    public LocationHelper(Context context, LocationCallback callback) {
        this.context = context;
        this.callback = callback;

        if (hasLocationPermission()) {
            //定位管理类
            locationClient = new AMapLocationClient(this.context);
            //定位设置
            configureClient();
            //定位监听
            locationListener = new LocationChangeListener();
            // 设置定位监听
            locationClient.setLocationListener(locationListener);
        } else {
            // With no client, locationListener also stays null and the callback is never called.
            ToastUtil.show(context, "请打开程序定位权限");
        }
    }

    private boolean hasLocationPermission() {
        boolean ACCESS_FINE_LOCATION = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean ACCESS_COARSE_LOCATION = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        // Requires both fine and coarse location; if either is missing, the result is no
        // permission.
        return ACCESS_COARSE_LOCATION && ACCESS_FINE_LOCATION;
    }

    /**
     * 初始化定位信息
     */
    private void configureClient() {
        // 初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Address lookup supplies aMapLocation.getAddress(), which the listener saves alongside
        // the coordinates.
        locationOption.setNeedAddress(true);
        locationOption.setGpsFirst(true);
        // 设置定位间隔,单位毫秒
        locationOption.setInterval(1000 * 60 * 15);
        // 给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
    }

    /**
     * 开始定位
     */
    public void startLocating() {
        // The client is null when permissions were missing at construction, and then this call
        // does nothing.
        if (locationClient != null) {
            // 判断当前是否正在定位
            if (locationClient.isStarted()) {
                // A client that is already started is left as is; only a log line is written.
                Log.e("LocationTools", "------------>> requestLocation()");
            } else {
                locationClient.startLocation();
                Log.e("LocationTools", "------------>>> start()");
            }
        }
    }

    /**
     * 是否正在定位
     */
    public boolean isLocating() {
        // A helper built without permission always reports false here.
        if (locationClient == null) {
            return false;
        } else {
            return locationClient.isStarted();
        }
    }

    /**
     * 停止定位
     */
    public void stopLocating() {
        Log.e("LocationTools", "------------>>> stop()");
        if (locationClient != null) {
            // 判断当前是否正在定位
            if (locationClient.isStarted()) {
                // 停止定位
                locationClient.stopLocation();
            }
        }
    }

    public class LocationChangeListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                double latitude = aMapLocation.getLatitude();
                double longitude = aMapLocation.getLongitude();


                // A zero latitude or longitude counts as a failed fix; for example, (0.0, 121.5)
                // takes the fallback branch.
                if (0 != latitude && 0 != longitude) {
                    //存储到本地文件中
                    DefaultSpUtils.getInstance().putString("currentLocationAddress", aMapLocation.getAddress());
                    DefaultSpUtils.getInstance().putString("currentLocationLatitude", String.valueOf(latitude));
                    DefaultSpUtils.getInstance().putString("currentLocationLongitude", String.valueOf(longitude));


                    //通知外部
                    callback.onLocationUpdate(aMapLocation);

                } else {
                    //从本地获取
                    String currentLocationAddress = DefaultSpUtils.getInstance().getString("currentLocationAddress");
                    String currentLocationLatitude = DefaultSpUtils.getInstance().getString("currentLocationLatitude");
                    String currentLocationLongitude = DefaultSpUtils.getInstance().getString("currentLocationLongitude");

                    // If any saved value is missing, the method returns before the callback and
                    // before the log line below.
                    if (TextUtils.isEmpty(currentLocationAddress) || TextUtils.isEmpty(currentLocationLatitude) || TextUtils.isEmpty(currentLocationLongitude)) {
                        return;
                    }
                    // A saved coordinate that fails to parse throws, and the empty catch then
                    // drops this fix without calling back.
                    try {
                        // The fallback overwrites the fields of the received fix object itself
                        // before passing it on.
                        aMapLocation.setAddress(currentLocationAddress);
                        aMapLocation.setLatitude(Double.parseDouble(currentLocationLatitude));
                        aMapLocation.setLongitude(Double.parseDouble(currentLocationLongitude));


                        //通知外部
                        callback.onLocationUpdate(aMapLocation);
                    } catch (Exception e) {
                    }
                }

                // Logs every fix except those dropped by the early return.
                Log.e("LocationTools", aMapLocation.toString());
            }
        }
    }

    /**
     * 定位回调
     */
    public interface LocationCallback {
        /**
         * Receives each usable fix, either fresh or rebuilt from the saved values.
         */
        void onLocationUpdate(AMapLocation aMapLocation);
    }
}
