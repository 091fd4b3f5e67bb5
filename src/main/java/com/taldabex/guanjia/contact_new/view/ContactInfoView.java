/*
 * Callbacks for a contact detail screen: the contact's user info, an error message for further
 * info, and the project list to show.
 */
package com.taldabex.guanjia.contact_new.view;

import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.contact_new.bean.ContactResponseBean;
import com.selvevio.sdk.database.bean.ContactsInfo;

import java.util.List;

public interface ContactInfoView extends MvpView {
    void getUserInfoFromPresenter(ContactsInfo contactsInfo);
    void showMoreInfoError(String error);
    void notifyAdapter(List<ContactResponseBean.ProjectInfo> data);
}
