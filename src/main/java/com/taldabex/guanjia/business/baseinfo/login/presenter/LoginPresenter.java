/*
 * Handles login: it fetches a verification key, turns the key into a captcha image path for the
 * view, and sends username, password, code and the stored key with the login request. The
 * verifyKey field ties these steps together: getVerifyKey stores it and then calls getVerifyCode,
 * and onLogin reads it, so onLogin sends null until a key request succeeds. A successful login is
 * cached and pushed into the shared user info before the view is told. onDestroy drops the view
 * and the key and tells LoginService to release its resources.
 */
package com.taldabex.guanjia.business.baseinfo.login.presenter;

import com.taldabex.guanjia.business.baseinfo.login.activity.ILoginViewListener;
import com.taldabex.guanjia.business.baseinfo.login.bean.GJUserInfoBeanV24;
import com.taldabex.guanjia.business.baseinfo.login.bean.VerifyKeyBean;
import com.taldabex.guanjia.business.baseinfo.login.webrequest.LoginService;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.global.func.cache.filecache.UserCacheManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter implements ILoginPresenter{
    private final int sourceType = 71;
    private String verifyKey;
    private ILoginViewListener iLoginViewListener;
    public LoginPresenter(ILoginViewListener iLoginViewListener){
        this.iLoginViewListener=iLoginViewListener;
    }

    public void onLogin(String username, String password, String code) {
        LoginService.getInstance().getLogin(username, password, sourceType, code,verifyKey, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                iLoginViewListener.showLoading();
            }

            @Override
            public void onSuccessCallBack(String result) {
                iLoginViewListener.hideLoading();
                GJBaseParser<GJUserInfoBeanV24> baseParser = new GJBaseParser<GJUserInfoBeanV24>(GJUserInfoBeanV24.class) {};
                try {
                    GJUserInfoBeanV24 gjUserInfoBean = baseParser.parseJsonObject(result);
                    if (baseParser.isSuccess()) {
                        // The user is saved to the file cache and to the in-memory user info
                        // before onLoginSuccess is called, so both already hold the new user when
                        // the view reacts.
                        UserCacheManager.getInstance().saveUserInfo(gjUserInfoBean);
                        UserInfoUtil.getInstance().updateUserInfo(gjUserInfoBean);
                        iLoginViewListener.onLoginSuccess();
                    } else {
                        // needVerifyCode is read from the raw reply's data object and stays false
                        // when data is missing or lacks the key; for example,
                        // {"data":{"needVerifyCode":true}} yields true.
                        boolean isNeedVerifyCode = false;
                        JSONObject dataObject = new JSONObject(result).optJSONObject("data");
                        if (dataObject != null && dataObject.has("needVerifyCode")) {
                            isNeedVerifyCode = dataObject.getBoolean("needVerifyCode");
                        }
                        iLoginViewListener.onLoginError(-1, baseParser.getErrMsg(), isNeedVerifyCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                iLoginViewListener.hideLoading();
            }
        });
    }

    public void getVerifyKey() {
        LoginService.getInstance().getVerifyKey(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {
                GJBaseParser<VerifyKeyBean> baseParser = new GJBaseParser<VerifyKeyBean>(VerifyKeyBean.class) {};
                try {
                    VerifyKeyBean verifyKeyBean = baseParser.parseJsonObject(result);
                    if(baseParser.isSuccess()){
                        // The key is stored before the image is requested, so the key that onLogin
                        // sends matches the captcha fetched with it.
                        verifyKey=verifyKeyBean.getVerifyKey();
                        getVerifyCode(verifyKey);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailureCallBack(HttpException error, String msg) {

            }
        });
    }

    public void getVerifyCode(String verifyKey) {
        // The image path is returned directly by LoginService rather than through a callback, and
        // then handed to the view.
        String verifyCodePath = LoginService.getInstance().getVerifyCode(verifyKey);
        iLoginViewListener.setCheckCodeImage(verifyCodePath);
    }

    public void onDestroy() {
        iLoginViewListener=null;
        verifyKey=null;
        LoginService.getInstance().onDestroy();
    }
}
