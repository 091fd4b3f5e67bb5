/*
 * Callbacks that deliver one page of project staff with its page number, or an error message.
 */
package com.taldabex.guanjia.contact_new.view;

import com.taldabex.guanjia.base.mvp.MvpView;
import com.selvevio.sdk.database.bean.ContactsInfo;

import java.util.List;

public interface MyProjectStaffView extends MvpView {
    void initAdapter(List<ContactsInfo> list, int pageNumber);
    void showError(String error);
}
