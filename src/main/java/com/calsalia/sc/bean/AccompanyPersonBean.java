/*
 * Holds the parsed companion answer as a list of DataBean, which adds nothing to the task result
 * type it extends. The data list stays null if no list was set.
 */
package com.calsalia.sc.bean;

import java.util.List;

/**
 * Answer of getAuxiliaryList: per region, the people who may accompany a patrol.
 */
public class AccompanyPersonBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A region with its companions: the regionId and auxiliaryUserList of a task. Being a task
     * bean also lets the (inner) companion objects be created inside it.
     */
    public static class DataBean extends ScTaskListBean.DataBean.ResultListBean {
    }
}
