/*
 * Pairs a bank list view with a presenter that loads banks by company type and reports success,
 * list changes, end of data and refresh completion.
 */
package com.taldabex.guanjia.business.mine.account.contract;

import com.taldabex.guanjia.business.mine.account.bean.MineBankInfoBean;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

public interface MineSelectBankContract {
    public interface IView extends IBaseView {

        void setListMoreData(boolean isLoadAll);

        void getBankListSuccess(List<MineBankInfoBean> data);

        void notifyList();

        void stopRefresh();
    }

    public interface IPresenter extends IBasePresenter {
        /**
         * isRefresh and isShowRefresh let one call serve both a fresh reload and a further page,
         * with or without a visible refresh.
         */
        void getBankList(final String companyType, final boolean isRefresh, final boolean isShowRefresh);


    }
}
