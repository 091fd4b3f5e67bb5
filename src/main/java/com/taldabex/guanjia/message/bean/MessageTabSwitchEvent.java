/*
 * Carries one tab index as an immutable event. The -1 default is always replaced by the
 * constructor argument.
 */
package com.taldabex.guanjia.message.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MessageTabSwitchEvent extends BaseBean {
    
    private int tabIndex = -1;
    
    public MessageTabSwitchEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }
    
    public int getTabIndex() {
        return tabIndex;
    }
}
