/*
 * Abstract presenter for a RoomUnitFeesView with two loads, unit data and room data, each
 * described by the same StatisticsDataRequest type.
 */
package com.taldabex.guanjia.home.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.home.bean.StatisticsDataRequest;
import com.taldabex.guanjia.home.view.RoomUnitFeesView;

public abstract class UnitRoomDataPresenter extends BasePresenter<RoomUnitFeesView> {
    public abstract void loadUnitData(StatisticsDataRequest request);
    public abstract void loadRoomData(StatisticsDataRequest request);
}
