/*
 * Wraps the AMap location client: the constructor creates and configures the client only when
 * location permissions are granted and device location is on, and start, stop and isStarted act on
 * that client, doing nothing or reporting false when it was never created. Each fix arrives in the
 * inner MyLocationListener, which caches address and coordinates in DefaultSpUtils, substitutes
 * the cached values when a fix has a zero coordinate, and hands the result to the
 * OnLocationListener given to the constructor. The preference keys currentLocationAddress,
 * currentLocationLatitude and currentLocationLongitude carry the last good position across fixes
 * and instances.
 */
package com.selvevio.plugin.common.library.map.service;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.selvevio.plugin.common.library.utils.PermissionsChecker;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.utils.DefaultSpUtils;

import java.lang.ref.WeakReference;

public class LocationTools {

    public static final String TAG = "LocationTools";
    /**
     * 定位参数
     */
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    private Context mContext;

    private WeakReference<OnLocationListener> mListenerWeak;
    /**
     * Listener that receives every fix; taken once from the weak reference in the constructor.
     */
    private OnLocationListener mListener;

    public WeakReference<MyLocationListener> mRefMyLocationListener;
    public MyLocationListener mMyLocationListener;

    String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    public void permissionsManager() {

        PermissionsChecker mPermissionsChecker = new PermissionsChecker(mContext);
        mPermissionsChecker.lacksPermissions(permissions);

    }

    /**
     * When the permission check fails, mLocationClient stays null and only a toast is shown, so a
     * caller that checks isStarted sees false and can retry by building a new instance, as
     * LocationService does.
     */
    public LocationTools(Context context, OnLocationListener listener) {
        super();
        mContext = context;
        mListenerWeak = new WeakReference<OnLocationListener>(listener);
        mListener = mListenerWeak.get();

        if (checkLocationPermission()) {
            mLocationClient = new AMapLocationClient(mContext);
            // Must run after mLocationClient is assigned, since setLocationOption ends by applying
            // the options to it.
            setLocationOption();
            mRefMyLocationListener = new WeakReference<MyLocationListener>(new MyLocationListener());
            mMyLocationListener = mRefMyLocationListener.get();
            // 设置定位监听
            mLocationClient.setLocationListener(mMyLocationListener);
        } else {
            ToastUtil.show(context, "请打开定位服务及定位权限");
        }
    }

    private boolean checkLocationPermission() {

        // 获取地图使用与地位相关权限
        boolean bAccessFineLocation =
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED;

        boolean bAccessCoarseLocation =
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED;

        // Both fine and coarse permission are required, plus location turned on in system
        // settings; any one missing yields false.
        return bAccessFineLocation && bAccessCoarseLocation && isLocationEnabled();

    }

    private void setLocationOption() {
        // 初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        // 设置是否gps优先，只在高精度模式下有效。默认关闭
        mLocationOption.setGpsFirst(true);

        // Interval in milliseconds: 2 * 60 * 1000 = 120000, one fix every two minutes.
        mLocationOption.setInterval(2 * 60 * 1000);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    /**
     * Starts the client only if it is not already running; a second call just logs.
     */
    public void start() {
        if (mLocationClient != null) {
            if (mLocationClient.isStarted()) {
                Log.e(TAG, "------------>> requestLocation()");
            }else {
                // 启动locationService
                mLocationClient.startLocation();
                Log.e(TAG, "------------>>> start()");
            }

        }
    }

    /**
     * False when the client was never created because the permission check failed.
     */
    public boolean isStarted() {
        return mLocationClient == null ? false : mLocationClient.isStarted();
    }

    public void stop() {
        Log.e(TAG, "------------>>> stop()");
        // 停止locationService
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * 判断GPS是否开启，GPS或者AGPS开启一个就认为是开启的
     *
     * @return true 表示开启
     */
    public boolean isLocationEnabled() {
        int locationMode = 0;
        String locationProviders;

        // From KitKat on, the single LOCATION_MODE setting decides; a missing setting counts as
        // off, and any mode other than LOCATION_MODE_OFF counts as on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(mContext.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            // Older releases list allowed providers as a string; any non-empty value means at
            // least one provider is allowed.
            locationProviders = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure
                    .LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }


    public class MyLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null location is ignored entirely, with no callback and no log.
            if (null != location) {

                double latitude = location.getLatitude();
                double longitude = location.getLongitude();

                // A fix with either coordinate exactly 0.0 is treated as invalid and handled by
                // the cache branch below.
                if (0.0 != latitude && 0.0 != longitude) {
                    if (!TextUtils.isEmpty(location.getAddress())) {
                        DefaultSpUtils.getInstance().putString("currentLocationAddress", location.getAddress());
                    } else {
                        // With no address in the fix, the cached address is copied in and written
                        // back; if the cache is empty too, the fix's address, still empty, is
                        // stored.
                        String cacheLocationAddress = DefaultSpUtils.getInstance().getString(
                                "currentLocationAddress");
                        if (!TextUtils.isEmpty(cacheLocationAddress)) {
                            location.setAddress(cacheLocationAddress);
                        }
                        DefaultSpUtils.getInstance().putString("currentLocationAddress", location
                                .getAddress());
                    }
                    // Coordinates are cached as strings, e.g. 30.5 becomes "30.5", so the
                    // invalid-fix branch can parse them back.
                    DefaultSpUtils.getInstance().putString("currentLocationLatitude", String.valueOf
                            (latitude));
                    DefaultSpUtils.getInstance().putString("currentLocationLongitude", String
                            .valueOf(longitude));

                    mListener.getLocation(location);
                } else {
                    // 定位无效时使用缓存的位置
                    String cacheLocationAddress = DefaultSpUtils.getInstance().getString(
                            "currentLocationAddress");
                    String cacheLocationLatitude = DefaultSpUtils.getInstance().getString(
                            "currentLocationLatitude");
                    String cacheLocationLongitude = DefaultSpUtils.getInstance().getString(
                            "currentLocationLongitude");
                    // Only when all three cached values exist is the fix rewritten: latitude 0.0
                    // with cached "30.5" and "114.3" reaches the listener as 30.5, 114.3 with the
                    // cached address. If any value is missing, or one fails to parse, no callback
                    // is made.
                    if (!TextUtils.isEmpty(cacheLocationAddress) && !TextUtils.isEmpty(cacheLocationLatitude) &&
                            !TextUtils.isEmpty(cacheLocationLongitude)) {
                        try {
                            location.setAddress(cacheLocationAddress);
                            location.setLatitude(Double.parseDouble(cacheLocationLatitude));
                            location.setLongitude(Double.parseDouble(cacheLocationLongitude));

                            mListener.getLocation(location);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                Log.e(TAG, location.toString());

            }
        }
    }

    /**
     * Receives each fix from MyLocationListener, either live or rebuilt from the cached position.
     */
    public interface OnLocationListener {
        void getLocation(AMapLocation location);
    }
}
