/*
 * Loads and saves the user's setting through two POSTs that follow one callback pattern. Each
 * request shows a loading dialog in onStart and hides it in both onError and onCompleted. It
 * forwards the parsed UserSettingBean to the view on success and shows an error only when a
 * non-empty message exists. loadUserSetting sends no parameters, while saveNotifySetting sends a
 * single flag.
 */
package com.taldabex.guanjia.message.presenter;

import android.text.TextUtils;

import com.taldabex.guanjia.homepage.bean.UserSettingBean;
import com.taldabex.guanjia.message.contract.UserSettingContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

public class UserSettingPresenter extends UserSettingContract.UserSettingPresenter {

    @Override
    protected void onDetach() {

    }

    /**
     *  拉取用户设置
     */
    @Override
    public void loadUserSetting() {
        // The load request carries no parameters.
        EasyHttp.post(ApiUrls.getUserSettingUrl).execute(new SimpleCallBack<UserSettingBean>() {
            @Override
            public void onStart() {
                super.onStart();
                if (getView() != null){
                    getView().showLoadDialog();
                }
            }

            @Override
            public void onSuccess(UserSettingBean response) {
                handleUserSetting(response);
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null){
                    getView().hideLoadDialog();
                    // With a null exception or an empty message the dialog is hidden but no error
                    // text is shown.
                    if(e != null && !TextUtils.isEmpty(e.getMessage())) {
                        getView().showErrorMessage(e.getMessage());
                    }
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if(getView() != null){
                    getView().hideLoadDialog();
                }
            }

            public void handleUserSetting(UserSettingBean response){
                if(getView() != null){
                    // The response is forwarded even when it is null, so updateUserSetting must
                    // accept null.
                    getView().updateUserSetting(response);
                }
            }
        });
    }

    /**
     *  保存数据
     * @param isRemindTaskChecked 开关是否打开
     */
    @Override
    public void saveNotifySetting(boolean isRemindTaskChecked) {

        // The switch state is sent under showRobbedTaskStatus as "1" for true and "0" for false;
        // turning the switch on sends "1".
        EasyHttp.post(ApiUrls.saveUserSettingUrl).params("showRobbedTaskStatus", String.valueOf(isRemindTaskChecked|| false?1:0))
                .execute(new SimpleCallBack<UserSettingBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (getView() != null){
                            getView().showLoadDialog();
                        }
                    }

                    @Override
                    public void onSuccess(UserSettingBean userSettingBean) {
                        handleUserSettingResult(userSettingBean);
                    }

                    @Override
                    public void onError(ApiException exception) {
                        if (getView() != null){
                            getView().hideLoadDialog();
                            // As with loading, the error text is shown only when the exception and
                            // its message are both present.
                            if(exception != null && !TextUtils.isEmpty(exception.getMessage())) {
                                getView().showErrorMessage(exception.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if(getView() != null){
                            getView().hideLoadDialog();
                        }
                    }

                    public void handleUserSettingResult(UserSettingBean userSettingBean) {
                        if (getView() != null){
                            // A save reports through updateUserSettingResult, not
                            // updateUserSetting, passing whatever bean the save endpoint returns,
                            // null included.
                            getView().updateUserSettingResult(userSettingBean);
                        }
                    }
                });
    }


}
