package com.taldabex.guanjia.wiget;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for EventMessage (fields as the screens read them).
 */
public class EventMessage extends BaseBean {

    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
