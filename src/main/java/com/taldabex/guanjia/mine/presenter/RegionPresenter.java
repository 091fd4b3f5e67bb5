/*
 * Loads the region list from one of two endpoints and delivers both results through the same view
 * methods. getRegionListData posts to the manager region URL and reloadRegionList posts to the
 * general one. Each casts the body to RegionListResponse and passes the whole response to
 * getRegionListDataSuccess, so the view cannot tell which request answered. Errors with a
 * non-empty message go to getRegionListDataFailure.
 */
package com.taldabex.guanjia.mine.presenter;

import android.text.TextUtils;

import com.taldabex.guanjia.mine.bean.RegionListResponse;
import com.taldabex.guanjia.mine.contract.RegionListContract2;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * 功能描述：地区列表的presenter
 */
public class RegionPresenter extends RegionListContract2.RegionListPresenter {
    @Override
    protected void onDetach() {

    }

    /**
     * 获取地区列表数据
     */
    @Override
    public void getRegionListData() {
        // Posts with no parameters to regionListForManagerUrl, a URL that reloadRegionList does
        // not use.
        EasyHttp.post(ApiUrls.regionListForManagerUrl)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        RegionListResponse result = (RegionListResponse) o;
                        onRegionListResult(result);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null && !TextUtils.isEmpty(e.getMessage())) {
                            getView().getRegionListDataFailure(e.getMessage());
                        }
                    }

                    public void onRegionListResult(RegionListResponse result) {
                        if (getView() != null) {
                            getView().getRegionListDataSuccess(result);
                        }
                    }
                });
    }

    /**
     * 重新拉取地区列表数据
     */
    @Override
    public void reloadRegionList() {
        // Posts to regionListUrl, the same URL BuildingPresenter uses for its region list.
        EasyHttp.post(ApiUrls.regionListUrl)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        RegionListResponse result = (RegionListResponse) o;
                        onRegionListResult(result);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null && !TextUtils.isEmpty(e.getMessage())) {
                            getView().getRegionListDataFailure(e.getMessage());
                        }
                    }

                    public void onRegionListResult(RegionListResponse result) {
                        if (getView() != null) {
                            // Both methods deliver here, so if both requests are in flight, the
                            // view ends up with whichever response arrives last.
                            getView().getRegionListDataSuccess(result);
                        }
                    }
                });
    }
}
