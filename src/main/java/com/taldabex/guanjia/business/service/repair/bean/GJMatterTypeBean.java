/*
 * Holds one matter type record (its id, type name and guide price) as three strings behind plain
 * accessors.
 */
package com.taldabex.guanjia.business.service.repair.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 事件类型
 */
public class GJMatterTypeBean extends BaseBean {

    private String id;//id
    private String matterType;//事项类型名称
    /**
     * The price is kept as text, not a number, so any arithmetic or numeric formatting needs a
     * parse first.
     */
    private String guidePrice;//指导费用

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMatterType() {
        return matterType;
    }

    public void setMatterType(String matterType) {
        this.matterType = matterType;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }
}
