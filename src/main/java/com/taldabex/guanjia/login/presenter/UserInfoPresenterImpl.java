/*
 * Backs the user-info screen with three EasyHttp posts: uploading an avatar file, updating
 * hkAccount info and logging out. Each result goes to the UserInfoView only if a view is attached.
 * The avatar upload reports just the first URL in the reply. The update and logout paths build the
 * same requests and callbacks as LogoutPresenterImpl.
 */
package com.taldabex.guanjia.login.presenter;

import com.taldabex.guanjia.base.bean.ToastResponse;
import com.taldabex.guanjia.login.bean.HkAccountLabelBean;
import com.taldabex.guanjia.login.contract.UserInfoContract.UserInfoPresenter;
import com.taldabex.guanjia.mine.bean.UploadImageResponse;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

import java.io.File;
import java.util.ArrayList;

public class UserInfoPresenterImpl extends UserInfoPresenter {

    @Override
    public void uploadAvatar(String path) {
        // The path is wrapped in a File and sent under the images field.
        EasyHttp.post(ApiUrls.uploadImageUrl)
                .params("images", new File(path), null)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // A reply of another type throws ClassCastException at this cast.
                        handleUploadResponse((UploadImageResponse) o);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            getView().uploadAvatarFailure(e.getMessage());
                        }
                    }

                    public void handleUploadResponse(UploadImageResponse uploadImageResponse) {
                        // A null reply, a null list or an empty list gives the view no callback,
                        // neither success nor failure.
                        if (getView() != null && uploadImageResponse != null) {
                            ArrayList<String> list = uploadImageResponse.getList();
                            if (list != null && list.size() > 0) {
                                // Only the first URL is used; for example, a list [u1, u2] yields
                                // uploadAvatarSuccess(u1).
                                getView().uploadAvatarSuccess(list.get(0));
                            }
                        }
                    }
                });
    }

    @Override
    public void updateHkAccountInfo(HkAccountLabelBean bean) {
        // A null bean sends no request and gives no callback.
        if(bean!=null){
            EasyHttp.post(ApiUrls.updateHkAccountInfoUrl)
                    .params("hkAccountTag",bean.getHkAccountTag() + "")
                    .params("gender",bean.getGender() + "")
                    .params("birthDay",bean.getBirthDay())
                    .params("headPortraitUrl",bean.getHeadPortraitUrl())
                    .execute(new SimpleCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            // The reply content is ignored; reaching onSuccess is enough to report
                            // success.
                            handleUpdateResponse((UploadImageResponse) o);
                        }

                        @Override
                        public void onError(ApiException e) {
                            if (getView() != null) {
                                // Only the exception message reaches the view.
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
        EasyHttp.post(ApiUrls.logoutUrl)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // Success forwards the response even when it is null.
                        handleLogoutResponse((ToastResponse) o);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            // Forwards the whole exception, unlike the two other failure paths in
                            // this class.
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
    /**
     * Empty; there are no resources to release, and late replies are dropped by the getView()
     * checks.
     */
    @Override
    protected void onDetach() {

    }
}
