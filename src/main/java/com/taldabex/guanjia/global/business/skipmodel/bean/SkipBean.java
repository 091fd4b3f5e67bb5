/*
 * Plain data holder with a getter and setter per field and no logic. Unset fields keep Java
 * defaults: skno is 0 and every other field is null. pcode is an Integer, so a missing permission
 * value stays null rather than 0, and readers can tell a missing value from zero.
 */
package com.taldabex.guanjia.global.business.skipmodel.bean;

import com.taldabex.guanjia.homepage.bean.CrmParamBean;
import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * A skip model: where a push, a message, a card or a service icon leads (the "entity" of the skip
 * JSON that SkipModelParser and SkipManager read).
 */
public class SkipBean extends BaseBean {

    /** The page code SkipPageManager routes by (7000 web page, 10000 plug-in, ...). */
    private int skno;
    /** Permission bits: 1 needs a login. */
    private Integer pcode;
    private String type;
    private String id;
    private String bid;
    private String cid;
    private String cname;
    /** The identity the user must hold, if any. */
    private String identityId;
    private String showMessage;
    private String url;
    private String source;
    private String pluginPackageName;
    private String pluginAction;
    /**
     * Kept as raw text; this bean does not parse it.
     */
    private String pluginParam;
    /** Report data handed to the CRM plug-in. */
    private CrmParamBean crmParamBean;

    /**
     * 0 when no page code was ever set.
     */
    public int getSkno() {
        return skno;
    }

    public void setSkno(int skno) {
        this.skno = skno;
    }

    /**
     * May return null when no pcode was set; unboxing that into an int would throw a
     * NullPointerException.
     */
    public Integer getPcode() {
        return pcode;
    }

    /**
     * Accepts null, which clears the permission bits back to "not given".
     */
    public void setPcode(Integer pcode) {
        this.pcode = pcode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getShowMessage() {
        return showMessage;
    }

    public void setShowMessage(String showMessage) {
        this.showMessage = showMessage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPluginPackageName() {
        return pluginPackageName;
    }

    public void setPluginPackageName(String pluginPackageName) {
        this.pluginPackageName = pluginPackageName;
    }

    public String getPluginAction() {
        return pluginAction;
    }

    public void setPluginAction(String pluginAction) {
        this.pluginAction = pluginAction;
    }

    public String getPluginParam() {
        return pluginParam;
    }

    public void setPluginParam(String pluginParam) {
        this.pluginParam = pluginParam;
    }

    public CrmParamBean getCrmParamBean() {
        return crmParamBean;
    }

    /**
     * Stores the reference as given; the bean is shared, not copied.
     */
    public void setCrmParamBean(CrmParamBean crmParamBean) {
        this.crmParamBean = crmParamBean;
    }
}
