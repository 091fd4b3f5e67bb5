/*
 * Contract for the forgot-password actions that ForgetPresenter implements.
 */
package com.taldabex.guanjia.business.baseinfo.login.presenter;

public interface IForgetPresenter{
    void getCheckCode(String phoneNum);
    void getForgetPassword(String phoneNum, String verifyCode, String password);
}
