/*
 * Callbacks through which the task list screen receives list, detail, flag and read results, plus
 * loading-state hooks; each position is a row index in the list as it stood when the request was
 * made.
 */
package com.taldabex.guanjia.business.task.fragment;

import com.taldabex.guanjia.business.task.bean.TaskBean;

import java.util.List;

public interface TaskFragmentListener {
    public void onGetTaskListSuccess(List<TaskBean> taskBeans, Integer totalCount);
    public void onGetTaskListFail();
    public void onGetTaskDetailSuccess(TaskBean taskBean);
    public void onGetTaskDetailFail();
    public void onToggleTaskFlagSuccess(Integer position);
    public void onSetTaskReadSuccess(Integer position);
    public void showLoading();
    public void hideLoading();
}
