/*
 * Abstract presenter contract for the task list behind a statistics row, bound to TaskListView;
 * both loaders take a page number and a page size plus the row's filters.
 */
package com.taldabex.guanjia.home.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.home.view.TaskListView;

/**
 * Loads one page of the tasks behind a statistics row: a staff member's service tasks, or the
 * quality tasks of a region.
 */
public abstract class TaskListPresenter extends BasePresenter<TaskListView> {
    public abstract void loadServiceTaskList(int pageNo, int pageSize, String taskType, String personId, String regionId, String period);

    public abstract void loadQualityTaskList(int pageNo, int pageSize, String tenementId, String regionId, String period, boolean showLoading);
}
