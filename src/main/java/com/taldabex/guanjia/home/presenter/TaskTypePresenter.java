/*
 * Abstract presenter contract bound to TaskListView, whose single method loads one page of tasks
 * chosen by an int type.
 */
package com.taldabex.guanjia.home.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.home.view.TaskListView;

/**
 * Loads one page of the user's tasks of one kind (today, created, historical, completed...).
 */
public abstract class TaskTypePresenter extends BasePresenter<TaskListView> {
    public abstract void loadTaskListByType(int pageNo, int pageSize, int taskType);
}
