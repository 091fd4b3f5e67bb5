/*
 * Requests the building property-fee collection statistics for one region and time dimension from
 * buildingPaymentStatisticsUrl. It implements loadOverview of StatisticsOverviewPresenter and
 * hands either the parsed PropertyManagerFeesResponse or the ApiException to the attached view,
 * reading getView() again when the answer arrives.
 */
package com.taldabex.guanjia.home.presenter;

import com.taldabex.guanjia.home.bean.PropertyManagerFeesResponse;
import com.taldabex.guanjia.home.bean.StatisticsDataRequest;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * 加载楼栋的物业费收缴统计
 */
public class PropertyManagerFeesPresenter extends StatisticsOverviewPresenter {

    @Override
    public void loadOverview(StatisticsDataRequest request) {
        // A null request sends nothing, and the view gets neither callback.
        if (request != null) {
            // The "" + value concatenation turns the tag and the time dimension into their text
            // form for the form parameters.
            EasyHttp.post(ApiUrls.buildingPaymentStatisticsUrl)
                    .params("hkAccountTag", "" + request.getHkAccountTag())
                    .params("regionId", request.getRegionId())
                    .params("regionName", request.getRegionName())
                    .params("timeDimension", "" + request.getTimeDimension())
                    .execute(new SimpleCallBack<PropertyManagerFeesResponse>() {
                        @Override
                        public void onSuccess(PropertyManagerFeesResponse response) {
                            if (getView() != null) {
                                getView().getDataSuccess(response);
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            if (getView() != null) {
                                getView().getDataFailure(e);
                            }
                        }
                    });
        }
    }

    /**
     * Nothing is cancelled here; the getView() checks in the callbacks keep a late answer away
     * when no view is attached.
     */
    @Override
    protected void onDetach() {
    }
}
