package com.taldabex.guanjia.mine.presenter;

import com.taldabex.guanjia.mine.bean.SelectUnitListResp;
import com.taldabex.guanjia.mine.contract.UnitInfoContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.framework.http3.request.PostRequest;

/**
 * Description：选择单元
 */
public class SelectUnitPresenterImpl extends UnitInfoContract.UnitInfoPresenter {

    @Override
    protected void onDetach() {

    }

    /**
     * Units are listed per building and type. The loading dialog wraps the request.
     */
    @Override
    public void loadUnitInfoList(String buildingId, int type) {
        PostRequest request = EasyHttp.post(ApiUrls.unitInfoListByBuildingUrl)
                .params("buildingId", buildingId)
                .params("type", String.valueOf(type));
        request.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((SelectUnitListResp) o);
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
                // The dialog is hidden before the failure is reported, and hidden again in
                // onCompleted if that also runs.
                if (getView() != null) {
                    getView().hideLoadDialog();
                    getView().getUnitInfoListFailure(e);
                }
            }

            public void handleResponse(SelectUnitListResp response) {
                if (getView() != null) {
                    getView().getUnitInfoListSuccess(response);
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
