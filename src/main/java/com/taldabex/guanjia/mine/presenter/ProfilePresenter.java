/*
 * Handles the user's profile: reading it from the server, uploading an avatar image and saving
 * account label fields. getUserInfo also writes the fetched member into the UserInfoUtils
 * singleton and carries over the locally stored user token and online session id. uploadAvatar
 * reports only the first image path in its response. updateHkAccountInfo reports success without
 * reading the body. The three requests share no state in this class and can run independently.
 */
package com.taldabex.guanjia.mine.presenter;

import com.taldabex.guanjia.home.bean.UpdateUserInfo;
import com.taldabex.guanjia.login.bean.HkAccountLabelBean;
import com.taldabex.guanjia.mine.bean.UploadImageResponse;
import com.taldabex.guanjia.mine.contract.UserInfoContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.framework.http3.request.PostRequest;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.io.File;
import java.util.ArrayList;

public class ProfilePresenter extends UserInfoContract.UserInfoPresenter {
    @Override
    protected void onDetach() {

    }

    @Override
    public void getUserInfo() {
        EasyHttp.get(ApiUrls.userInfoUrl).execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                UpdateUserInfo response = (UpdateUserInfo) o;
                // When the cast body is null, neither the stored user info nor the view is
                // touched.
                onUserInfoReceived(response);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                if(null!=getView()) {
                    getView().onGetUserInfoFailure(e.getMessage());
                }
            }

            public void onUserInfoReceived(UpdateUserInfo response) {
                if (response!=null){
                    UserInfoBean member = response.getMember();
                    //沿用本地已保存的userToken和会话ID
                    member.setUserToken(UserInfoUtils.getInstance().getUserToken());
                    member.setSaas_sessionId_online(UserInfoUtils.getInstance().getSaasIdOnline());
                    // The store is updated even when no view is attached, so later readers of
                    // UserInfoUtils see the new profile.
                    UserInfoUtils.getInstance().setUserInfo(member);
                    if(null!=getView()) {
                        getView().onGetUserInfoSuccess(response);
                    }
                }
            }
        });
    }

    @Override
    public void uploadAvatar(String imagePath) {
        PostRequest request = EasyHttp.post(ApiUrls.uploadImageUrl)
                .params("images", new File(imagePath), null);
        request.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                UploadImageResponse result = (UploadImageResponse) o;
                onUploadImageResult(result);
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    getView().uploadAvatarFailure(e.getMessage());
                }
            }

            public void onUploadImageResult(UploadImageResponse result){
                if (getView() != null && result != null) {
                    ArrayList<String> images = result.getList();
                    // If the list is missing or empty, the view gets neither success nor failure.
                    // For example, a list of "a.jpg" and "b.jpg" reports "a.jpg".
                    if (images != null && images.size() > 0) {
                        String imagePath = images.get(0);
                        getView().uploadAvatarSuccess(imagePath);
                    }
                }
            }
        });
    }

    @Override
    public void updateHkAccountInfo(HkAccountLabelBean accountLabel) {
        // A null label sends nothing and gives the view no callback.
        if(null!=accountLabel) {
            PostRequest request = EasyHttp.post(ApiUrls.updateHkAccountInfoUrl)
                    .params("hkAccountTag", "" + accountLabel.getHkAccountTag())
                    .params("gender", "" + accountLabel.getGender())
                    .params("birthDay", accountLabel.getBirthDay())
                    .params("headPortraitUrl", accountLabel.getHeadPortraitUrl());
            request.execute(new SimpleCallBack() {
                @Override
                public void onSuccess(Object o) {
                    UploadImageResponse result = (UploadImageResponse) o;
                    onUpdateHkAccountResult(result);
                }

                @Override
                public void onError(ApiException e) {
                    if (getView() != null) {
                        getView().updateHkAccountInfoFailure(e.getMessage());
                    }
                }

                public void onUpdateHkAccountResult(UploadImageResponse result){
                    if (getView() != null) {
                        // The success callback carries no data to the view.
                        getView().updateHkAccountInfoSuccess();
                    }
                }
            });
        }

    }
}
