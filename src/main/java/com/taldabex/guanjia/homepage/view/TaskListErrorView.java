/*
 * Callbacks that deliver task items, plus one error callback that takes no arguments.
 */
package com.taldabex.guanjia.homepage.view;

import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.homepage.bean.TaskListBean;

import java.util.List;

public interface TaskListErrorView extends MvpView{

    void initTaskList(List<TaskListBean.ItemsBean> beanList);

    void errorCloseprogress();
}
