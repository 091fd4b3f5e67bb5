/*
 * Confirms with the server that the stored login is still valid before the poster screen proceeds,
 * and refreshes the cached user info on success. A logged-out user gets onNotLogin with no
 * request. Otherwise the result is one of onCheckLoginOk, onCheckLoginNo or onCheckLoginFail. The
 * isRequesting flag keeps a second request from being issued while one is in progress.
 */
package com.taldabex.guanjia.business.home.presenter;

import com.taldabex.guanjia.business.baseinfo.login.bean.GJUserInfoBeanV24;
import com.taldabex.guanjia.business.home.activity.PosterActivityListener;
import com.taldabex.guanjia.business.home.webrequest.HomeService;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.global.func.cache.filecache.UserCacheManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

public class PosterPresenter implements IPosterPresenter {
    private PosterActivityListener posterActivityListener;
    /**
     * Set in onStartCallBack and cleared after success handling and on network failure.
     */
    private boolean isRequesting = false;

    public PosterPresenter(PosterActivityListener posterActivityListener) {
        this.posterActivityListener = posterActivityListener;
    }

    @Override
    public void checkLogin() {
        // If a request is already in flight for a logged-in user, the call is ignored.
        if (UserInfoUtil.getInstance().isLogin() && !isRequesting) {
            HomeService homeService = new HomeService();
            homeService.checkUserPermession(UserInfoUtil.getInstance().getUserMemberId(), UserInfoUtil.getInstance().getUserAccountID(), new BaseHttpRequestCallBack() {

                @Override
                public void onStartCallBack() {
                    isRequesting = true;
                }

                @Override
                public void onSuccessCallBack(final String result) {

                    GJBaseParser<GJUserInfoBeanV24> baseParser = new GJBaseParser<GJUserInfoBeanV24>(GJUserInfoBeanV24.class) {
                    };

                    try {
                        final GJUserInfoBeanV24 gjUserInfoBean = baseParser.parseJsonObject(result);

                        if (baseParser.isSuccess()) {
                            // The new user info goes to the file cache and then to UserInfoUtil,
                            // before the listener hears that the check succeeded.
                            UserCacheManager.getInstance().saveUserInfo(gjUserInfoBean);
                            UserInfoUtil.getInstance().updateUserInfo(gjUserInfoBean);
                            if (posterActivityListener != null) {
                                posterActivityListener.onCheckLoginOk();
                            }
                        } else {
                            // Error codes "401" and "406" go to onCheckLoginNo, and any other code
                            // to onCheckLoginFail. A null error code throws here and is caught
                            // below, also ending in onCheckLoginFail.
                            if (baseParser.getErrCode().equals("401") || baseParser.getErrCode().equals("406")) {
                                if (posterActivityListener != null) {
                                    posterActivityListener.onCheckLoginNo();
                                }
                            } else {
                                if (posterActivityListener != null) {
                                    posterActivityListener.onCheckLoginFail();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Catches every Exception, so parse errors and exceptions from the
                        // listener calls above all end in onCheckLoginFail and still reach the
                        // flag reset.
                        e.printStackTrace();
                        if (posterActivityListener != null) {
                            posterActivityListener.onCheckLoginFail();
                        }
                    }
                    // Sits after the try so the flag clears on every path through the success
                    // callback.
                    isRequesting = false;
                }


                @Override
                public void onFailureCallBack(HttpException e, String s) {
                    isRequesting = false;
                    //网络失败
                    if (posterActivityListener != null) {
                        posterActivityListener.onCheckLoginFail();
                    }
                }
            });
        } else if (!UserInfoUtil.getInstance().isLogin()) {
            // Reached only when logged out. A logged-in call made during an active request does
            // nothing.
            posterActivityListener.onNotLogin();
        }
    }
}
