/*
 * Contract for quality role statistics: receive the statistics response or an ApiException, and
 * let the presenter show or hide a load dialog.
 */
package com.taldabex.guanjia.home.view;

import com.taldabex.guanjia.home.bean.QualityRoleStatisticsDataResponse;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.selvevio.sdk.http.exception.ApiException;

public interface QualityRoleStatView extends MvpView {

    void getDataSuccess(QualityRoleStatisticsDataResponse response);

    void getDataFailure(ApiException e);

    void hideLoadDialog();

    void showLoadDialog();
}
