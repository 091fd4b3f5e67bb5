/*
 * An activity whose lifecycle hooks and click handler are all empty: it sets no layout, builds no
 * views and loads no data.
 */
package com.taldabex.paylevyfee.activity;

import android.os.Bundle;
import android.view.View;

import com.selvevio.plugin.common.library.base.QdBaseActivity;

public class LevyFessConditionFilterActivity extends QdBaseActivity implements View.OnClickListener {
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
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
    public void onClick(View view) {

    }
}
