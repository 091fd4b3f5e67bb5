/*
 * Posts a statistics request for one region and time range and hands the StatisticsDataResponse or
 * the ApiException to the view. It sends the same parameters to the same endpoint as the
 * multi-project presenter but shows no load dialog, and both outcomes are dropped when no view is
 * attached.
 */
package com.taldabex.guanjia.home.presenter;

import com.taldabex.guanjia.home.bean.StatisticsDataResponse;
import com.taldabex.guanjia.home.bean.StatisticsType;
import com.taldabex.guanjia.home.bean.TimeDimension;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.taldabex.guanjia.util.ApiUrls;

public class StatisticsPresenterImpl2 extends StatisticsPresenter2{
    @Override
    public void loadStatistics(TimeDimension dimension, StatisticsType type, String regionId, String regionName) {
        EasyHttp.post(ApiUrls.dataStatisticsDetailsUrl)
                .params("timeDimension",String.valueOf(dimension.getValue()))
                .params("statisticsType",String.valueOf(type.getValue()))
                .params("regionId",regionId)
                .params("regionName",regionName)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((StatisticsDataResponse)o);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // An error arriving with a null exception is not reported to the view.
                        if (getView()!= null && null!=e) {
                            getView().getDataFailure(e);
                        }
                    }

                    public void handleResponse(StatisticsDataResponse response){
                        if (getView() != null){

                            getView().getDataSuccess(response);
                        }

                    }
                });
    }

    @Override
    protected void onDetach() {

    }
}
