/*
 * Wraps the answer's data in DataBean, which adds nothing to ScUserInfo, so the parsed account can
 * be used wherever an ScUserInfo is expected.
 */
package com.calsalia.sc.bean;

import com.selvevio.plugin.common.library.user.ScUserInfo;

/**
 * Answer of loginPatrol: the patrol account of the host user, with the regions it covers.
 */
public class ScUserBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** The account itself: the fields of the plug-ins' patrol login (ScUserInfo). */
    public static class DataBean extends ScUserInfo {
    }
}
