/*
 * Declares the income detail presenter, which loads data for the given cocUserId; its view
 * declares nothing beyond IBaseView.
 */
package com.taldabex.guanjia.business.mine.home.contract;

import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

public interface GJMineIncomeDetailContract {

    interface IView extends IBaseView {
    }

    interface IPresenter extends IBasePresenter {
        void getIncomeDetail(String cocUserId);
    }

}
