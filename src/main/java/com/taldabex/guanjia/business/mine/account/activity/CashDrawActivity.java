/*
 * Screen for requesting a cash withdrawal: it shows the bound payout account and the withdrawable
 * balance, and it collects an amount and a verification code. It is the view half of a
 * view–presenter pair. User taps and every edit of the two input fields go to
 * CashDrawContract.IPresenter, and the presenter calls back into the IView methods to fill the
 * page, run the send-code countdown, toggle the submit button and report the result. Submitting
 * runs in this order: a local empty-code check, then the presenter's verifyCode, then a
 * confirmation dialog whose positive button calls commitDraw with the fields' current text. A
 * broadcast receiver reloads the data when an account is added, and a successful commit broadcasts
 * ACTION_CASH_MONEY_SUC and opens the success screen.
 */
package com.taldabex.guanjia.business.mine.account.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.account.bean.MineAccountBean;
import com.taldabex.guanjia.business.mine.account.bean.MineMoneyAccountBean;
import com.taldabex.guanjia.business.mine.account.contract.CashDrawContract;
import com.taldabex.guanjia.business.mine.account.presenter.CashDrawPresenter;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;

public class CashDrawActivity extends GJTitleAbsBaseActivity implements CashDrawContract.IView, View.OnClickListener {

    /**
     * Action of the broadcast sent by onCommitSuccess; any receiver registered for this string is
     * told that a withdrawal went through.
     */
    public static final String ACTION_CASH_MONEY_SUC = "action_cash_money_suc";


    private RelativeLayout cashAccountLayout;
    private TextView cashDrawWayTv;
    private TextView cashDrawAccountTv;
    private TextView cashPreMoneyTv;
    private ImageView cashQuestionIv;
    private TextView moneyFlagTv;
    private EditText cashMoneyEt;
    private TextView drawAllTv;
    private TextView valiCodeTv;
    private EditText valiCodeEt;
    private TextView sendCodeTv;
    private TextView cashDrawBtn;

    private CashDrawContract.IPresenter mPresenter;
    /**
     * Countdown for the send-code button. It is null when no countdown exists, and both
     * stopCountDownCode and onDestroy cancel it and reset it to null.
     */
    private CountDownTimer timer;


    @Override
    protected String getTitleText() {
        return "申请提现";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.account_activity_cash_draw;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The presenter is created here, so every later callback that uses mPresenter depends on
        // this running first. The receiver registered next is unregistered in onDestroy. The two
        // calls must stay paired, because unregisterReceiver throws for a receiver that was never
        // registered.
        mPresenter = new CashDrawPresenter(this);
        IntentFilter intentFilter = new IntentFilter("action_add_money_account_suc");
        registerReceiver(addAccounRreceiver, intentFilter);
    }

    private void assignViews() {
        cashAccountLayout = (RelativeLayout) findViewById(R.id.cash_account_layout);
        cashDrawWayTv = (TextView) findViewById(R.id.cash_draw_way_tv);
        cashDrawAccountTv = (TextView) findViewById(R.id.cash_draw_account_tv);
        cashPreMoneyTv = (TextView) findViewById(R.id.cash_pre_money_tv);
        cashQuestionIv = (ImageView) findViewById(R.id.cash_question_iv);
        moneyFlagTv = (TextView) findViewById(R.id.money_flag_tv);
        cashMoneyEt = (EditText) findViewById(R.id.cash_money_et);
        drawAllTv = (TextView) findViewById(R.id.draw_all_tv);
        valiCodeTv = (TextView) findViewById(R.id.vali_code_tv);
        valiCodeEt = (EditText) findViewById(R.id.vali_code_et);
        sendCodeTv = (TextView) findViewById(R.id.send_code_tv);
        cashDrawBtn = (TextView) findViewById(R.id.cash_draw_btn);
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void setListener() {
        cashAccountLayout.setOnClickListener(this);
        cashQuestionIv.setOnClickListener(this);
        drawAllTv.setOnClickListener(this);
        sendCodeTv.setOnClickListener(this);
        cashDrawBtn.setOnClickListener(this);
        cashMoneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change in either field sends both current values, so the presenter always
                // judges the amount and the code as a pair. For example, typing 1 and then 10
                // triggers two checks, with ("1", code) and then ("10", code).
                mPresenter.onValiCash(cashMoneyEt.getText().toString(), valiCodeEt.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        valiCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPresenter.onValiCash(cashMoneyEt.getText().toString(), valiCodeEt.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getData();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released first. Then the countdown is cancelled so that no onTick
        // writes to sendCodeTv after the activity is gone.
        mPresenter.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        unregisterReceiver(addAccounRreceiver);
        super.onDestroy();
    }

    private BroadcastReceiver addAccounRreceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter only admits this action, so the equals check is a guard. A newly added
            // account triggers a full reload through getData, which redraws the account row and
            // the balance.
            if (intent.getAction().equals("action_add_money_account_suc")) {
                getData();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cash_account_layout:      //提现账号
                mPresenter.onAccountClick();
                break;
            case R.id.cash_question_iv:     //问号图标
                mPresenter.onShowRuleClick();
                break;
            case R.id.draw_all_tv:      //全部提现
                mPresenter.getAllCash();
                break;
            case R.id.send_code_tv:     //发送验证码
                mPresenter.sendValiCode();
                break;
            // An empty code is rejected locally without calling the presenter, and a non-empty
            // code goes to verifyCode. The amount is not read here; it is read from the field when
            // the confirmation dialog's positive button is pressed.
            case R.id.cash_draw_btn:
                String valiCode = valiCodeEt.getText().toString();
                if (TextUtils.isEmpty(valiCode)) {
                    showToast("验证码不能为空！");
                    return;
                }
                mPresenter.verifyCode(valiCode);
                break;
            default:
                break;
        }
    }


    @Override
    public void showCashRemindDialog(String money, String account, String accountName) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mine_account_dialog_cash_remind, null);
        TextView moneyTv = (TextView) view.findViewById(R.id.money_tv);
        TextView accountTv = (TextView) view.findViewById(R.id.account_tv);
        TextView accountNameTv = (TextView) view.findViewById(R.id.account_name_tv);
        moneyTv.setText("提现金额:  ¥" + money);
        accountTv.setText("收款账号:  " + account);
        accountNameTv.setText("收款人:  " + accountName);
        // The dialog cannot be dismissed by tapping outside it. The positive button re-reads both
        // fields at that moment instead of using the money argument, so the committed amount is
        // whatever the field holds when the user confirms.
        DialogUtil.showConfirmWithView(mContext, view, "确定提现", new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog colorDialog) {
                mPresenter.commitDraw(cashMoneyEt.getText().toString(), valiCodeEt.getText().toString());
            }
        }, "取消").setCanceledOnTouchOutside(false);
    }

    @Override
    public void doShowCashRemind() {
        // Hands the amount currently typed to showCashRemind, so the presenter drives the
        // confirmation step from the view's present state.
        mPresenter.showCashRemind(cashMoneyEt.getText().toString());
    }

    @Override
    public void updateView(MineMoneyAccountBean bean) {
        // For a bound account only the first entry of bean.getList() is shown, which requires the
        // list to be non-empty whenever isBindAccount is true. An unbound account gets grey (c9)
        // placeholder text.
        if (!bean.isBindAccount()) {    //未绑定账号信息
            cashDrawWayTv.setText("您还未设置收款账号");
            cashDrawWayTv.setTextColor(getResources().getColor(R.color.c9));
            cashDrawAccountTv.setText("绑定支付宝或银行卡账号");
            cashDrawAccountTv.setTextColor(getResources().getColor(R.color.c9));
        } else {
            cashDrawWayTv.setText(bean.getList().get(0).getBankName());
            cashDrawWayTv.setTextColor(getResources().getColor(R.color.c11));
            cashDrawAccountTv.setText(bean.getList().get(0).getAccountName() + "  " + bean.getList().get(0).getBankNo());
            cashDrawAccountTv.setTextColor(getResources().getColor(R.color.c3));
        }
        cashPreMoneyTv.setText("可提取 " + bean.getMoney() + " 元");
        drawAllTv.setEnabled(true);
        sendCodeTv.setEnabled(true);
        // After a load the draw-all and send-code actions are enabled, but submit stays disabled
        // until the presenter turns it on through setCashDrawBtn.
        cashDrawBtn.setEnabled(false);

    }

    @Override
    public void updateMoney(String allCash) {
        // Setting the text fires the amount field's TextWatcher, so filling in the full balance
        // also runs onValiCash again.
        cashMoneyEt.setText(allCash);
    }

    private void startCountDownCode() {
        if (timer == null) {
            // A 60-second countdown that ticks every second. onTick shows the whole seconds left
            // by integer division, so 45500 ms left displays as 45. The button stays unclickable
            // until onFinish restores its label.
            timer = new CountDownTimer(60 * 1000, 1 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    sendCodeTv.setClickable(false);
                    sendCodeTv.setText(millisUntilFinished / 1000 + "秒");
                }

                @Override
                public void onFinish() {
                    sendCodeTv.setText("发送验证码");
                    sendCodeTv.setClickable(true);
                }
            };
            timer.start();
        } else {
            // CountDownTimer.start on an existing timer restarts it from the full 60 seconds
            // instead of creating a second timer.
            timer.start();
        }
    }

    private void stopCountDownCode() {
        // After a failed send the button gets the resend label and the timer is discarded, so the
        // next successful send builds a fresh countdown.
        sendCodeTv.setEnabled(true);
        sendCodeTv.setText("重新发送");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void updateValiCode(boolean isSendSuccess) {
        if (isSendSuccess) {
            startCountDownCode();
        } else {
            stopCountDownCode();
        }
    }

    @Override
    public void showRule(String rule) {
        showAlert(rule);
    }

    @Override
    public void gotoAccountPage() {
        PageManager.getInstance().start2MineMoneyAccountActivity(mContext);
    }

    @Override
    public void gotoAccountAddPage() {
        PageManager.getInstance().start2MineAddAccountActivity(mContext);
    }

    @Override
    public void onCommitSuccess(MineAccountBean bean, String money, String time) {
        Intent intent = new Intent(ACTION_CASH_MONEY_SUC);
        mContext.sendBroadcast(intent);
        PageManager.getInstance().start2CashDrawSuccessActivity(mContext, bean, money, time);
        finish();
    }

    @Override
    public void onCommitFail(String errorMsg) {
        // After a failed commit, submit stays disabled until setCashDrawBtn is called again, for
        // example when the next field edit triggers onValiCash.
        cashDrawBtn.setEnabled(false);
        showAlert(errorMsg);
    }

    @Override
    public void setCashDrawBtn(boolean isEnable) {
        cashDrawBtn.setEnabled(isEnable);
    }

    @Override
    public void setEmptyView() {
        // Used when no account data is available. It matches the unbound branch of updateView,
        // except that the balance reads 0 and draw-all, send-code and submit are all disabled.
        cashDrawWayTv.setText("您还未设置收款账号");
        cashDrawWayTv.setTextColor(getResources().getColor(R.color.c9));
        cashDrawAccountTv.setText("绑定支付宝或银行卡账号");
        cashDrawAccountTv.setTextColor(getResources().getColor(R.color.c9));
        cashPreMoneyTv.setText("可提取 0 元");
        drawAllTv.setEnabled(false);
        sendCodeTv.setEnabled(false);
        cashDrawBtn.setEnabled(false);
    }
}
