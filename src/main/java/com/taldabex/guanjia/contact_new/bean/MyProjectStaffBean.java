package com.taldabex.guanjia.contact_new.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class MyProjectStaffBean extends BaseBean {
    private String contactsInfoList;
    private int pageNo;

    public String getContactsInfoList() {
        return contactsInfoList;
    }

    public void setContactsInfoList(String contactsInfoList) {
        this.contactsInfoList = contactsInfoList;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
