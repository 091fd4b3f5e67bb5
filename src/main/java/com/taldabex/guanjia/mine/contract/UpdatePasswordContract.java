/*
 * Pairs a view and a presenter for changing the password: updatePassword takes the old and new
 * passwords, and the view gets a bare success or an error message.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;

/**
 * 修改密码功能，对接接口约定
 */
public interface UpdatePasswordContract {

    interface UpdatePasswordView extends MvpView {
        // 修改密码成功
        void updatePasswordSuccess();
        // 修改密码失败
        void updatePasswordFailure(String errMsg);
    }

    abstract class UpdatePasswordPresenter extends BasePresenter<UpdatePasswordView> {
        /**
         * 修改密码
         *
         * @param originPassword 原密码
         * @param newPassword    新密码
         */
        public abstract void updatePassword(String originPassword, String newPassword);
    }
}
