/*
 * Pairs a view and a presenter for the project list; getRegionListData and reloadRegionList both
 * take no arguments and both report through the same success and failure methods.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.mine.bean.RegionListResponse;

/**
 * 获取项目列表功能，对接接口约定
 */
public interface RegionListContract2 {

    interface RegionListView extends MvpView {
        // 获取项目列表成功
        void getRegionListDataSuccess(RegionListResponse data);

        // 获取项目列表失败
        void getRegionListDataFailure(String errMsg);
    }

    abstract class RegionListPresenter extends BasePresenter<RegionListView> {
        public abstract void getRegionListData();

        public abstract void reloadRegionList();
    }
}
