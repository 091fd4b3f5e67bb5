/*
 * Describes one notice type: a numeric code with its display name and colour string. Its fields
 * match noticeType, noticeTypeName and noticeTypeColor on GJNoticeBean.
 */
package com.taldabex.guanjia.business.message.notice.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for GJNoticeTypeBean (fields as the screens read them).
 */
public class GJNoticeTypeBean extends BaseBean {

    private String noticeColor;
    private String noticeName;
    /**
     * This is a boxed Integer, so it is null when absent, and equality checks should go through
     * equals to avoid unboxing a null.
     */
    private Integer noticeType;

    public String getNoticeColor() {
        return noticeColor;
    }

    public void setNoticeColor(String noticeColor) {
        this.noticeColor = noticeColor;
    }

    public String getNoticeName() {
        return noticeName;
    }

    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }

    public Integer getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(Integer noticeType) {
        this.noticeType = noticeType;
    }
}
