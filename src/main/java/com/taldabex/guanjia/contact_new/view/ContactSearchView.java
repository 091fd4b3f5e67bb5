/*
 * Callbacks that deliver a page of contact search results with its page number, or an error with
 * no message.
 */
package com.taldabex.guanjia.contact_new.view;

import com.taldabex.guanjia.base.mvp.MvpView;
import com.selvevio.sdk.database.bean.ContactsInfo;

import java.util.List;

public interface ContactSearchView extends MvpView {
    public void notifyData(List<ContactsInfo> mList, int pageNumber);
    public void onError();
}
