/*
 * Defines the password reset flow: the presenter requests a verify code and resets the password,
 * then reports results to the view as message strings.
 */
package com.taldabex.guanjia.login.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;

public interface PasswordContract {

    interface PasswordView extends MvpView {

        /**
         * Receives one message for both success and failure of the code request.
         */
        void obtainVerifyCodeResult(String message);

        void findPasswordSuccess(String message);

        void findPasswordFailure(String errMsg);
    }

    abstract class PasswordPresenter extends BasePresenter<PasswordContract.PasswordView> {

        public abstract void obtainVerifyCode(String phoneNumber);

        public abstract void findPassword(String phone,String verifyCode,String password);

    }
}
