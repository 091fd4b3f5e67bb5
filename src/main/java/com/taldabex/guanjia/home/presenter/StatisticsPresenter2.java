/*
 * Abstract presenter for a StatisticsView; implementations load statistics for a time dimension,
 * statistics type and region, given by both its id and its name.
 */
package com.taldabex.guanjia.home.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.home.bean.StatisticsType;
import com.taldabex.guanjia.home.bean.TimeDimension;
import com.taldabex.guanjia.home.view.StatisticsView;

public abstract class StatisticsPresenter2 extends BasePresenter<StatisticsView> {
    public abstract void loadStatistics(TimeDimension dimension, StatisticsType type, String regionId, String regionName);
}
