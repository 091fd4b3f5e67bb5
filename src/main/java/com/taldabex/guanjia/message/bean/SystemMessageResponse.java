/*
 * Wraps the system message answer's list of message boxes behind one getter and setter.
 */
package com.taldabex.guanjia.message.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * The answer of the system message page: the user's message boxes.
 */
public class SystemMessageResponse extends BaseBean {

    /**
     * Null until set; the list reference is stored and returned unchanged.
     */
    private List<SystemMessageBean> messageBoxList;

    public List<SystemMessageBean> getMessageBoxList() {
        return messageBoxList;
    }

    public void setMessageBoxList(List<SystemMessageBean> messageBoxList) {
        this.messageBoxList = messageBoxList;
    }
}
