/*
 * Holds a message body and a mobiles string for a text message; the recipients are one string, and
 * this class does not split or check them.
 */
package com.taldabex.guanjia.global.business.webview.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for WebSMSEntity (fields as the screens read them).
 */
public class WebSMSEntity extends BaseBean {

    private String body;
    private String mobiles;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getMobiles() {
        return mobiles;
    }

    public void setMobiles(String mobiles) {
        this.mobiles = mobiles;
    }
}
