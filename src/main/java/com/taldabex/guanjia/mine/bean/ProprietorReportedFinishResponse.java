package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for ProprietorReportedFinishResponse (fields as the screens read them).
 */
public class ProprietorReportedFinishResponse extends BaseBean {

    private List<Object> finishTaskList;
    private int finishTaskListCount;
    private int pageNo;
    private int pageSize;

    public List<Object> getFinishTaskList() {
        return finishTaskList;
    }

    public void setFinishTaskList(List<Object> finishTaskList) {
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
