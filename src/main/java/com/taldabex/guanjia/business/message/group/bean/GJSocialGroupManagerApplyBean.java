/*
 * Holds one page of pending group-manager applications, together with the server's total count.
 */
package com.taldabex.guanjia.business.message.group.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for GJSocialGroupManagerApplyBean (fields as the screens read them).
 */
public class GJSocialGroupManagerApplyBean extends BaseBean {

    private List<GJSocialGroupManagerApplyListBean> list;
    /**
     * totalCount is the server's figure and can exceed list.size() when only one page is loaded,
     * so callers use it to decide whether more pages remain.
     */
    private int totalCount;

    public List<GJSocialGroupManagerApplyListBean> getList() {
        return list;
    }

    public void setList(List<GJSocialGroupManagerApplyListBean> list) {
        this.list = list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
