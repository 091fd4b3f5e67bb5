/*
 * Pairs a presenter that loads a paged reward-task list with a paged-list view; getFirstData's
 * flag chooses whether a loading indicator is shown.
 */
package com.taldabex.guanjia.business.service.rewardtask.contract;

import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskBean;
import com.taldabex.guanjia.framework.presenter.IGJPageListBaseView;
import com.selvevio.sdk.framework.presenter.IBasePresenter;

public interface RewardTaskContract {

    interface IPresenter extends IBasePresenter {

        /**
         * 获取第一页数据
         *
         * @param loadding
         */
        void getFirstData(boolean loadding);

        /**
         * 获取更多数据
         */
        void getMoreData();

    }

    interface IView extends IGJPageListBaseView<RewardTaskBean> {
    }


}
