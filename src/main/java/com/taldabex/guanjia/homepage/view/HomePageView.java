/*
 * Callbacks for a home page view: showing and hiding a loading dialog, and success and failure
 * pairs for home data, the save-rest result and logout, with each failure passing an ApiException,
 * plus region config handling.
 */
package com.taldabex.guanjia.homepage.view;

import com.taldabex.guanjia.base.bean.ToastResponse;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.home.bean.RegionConfigBean;
import com.taldabex.guanjia.homepage.bean.HomePageBean;
import com.taldabex.guanjia.homepage.bean.UserSettingBean;
import com.selvevio.sdk.http.exception.ApiException;

public interface HomePageView extends MvpView{
    void showLoadingDialog();
    void dismissLoadingDialog();
    void getHomePageDataSuccess(HomePageBean homePageVo);
    void getHomePageDataFailure(ApiException e);
    void getSaveRestResultSuccess(UserSettingBean content);
    void getSaveRestResultFailure(ApiException e);
    void logoutSuccess(ToastResponse content);
    void logoutFailure(ApiException e);
    void handleRegionConfig(RegionConfigBean regionConfig);
}
