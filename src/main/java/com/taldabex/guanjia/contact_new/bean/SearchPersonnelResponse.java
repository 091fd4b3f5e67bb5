package com.taldabex.guanjia.contact_new.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for SearchPersonnelResponse (fields as the screens read them).
 */
public class SearchPersonnelResponse extends BaseBean {

    private List<ContactsInfo> contactsInfoList;
    private String pageNo;

    public List<ContactsInfo> getContactsInfoList() {
        return contactsInfoList;
    }

    public void setContactsInfoList(List<ContactsInfo> contactsInfoList) {
        this.contactsInfoList = contactsInfoList;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public static class ContactsInfo extends BaseBean {
    }
}
