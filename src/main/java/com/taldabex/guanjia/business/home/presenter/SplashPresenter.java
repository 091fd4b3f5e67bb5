/*
 * Handles the splash screen's two server checks: whether the saved login is still accepted, and
 * which start image to show. checkLogin follows the same outcome rules as the poster screen's
 * login check, but it has no in-progress guard, so each call while logged in issues a request.
 * getPoster settles each response or error into either showPoster with the start image URL or
 * noPoster, so the splash screen can continue either way.
 */
package com.taldabex.guanjia.business.home.presenter;

import android.text.TextUtils;

import com.taldabex.guanjia.business.baseinfo.login.bean.GJUserInfoBeanV24;
import com.taldabex.guanjia.business.home.activity.SplashActivityListener;
import com.taldabex.guanjia.business.home.bean.HomePosterUrlBean;
import com.taldabex.guanjia.business.home.model.HomePosterUrlModel;
import com.taldabex.guanjia.business.home.webrequest.HomeService;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.global.func.cache.filecache.UserCacheManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpParserCallback;

public class SplashPresenter implements ISplashPresenter {
    private SplashActivityListener splashActivityListener;
    /**
     * Built once and reused by every getPoster call.
     */
    private final HomePosterUrlModel homePosterUrlModel;

    public SplashPresenter(SplashActivityListener splashActivityListener) {
        this.splashActivityListener = splashActivityListener;
        homePosterUrlModel = new HomePosterUrlModel();
    }

    @Override
    public void checkLogin() {

        if (UserInfoUtil.getInstance().isLogin()) {
            HomeService homeService = new HomeService();
            homeService.checkUserPermession(UserInfoUtil.getInstance().getUserMemberId(), UserInfoUtil.getInstance().getUserAccountID(), new BaseHttpRequestCallBack() {

                @Override
                public void onStartCallBack() {

                }

                @Override
                public void onSuccessCallBack(final String result) {

                    GJBaseParser<GJUserInfoBeanV24> baseParser = new GJBaseParser<GJUserInfoBeanV24>(GJUserInfoBeanV24.class) {
                    };

                    try {
                        final GJUserInfoBeanV24 gjUserInfoBean = baseParser.parseJsonObject(result);

                        if (baseParser.isSuccess()) {
                            // User info is saved to the file cache and to UserInfoUtil before
                            // onCheckLoginOk fires.
                            UserCacheManager.getInstance().saveUserInfo(gjUserInfoBean);
                            UserInfoUtil.getInstance().updateUserInfo(gjUserInfoBean);
                            if (splashActivityListener != null) {
                                splashActivityListener.onCheckLoginOk();
                            }
                        } else {
                            // Error codes "401" and "406" report onCheckLoginNo, and any other
                            // code onCheckLoginFail. A null error code throws and is caught below,
                            // which also reports onCheckLoginFail.
                            if (baseParser.getErrCode().equals("401") || baseParser.getErrCode().equals("406")) {
                                if (splashActivityListener != null) {
                                    splashActivityListener.onCheckLoginNo();
                                }
                            } else {
                                if (splashActivityListener != null) {
                                    splashActivityListener.onCheckLoginFail();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Catching every Exception sends parse errors and listener exceptions to
                        // onCheckLoginFail.
                        e.printStackTrace();
                        if (splashActivityListener != null) {
                            splashActivityListener.onCheckLoginFail();
                        }
                    }
                }


                @Override
                public void onFailureCallBack(HttpException e, String s) {
                    //网络失败
                    if (splashActivityListener != null) {
                        splashActivityListener.onCheckLoginFail();
                    }
                }
            });
        } else {
            // Logged-out users skip the network entirely.
            splashActivityListener.onNotLogin();
        }
    }

    @Override
    public void getPoster() {
        homePosterUrlModel.Settings().setCustomError(true);
        homePosterUrlModel.request(new QDHttpParserCallback<HomePosterUrlBean>() {
            @Override
            public void onSuccess(QDResponse<HomePosterUrlBean> qdResponse) {
                if (qdResponse.isSuccess()) {
                    HomePosterUrlBean posterUrlBean = qdResponse.getData();
                    // A success whose data is null, or whose start image URL is null or empty,
                    // counts as no poster.
                    if (posterUrlBean != null && !TextUtils.isEmpty(posterUrlBean.getStartImgUrl())) {
                        if (splashActivityListener != null) {
                            splashActivityListener.showPoster(posterUrlBean.getStartImgUrl());
                        }
                    } else {
                        if (splashActivityListener != null) {
                            splashActivityListener.noPoster();
                        }
                    }
                } else {
                    if (splashActivityListener != null) {
                        // A non-success response ends in noPoster, the same as a transport error
                        // below.
                        splashActivityListener.noPoster();
                    }
                }
            }

            @Override
            public void onError(QDResponseError qdResponseError, String s) {
                if (splashActivityListener != null) {
                    splashActivityListener.noPoster();
                }
            }
        });
    }
}
