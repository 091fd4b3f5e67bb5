/*
 * Pairs the presenter and view for the user's own reward-task screen: the presenter loads a header
 * summary, the task-type choices and a paged list of accomplished tasks, and the view shows each
 * of them.
 */
package com.taldabex.guanjia.business.service.rewardtask.contract;

import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskMineAccomplishBean;
import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskMineMainBean;
import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskTypeBean;
import com.taldabex.guanjia.framework.presenter.IGJPageListBaseView;
import com.selvevio.sdk.framework.presenter.IBasePresenter;

import java.util.List;

public interface RewardMineContract {

    interface IPresenter extends IBasePresenter {

        /**
         * 获取第一页数据
         */
        void getFirstData();

        /**
         * 获取更多数据
         */
        void getMoreData();

        /**
         * showLoading chooses whether a loading indicator accompanies the header request.
         */
        void getMainInfo(boolean showLoading);

        void getTaskType();

        /**
         * The chosen type's code becomes the list filter, and the list reloads from its first
         * page.
         */
        void changeServiceType(RewardTaskTypeBean taskTypeBean);

    }

    interface IView extends IGJPageListBaseView<RewardTaskMineAccomplishBean> {

        void updateHeader(RewardTaskMineMainBean mainBean);

        void updateTaskType(List<RewardTaskTypeBean> taskTypeList);

        /**
         * 开始刷新
         */
        void startRefresh();
    }

}
