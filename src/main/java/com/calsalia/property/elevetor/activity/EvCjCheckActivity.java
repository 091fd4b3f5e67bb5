/*
 * A screen that only inflates its layout and reports page enter and leave to Baidu mobile
 * statistics. Its view, listener and data hooks are all empty.
 */
package com.calsalia.property.elevetor.activity;

import android.os.Bundle;

import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.selvevio.plugin.common.library.base.QdBaseActivity;

public class EvCjCheckActivity extends QdBaseActivity {

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_cj_check);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
