package com.taldabex.guanjia.business.message.notice.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * A page of a group's notices, as the server sends it.
 */
public class GJGroupNoticeBean extends BaseBean {

    /**
     * The list may hold fewer items than totalCount, since it is one page of the whole.
     */
    private List<GJNoticeBean> list;
    private int totalCount;

    public List<GJNoticeBean> getList() {
        return list;
    }

    public void setList(List<GJNoticeBean> list) {
        this.list = list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
