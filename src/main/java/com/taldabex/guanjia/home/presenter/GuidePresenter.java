/*
 * Drives the splash screen with three independent server calls: one fetches a poster, one decides
 * between login and the main screen, and one fetches permissions. Each call uses EasyHttp with an
 * anonymous SimpleCallBack whose helpers check getView() first, so a reply that arrives after the
 * view is gone is dropped. The login path refreshes the stored user info before moving on, keeping
 * the locally held token and online session id.
 */
package com.taldabex.guanjia.home.presenter;

import android.text.TextUtils;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.framework.utils.ListUtils;
import com.taldabex.guanjia.home.bean.GuideResponseBean;
import com.taldabex.guanjia.home.bean.UpdateUserInfo;
import com.taldabex.guanjia.home.view.PosterPermissionView;
import com.taldabex.guanjia.login.bean.PermissionBean;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.List;

public class GuidePresenter extends BasePresenter<PosterPermissionView> {

    @Override
    protected void onDetach() {

    }

    /**
     * 加载起始页面的图片
     */
    public void loadPoster() {
        // Built with accessToken(false), unlike the other two requests here, which leave that
        // setting at its default.
        EasyHttp.post(ApiUrls.splashScreenUrl)
                .accessToken(false)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        handlePoster((GuideResponseBean) o);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            getView().noPoster();
                        }
                    }

                    public void handlePoster(GuideResponseBean guideBean) {
                        if (null != getView()) {
                            // A null bean or null list means no poster; an empty list or a first
                            // entry with an empty URL also ends in noPoster. Only the first entry
                            // is used, so with two entries the second URL is ignored.
                            if (guideBean == null || guideBean.getSplashScreenList() == null) {
                                getView().noPoster();
                            } else {
                                List<GuideResponseBean.GuideData> tmpPoster = guideBean.getSplashScreenList();
                                if (ListUtils.isNotEmpty(tmpPoster) && !TextUtils.isEmpty(tmpPoster.get(0).getPictureInfoUrl())) {
                                    getView().showPoster(tmpPoster.get(0).getPictureInfoUrl());
                                } else {
                                    getView().noPoster();
                                }
                            }
                        }
                    }
                });
    }


    /**
     * When the stored session says logged in, refreshes the user info and then opens the main
     * screen whether the refresh succeeds or fails; otherwise sends the view to login. The
     * logged-out branch calls getView() without a check, so the view must be attached then.
     */
    public void checkLoginAndEnter() {
        if (UserInfoUtils.getInstance().isLogin()) {
            EasyHttp.get(ApiUrls.userInfoUrl)
                    .execute(new SimpleCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            saveUserInfo((UpdateUserInfo) o);
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onError(ApiException e) {
                            if (getView() != null) {
                                getView().on2MainActivity();
                            }
                        }

                        public void saveUserInfo(UpdateUserInfo guanJiaModuleBean) {
                            // The token and online session id are copied from the current stored
                            // info onto the fresh member record before it replaces the stored one,
                            // so those two values survive the refresh whatever the server sent.
                            UserInfoBean bean = guanJiaModuleBean.getMember();
                            bean.setUserToken(UserInfoUtils.getInstance().getUserToken());
                            bean.setSaas_sessionId_online(UserInfoUtils.getInstance().getSaasIdOnline());
                            UserInfoUtils.getInstance().setUserInfo(bean);
                            if (getView() != null) {
                                getView().on2MainActivity();
                            }
                        }
                    });
        } else {
            getView().on2Login();
        }
    }

    /**
     * Passes the PermissionBean to updatePermission unchecked, even when it is null, and calls
     * failUpdatePermission on error.
     */
    public void loadPermission() {
        EasyHttp.post(ApiUrls.permissionUrl)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        handlePermission((PermissionBean) o);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (null != getView()) {
                            getView().failUpdatePermission();
                        }
                    }

                    public void handlePermission(PermissionBean permissionBean) {
                        if (null != getView()) {
                            getView().updatePermission(permissionBean);
                        }
                    }
                });
    }
}
