/*
 * Wraps one FilterOrderMsgBean as an event object. The reference is fixed in the constructor and
 * has no setter.
 */
package com.taldabex.guanjia.message.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class FilterOrderMsgEvent extends BaseBean {
    
    private FilterOrderMsgBean filterOrderMsgBean;
    
    public FilterOrderMsgEvent(FilterOrderMsgBean filterOrderMsgBean) {
        this.filterOrderMsgBean = filterOrderMsgBean;
    }
    
    public FilterOrderMsgBean getFilterOrderMsgBean() {
        return filterOrderMsgBean;
    }
}
