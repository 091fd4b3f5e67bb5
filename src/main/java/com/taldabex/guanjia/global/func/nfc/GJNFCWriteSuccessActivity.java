/*
 * Shows the confirmation screen after a successful NFC write, and its finish text simply closes
 * the screen. setListener uses fnishText, so it relies on initView having assigned it first.
 */
package com.taldabex.guanjia.global.func.nfc;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;

/**
 * nefc 写入成功
 */
public class GJNFCWriteSuccessActivity extends GJTitleAbsBaseActivity {

    private TextView fnishText;

    @Override
    protected String getTitleText() {
        return "成功";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.nfc_write_success_activity;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        fnishText = (TextView) findViewById(R.id.fnish_btn);
    }

    @Override
    protected void setListener() {
        fnishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GJNFCWriteSuccessActivity.this.finish();
            }
        });
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void updateView() {

    }
}
