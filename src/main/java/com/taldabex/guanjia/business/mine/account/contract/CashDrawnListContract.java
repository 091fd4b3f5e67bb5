/*
 * Pairs a paged list view of CashDrawnBean records with a presenter that loads the first page and
 * then appends later pages.
 */
package com.taldabex.guanjia.business.mine.account.contract;

import com.taldabex.guanjia.business.mine.account.bean.CashDrawnBean;
import com.taldabex.guanjia.framework.presenter.IGJPageListBaseView;
import com.selvevio.sdk.framework.presenter.IBasePresenter;

public interface CashDrawnListContract {

    interface IView extends IGJPageListBaseView<CashDrawnBean> {
    }

    interface IPresenter extends IBasePresenter {
        /**
         * The flag chooses whether a loading indicator is shown for this first-page request.
         */
        void getFirstData(boolean isShowLoading);

        void getMoreData();
    }
}
