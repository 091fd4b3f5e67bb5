/*
 * Shows the result of a bill clearing: the amount and order id come from intent extras, the name
 * and mobile from UserInfoUtil, and the current time is used as the payment time. Its button goes
 * back to the clear-bill page and closes this screen.
 */
package com.taldabex.guanjia.business.mine.money.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.utils.DateUtil;

import java.util.Date;

/**
 * @description:帐单清算结果
 */
public class GJMoneySuccessActivity extends GJTitleAbsBaseActivity implements View.OnClickListener {

    /**
     * Keys of the intent extras read in getData, which the starting caller fills in.
     */
    public static final String MONEY = "success_money";
    public static final String ORDER_ID = "success_orderId";
    public static final String IS_ONLINE = "success_isOnline";


    private TextView statusTV, moneyTV, nickNameTV, phoneNumTv, orderIdTV, payTimeTV;
    private LinearLayout orderRL;
    private View lineV;
    private Button successBtn;
    private boolean isOnline;


    @Override
    protected String getTitleText() {
        return getString(R.string.money_title_clearbill_success);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.money_activity_clearbill_success;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        statusTV = (TextView) findViewById(R.id.money_success_status);
        moneyTV = (TextView) findViewById(R.id.money_success_money);
        nickNameTV = (TextView) findViewById(R.id.money_success_nickName);
        phoneNumTv = (TextView) findViewById(R.id.money_success_phoneNum);
        orderRL = (LinearLayout) findViewById(R.id.money_success_layout);
        orderIdTV = (TextView) findViewById(R.id.money_success_orderId);
        payTimeTV = (TextView) findViewById(R.id.money_success_payTime);
        successBtn = (Button) findViewById(R.id.money_success_button);
    }

    @Override
    protected void setListener() {
        successBtn.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        //支付金额
        String payMoney = intent.getStringExtra(MONEY);
        // If the extra is missing, isOnline defaults to false.
        isOnline = intent.getBooleanExtra(IS_ONLINE, false);
        moneyTV.setText(payMoney);
        nickNameTV.setText(UserInfoUtil.getInstance().getUserName());
        phoneNumTv.setText(UserInfoUtil.getInstance().getMobile());
        //订单号
        orderIdTV.setText("订  单  号:" + intent.getStringExtra(ORDER_ID));
        // The time shown is when this screen loads, not a time passed in by the caller.
        payTimeTV.setText(DateUtil.getFormatDateStr(new Date(System.currentTimeMillis())));

    }

    @Override
    public void onClick(View v) {
        // Opens the clear-bill page again, then finish removes this result screen from the back
        // stack.
        PageManager.getInstance().start2MoneyClearBillActivity(this);
        finish();
    }

}
