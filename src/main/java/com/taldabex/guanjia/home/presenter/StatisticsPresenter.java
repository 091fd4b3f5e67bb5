/*
 * Abstract presenter contract for the multi-project statistics screen: it is bound to
 * MutilProjStatView and leaves loadStatistics to a subclass.
 */
package com.taldabex.guanjia.home.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.home.bean.StatisticsType;
import com.taldabex.guanjia.home.bean.TimeDimension;
import com.taldabex.guanjia.home.view.MutilProjStatView;

/**
 * Loads the statistics of all the user's projects for one time dimension and statistics type.
 */
public abstract class StatisticsPresenter extends BasePresenter<MutilProjStatView> {
    public abstract void loadStatistics(TimeDimension timeDimension, StatisticsType statisticsType);
}
