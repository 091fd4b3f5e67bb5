/*
 * Pairs the income screen's view and presenter. The presenter side has getIncomeCountByPerson to
 * load the totals. The view side takes the figures as one MineIncomeBean and the prompt text as a
 * separate string.
 */
package com.taldabex.guanjia.business.mine.home.contract;

import com.taldabex.guanjia.business.mine.home.bean.MineIncomeBean;
import com.selvevio.sdk.framework.presenter.IBasePresenter;
import com.selvevio.sdk.framework.presenter.view.IBaseView;

/**
 * 我的收入
 */

public interface GJMineIncomeContract {
    interface IView extends IBaseView {
        void setIncomeUI(MineIncomeBean incomeBean);

        void setPromptInfo(String promptInfo);
    }
    interface IPresenter extends IBasePresenter {
        void getIncomeCountByPerson(); //获取我的收入统计
    }
}
