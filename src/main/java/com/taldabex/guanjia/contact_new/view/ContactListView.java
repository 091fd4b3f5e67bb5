/*
 * Callback that hands the contact list screen the contacts to display in its adapter.
 */
package com.taldabex.guanjia.contact_new.view;

import com.taldabex.guanjia.base.mvp.MvpView;
import com.selvevio.sdk.database.bean.ContactsInfo;

import java.util.List;

public interface ContactListView extends MvpView {
    public void initAdapter(List<ContactsInfo> contactList);
}
