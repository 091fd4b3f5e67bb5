/*
 * One page of finished tasks, reusing TaskBean from the homepage package, along with pageNo,
 * pageSize and finishTaskListCount; all accessors are plain reads and writes.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import com.taldabex.guanjia.homepage.bean.TaskBean;

import java.util.List;

public class ProprietorReportedFinishResponse extends BaseBean {
    /**
     * Null when not set, so check it before iterating.
     */
    private List<TaskBean> finishTaskList;
    /**
     * Stored apart from the list and never checked against its size; unset, it reads as 0.
     */
    private int finishTaskListCount;
    private int pageNo;
    private int pageSize;

    public List<TaskBean> getFinishTaskList() {
        return finishTaskList;
    }

    public void setFinishTaskList(List<TaskBean> finishTaskList) {
        this.finishTaskList = finishTaskList;
    }

    public int getFinishTaskListCount() {
        return finishTaskListCount;
    }

    public void setFinishTaskListCount(int finishTaskListCount) {
        this.finishTaskListCount = finishTaskListCount;
    }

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
}
