/*
 * Reuses the task-list result type for a single task, so the detail and list code read the same
 * fields; data is null until set.
 */
package com.calsalia.sc.response;

import com.calsalia.sc.bean.ScTaskListBean;

/**
 * Answer of getTaskDetailFilter: one task with its points.
 */
public class ScTaskDetailResponse {
    private ScTaskListBean.DataBean.ResultListBean data;

    public ScTaskListBean.DataBean.ResultListBean getData() {
        return data;
    }

    public void setData(ScTaskListBean.DataBean.ResultListBean data) {
        this.data = data;
    }
}
