/*
 * Holds one page of the community notice list response: the notices, the notice types used to
 * label them, two counts, a message and a skip model string. CommunityNoticeFragment gets it from
 * GJBaseParser.parseJsonObject and reads list, noticeTypeList and totalCount from it.
 */
package com.taldabex.guanjia.business.message.notice.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * <p>
 * TODO(小区通知列表接口bean)
 */
public class GJCommunityNoticeBean extends BaseBean{
    /**
     * Notices on the requested page only; CommunityNoticeFragment appends or replaces its running
     * list with these.
     */
    private List<GJNoticeBean> list;
    private List<GJNoticeTypeBean> noticeTypeList;
    private Integer recordCount;
    /**
     * Total across all pages; the fragment compares it with the rows already shown to decide
     * whether a pull-up fetches another page.
     */
    private Integer totalCount;
    private String message;
    private String skipModel;

    public List<GJNoticeBean> getList() {
        return list;
    }

    public void setList(List<GJNoticeBean> list) {
        this.list = list;
    }

    public List<GJNoticeTypeBean> getNoticeTypeList() {
        return noticeTypeList;
    }

    public void setNoticeTypeList(List<GJNoticeTypeBean> noticeTypeList) {
        this.noticeTypeList = noticeTypeList;
    }

    public Integer getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(Integer recordCount) {
        this.recordCount = recordCount;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }
}
