/*
 * Lets the presenter load the bound money accounts into the view, which shows the list, ends a
 * pull refresh and shows or hides the add-account button.
 */
package com.taldabex.guanjia.business.mine.account.contract;

import com.taldabex.guanjia.business.mine.account.bean.MineAccountBean;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

import java.util.List;

public interface GJMineMoneyAccountContract {
    public interface IView extends IBaseView {
        void setAccountInfo(List<MineAccountBean> data);

        void stopRefresh();

        void showAddAccountBtn();

        void hideAddAccountBtn();
    }

    public interface IPresenter extends IBasePresenter {
        void getMoneyAccountInfo();
    }
}
