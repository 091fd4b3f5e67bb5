/*
 * Contract for a statistics screen: receive a StatisticsDataResponse on success or the
 * ApiException on failure.
 */
package com.taldabex.guanjia.home.view;

import com.taldabex.guanjia.home.bean.StatisticsDataResponse;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.selvevio.sdk.http.exception.ApiException;

public interface StatisticsView extends MvpView {

    void getDataSuccess(StatisticsDataResponse bean);

    void getDataFailure(ApiException e);
}
