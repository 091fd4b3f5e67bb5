/*
 * Task list callbacks that carry extra int values, quickEntrance with or without waitPackage, plus
 * two error callbacks with no arguments.
 */
package com.taldabex.guanjia.homepage.view;

import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.homepage.bean.TaskListBean;

import java.util.List;

public interface TaskListTipView extends MvpView{

    void initTaskListAndTip(List<TaskListBean.ItemsBean> beanList, int quickEntrance, int waitPackage);

    void initTaskList(List<TaskListBean.ItemsBean> beanList, int quickEntrance);

    void errorCloseprogress();

    void errorCloseAndTip();
}
