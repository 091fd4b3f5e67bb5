/*
 * View callbacks for choosing a contact: initAdapter gets the project list with the selected
 * position and region id, and showError gets a string.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.contact_new.bean.ContactResponseBean;

import java.util.List;

public interface ContactSelectView extends MvpView {
    void initAdapter(List<ContactResponseBean.ProjectInfo> list, int selectPosition, int regionId);

    void showError(String s);
}
