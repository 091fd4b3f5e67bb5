package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for HouseArchivesReportedBean (fields as the screens read them).
 */
public class HouseArchivesReportedBean extends BaseBean {

    private int pageNo;
    private int pageSize;
    private List<Object> taskList;
    private int taskListCount;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<Object> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<Object> taskList) {
        this.taskList = taskList;
    }

    public int getTaskListCount() {
        return taskListCount;
    }

    public void setTaskListCount(int taskListCount) {
        this.taskListCount = taskListCount;
    }

    public static class TaskListBean extends BaseBean {
    }
}
