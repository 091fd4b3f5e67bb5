/*
 * Holds the filter chosen for order messages as a single int code, which is meant to be one of the
 * TYPE_ constants, and prints it in toString.
 */
package com.taldabex.guanjia.message.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class FilterOrderMsgBean extends BaseBean {
    
    public static final int TYPE_ALL = 0;
    //超时
    public static final int TYPE_TIMEOUT = 3;
    //抢单
    public static final int TYPE_GRAB_ORDER = 4;
    
    /**
     * A new bean starts on TYPE_TIMEOUT (3), not TYPE_ALL (0), until setFilterType changes it.
     */
    private int filterType = TYPE_TIMEOUT;
    
    public int getFilterType() {
        return filterType;
    }
    
    /**
     * Stores any int as given, with no check against the TYPE_ constants.
     */
    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }
    
    @Override
    public String toString() {
        return "FilterOrderMsgBean{" +
                "filterType=" + filterType +
                '}';
    }
}
