package com.taldabex.guanjia.global.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for TransBean (fields as the screens read them).
 */
public class TransBean extends BaseBean {

    public static String CREATOR;
    private String data;
    private int type;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
