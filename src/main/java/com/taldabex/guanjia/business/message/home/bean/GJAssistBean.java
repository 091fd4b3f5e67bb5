/*
 * Describes one assist entry for the message home: a description, an icon, a type and a skip
 * model, all kept as strings.
 */
package com.taldabex.guanjia.business.message.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for GJAssistBean (fields as the screens read them).
 */
public class GJAssistBean extends BaseBean {

    private String desc;
    private String icon;
    /**
     * The skip model is an opaque string, and nothing here parses it or checks it.
     */
    private String skipModel;
    /**
     * The type is also a string, so callers that branch on it must compare with equals.
     */
    private String type;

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

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
