/*
 * Drives password recovery in two steps: it requests a verify code for a phone number, then posts
 * the phone, the code and a new password to reset the password. Results reach the PasswordView as
 * plain message strings, taken from the ToastResponse toast or from the ApiException message.
 */
package com.taldabex.guanjia.login.presenter;

import com.taldabex.guanjia.base.bean.ToastResponse;
import com.taldabex.guanjia.login.contract.PasswordContract.PasswordPresenter;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

public class PasswordPresenterImpl extends PasswordPresenter {

    @Override
    public void obtainVerifyCode(String phoneNumber) {
        // The fixed action value "2" is sent with every code request from this presenter.
        EasyHttp.post(ApiUrls.sendMsgCodeUrl)
                .params("mobile", phoneNumber)
                .params("action", "2")
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        handleVerifyCodeResponse((ToastResponse) o);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            // Errors and successes share obtainVerifyCodeResult, so the view sees
                            // only a message and cannot tell which path produced it.
                            getView().obtainVerifyCodeResult(e.getMessage());
                        }
                    }

                    public void handleVerifyCodeResponse(ToastResponse verifyCodeResult) {
                        // A null reply gives the view no callback.
                        if (getView() != null && verifyCodeResult != null) {
                            getView().obtainVerifyCodeResult(verifyCodeResult.getToast());
                        }
                    }
                });
    }

    @Override
    public void findPassword(String phone, String verifyCode, String password) {
        // Field names differ from login: phone and verificationCode instead of mobile and
        // verifyCode. Values are taken from the method arguments in a different order.
        EasyHttp.post(ApiUrls.resetPasswordUrl)
                .params("phone", phone)
                .params("newPassword", password)
                .params("verificationCode", verifyCode)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        handleFindPasswordResponse((ToastResponse) o);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            getView().findPasswordFailure(e.getMessage());
                        }
                    }

                    // A null reply triggers neither findPasswordSuccess nor findPasswordFailure.
                    public void handleFindPasswordResponse(ToastResponse toastResponse) {
                        if (getView() != null && toastResponse != null) {
                            getView().findPasswordSuccess(toastResponse.getToast());
                        }
                    }
                });

    }

    /**
     * Empty; nothing is held that needs releasing.
     */
    @Override
    protected void onDetach() {

    }
}
