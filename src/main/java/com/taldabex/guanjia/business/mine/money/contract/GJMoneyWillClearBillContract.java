/*
 * Pairs a view interface and a presenter interface for a screen with two bill lists, one of
 * property bills and one of app bills. The presenter has one load method per list. The view
 * receives an order count with its amount, one amount per list, a list to show or a change notice
 * for each list, and stopRefresh to end a pull gesture.
 */
package com.taldabex.guanjia.business.mine.money.contract;

import com.taldabex.guanjia.business.mine.money.bean.ClearBillBean;
import com.taldabex.guanjia.business.mine.money.bean.MoneyPropertyBillBean;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

public interface GJMoneyWillClearBillContract {

    interface IView extends IBaseView {

        void setBillOrderAndAmount(String orderCount, String clearAmount);

        void setPropertyAmount(String amount);

        void setAppAmount(String amount);

        /**
         * Each list has two calls: update passes a new list to show, while notify carries no data.
         */
        void updatePropertyBillView(List<MoneyPropertyBillBean> billList);

        void notifyPropertyBillList();

        void updateAppBillView(List<ClearBillBean> billList);

        void notifyAppBillList();

        void stopRefresh();
    }

    interface IPresenter extends IBasePresenter {

        /**
         * isRefresh and isShowLoading are separate flags, so a refresh can be asked for with or
         * without a loading indicator.
         */
        void getAPPClearBillList(boolean isRefresh, boolean isShowLoading);

        void getPropertyClearBillList(boolean isRefresh, boolean isShowLoading);

    }
}
