/*
 * Its only callback delivers the task item list; it has no error callback.
 */
package com.taldabex.guanjia.homepage.view;

import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.homepage.bean.TaskListBean;

import java.util.List;

public interface TaskListSimpleView extends MvpView{

    void initTaskList(List<TaskListBean.ItemsBean> beanList);
}
