/*
 * One page of tasks for CommonTaskListCallBack. The items go to updateListData together with
 * hasNextPage, and the whole bean goes to updateOtherData, where the total-count text can be read.
 * If page 1 has null or empty items, the empty view is shown instead.
 */
package com.taldabex.guanjia.home.bean;

import com.taldabex.guanjia.homepage.bean.TaskBean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

/**
 * 一页任务列表（任务类型列表、统计里的任务列表）：任务、是否还有下一页、总数的展示文字
 */
public class CommonTaskListBean extends BaseBean {
    private List<TaskBean> items;
    private boolean hasNextPage;
    private String totalCountShowStr;

    public List<TaskBean> getItems() {
        return items;
    }

    public void setItems(List<TaskBean> items) {
        this.items = items;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public String getTotalCountShowStr() {
        return totalCountShowStr;
    }

    public void setTotalCountShowStr(String totalCountShowStr) {
        this.totalCountShowStr = totalCountShowStr;
    }
}
