package com.taldabex.guanjia.business.baseinfo.login.presenter;

/**
 * Actions the login view can trigger; the view receives results through ILoginViewListener.
 */
public interface ILoginPresenter {
    /**
     * 获取验证码key
     */
    void getVerifyKey();

    /**
     * 获取验证码图片
     * @param verifyKey
     */
    void getVerifyCode(String verifyKey);

    /**
     * 登录
     * @param username
     * @param password
     * @param code
     */
    void onLogin(String username, String password, String code);

    /**
     * 释放资源
     */
    void onDestroy();
}
