/*
 * View callbacks for role permissions: a list of RoleAuthority items to show, or an error string.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.mine.bean.RoleAuthorityBean;

import java.util.List;

public interface RoleAuthorityView extends MvpView {

    void notifyAdapter(List<RoleAuthorityBean.RoleAuthority> info);

    void onError(String error);
}
