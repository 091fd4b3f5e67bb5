/*
 * Presenter with no requests or state, bound to an EmptyBaseView.
 */
package com.taldabex.guanjia.mine.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.mine.contract.EmptyBaseView;

/**
 * 个人资料设置
 *
 */

public class SettingsPresenter extends BasePresenter<EmptyBaseView> {

    @Override
    protected void onDetach() {

    }
}
