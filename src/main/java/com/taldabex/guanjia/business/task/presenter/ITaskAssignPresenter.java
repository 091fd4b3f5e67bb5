/*
 * Requests one page of task-assignment records, filtered by status, keywords and type.
 */
package com.taldabex.guanjia.business.task.presenter;

public interface ITaskAssignPresenter {

    void getTaskAssignList(Integer status, String keywords, String type, Integer pageNo,
                           Integer pageSize);
}
