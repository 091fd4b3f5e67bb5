/*
 * Income summary screen that asks GJMineIncomePresenter for the user's income totals and shows
 * them in five text views through setIncomeUI. It also stores a prompt string from setPromptInfo
 * for display on tap. Taps on the rows and the apply button open the income detail, withdrawal
 * list and withdrawal request pages. The right title button opens the money account screen. A
 * receiver registered in onQdCreated reloads the totals when "action_cash_money_suc" arrives, and
 * onDestroy releases the presenter and the receiver.
 */
package com.taldabex.guanjia.business.mine.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.home.bean.MineIncomeBean;
import com.taldabex.guanjia.business.mine.home.contract.GJMineIncomeContract;
import com.taldabex.guanjia.business.mine.home.presenter.GJMineIncomePresenter;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;

public class MineIncomeActivity extends GJTitleAbsBaseActivity implements View.OnClickListener,GJMineIncomeContract.IView {

    private TextView yesterdayIncomeTv, currentMonthIncomeTv, notWithdrawCashTv, unauditedIncomeTv, cashSucIncomeTv;
    private TextView incomeReminderTv;
    private TextView applyForMoneyTv;
    private RelativeLayout alreadyWithdrawDepositLayout,withdrawCashRl;

    private GJMineIncomePresenter presenter;

    /**
     * Starts empty, so tapping the reminder before the presenter supplies text does nothing.
     */
    private String promptInfoStr = "";
    /**
     * Reloads the income totals by calling getData again when the action matches. The filter
     * registered in onQdCreated admits only that action.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("action_cash_money_suc")){
                getData();
            }
        }
    };

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_income_title_name);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_income;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The presenter is created here so getData can use it. The receiver registered here is
        // paired with unregisterReceiver in onDestroy; Android reports a registered receiver left
        // behind as leaked.
        presenter = new GJMineIncomePresenter(this);

        IntentFilter intentFilter = new IntentFilter("action_cash_money_suc");
        registerReceiver(receiver,intentFilter);

    }

    @Override
    protected void initView() {
        yesterdayIncomeTv = (TextView) findViewById(R.id.yesterday_income_tv);
        currentMonthIncomeTv = (TextView) findViewById(R.id.current_month_income_tv);
        notWithdrawCashTv = (TextView) findViewById(R.id.not_withdraw_cash_tv);
        unauditedIncomeTv = (TextView) findViewById(R.id.unaudited_income_tv);
        cashSucIncomeTv = (TextView) findViewById(R.id.cash_suc_income_tv);
        incomeReminderTv = (TextView) findViewById(R.id.income_reminder_tv);
        applyForMoneyTv = (TextView) findViewById(R.id.apply_for_money_tv);
        alreadyWithdrawDepositLayout = (RelativeLayout) findViewById(R.id.already_withdraw_deposit_layout);
        withdrawCashRl = (RelativeLayout) findViewById(R.id.withdraw_cash_rl);
        setRightBtnTxt("收款账号");
    }

    @Override
    protected void setListener() {
        applyForMoneyTv.setOnClickListener(this);
        incomeReminderTv.setOnClickListener(this);
        withdrawCashRl.setOnClickListener(this);
        alreadyWithdrawDepositLayout.setOnClickListener(this);
        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageManager.getInstance().start2MineMoneyAccountActivity(mContext);
            }
        });
    }

    @Override
    protected void getData() {
        presenter.getIncomeCountByPerson();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.withdraw_cash_rl://收益明细列表
                PageManager.getInstance().start2MineIncomeListActivity(mContext);
                break;
            case R.id.income_reminder_tv://收益提醒
                showPromptInfo();
                break;
            case R.id.already_withdraw_deposit_layout://提现列表
                PageManager.getInstance().start2CashDrawnList(mContext);
                break;
            case R.id.apply_for_money_tv://申请提现
                PageManager.getInstance().start2CashDrawActivity(mContext);
                break;
        }
    }

    @Override
    public void setIncomeUI(MineIncomeBean incomeBean) {
        // Amounts are shown after a "¥" prefix, so a yesterday reward of 12.50 displays as
        // "¥12.50"; the not-withdrawn value on the next line is set as returned, without the
        // prefix.
        yesterdayIncomeTv.setText("¥"+incomeBean.getYesterdayRewardCash());
        currentMonthIncomeTv.setText("¥"+incomeBean.getThisMonthRewardCash());
        notWithdrawCashTv.setText(incomeBean.getNotWithdrawCash());
        unauditedIncomeTv.setText("待审核: ¥"+incomeBean.getUnauditedIncome());
        cashSucIncomeTv.setText("已提现: ¥"+incomeBean.getIsWithdrawCash());
    }

    @Override
    public void setPromptInfo(String promptInfo) {
        promptInfoStr = promptInfo;
    }

    private void showPromptInfo(){
        // The alert appears only when the presenter has supplied non-empty prompt text.
        if(!TextUtils.isEmpty(promptInfoStr)){
            showAlert(promptInfoStr);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released and the receiver unregistered before the base class tears the
        // activity down.
        presenter.onDestroy();
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
