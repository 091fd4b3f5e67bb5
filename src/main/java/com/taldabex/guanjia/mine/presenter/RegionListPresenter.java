/*
 * Loads the region list from ApiUrls.regionListUrl and passes the FamilyPortraitProjectsResp, or
 * the error, to the RegionListContract view. A loading dialog is shown in onStart and hidden in
 * onCompleted, and each view call is skipped when no view is attached.
 */
package com.taldabex.guanjia.mine.presenter;

import com.taldabex.guanjia.mine.bean.FamilyPortraitProjectsResp;
import com.taldabex.guanjia.mine.contract.RegionListContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * @Description: 地域列表
 */
public class RegionListPresenter extends RegionListContract.RegionListPresenter {

    @Override
    public void loadRegionList() {
        EasyHttp.post(ApiUrls.regionListUrl).execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The cast assumes the callback delivers a FamilyPortraitProjectsResp.
                FamilyPortraitProjectsResp response = (FamilyPortraitProjectsResp)o;
                handleResponse(response);
            }

            @Override
            public void onStart() {
                // The superclass onStart runs before the dialog is shown, keeping the callback's
                // base behaviour.
                super.onStart();
                if (getView() != null) {
                    getView().showLoadDialog();
                }
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    // Hiding here as well as in onCompleted means hideLoadDialog may be called
                    // twice for one request, so the view has to tolerate that.
                    getView().hideLoadDialog();
                    getView().getRegionListFailure(e);
                }
            }

            public void handleResponse(FamilyPortraitProjectsResp response) {
                if (getView() != null) {
                    getView().getRegionListSuccess(response);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (getView() != null) {
                    // Closes the dialog shown in onStart once the request finishes.
                    getView().hideLoadDialog();
                }
            }
        });
    }

    @Override
    protected void onDetach() {

    }
}
