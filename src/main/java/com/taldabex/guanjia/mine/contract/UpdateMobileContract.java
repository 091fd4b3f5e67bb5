/*
 * A two-step mobile number change: getVerifyCode asks for a code for the new number and reports
 * getVerifyCodeSuccess. updateMobile then sends the new number with the codes for both the new and
 * the original number.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;

/**
 * 修改手机号
 */
public interface UpdateMobileContract {

    /**
     * updateMobileFailure is the only failure method declared for either step.
     */
    interface UpdateMobileView extends MvpView {
        // 获取验证码成功
        void getVerifyCodeSuccess();

        // 修改手机号成功
        void updateMobileSuccess();

        // 修改手机号失败
        void updateMobileFailure(String errMsg);
    }

    /**
     * updateMobile takes codes for both numbers, so it comes after a successful code request.
     */
    abstract class UpdateMobilePresenter extends BasePresenter<UpdateMobileView> {

        /**
         * 获取指定手机号验证码
         *
         * @param newMobile 修改成的手机号（传修改成的手机号）
         */
        public abstract void getVerifyCode(String newMobile);

        /**
         * 修改手机号
         *
         * @param newMobile        修改成的手机号（传修改成的手机号）
         * @param newMobileCode    新手机号验证码（传入手机号验证码）
         * @param originMobileCode 原手机号验证码（传入手机号验证码）
         */
        public abstract void updateMobile(String newMobile, String newMobileCode, String originMobileCode);
    }

}
