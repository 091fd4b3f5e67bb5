/*
 * View callbacks for the settings screen: logout, app update check, feedback URL and user setting
 * updates. It also has loading-dialog and error-message hooks.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.bean.ToastResponse;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.homepage.bean.UserSettingBean;
import com.taldabex.guanjia.login.bean.SkipModelBean;
import com.taldabex.guanjia.login.bean.UpdateBean;
import com.selvevio.sdk.http.exception.ApiException;

public interface MineSettingsView extends MvpView {

    void logoutSuccess(ToastResponse response);

    void logoutFailure(ApiException e);

    void showLoadDialog();

    void hideLoadDialog();

    void showErrorMessage(String message);

    void onAppUpdateSuccess(UpdateBean bean);

    void onAppUpdateFailure(ApiException e);

    /**
     * Takes the same UserSettingBean as updateUserSettingSuccess; the two are separate callbacks,
     * and implementers must handle both.
     */
    void updateUserSettingResult(UserSettingBean bean);

    void getFeedBackUrlSuccess(SkipModelBean bean);

    void getFeedBackUrlError(ApiException apiException);

    void updateUserSettingSuccess(UserSettingBean bean);

    void updateUserSettingFailure(ApiException apiException);

}
