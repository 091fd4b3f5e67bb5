/*
 * Callbacks that deliver one page of projects together with its page number and total count, or an
 * error message.
 */
package com.taldabex.guanjia.contact_new.view;

import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.contact_new.bean.ContactResponseBean;

import java.util.List;

public interface AllProjectView extends MvpView {
    void initAdapter(List<ContactResponseBean.ProjectInfo> list, int mPageNo, int total);
    void showError(String error);
}
