/*
 * Abstract presenter for a PropertyFeesView whose one operation loads overview data described by a
 * StatisticsDataRequest.
 */
package com.taldabex.guanjia.home.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.home.bean.StatisticsDataRequest;
import com.taldabex.guanjia.home.view.PropertyFeesView;

public abstract class StatisticsOverviewPresenter extends BasePresenter<PropertyFeesView> {
    public abstract void loadOverview(StatisticsDataRequest request);
}
