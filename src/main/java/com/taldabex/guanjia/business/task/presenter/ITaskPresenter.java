/*
 * Task operations a view can trigger: paged task lists, one task's detail, and flag or read
 * updates tied to a list position.
 */
package com.taldabex.guanjia.business.task.presenter;

public interface ITaskPresenter {

    void getTaskListByAccountId(String accountId, Integer pageNo, Integer pageSize);

    void getTaskList(Integer filterType, Integer pageNo, Integer pageSize);

    void getTaskDetail(String taskId);

    void toggleTaskFlag(String taskId, Integer isFlag,Integer position);

    void setTaskRead(String taskId,Integer position);
}
