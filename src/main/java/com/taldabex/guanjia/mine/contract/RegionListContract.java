/*
 * MVP contract that loads all properties under a project, with success, ApiException failure and
 * loading-dialog callbacks on the view.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.mine.bean.FamilyPortraitProjectsResp;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * Description：获取项目下的所有房产列表
 */
public interface RegionListContract {

    interface RegionListView extends MvpView {

        void getRegionListSuccess(FamilyPortraitProjectsResp response);

        void getRegionListFailure(ApiException errorMsg);

        void showLoadDialog();

        void hideLoadDialog();
    }

    @SuppressWarnings("unused")
    abstract class RegionListPresenter extends BasePresenter<RegionListView> {
        /**
         * Takes no arguments and no page index, so each call asks for the whole list.
         */
        public abstract void loadRegionList();
    }
}
