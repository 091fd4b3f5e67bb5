/*
 * Logout-only contract: the view receives logout success or failure. The presenter type declares
 * no abstract methods, so SimpleLogoutPresenterImpl adds logout itself.
 */
package com.taldabex.guanjia.login.contract;

import com.taldabex.guanjia.base.bean.ToastResponse;
import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.selvevio.sdk.http.exception.ApiException;

public interface SimpleLogoutContract {

    interface SimpleLogoutView extends MvpView {
        void logoutSuccess(ToastResponse response);

        void logoutFailure(ApiException exception);
    }

    abstract class SimpleLogoutPresenter extends BasePresenter<SimpleLogoutView> {
    }
}
