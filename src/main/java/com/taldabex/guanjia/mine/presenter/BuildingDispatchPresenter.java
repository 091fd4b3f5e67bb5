/*
 * Fetches the buildings of a region and saves a chosen set of buildings for that region. Each
 * method builds one POST request and an anonymous callback that reports success or failure to the
 * attached view. The two methods share no fields. Every view call is guarded by a null check
 * because the reply arrives after the method has returned. The class is marked deprecated.
 */
package com.taldabex.guanjia.mine.presenter;

import android.text.TextUtils;

import com.taldabex.guanjia.mine.bean.BuildingInfoBean;
import com.taldabex.guanjia.mine.bean.BuildingInfoListResponse;
import com.taldabex.guanjia.mine.contract.BuildingAccountContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.taldabex.paylevyfee.util.JsonUtil;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.framework.http3.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：分配楼栋
 */
@Deprecated
public class BuildingDispatchPresenter extends BuildingAccountContract.BuildingAccountPresenter {

    @Override
    protected void onDetach() {

    }

    @Override
    public void loadBuildingInfoList(String regionId) {

        // regionId goes as a plain form field. The reply is cast to BuildingInfoListResponse in
        // onSuccess.
        PostRequest request = EasyHttp.post(ApiUrls.buildingInfoListByRegionUrl)
                .params("regionId", regionId);
        request.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((BuildingInfoListResponse) o);
            }

            @Override
            public void onError(ApiException e) {
                // An error whose message is null or empty is dropped, so the view hears nothing in
                // that case.
                if (getView() != null && !TextUtils.isEmpty(e.getMessage())) {
                    getView().getBuildingInfoListFailure(e.getMessage());
                }
            }

            public void handleResponse(BuildingInfoListResponse response) {
                if (getView() != null) {
                    // Only the list inside the response reaches the view, not the response object
                    // itself.
                    getView().getBuildingInfoListSuccess(response.getBuildingInfoList());
                }
            }
        });
    }

    @Override
    public void saveAccountBuildingList(String regionId, List<BuildingInfoBean> builds) {

        // The region id and the building beans go into one map. JsonUtil serializes the map, and
        // the result travels as the single form field named body rather than as separate
        // parameters.
        Map<String, Object> map = new HashMap();
        map.put("regionId", regionId);
        map.put("buildingInfoList", builds);

        PostRequest request = EasyHttp.post(ApiUrls.saveAccountBuildingListUrl)
                .params("body", JsonUtil.toJson(map));

        request.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((BuildingInfoListResponse) o);
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null && !TextUtils.isEmpty(e.getMessage())) {
                    getView().saveAccountBuildingListFailure(e.getMessage());
                }
            }

            public void handleResponse(BuildingInfoListResponse response) {
                // The reply is cast but never read. The view only learns that the save went
                // through.
                if (getView() != null)
                    getView().saveAccountBuildingListSuccess();
            }
        });
    }
}
