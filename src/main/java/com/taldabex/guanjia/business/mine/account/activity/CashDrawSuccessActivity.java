/*
 * Confirmation screen shown after a withdrawal succeeds. getData reads the account bean, the
 * amount and the time from the extras keyed by AccountInfo, Money and DrawTime, and fills the
 * views from them once. The button's only action closes the page.
 */
package com.taldabex.guanjia.business.mine.account.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.account.bean.MineAccountBean;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.selvevio.sdk.utils.DateUtil;

public class CashDrawSuccessActivity extends GJTitleAbsBaseActivity implements View.OnClickListener {

    /**
     * Extra keys shared with the code that starts this page. The time extra is a string of
     * milliseconds that is parsed as a long, not a formatted date.
     */
    public static final String DrawTime = "time";
    public static final String AccountInfo = "accountInfo";
    public static final String Money = "money";

    private TextView cashDrawTimeTv;
    private TextView cashDrawMoneyTv;
    private TextView cashDrawWayTv;
    private TextView cashAccountTv;
    private TextView cashAccountNumberTv;
    private Button backMyAccountButton;

    @Override
    protected String getTitleText() {
        return "现金提取";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.account_activity_cash_draw_success;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    private void assignViews() {
        cashDrawTimeTv = (TextView) findViewById(R.id.cash_draw_time_tv);
        cashDrawMoneyTv = (TextView) findViewById(R.id.cash_draw_money_tv);
        cashDrawWayTv = (TextView) findViewById(R.id.cash_draw_way_tv);
        cashAccountTv = (TextView) findViewById(R.id.cash_account_tv);
        cashAccountNumberTv = (TextView) findViewById(R.id.cash_account_number_tv);
        backMyAccountButton = (Button) findViewById(R.id.back_my_account_button);
    }

    @Override
    protected void initView() {
        assignViews();
        hideLeftBtn();
    }

    @Override
    protected void setListener() {
        backMyAccountButton.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        MineAccountBean accountBean = (MineAccountBean) getIntent().getSerializableExtra(AccountInfo);
        String money = getIntent().getStringExtra(Money);
        String timeMillis = getIntent().getStringExtra(DrawTime);
        updateView(accountBean, money, timeMillis);
    }

    private void updateView(MineAccountBean bean, String money, String time) {
        try {
            // A missing or non-numeric time string throws, and the exception is swallowed. The
            // time view keeps its layout text while the rest of the page still fills in.
            Long millis = Long.parseLong(time);
            cashDrawTimeTv.setText(DateUtil.formatDatetime(millis, "yyyy-MM-dd HH:mm"));
        } catch (Exception e) {

        }
        cashDrawMoneyTv.setText("¥" + money);
        // paidType is boxed, so the null check avoids an unboxing exception. A value of 1 selects
        // the first label, and anything else, null included, is shown as a bank card.
        if (bean.getPaidType() != null && bean.getPaidType() == 1) {
            cashDrawWayTv.setText("提现方式：支付宝");
        } else {
            cashDrawWayTv.setText("提现方式：银行卡");
        }
        cashAccountTv.setText("姓   名：" + bean.getAccountName());
        cashAccountNumberTv.setText("到账账户：" + bean.getBankNo());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_my_account_button:
                finish();
                break;
            default:
                break;
        }
    }
}
