/*
 * Shows the housekeeper agreement page: a fixed layout under a title bar whose text comes from a
 * string resource. The activity is its own EmptyBaseView and is paired with a SettingsPresenter,
 * but all its lifecycle hooks are empty and it calls nothing on the presenter.
 */
package com.taldabex.guanjia.mine.activity;

import android.os.Bundle;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseTitleActivity;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.mine.contract.EmptyBaseView;
import com.taldabex.guanjia.mine.presenter.SettingsPresenter;

/**
 * 管家协议
 */

public class GuanJiaAgreementActivity extends BlueBaseTitleActivity<EmptyBaseView, SettingsPresenter> implements EmptyBaseView {
    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_guanjia_argeement;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onProcess() {

    }

    @Override
    protected String getTitleText() {
        return AppContextUtils.getString(R.string.about_guanjia_deal);
    }

    @Override
    public SettingsPresenter createPresenter() {
        return new SettingsPresenter();
    }

    @Override
    public EmptyBaseView createView() {
        return this;
    }
}
