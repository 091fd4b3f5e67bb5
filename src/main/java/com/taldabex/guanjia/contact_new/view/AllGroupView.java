/*
 * Callbacks through which the group list screen receives the loaded groups or an error message.
 */
package com.taldabex.guanjia.contact_new.view;

import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.contact_new.bean.AllGroupResponseBean;

import java.util.List;

public interface AllGroupView extends MvpView {
    void initAdapter(List<AllGroupResponseBean.GroupInfoRest> list);
    void showError(String error);
}
