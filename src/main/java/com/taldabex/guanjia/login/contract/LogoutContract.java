/*
 * Pairs a logout view with a presenter that can update hkAccount info and log out. Each presenter
 * call reports back through one success method or one failure method on the view.
 */
package com.taldabex.guanjia.login.contract;

import com.taldabex.guanjia.base.bean.ToastResponse;
import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.login.bean.HkAccountLabelBean;
import com.selvevio.sdk.http.exception.ApiException;

public interface LogoutContract {
    
    interface LogoutView extends MvpView {
        
        void updateHkAccountInfoSuccess();

        /**
         * Receives only the exception message, unlike logoutFailure, which gets the whole
         * exception.
         */
        void updateHkAccountInfoFailure(String error);
        
        void logoutSuccess(ToastResponse response);

        void logoutFailure(ApiException exception);
    }

    abstract class LogoutPresenter extends BasePresenter<LogoutView> {

        public abstract void updateHkAccountInfo(HkAccountLabelBean bean);

        public abstract void logout();
    }
}
