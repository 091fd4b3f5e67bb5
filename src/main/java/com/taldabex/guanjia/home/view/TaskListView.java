/*
 * Contract for a task list view: toggle a load dialog, receive task rows with a refresh flag,
 * report an ApiException, show an empty state, and receive the rest of the page data as a
 * CommonTaskListBean.
 */
package com.taldabex.guanjia.home.view;

import com.taldabex.guanjia.home.bean.CommonTaskListBean;
import com.taldabex.guanjia.homepage.bean.TaskBean;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.selvevio.sdk.http.exception.ApiException;

import java.util.List;

public interface TaskListView extends MvpView {
    void showLoadDialog();

    void hideLoadDialog();

    void updateListData(List<TaskBean> list, boolean isRefresh);

    void onException(ApiException exception);

    void showEmptyView();

    /**
     * 更新其它页面数据
     *
     * @param bean 页面数据bean
     */
    void updateOtherData(CommonTaskListBean bean);
}
