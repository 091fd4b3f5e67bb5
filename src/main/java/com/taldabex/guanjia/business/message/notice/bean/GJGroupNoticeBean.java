package com.taldabex.guanjia.business.message.notice.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for GJGroupNoticeBean (fields as the screens read them).
 */
public class GJGroupNoticeBean extends BaseBean {

    private java.util.List<List> list;
    private int totalCount;

    public java.util.List<List> getList() {
        return list;
    }

    public void setList(java.util.List<List> list) {
        this.list = list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public static class List extends BaseBean {
    }
}
