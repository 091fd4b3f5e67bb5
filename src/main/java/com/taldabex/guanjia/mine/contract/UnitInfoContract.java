/*
 * MVP contract that loads a page of units under a building, with success, ApiException failure and
 * loading-dialog callbacks on the view.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.mine.bean.SelectUnitListResp;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * Description：获取楼栋下的单元列表
 */
public interface UnitInfoContract {

    interface UnitInfoView extends MvpView {
        void getUnitInfoListSuccess(SelectUnitListResp response);
        void getUnitInfoListFailure(ApiException errorMsg);
        void showLoadDialog();
        void hideLoadDialog();
    }

    @SuppressWarnings("unused")
    abstract class UnitInfoPresenter extends BasePresenter<UnitInfoView> {

        /**
         * Takes only the building id and a page index; no project id is passed.
         */
        public abstract void loadUnitInfoList(String buildingId,int pageIndex);
    }
}
