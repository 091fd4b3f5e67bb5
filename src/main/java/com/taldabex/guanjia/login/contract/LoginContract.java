/*
 * Defines the login screen's MVP pair: the view methods that a presenter calls back with results,
 * and the presenter operations that the view triggers. Each network operation has a matching
 * success and failure view method. buildAgreementUrl instead returns its URL directly to the
 * caller.
 */
package com.taldabex.guanjia.login.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.login.bean.PermissionBean;
import com.taldabex.guanjia.login.bean.SkipModelBean;
import com.taldabex.guanjia.login.response.LoginResponse;
import com.selvevio.sdk.http.exception.ApiException;

public interface LoginContract {

    /**
     * Callbacks arrive after an asynchronous request completes, never from within the triggering
     * call itself.
     */
    interface LoginView extends MvpView {

        void onLoginSuccess(LoginResponse response);

        void onLoginFailure(ApiException exception);


        /**
         * Receives only the key string taken from the reply, not the whole response.
         */
        void onGetVerifyCodeKeySuccess(String key);

        void onGetVerifyCodeKeyFailure(String errMsg);

        void onGetUserInfoSuccess();

        void onGetUserInfoFailure();

        void updatePermission(PermissionBean permissionBean);

        void failUpdatePermission();

        void getAgreementUrlSuccess(SkipModelBean bean);

        void getAgreementUrlError();
    }

    abstract class LoginPresenter extends BasePresenter<LoginView> {

        /**
         * LoginPresenterImpl posts all four values unchanged as form parameters.
         */
        public abstract void login(String phoneNumber, String password, String verifyCode, String verifyKey);

        public abstract void fetchVerifyCodeKey();

        /**
         * Returns a URL string built locally; no request is sent.
         */
        public abstract String buildAgreementUrl(String verifyKey);

        public abstract void fetchPermission();

        public abstract void fetchUserInfo();

        public abstract void fetchAgreementUrl();
    }
}
