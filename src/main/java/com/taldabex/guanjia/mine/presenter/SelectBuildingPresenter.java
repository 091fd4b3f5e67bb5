/*
 * Loads a region's buildings filtered by a type code and keeps a loading dialog up while the
 * request runs. It passes the full response or the exception to the view. It posts to the same
 * building-list address as the dispatch presenter but adds the type field.
 */
package com.taldabex.guanjia.mine.presenter;

import com.taldabex.guanjia.mine.bean.BuildingInfoListResponse;
import com.taldabex.guanjia.mine.contract.BuildingInfoContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.framework.http3.request.PostRequest;

/**
 * Description：选择楼栋
 */
public class SelectBuildingPresenter extends BuildingInfoContract.BuildingInfoPresenter {

    @Override
    protected void onDetach() {

    }

    @Override
    public void loadBuildingInfo(String regionId, int type) {
        // type is sent as its decimal string; its range is not checked here.
        PostRequest request = EasyHttp.post(ApiUrls.buildingInfoListByRegionUrl)
                .params("regionId", regionId)
                .params("type", String.valueOf(type));
        request.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((BuildingInfoListResponse) o);
            }

            @Override
            public void onStart() {
                super.onStart();
                if (getView() != null) {
                    getView().showLoadDialog();
                }
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    // Hiding the dialog here means the error path closes it without relying on
                    // onCompleted. Every exception is forwarded, whatever its message.
                    getView().hideLoadDialog();
                    getView().getBuildingInfoListFailure(e);
                }
            }

            public void handleResponse(BuildingInfoListResponse response) {
                if (getView() != null) {
                    // The full response goes to the view unchecked.
                    getView().getBuildingInfoListSuccess(response);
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

}
