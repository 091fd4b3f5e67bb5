/*
 * Defines the user-info screen's MVP pair. The presenter uploads an avatar, updates hkAccount info
 * and logs out, and the view receives one success and one failure callback for each of those three
 * actions.
 */
package com.taldabex.guanjia.login.contract;

import com.taldabex.guanjia.base.bean.ToastResponse;
import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.login.bean.HkAccountLabelBean;
import com.selvevio.sdk.http.exception.ApiException;

public interface UserInfoContract {

    interface UserInfoView extends MvpView {

        /**
         * Receives only the first URL from the upload reply's list.
         */
        void uploadAvatarSuccess(String url);

        void uploadAvatarFailure(String error);

        void updateHkAccountInfoSuccess();

        void updateHkAccountInfoFailure(String error);
        
        void logoutSuccess(ToastResponse response);

        void logoutFailure(ApiException exception);
    }

    abstract class UserInfoPresenter extends BasePresenter<UserInfoView> {

        /**
         * path names a local file; the presenter sends it under the images field.
         */
        public abstract void uploadAvatar(String path);

        public abstract void updateHkAccountInfo(HkAccountLabelBean bean);
        
        public abstract void logout();
    }
}
