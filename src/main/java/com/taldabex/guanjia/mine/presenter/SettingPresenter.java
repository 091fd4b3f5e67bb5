/*
 * Serves the settings screen with five independent POST requests: logout, the latest-version
 * check, reading the user's settings, saving the system-message setting and fetching the feedback
 * link. Each method builds its own anonymous callback and casts the reply to the bean it expects.
 * It forwards that bean to the matching MineSettingsView method, checking the view for null each
 * time. Only the settings save shows a loading dialog; the others report straight back. No state
 * is shared between the calls.
 */
package com.taldabex.guanjia.mine.presenter;

import android.text.TextUtils;

import com.taldabex.guanjia.base.bean.ToastResponse;
import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.homepage.bean.UserSettingBean;
import com.taldabex.guanjia.login.bean.SkipModelBean;
import com.taldabex.guanjia.login.bean.UpdateBean;
import com.taldabex.guanjia.mine.contract.MineSettingsView;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.framework.http3.request.PostRequest;

public class SettingPresenter extends BasePresenter<MineSettingsView> {

    @Override
    protected void onDetach() {
    }

    /**
     * 退出登录
     */
    public void logout() {
        // The request carries no parameters. The reply's ToastResponse goes to the view.
        PostRequest request = EasyHttp.post(ApiUrls.logoutUrl);
        request.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((ToastResponse) o);
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    // The exception is forwarded whatever its message.
                    getView().logoutFailure(e);
                }
            }

            public void handleResponse(ToastResponse response) {
                if (getView() != null) {
                    getView().logoutSuccess(response);
                }
            }
        });
    }

    /**
     * 检查App最新版本信息
     */
    public void checkAppUpdate() {
        // No parameters are sent. The reply is expected to cast to UpdateBean.
        PostRequest request = EasyHttp.post(ApiUrls.latestVersionUrl);
        request.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((UpdateBean) o);
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    getView().onAppUpdateFailure(e);
                }
            }

            public void handleResponse(UpdateBean bean) {
                // A null bean is dropped, so in that case the view gets neither success nor
                // failure.
                if (getView() != null && bean != null) {
                    getView().onAppUpdateSuccess(bean);
                }
            }
        });
    }

    /**
     * 获取用户个人设置
     */
    public void getUserSetting() {
        // The request has no parameters. The reply is cast to UserSettingBean.
        PostRequest request = EasyHttp.post(ApiUrls.getUserSettingUrl);
        request.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((UserSettingBean) o);
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    getView().updateUserSettingFailure(e);
                }
            }

            public void handleResponse(UserSettingBean bean) {
                // Unlike the update check, a null bean is passed on to the view.
                if (getView() != null) {
                    getView().updateUserSettingSuccess(bean);
                }
            }
        });
    }

    /**
     * 更新用户设置 首页-系统消息（公告）
     */
    public void updateReceiveSysMessageStatus(boolean receiveSysMessageStatus) {
        // The boolean is sent as "1" for true and "0" for false.
        PostRequest request = EasyHttp.post(ApiUrls.saveUserSettingUrl)
                .params("receiveSysMessageStatus", String.valueOf((receiveSysMessageStatus ? 1 : 0)));
        request.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((UserSettingBean) o);
            }

            @Override
            public void onStart() {
                super.onStart();
                // This is the only method here that opens a loading dialog, and both onError and
                // onCompleted close it.
                if (getView() != null) {
                    getView().showLoadDialog();
                }
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    // The dialog is hidden before the message check, so it also closes for an
                    // error without a message.
                    getView().hideLoadDialog();
                    if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                        getView().showErrorMessage(e.getMessage());
                    }
                }
            }

            public void handleResponse(UserSettingBean bean) {
                if (getView() != null) {
                    // The saved settings go to updateUserSettingResult rather than to the read
                    // path's updateUserSettingSuccess, so the view receives saves and loads
                    // through different methods.
                    getView().updateUserSettingResult(bean);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (getView() != null) {
                    getView().hideLoadDialog();
                }
            }


        });
    }


    /**
     * 获取反馈链接
     */
    public void getFeedBackUrl() {
        // The request has no parameters. The reply is cast to SkipModelBean.
        PostRequest request = EasyHttp.post(ApiUrls.skipModeUrl);
        request.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((SkipModelBean) o);
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    getView().getFeedBackUrlError(e);
                }
            }

            public void handleResponse(SkipModelBean bean) {
                if (getView() != null) {
                    // The bean goes to the view even if it is null.
                    getView().getFeedBackUrlSuccess(bean);
                }
            }
        });
    }

}
