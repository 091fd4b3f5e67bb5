/*
 * One entry of today's bill summary: a description, an icon, an order number and a skipModel, all
 * strings.
 */
package com.taldabex.guanjia.business.mine.money.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for TodayBillBean (fields as the screens read them).
 */
public class TodayBillBean extends BaseBean {

    private String desc;
    /**
     * Holds whatever string the server sends; nothing here loads or checks it.
     */
    private String icon;
    /**
     * A string, so showing it needs no parsing, but any arithmetic on it does.
     */
    private String orderNum;
    private String skipModel;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }
}
