/*
 * Checks whether a user is logged in and, if so, refreshes the stored user info before telling the
 * listener the check is done. A loading flag shared with the callback is set when the request
 * starts and cleared on success or error. A failed refresh also ends in onCheckLoginOk, while a
 * logged-out state goes straight to onNotLogin.
 */
package com.taldabex.guanjia.home.presenter;

import android.os.Build;

import com.taldabex.guanjia.home.activity.HomeLoginListener;
import com.taldabex.guanjia.home.bean.UpdateUserInfo;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.utils.UserInfoUtils;

public class LoginChecker {

    /**
     * Receives the outcome; set at construction and never replaced.
     */
    private HomeLoginListener view;

    public LoginChecker(HomeLoginListener view) {
        this.view = view;
    }

    /**
     * True from the request's onStart until onSuccess or onError finishes.
     */
    private boolean loading = false;

    /**
     * 检查登录状态
     */
    public void checkLogin() {
        if (UserInfoUtils.getInstance().isLogin()) {
            // When a request is already running, no second one is sent.
            if (!loading) {
                EasyHttp.get(ApiUrls.userInfoUrl)
                        .execute(new SimpleCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                saveUserInfo((UpdateUserInfo) o);
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                loading = true;
                            }

                            @Override
                            public void onError(ApiException e) {
                                if (view != null) {
                                    // An error still counts as a finished check, so the listener
                                    // carries on with the user info stored before.
                                    view.onCheckLoginOk();
                                }
                                loading = false;
                            }

                            public void saveUserInfo(UpdateUserInfo guanJiaModuleBean) {
                                UserInfoBean bean = guanJiaModuleBean.getMember();
                                // Keeps the local token and online session id on the refreshed
                                // record before storing it.
                                bean.setUserToken(UserInfoUtils.getInstance().getUserToken());
                                bean.setSaas_sessionId_online(UserInfoUtils.getInstance().getSaasIdOnline());
                                UserInfoUtils.getInstance().setUserInfo(bean);
                                // loadNetList is only called on API 18 and above.
                                if (view != null) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                        view.loadNetList();
                                    }
                                    view.onCheckLoginOk();
                                }
                                loading = false;
                            }
                        });
            }
        } else {
            // This branch needs a non-null listener, as it is called without a check.
            view.onNotLogin();
        }
    }
}
