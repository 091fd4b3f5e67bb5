/*
 * Same shape as TaskListErrorView: a task item list and one error callback with no arguments.
 */
package com.taldabex.guanjia.homepage.view;

import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.homepage.bean.TaskListBean;

import java.util.List;

public interface TaskListRefreshView extends MvpView{

    void initTaskList(List<TaskListBean.ItemsBean> beanList);

    void errorCloseprogress();
}
