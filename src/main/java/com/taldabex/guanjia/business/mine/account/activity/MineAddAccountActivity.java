/*
 * Form that binds a withdrawal account, either Alipay (paidType 1) or bank card (paidType 2), with
 * a radio group that switches between the two input layouts. On load it asks the presenter for the
 * existing account, and setAccountInfo pre-fills the form from the first one. The send-code button
 * first checks that the active layout is complete; after sendCodeSuccess a 60-second TimeCount
 * disables it and shows the seconds left. Confirm packs every field into a MineAddAccountParamBean
 * for the presenter. showConfirm's dialog then leads to presenter.finalBingAccount, and
 * addAccountSuccess broadcasts ACTION_ADD_MONEY_ACCOUNT_SUC and closes the screen. A bank is
 * picked in a separate screen and returned through onActivityResult.
 */
package com.taldabex.guanjia.business.mine.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.account.bean.MineAccountBean;
import com.taldabex.guanjia.business.mine.account.bean.MineAddAccountParamBean;
import com.taldabex.guanjia.business.mine.account.bean.MineBankInfoBean;
import com.taldabex.guanjia.business.mine.account.contract.GJMineAddAccountContract;
import com.taldabex.guanjia.business.mine.account.presenter.GJMineAddAccountPresenter;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;

import java.util.List;

/**
 * 绑定账户
 */
public class MineAddAccountActivity extends GJTitleAbsBaseActivity implements View.OnClickListener, GJMineAddAccountContract.IView {

    /**
     * 绑定账户成功广播
     */
    public static final String ACTION_ADD_MONEY_ACCOUNT_SUC = "action_add_money_account_suc";
    private GJMineAddAccountPresenter presenter;

    private RadioGroup accountTypeLayout;
    private LinearLayout alipayLayoutLl;
    private EditText alipayAccountName;
    private EditText alipayNumTv;
    private LinearLayout bankLayoutLl;
    private EditText bankAccountName;
    private TextView bankLocalName;
    private EditText bankNumName;
    private TextView bankNumDes;
    private TextView checkCodeDes;
    private EditText checkCodeNumEt;
    private RelativeLayout bankLocalRl;
    private TextView sendCodeTv;
    private Button confirmBtn;

    /**
     * 发送验证码计时相关
     */
    private TimeCount timeCount;
    /**
     * Total countdown in milliseconds, 60 seconds, ticked every 1000 ms by the TimeCount built in
     * onQdCreated.
     */
    private final long countTimer = 60000;

    /**
     * 选择银行请求码
     */
    public static final int SELECT_BANK_REQUEST_CODE = 1200;

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_add_account_title_name);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_add_account;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        presenter = new GJMineAddAccountPresenter(this);
        // The timer is built once and restarted by each successful code request.
        // CountDownTimer.start() cancels a run that is still going and starts over from the full
        // 60 s.
        timeCount = new TimeCount(countTimer, 1000);
    }

    @Override
    protected void initView() {
        accountTypeLayout = (RadioGroup) findViewById(R.id.account_type_layout);
        alipayLayoutLl = (LinearLayout) findViewById(R.id.alipay_layout_ll);
        alipayAccountName = (EditText) findViewById(R.id.alipay_account_name);
        alipayNumTv = (EditText) findViewById(R.id.alipay_num_tv);
        bankLayoutLl = (LinearLayout) findViewById(R.id.bank_layout_ll);
        bankAccountName = (EditText) findViewById(R.id.bank_account_name);
        bankLocalName = (TextView) findViewById(R.id.bank_local_name);
        bankLocalRl = (RelativeLayout) findViewById(R.id.bank_local_rl);
        bankNumDes = (TextView) findViewById(R.id.bank_num_des);
        bankNumName = (EditText) findViewById(R.id.bank_num_name);
        checkCodeDes = (TextView) findViewById(R.id.check_code_des);
        checkCodeNumEt = (EditText) findViewById(R.id.check_code_num_et);
        sendCodeTv = (TextView) findViewById(R.id.send_code_tv);
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
    }

    @Override
    protected void getData() {
        presenter.getMoneyAccountInfo();
    }

    @Override
    protected void setListener() {
        sendCodeTv.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        bankLocalRl.setOnClickListener(this);
        accountTypeLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.alipay_tab:
                        // These values must match the ones read by btnEnable and sent in
                        // creatAddAccountParam, where 1 means Alipay and any other value means
                        // bank.
                        paidType = 1;
                        alipayLayoutLl.setVisibility(View.VISIBLE);
                        bankLayoutLl.setVisibility(View.GONE);
                        break;
                    case R.id.bank_tab:
                        paidType = 2;
                        alipayLayoutLl.setVisibility(View.GONE);
                        bankLayoutLl.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * Starts as 1 to match the Alipay layout shown by default; it is set by the tab listener and
     * by setAccountInfo.
     */
    private int paidType = 1;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_code_tv:
                // Only the code request is gated by this completeness check; the confirm branch
                // below passes the form straight to the presenter.
                boolean btnEnable = btnEnable();
                if(!btnEnable){
                    Toast.makeText(mContext,"请补全账户信息!",Toast.LENGTH_SHORT).show();
                }else{
                    presenter.sendVerificationCode();
                }
                break;
            case R.id.confirm_btn:
                // The param always carries both the Alipay and the bank fields, whichever tab is
                // active, together with paidType.
                presenter.addMoneyAccount(creatAddAccountParam());
                break;
            case R.id.bank_local_rl:
                // The chosen bank comes back in onActivityResult under SELECT_BANK_REQUEST_CODE.
                PageManager.getInstance().start2MineSelectBankActivityForResult(this,SELECT_BANK_REQUEST_CODE);
                break;
        }
    }

    /**
     * 创建绑定账户参数对象
     */
    private MineAddAccountParamBean creatAddAccountParam() {
        MineAddAccountParamBean mineAddAccountParamBean = new MineAddAccountParamBean();
        mineAddAccountParamBean.setPaidType(paidType);
        mineAddAccountParamBean.setAliUserName(alipayAccountName.getText().toString());
        mineAddAccountParamBean.setAliNo(alipayNumTv.getText().toString());
        mineAddAccountParamBean.setBankNo(bankNumName.getText().toString());
        mineAddAccountParamBean.setBankUserName(bankAccountName.getText().toString());
        // May be null when no bank was picked and no bank account was pre-filled.
        mineAddAccountParamBean.setBankInfoBean(bankInfoBean);
        mineAddAccountParamBean.setCheckCode(checkCodeNumEt.getText().toString());
        return mineAddAccountParamBean;
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }


    @Override
    public void addAccountSuccess() {
        Toast.makeText(this, "绑定成功!", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(ACTION_ADD_MONEY_ACCOUNT_SUC);
        // MineMoneyAccountActivity listens for this action and reloads its account list.
        mContext.sendBroadcast(intent);
        finish();
    }

    @Override
    public void sendCodeSuccess() {
        // The send button becomes unclickable on the first tick and clickable again in onFinish.
        timeCount.start();
    }

    @Override
    public void senCodeFails() {
    }

    @Override
    public void setAccountInfo(List<MineAccountBean> accountBeenList) {
        // A null or empty list leaves the form at its defaults; when there are several accounts,
        // only the first is used.
        if (accountBeenList != null && accountBeenList.size() > 0) {
            MineAccountBean mineAccountBean = accountBeenList.get(0);
            // Any paidType other than 1 is shown with the bank layout.
            paidType = mineAccountBean.getPaidType();
            if (paidType == 1) {
                accountTypeLayout.check(R.id.alipay_tab);
                alipayLayoutLl.setVisibility(View.VISIBLE);
                bankLayoutLl.setVisibility(View.GONE);
                // Only the account name is pre-filled; the number field is cleared so it has to be
                // typed again.
                alipayNumTv.setText("");
                alipayAccountName.setText(mineAccountBean.getAccountName());
            } else {
                accountTypeLayout.check(R.id.bank_tab);
                alipayLayoutLl.setVisibility(View.GONE);
                bankLayoutLl.setVisibility(View.VISIBLE);
                bankAccountName.setText(mineAccountBean.getAccountName());
                bankNumName.setText("");
                bankLocalName.setText(mineAccountBean.getBankName());
                // Rebuilds the bank selection from the stored account so a bind without re-picking
                // a bank still carries its name, CNAPS code and straight number.
                bankInfoBean = new MineBankInfoBean();
                bankInfoBean.setBankName(mineAccountBean.getBankName());
                bankInfoBean.setCnaps(mineAccountBean.getCnaps());
                bankInfoBean.setStraightNo(mineAccountBean.getStraightNo());
            }
        }
    }

    @Override
    public void showConfirm(MineAddAccountParamBean paramBean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mine_account_dialog_bind_remind, null);
        TextView accountType = (TextView) view.findViewById(R.id.account_type);
        TextView accountNumTv = (TextView) view.findViewById(R.id.account_num_tv);
        // For Alipay the dialog shows a fixed label and the Alipay number; otherwise it shows the
        // selected bank's name and the card number.
        if (paramBean != null && paramBean.getPaidType() == 1) {
            accountType.setText("支付宝");
            accountNumTv.setText(paramBean.getAliNo());
        } else {
            accountType.setText(paramBean.getBankInfoBean().getBankName());
            accountNumTv.setText(paramBean.getBankNo());
        }

        // Touching outside does not close the dialog; the positive button asks the presenter to
        // finish binding, and the negative button only dismisses.
        DialogUtil.showConfirmWithView(mContext,
                view,
                "#ffffff",
                "账号确认",
                "确定绑定", new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog color) {
                        presenter.finalBingAccount();
                    }
                },
                "取消", new ColorDialog.OnNegativeListener() {
                    @Override
                    public void onClick(ColorDialog color) {
                        if (color != null) {
                            color.dismiss();
                        }
                    }
                }).setCanceledOnTouchOutside(false);
    }

    /**
     * Set either from the existing account in setAccountInfo or from the bank picker in
     * onActivityResult.
     */
    private MineBankInfoBean bankInfoBean;

    /**
     * Example: with paidType 2, a name and card number filled in but an empty bank label, the
     * third test fails and the result is false.
     */
    private boolean btnEnable(){
        boolean enable = true;
        if(paidType == 1){
            String alipayAccount = alipayAccountName.getText().toString();
            String alipayNum = alipayNumTv.getText().toString();
            if(TextUtils.isEmpty(alipayAccount) || TextUtils.isEmpty(alipayNum)){
                enable = false;
            }
        }else{
            String s = bankAccountName.getText().toString();
            String s1 = bankNumName.getText().toString();
            String s2 = bankLocalName.getText().toString();
            if(TextUtils.isEmpty(s) || TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2)){
                enable = false;
            }
        }
        return enable;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the earlier bank selection and label unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_BANK_REQUEST_CODE:
                    //选择银行页面回调
                    bankInfoBean = (MineBankInfoBean) data.getSerializableExtra("bankInfoBean");
                    // The label is updated only when a bank object actually came back in the
                    // "bankInfoBean" extra.
                    if (bankInfoBean != null) {
                        bankLocalName.setText(bankInfoBean.getBankName());
                    }
                    break;
            }
        }
    }

    /**
     * Non-static inner class, so it can update sendCodeTv of this activity directly.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the original label and makes the button usable again once the 60 s run
            // ends.
            sendCodeTv.setText("发送验证码");
            sendCodeTv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            sendCodeTv.setClickable(false);
            // Integer division drops the remainder, so 45500 ms left is shown as "45秒".
            sendCodeTv.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
