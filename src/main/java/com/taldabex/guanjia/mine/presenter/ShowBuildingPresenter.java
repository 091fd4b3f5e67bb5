/*
 * Presenter for MineBaseView that sends no requests; its only member is an empty onDetach.
 */
package com.taldabex.guanjia.mine.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.mine.contract.MineBaseView;

public class ShowBuildingPresenter extends BasePresenter<MineBaseView> {
    @Override
    protected void onDetach() {

    }
}
