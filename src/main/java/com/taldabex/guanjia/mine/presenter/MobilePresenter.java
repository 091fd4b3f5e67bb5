/*
 * Changes the user's phone number in two requests: getVerifyCode posts the new number to
 * ApiUrls.sendMsgCodeUrl, and updateMobile posts the old number, the new number and the received
 * code to ApiUrls.updatePhoneUrl. Each success only signals the UpdateMobileContract view; the
 * response string itself is not passed on.
 */
package com.taldabex.guanjia.mine.presenter;

import com.taldabex.guanjia.mine.contract.UpdateMobileContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * 更换手机号
 *
 */

public class MobilePresenter extends UpdateMobileContract.UpdateMobilePresenter {
    @Override
    public void getVerifyCode(String newPhone) {
        // The action value is a fixed string sent with every code request from this presenter.
        EasyHttp.post(ApiUrls.sendMsgCodeUrl)
                .params("mobile", newPhone)
                .params("action", "5")
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        String response = (String) o;
                        handleVerifyCodeSuccess(response);
                    }

                    // A failed code request produces no view callback, so the view gets no failure
                    // notice from this method.
                    @Override
                    public void onError(ApiException e) {

                    }

                    // The response text is not inspected; any successful response triggers
                    // getVerifyCodeSuccess.
                    public void handleVerifyCodeSuccess(String response) {
                        if (getView() != null) {
                            getView().getVerifyCodeSuccess();
                        }
                    }
                });
    }

    @Override
    public void updateMobile(String oldPhone, String newPhone, String verificationCode) {
        EasyHttp.post(ApiUrls.updatePhoneUrl)
                .params("oldPhone", oldPhone)
                .params("newPhone", newPhone)
                .params("verificationCode", verificationCode)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        String response = (String) o;
                        handleUpdateSuccess(response);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            // The exception's message text is what the view receives as the
                            // failure reason.
                            getView().updateMobileFailure(e.getMessage());
                        }
                    }

                    public void handleUpdateSuccess(String response) {
                        if (getView() != null) {
                            getView().updateMobileSuccess();
                        }
                    }
                });
    }

    /**
     * No request handle or field is kept, so there is nothing to release on detach.
     */
    @Override
    protected void onDetach() {

    }
}
