/*
 * Defines the income list screen: the view is a list view of MineIncomeListBean items plus
 * setListMoreData, which tells it whether more entries can be loaded. The presenter fetches
 * entries by position and date.
 */
package com.taldabex.guanjia.business.mine.home.contract;

import com.taldabex.guanjia.business.mine.home.bean.MineIncomeListBean;
import com.taldabex.guanjia.framework.presenter.IGJListBaseView;
import com.selvevio.sdk.framework.presenter.IBasePresenter;

/**
 * 收益明细
 */

public interface GJMineIncomeListContract {
    interface IView extends IGJListBaseView<MineIncomeListBean> {
        void setListMoreData(boolean isHasMore);
    }

    interface IPresenter extends IBasePresenter {
        /**
         * Takes all four arguments from the caller; the boolean flags are passed through to
         * whatever implements this presenter.
         */
        void getIncomeListByPerson(int position, String date, boolean isClear, boolean isShowDialog);
    }
}
