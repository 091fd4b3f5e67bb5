/*
 * Callbacks that pass a group list for the adapter to refresh, or report an error with no message.
 */
package com.taldabex.guanjia.contact_new.view;

import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.contact_new.bean.AllGroupResponseBean;

import java.util.List;

public interface GroupRefreshView extends MvpView {
    void notifyAdapter(List<AllGroupResponseBean.GroupInfoRest> beanList);
    void onError();
}
