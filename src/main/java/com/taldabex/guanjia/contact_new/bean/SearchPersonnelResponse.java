/*
 * Holds one page of contact search results as ContactsInfo entries and the page number. It has the
 * same two fields as MyProjectStaffBean, and the list may be null.
 */
package com.taldabex.guanjia.contact_new.bean;

import com.selvevio.sdk.database.bean.ContactsInfo;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class SearchPersonnelResponse extends BaseBean {
    private List<ContactsInfo> contactsInfoList;
    private int pageNo;

    public List<ContactsInfo> getContactsInfoList() {
        return contactsInfoList;
    }

    public void setContactsInfoList(List<ContactsInfo> contactsInfoList) {
        this.contactsInfoList = contactsInfoList;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
