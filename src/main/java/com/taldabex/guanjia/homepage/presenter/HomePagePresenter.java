/*
 * Drives four home page server calls: home page data for a region, region configuration, logout
 * and saving the rest status. Each method posts one request and answers through an anonymous
 * SimpleCallBack. That callback casts the untyped result to its bean and forwards it to the
 * attached HomePageView after checking getView() for null. Only the home page request shows and
 * hides a loading dialog. The others report success or failure without one, and region-config
 * errors are only logged.
 */
package com.taldabex.guanjia.homepage.presenter;

import com.taldabex.guanjia.base.bean.ToastResponse;
import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.home.bean.RegionConfigBean;
import com.taldabex.guanjia.homepage.bean.HomePageBean;
import com.taldabex.guanjia.homepage.bean.UserSettingBean;
import com.taldabex.guanjia.homepage.view.HomePageView;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.framework.http3.request.PostRequest;
import com.selvevio.sdk.log.LogUtil;

public class HomePagePresenter extends BasePresenter<HomePageView> {


    /**
     * Fetches home page data for regionId; showLoading decides only whether the dialog is opened,
     * not whether it is dismissed.
     */
    public void loadHomePageData(String regionId ,boolean showLoading){

        PostRequest post = EasyHttp.post(ApiUrls.homePageListUrl)
                .params("regionId",regionId);
        post.execute(new SimpleCallBack() {
            @Override
            public  void onSuccess(Object data){
                HomePageBean curBean = (HomePageBean) data;
                handleHomePageData(curBean);
            }
            @Override
            public void onStart() {
                super.onStart();
                // dismissLoadingDialog runs in onCompleted and in onError whatever showLoading
                // was, so the view is asked to dismiss a dialog it may never have shown.
                if (showLoading) {
                    if (getView() != null)
                        getView().showLoadingDialog();
                }
            }

            public void handleHomePageData(HomePageBean curBean){
                if(getView() != null)
                    getView().getHomePageDataSuccess(curBean);
            }

            @Override
            public  void onCompleted(){
                super.onCompleted();
                if (getView() != null)
                    getView().dismissLoadingDialog();
            }
            @Override
            public void onError(ApiException e){
                if (getView() != null) {
                    getView().getHomePageDataFailure(e);
                    getView().dismissLoadingDialog();
                }
            }

        });
    }

    /**
     * Loads the region configuration with no parameters; a failure never reaches the view, only
     * the debug log.
     */
    public void loadRegionConfig(){
        EasyHttp.post(ApiUrls.regionConfigUrl).execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object data) {
                RegionConfigBean curBean = (RegionConfigBean) data;
                handleRegionConfigData(curBean);
            }

            @Override
            public void onError(ApiException e) {
                if (e != null)
                    LogUtil.d(e.getMessage());
            }

            public void handleRegionConfigData(RegionConfigBean curBean) {
                // A null bean is ignored, so handleRegionConfig never receives null from this
                // path.
                if(getView() != null && curBean != null)
                    getView().handleRegionConfig(curBean);
            }
        });
    }

    /**
     * Posts a logout request and reports either the ToastResponse or the ApiException to the view.
     */
    public void logout() {
        EasyHttp.post(ApiUrls.logoutUrl).execute(new SimpleCallBack() {
            @Override
            public  void onSuccess(Object data){
                final ToastResponse response = (ToastResponse) data;
                handleLogout(response);
            }
            @Override
            public void onError(ApiException e){
                if(getView() != null)
                    getView().logoutFailure(e);
            }

            public void handleLogout(ToastResponse response){
                if(getView() != null)
                    getView().logoutSuccess(response);
            }

        });
    }

    /**
     * Sends the rest status as a flag string: true posts restStatus "1" and false posts "0".
     */
    public void saveRestStatus(final boolean status){
        PostRequest post = EasyHttp.post(ApiUrls.saveUserSettingUrl)
                .params("restStatus", String.valueOf(status ? 1 : 0));
        post.execute(new SimpleCallBack() {
            @Override
            public  void onSuccess(Object data){
                final UserSettingBean curBean = (UserSettingBean) data;
                handleSaveRestResult(curBean);
            }

            @Override
            public void onError(ApiException e){
                if(getView() != null)
                   getView().getSaveRestResultFailure(e);
            }

            public void handleSaveRestResult(UserSettingBean curBean){
                if(getView() != null)
                    getView().getSaveRestResultSuccess(curBean);
            }

        });
    }

    @Override
    protected void onDetach() {

    }
}
