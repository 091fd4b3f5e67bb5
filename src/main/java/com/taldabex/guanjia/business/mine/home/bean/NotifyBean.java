/*
 * Holds a single boolean flag, hkMsg, read through isHkMsg; as a primitive it is false until set.
 */
package com.taldabex.guanjia.business.mine.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class NotifyBean extends BaseBean {
    /**
     * 是否有新对公告知
     */
    private boolean hkMsg;

    public boolean isHkMsg() {
        return hkMsg;
    }

    public void setHkMsg(boolean hkMsg) {
        this.hkMsg = hkMsg;
    }
}
