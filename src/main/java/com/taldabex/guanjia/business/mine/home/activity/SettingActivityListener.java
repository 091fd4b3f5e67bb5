/*
 * Callbacks reporting the fetched push-notification setting, or the failure code and message.
 */
package com.taldabex.guanjia.business.mine.home.activity;

/**
 * @description: 设置页面接口类
 */
public interface SettingActivityListener {
    void onGetNoticePushStatusSuccess(boolean settingValue);
    void onGetNoticePushStatusFail(String code, String msg);
}
