/*
 * Holds one assist record: a content text, a creation time kept as a string, a product number and
 * a remind count. Each field is read and written through a plain getter and setter, with no check
 * or conversion.
 */
package com.taldabex.guanjia.business.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for AssistInfoBean (fields as the screens read them).
 */
public class AssistInfoBean extends BaseBean {

    private String content;
    private String createTime;
    private String productNo;
    /**
     * This is a primitive int, so a record with no count set reads as 0, never null.
     */
    private int remindCount;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public int getRemindCount() {
        return remindCount;
    }

    public void setRemindCount(int remindCount) {
        this.remindCount = remindCount;
    }
}
