/*
 * Abstract presenter for a QualityRoleStatView that loads quality role data one page at a time for
 * a region.
 */
package com.taldabex.guanjia.home.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.home.view.QualityRoleStatView;

public abstract class QualityRolePresenter extends BasePresenter<QualityRoleStatView> {
    public abstract void loadQualityRoles(int pageno, String regionId);
}
