/*
 * Drives the forgot-password flow: one request sends a verification code to a phone number, and
 * another submits the phone, code and new password. Both go through the LoginService singleton and
 * report to the listener given to the constructor, which is the only state the presenter keeps.
 * Each callback shows loading on start and hides it on success or failure. On success it parses
 * the reply with GJBaseParser and sends the result to a success or error method of the listener.
 */
package com.taldabex.guanjia.business.baseinfo.login.presenter;

import com.taldabex.guanjia.business.baseinfo.login.activity.IGJForgetPasswordListener;
import com.taldabex.guanjia.business.baseinfo.login.webrequest.LoginService;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import org.json.JSONException;

public class ForgetPresenter implements IForgetPresenter{
    private IGJForgetPasswordListener igjForgetPasswordListener;
    /**
     * Fixed action value sent with every code request made from this presenter.
     */
    private final int ACTION=2;
    public ForgetPresenter(IGJForgetPasswordListener igjForgetPasswordListener){
        this.igjForgetPasswordListener=igjForgetPasswordListener;
    }

    public void getCheckCode(String phoneNum) {
        LoginService.getInstance().sendVerifycationCode(phoneNum, ACTION, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                igjForgetPasswordListener.showLoading();
            }

            @Override
            public void onSuccessCallBack(String result) {
                // Loading is hidden before parsing, so a reply that throws JSONException still
                // clears the indicator; in that case the listener gets neither a status call nor
                // an error call.
                igjForgetPasswordListener.hideLoading();
                GJBaseParser<Object> baseParser = new GJBaseParser<Object>(Object.class) {};
                try {
                    baseParser.parseJson(result);
                    if(baseParser.isSuccess()){
                        // On success the listener receives the server's own message text from the
                        // parser, not a fixed string.
                        igjForgetPasswordListener.setVerifyCodeStatus(baseParser.getErrMsg());
                    }else{
                        igjForgetPasswordListener.onForgetError(-1,baseParser.getErrMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // Transport failures only hide loading; the listener gets no onForgetError call,
                // and the error and msg are dropped.
                igjForgetPasswordListener.hideLoading();
            }
        });
    }

    public void getForgetPassword(String phoneNum, String verifyCode, String password) {
        LoginService.getInstance().getForgetPassword(phoneNum, verifyCode, password, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                igjForgetPasswordListener.showLoading();
            }

            @Override
            public void onSuccessCallBack(String result) {
                igjForgetPasswordListener.hideLoading();
                GJBaseParser<Object> baseParser = new GJBaseParser<Object>(Object.class) {};
                try {
                    baseParser.parseJson(result);
                    if(baseParser.isSuccess()){
                        // Unlike the code request, success here reports a fixed message rather
                        // than the server's text.
                        igjForgetPasswordListener.setForgetSuccess("密码找回成功");
                    }else{
                        igjForgetPasswordListener.onForgetError(-1,baseParser.getErrMsg());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                igjForgetPasswordListener.hideLoading();
            }
        });
    }
}
