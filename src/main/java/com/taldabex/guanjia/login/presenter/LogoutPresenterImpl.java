/*
 * Implements the logout contract with two EasyHttp posts. One sends an HkAccountLabelBean's fields
 * as form parameters; the other logs out. Each reports to the attached LogoutView through a
 * success method or a failure method, and the call is skipped when no view is attached.
 */
package com.taldabex.guanjia.login.presenter;

import com.taldabex.guanjia.base.bean.ToastResponse;
import com.taldabex.guanjia.login.bean.HkAccountLabelBean;
import com.taldabex.guanjia.login.contract.LogoutContract.LogoutPresenter;
import com.taldabex.guanjia.mine.bean.UploadImageResponse;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

public class LogoutPresenterImpl extends LogoutPresenter {

    /**
     * Empty: there are no listeners or resources to release.
     */
    @Override
    protected void onDetach() {

    }

    @Override
    public void updateHkAccountInfo(HkAccountLabelBean bean) {
        // A null bean sends nothing, and the view receives no callback at all.
        if (bean != null) {
            // Numeric fields become strings by concatenation with "", so a tag of 3 is sent as
            // "3"; birthDay and headPortraitUrl are sent as returned.
            EasyHttp.post(ApiUrls.updateHkAccountInfoUrl)
                    .params("hkAccountTag", bean.getHkAccountTag() + "")
                    .params("gender", bean.getGender() + "")
                    .params("birthDay", bean.getBirthDay())
                    .params("headPortraitUrl", bean.getHeadPortraitUrl())
                    .execute(new SimpleCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            // The reply is cast to UploadImageResponse, but its content is never
                            // read; any successful reply counts as success.
                            handleUpdateResponse((UploadImageResponse) o);
                        }

                        @Override
                        public void onError(ApiException e) {
                            if (getView() != null) {
                                getView().updateHkAccountInfoFailure(e.getMessage());
                            }
                        }

                        public void handleUpdateResponse(UploadImageResponse uploadImageResponse) {
                            if (getView() != null) {
                                getView().updateHkAccountInfoSuccess();
                            }
                        }
                    });
        }
    }

    @Override
    public void logout() {
        // Posts with no parameters; success passes the ToastResponse, possibly null, to
        // logoutSuccess.
        EasyHttp.post(ApiUrls.logoutUrl)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        handleLogoutResponse((ToastResponse) o);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            // Forwards the whole exception, whereas updateHkAccountInfo forwards
                            // only the message.
                            getView().logoutFailure(e);
                        }
                    }

                    public void handleLogoutResponse(ToastResponse response) {
                        if (getView() != null) {
                            getView().logoutSuccess(response);
                        }
                    }
                });
    }
}
