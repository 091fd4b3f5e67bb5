/*
 * Message screen for proprietor service messages that sets only its title and layout, with no view
 * setup, listeners or loading of its own, and reports page start and end to analytics on resume
 * and pause.
 */
package com.taldabex.guanjia.message.activity;

import android.os.Bundle;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BaseTitleActivity;
import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.selvevio.sdk.manager.QDAnalysisManager;

/**
 * 业主服务消息Activity
 */

public class ProprietorMessageActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return getString(R.string.message_tab_proprietor);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_message_proprietor;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    /**
     * Both factory methods return null, so this screen supplies no MVP view or presenter.
     */
    @Override
    public MvpView createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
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
    protected void onResume() {
        super.onResume();
        // onPause ends the page under the same name, so each visit is timed as one page.
        QDAnalysisManager.getInstance().onPageStart("clientMessagelist");
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd("clientMessagelist");
    }
}
