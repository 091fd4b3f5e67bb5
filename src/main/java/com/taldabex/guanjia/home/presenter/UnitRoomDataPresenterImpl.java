/*
 * Loads fee payment statistics at unit level and at room level, each from its own endpoint but
 * with the same six parameters read from a StatisticsDataRequest. Results are cast to
 * PropertyManagerFeesResponse and sent to separate success and failure callbacks on the view, so
 * unit and room results never reach each other's handlers. A null request sends nothing and
 * reports nothing.
 */
package com.taldabex.guanjia.home.presenter;

import com.taldabex.guanjia.home.bean.PropertyManagerFeesResponse;
import com.taldabex.guanjia.home.bean.StatisticsDataRequest;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.taldabex.guanjia.util.ApiUrls;

/**
 * 加载单元和房间数据
 */
public class UnitRoomDataPresenterImpl extends UnitRoomDataPresenter{
    @Override
    public void loadUnitData(StatisticsDataRequest request) {
        // A null request returns silently, so the view gets neither success nor failure.
        if (request!= null){
            EasyHttp.post(ApiUrls.unitPaymentStatisticsUrl)
                    .params("hkAccountTag",""+request.getHkAccountTag())
                    .params("regionId",request.getRegionId())
                    .params("regionName",request.getRegionName())
                    .params("buildingId",request.getBuildingId())
                    .params("uint",request.getUint())
                    .params("timeDimension",""+request.getTimeDimension())
                    .execute(new SimpleCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            handleResponse((PropertyManagerFeesResponse) o);
                        }

                        @Override
                        public void onError(ApiException e) {
                            if (getView()!= null) {
                                // Unlike the statistics presenters, the error is forwarded even
                                // when the exception is null.
                                getView().getUnitDataFailure(e);
                            }
                        }
                        public void handleResponse(PropertyManagerFeesResponse response){
                            if (getView() != null){

                                getView().getUnitDataSuccess(response);
                            }

                        }
                    });
        }

    }

    @Override
    public void loadRoomData(StatisticsDataRequest request) {
        // Same flow as loadUnitData, but against the room endpoint and the room callbacks.
        if (request!= null){
            EasyHttp.post(ApiUrls.roomPaymentStatisticsUrl)
                    .params("hkAccountTag",""+request.getHkAccountTag())
                    .params("regionId",request.getRegionId())
                    .params("regionName",request.getRegionName())
                    .params("buildingId",request.getBuildingId())
                    .params("uint",request.getUint())
                    .params("timeDimension",""+request.getTimeDimension())
                    .execute(new SimpleCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            handleResponse((PropertyManagerFeesResponse) o);
                        }

                        @Override
                        public void onError(ApiException e) {
                            if (getView()!= null) {
                                getView().getRoomDataFailure(e);
                            }
                        }
                        public void handleResponse(PropertyManagerFeesResponse response){
                            if (getView() != null){

                                getView().getRoomDataSuccess(response);
                            }

                        }
                    });
        }

    }

    @Override
    protected void onDetach() {

    }
}
