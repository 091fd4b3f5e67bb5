package com.zalnemex;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for DexOptInfo (fields as the screens read them).
 */
public class DexOptInfo extends BaseBean {

    private String odexPath;
    private String optMode;

    public String getOdexPath() {
        return odexPath;
    }

    public void setOdexPath(String odexPath) {
        this.odexPath = odexPath;
    }

    public String getOptMode() {
        return optMode;
    }

    public void setOptMode(String optMode) {
        this.optMode = optMode;
    }
}
