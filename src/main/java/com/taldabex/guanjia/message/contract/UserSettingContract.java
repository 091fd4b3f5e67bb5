/*
 * Contract for reading and changing the current user's message notification setting. The view has
 * two callbacks that take a UserSettingBean, updateUserSetting and updateUserSettingResult, as
 * well as a string error callback and show and hide calls for a loading dialog.
 */
package com.taldabex.guanjia.message.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.homepage.bean.UserSettingBean;

public interface UserSettingContract {

    interface UserSettingView extends MvpView {

        void updateUserSetting(UserSettingBean userSettingBean);
        void updateUserSettingResult(UserSettingBean userSettingBean);
        void showErrorMessage(String errorMessage);
        void showLoadDialog();
        void hideLoadDialog();
    }

    abstract class UserSettingPresenter extends BasePresenter<UserSettingContract.UserSettingView> {
        /**
         * 获取当前用户配置
         */
        public abstract void loadUserSetting();

        /**
         * 修改接收消息通知设置
         * @param newMessageFlag  true：接收消息通知 ，false：不接收消息通知
         */
        public abstract void saveNotifySetting(boolean newMessageFlag);

    }

}
