/*
 * Shows yesterday's order summary on a dialog-styled screen. The bean arrives as a Serializable
 * intent extra under YESTERDAY_ORDER_DATA, and getData fills three text views from it. A tap
 * anywhere on the root layout closes the screen with a fade.
 */
package com.taldabex.guanjia.business.mine.money.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.money.bean.MineYesterdayOrderBean;
import com.taldabex.guanjia.framework.activity.GJBaseActivity;

public class GJMineYesterdayOrderDialog extends GJBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the starting screen must put a MineYesterdayOrderBean.
     */
    public static final String YESTERDAY_ORDER_DATA = "yesterday_order_data";

    private RelativeLayout rootLayout;
    private TextView ownerOrderNumTv;
    private TextView completeOrderNumTv;
    private TextView incomeAmountTv;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yesterday_order_dialog);
    }

    @Override
    protected void initView() {
        rootLayout= (RelativeLayout) findViewById(R.id.root_layout);
        ownerOrderNumTv= (TextView) findViewById(R.id.owner_order_num_tv);
        completeOrderNumTv= (TextView) findViewById(R.id.complete_order_num_tv);
        incomeAmountTv= (TextView) findViewById(R.id.income_amount_tv);
    }

    @Override
    protected void setListener() {
        rootLayout.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        MineYesterdayOrderBean yesterdayOrderBean = (MineYesterdayOrderBean) getIntent().getSerializableExtra(YESTERDAY_ORDER_DATA);
        // A missing extra gives null here, and the three views then keep whatever text the layout
        // gives them.
        if (yesterdayOrderBean!=null){
            ownerOrderNumTv.setText("昨日业主下单数: "+yesterdayOrderBean.getNewOrderNum());
            completeOrderNumTv.setText("昨日完成单: "+yesterdayOrderBean.getCompleteOrderNum());
            incomeAmountTv.setText("昨日收益: ¥"+ yesterdayOrderBean.getRewardCash());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.root_layout:
                finishActivityMethod();
                break;
        }
    }

    private void finishActivityMethod(){
        finish();
        // Called right after finish() so that closing uses the fade animations instead of the
        // default transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
