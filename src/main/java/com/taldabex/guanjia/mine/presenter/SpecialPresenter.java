/*
 * Sends a logout request for a LogoutView and forwards the reply's ToastResponse, or the
 * ApiException, to that view. It posts to the same logout address as SettingPresenter.logout but
 * reports to a different view type.
 */
package com.taldabex.guanjia.mine.presenter;

import com.taldabex.guanjia.base.bean.ToastResponse;
import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.mine.contract.LogoutView;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.framework.http3.request.PostRequest;

public class SpecialPresenter extends BasePresenter<LogoutView> {


    @Override
    protected void onDetach() {

    }
    /**
     * 退出登录
     */
    public void logout() {
        // No parameters are sent with the logout request.
        PostRequest request = EasyHttp.post(ApiUrls.logoutUrl);
        request.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((ToastResponse) o);
            }

            @Override
            public void onError(ApiException e) {
                // The exception is passed on whole, with no message check.
                if (getView() != null) {
                    getView().logoutFailure(e);
                }
            }

            public void handleResponse(ToastResponse response) {
                if (getView() != null) {
                    // The reply is handed to the view without a null check.
                    getView().logoutSuccess(response);
                }
            }
        });
    }

}
