/*
 * Posts the old and new password to ApiUrls.updatePasswordUrl and reports success, or the error
 * message, to the UpdatePasswordContract view. The result is dropped when no view is attached.
 */
package com.taldabex.guanjia.mine.presenter;

import com.taldabex.guanjia.mine.contract.UpdatePasswordContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * 修改密码
 *
 */

public class PasswordPresenter extends UpdatePasswordContract.UpdatePasswordPresenter {

    @Override
    protected void onDetach() {

    }


    @Override
    public void updatePassword(String oldPassword, String newPassword) {
        EasyHttp.post(ApiUrls.updatePasswordUrl)
                .params("oldPassword", oldPassword)
                .params("newPassword", newPassword)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // The response is cast to String, but its content is never inspected; any
                        // successful response counts as a changed password.
                        String response = (String) o;
                        handleResponse(response);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            // The view receives the exception's message text rather than the
                            // exception itself.
                            getView().updatePasswordFailure(e.getMessage());
                        }
                    }

                    public void handleResponse(String response) {
                        if (getView() != null) {
                            getView().updatePasswordSuccess();
                        }
                    }
                });
    }
}
