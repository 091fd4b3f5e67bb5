/*
 * Adds a logout call to a presenter whose contract declares none. It posts to the logout URL and
 * forwards the ToastResponse or the ApiException to the attached SimpleLogoutView.
 */
package com.taldabex.guanjia.login.presenter;

import com.taldabex.guanjia.base.bean.ToastResponse;
import com.taldabex.guanjia.login.contract.SimpleLogoutContract.SimpleLogoutPresenter;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

public class SimpleLogoutPresenterImpl extends SimpleLogoutPresenter {

    /**
     * Public but not an override, so callers need a SimpleLogoutPresenterImpl reference, not a
     * SimpleLogoutPresenter one, to reach it.
     */
    public void logout() {
        EasyHttp.post(ApiUrls.logoutUrl)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        handleLogoutResponse((ToastResponse) o);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Passes the whole exception so the view can inspect more than the
                        // message.
                        if (getView() != null) {
                            getView().logoutFailure(e);
                        }
                    }

                    public void handleLogoutResponse(ToastResponse response) {
                        // A null reply is still forwarded to logoutSuccess.
                        if (getView() != null) {
                            getView().logoutSuccess(response);
                        }
                    }
                });
    }

    /**
     * Empty; in-flight requests rely on the getView() checks.
     */
    @Override
    protected void onDetach() {

    }
}
