/*
 * Loads the buildings of one region with a single POST and keeps a loading dialog up while the
 * request runs. onStart opens the dialog, and onCompleted or onError closes it. On success the
 * whole response object goes to the view.
 */
package com.taldabex.guanjia.mine.presenter;

import com.taldabex.guanjia.mine.bean.BuildingInfoListResponse;
import com.taldabex.guanjia.mine.contract.BuildingListContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.framework.http3.request.PostRequest;

public class BuildingListPresenter extends BuildingListContract.BuildingListPresenter {
    @Override
    protected void onDetach() {

    }

    @Override
    public void loadBuildingListByRegionId(String regionId) {
        // regionId is the only form field sent.
        PostRequest request = EasyHttp.post(ApiUrls.buildingListByRegionUrl)
                .params("regionId", regionId);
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
                    // The dialog is hidden here as well as in onCompleted, so the error path
                    // closes it without relying on onCompleted. The ApiException itself goes to
                    // the view, even when its message is empty.
                    getView().hideLoadDialog();
                    getView().getBuildingListByRegionIdFailure(e);
                }
            }

            public void handleResponse(BuildingInfoListResponse response) {
                if (getView() != null) {
                    // The full response is passed on, and the view reads the list out of it.
                    getView().getBuildingListByRegionIdSuccess(response);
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
