/*
 * Presenter for SettingsBaseView that sends no requests; its only member is the empty onDetach.
 */
package com.taldabex.guanjia.mine.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.mine.contract.SettingsBaseView;

public class MineSecondaryPresenter extends BasePresenter<SettingsBaseView> {
    @Override
    protected void onDetach() {

    }

}
