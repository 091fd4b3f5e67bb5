/*
 * Covers three profile requests: loading user info, uploading an avatar from a file path, and
 * changing the account display label; each has a success and failure pair on the view.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.home.bean.UpdateUserInfo;
import com.taldabex.guanjia.login.bean.HkAccountLabelBean;

public interface UserInfoContract {

    /**
     * Avatar upload success passes a string, named as the avatar URL, and label update success
     * carries no data.
     */
    interface UserInfoView extends MvpView {
        // 获取用户信息成功
        void onGetUserInfoSuccess(UpdateUserInfo userInfo);

        // 获取用户信息失败
        void onGetUserInfoFailure(String errMsg);

        // 上传头像成功
        void uploadAvatarSuccess(String avatar_url);

        // 上传头像失败
        void uploadAvatarFailure(String errMsg);

        // 修改对方账号显示名称成功
        void updateHkAccountInfoSuccess();
        // 修改对方账号显示名称失败
        void updateHkAccountInfoFailure(String errMsg);
    }

    /**
     * The label change takes a single HkAccountLabelBean holding the values to change.
     */
    abstract class UserInfoPresenter extends BasePresenter<UserInfoView> {

        // 获取用户信息
        public abstract void getUserInfo();

        // 上传头像
        public abstract void uploadAvatar(String filePath);

        /**
         * 修改对方账号显示名称
         *
         * @param info 封装了要修改的数据
         */
        public abstract void updateHkAccountInfo(HkAccountLabelBean info);
    }
}
