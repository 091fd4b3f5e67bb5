/*
 * Reads recent contacts from the local database, puts blank ContactsInfo entries at the front and
 * hands the list to the attached view.
 */
package com.taldabex.guanjia.contact_new.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.contact_new.utils.ContactsInfoDbUtils;
import com.taldabex.guanjia.contact_new.view.ContactListView;
import com.selvevio.sdk.database.bean.ContactsInfo;

import java.util.ArrayList;
import java.util.List;

public class ContactListPresenter extends BasePresenter<ContactListView> {

    public void loadContactList() {
        List<ContactsInfo> contactsInfoList = ContactsInfoDbUtils.getRecentContacts();
        // A null result becomes an empty list so that the padding below still runs.
        if(contactsInfoList == null){
            contactsInfoList = new ArrayList<ContactsInfo>();
        }
        // empty placeholder entries ahead of the stored contacts
        contactsInfoList.add(0, new ContactsInfo());
        // With three stored contacts, the two inserts give five entries, so a third blank goes in
        // at index 2: blank, blank, blank, c1, c2, c3. With no stored contacts the size is 2 and
        // only two blanks are added.
        contactsInfoList.add(0, new ContactsInfo());
        if (contactsInfoList.size() > 2) {
            contactsInfoList.add(2, new ContactsInfo());
        }

        // The view may already be detached, and then the list is dropped.
        if(getView() != null) {
            getView().initAdapter(contactsInfoList);
        }
    }
    @Override
    protected void onDetach() {

    }
}
