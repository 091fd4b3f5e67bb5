/*
 * Pairs a view that shows one CashDrawnBean with a presenter whose only call, getData, loads that
 * record.
 */
package com.taldabex.guanjia.business.mine.account.contract;

import com.taldabex.guanjia.business.mine.account.bean.CashDrawnBean;
import com.taldabex.guanjia.framework.presenter.IGJBaseView;
import com.selvevio.sdk.framework.presenter.IBasePresenter;

public interface CashDrawnDetailContract {

    interface IView extends IGJBaseView<CashDrawnBean> {
    }

    interface IPresenter extends IBasePresenter {
        void getData();
    }
}
