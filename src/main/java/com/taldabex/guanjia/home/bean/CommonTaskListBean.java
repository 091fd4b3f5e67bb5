package com.taldabex.guanjia.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for CommonTaskListBean (fields as the screens read them).
 */
public class CommonTaskListBean extends BaseBean {

    private String totalCountShowStr;

    public String getTotalCountShowStr() {
        return totalCountShowStr;
    }

    public void setTotalCountShowStr(String totalCountShowStr) {
        this.totalCountShowStr = totalCountShowStr;
    }
}
