/*
 * Contract between the entrance open-door screen and its presenter. The view owns the Android side
 * (permission check, GPS settings, SDK call, toasts, finishing), and the presenter drives the
 * order of these steps.
 */
package com.taldabex.guanjia.global.business.opendoor.view;

import android.location.LocationManager;

import com.taldabex.guanjia.base.mvp.MvpView;
import com.welvetec.opendoor.v4.OpenDoorCallback;

/**
 * 入口处开门页面（NewShortcutOpenDoorActivity）的View
 */
public interface OpenDoorView extends MvpView {

    /**
     * 开门进行中，展示进度
     */
    void onOpendoorProcess();

    void showToast(String message);

    void finishActivity();

    /**
     * 调用开门SDK，结果回到callback
     */
    void openDoor(OpenDoorCallback callback);

    /**
     * 检查定位权限，通过后回到 presenter.startOpenDoor()
     */
    void checkGPSPermission();

    /**
     * 打开系统GPS设置
     */
    void startSettingGPS();

    /**
     * The view hands over its LocationManager, since the view holds the Context needed to obtain
     * it.
     */
    LocationManager getLocationManager();

    /**
     * 开门结果
     */
    void openDoorResult(boolean success, String message);

    /**
     * 上报开门记录
     */
    void updateResult(String deviceMac, int result);
}
