/*
 * Callbacks through which the assign list loader reports a loaded page with its total count, or a
 * failure.
 */
package com.taldabex.guanjia.business.task.fragment;

import com.taldabex.guanjia.business.task.bean.TaskAssignBean;

import java.util.List;

public interface TaskAssignListFragmentListener {

    public void onGetTaskAssignListSuccess(List<TaskAssignBean> assignBeans, Integer totalCount);

    public void onGetTaskAssignListFail();
}
