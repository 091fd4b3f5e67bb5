/*
 * Read-only detail page for one withdrawal record. The record id comes from the CASH_ID extra and
 * is handed to CashDrawnDetailPresenter. getData asks the presenter for the record, and the result
 * arrives as a CashDrawnBean through updateView, which fills the text and picks colours by status:
 * success, error or other. The bean's customer-service number is kept in customTel and dialled
 * when its label is tapped.
 */
package com.taldabex.guanjia.business.mine.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.account.bean.CashDrawnBean;
import com.taldabex.guanjia.business.mine.account.contract.CashDrawnDetailContract;
import com.taldabex.guanjia.business.mine.account.presenter.CashDrawnDetailPresenter;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.utils.GJAppUtil;

public class CashDrawnDetailActivity extends GJTitleAbsBaseActivity implements CashDrawnDetailContract.IView,View.OnClickListener {

    /**
     * Intent extra key for the record id. If the extra is missing, getStringExtra yields null, and
     * that null is passed to the presenter unchanged.
     */
    public static final String CASH_ID = "cashId";

    private TextView cashTitleTv;
    private TextView applyDateTv;
    private TextView payTypeTv;
    private TextView accountNameTv;
    private TextView accountInfoTv;
    private TextView updateDateTv;
    private TextView cashMoneyTv;
    private TextView bankLocationTv;
    private TextView statusBottomTv;
    private TextView progressDescTv;
    private RelativeLayout callCustomerServiceLayout;
    private TextView callCustomerServiceTv;

    /**
     * Phone number from the last bean that was loaded. It stays null until updateView runs with
     * data, so taps before then do nothing.
     */
    private String customTel;

    private CashDrawnDetailContract.IPresenter mPresenter;

    @Override
    protected String getTitleText() {
        return "提现明细";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.account_activity_cash_drawn_detail;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        String cashId = getIntent().getStringExtra(CASH_ID);
        mPresenter = new CashDrawnDetailPresenter(this,cashId);

    }

    private void assignViews() {
        cashTitleTv = (TextView) findViewById(R.id.cash_title_tv);
        applyDateTv = (TextView) findViewById(R.id.apply_date_tv);
        payTypeTv = (TextView) findViewById(R.id.pay_type_tv);
        accountNameTv = (TextView) findViewById(R.id.account_name_tv);
        accountInfoTv = (TextView) findViewById(R.id.account_info_tv);
        updateDateTv = (TextView) findViewById(R.id.update_date_tv);
        cashMoneyTv = (TextView) findViewById(R.id.cash_money_tv);
        bankLocationTv = (TextView) findViewById(R.id.bank_location_tv);
        statusBottomTv = (TextView) findViewById(R.id.status_bottom_tv);
        progressDescTv = (TextView) findViewById(R.id.progress_desc_tv);
        callCustomerServiceLayout = (RelativeLayout) findViewById(R.id.call_customer_service_layout);
        callCustomerServiceTv = (TextView) findViewById(R.id.call_customer_service_tv);

    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void setListener() {
        callCustomerServiceTv.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        mPresenter.getData();
    }

    @Override
    public void updateView(CashDrawnBean cashDrawnBean) {
        // A null bean leaves both the page and customTel as they were.
        if(cashDrawnBean!=null){
            cashTitleTv.setText(cashDrawnBean.getTitle());
            setCashStatus(cashDrawnBean);
            applyDateTv.setText(cashDrawnBean.getApplyTime());
            setPayContent(cashDrawnBean);
            updateDateTv.setText(cashDrawnBean.getUpdateTime());
            cashMoneyTv.setText("¥"+cashDrawnBean.getApplyCash());
            // Amount colour is c1 for a successful draw and c6 for every other status.
            if(cashDrawnBean.isDrawnSuccess()){
                cashMoneyTv.setTextColor(getResources().getColor(R.color.c1));
            }else{
                cashMoneyTv.setTextColor(getResources().getColor(R.color.c6));
            }
            progressDescTv.setText(cashDrawnBean.getProgressDesc());
            // Status text colours are checked in order: success gives c3, error gives c1, and
            // anything else gives c5. If a bean reports both success and error, success wins.
            if(cashDrawnBean.isDrawnSuccess()){
                progressDescTv.setTextColor(getResources().getColor(R.color.c3));
                statusBottomTv.setTextColor(getResources().getColor(R.color.c3));
            }else if(cashDrawnBean.isDrawError()){
                progressDescTv.setTextColor(getResources().getColor(R.color.c1));
                statusBottomTv.setTextColor(getResources().getColor(R.color.c1));
            }else{
                progressDescTv.setTextColor(getResources().getColor(R.color.c5));
                statusBottomTv.setTextColor(getResources().getColor(R.color.c5));
            }
            customTel = cashDrawnBean.getCustom();
        }

    }

    private void setCashStatus(CashDrawnBean cashDrawnBean){
        statusBottomTv.setText(cashDrawnBean.getStatusDesc());

    }

    private void setPayContent(CashDrawnBean cashDrawnBean){
        StringBuffer payTypeStr = new StringBuffer();
        payTypeStr.append("提现方式：");
        payTypeStr.append(cashDrawnBean.getPayTypeStr());

        payTypeTv.setText(payTypeStr.toString());
        accountNameTv.setText("账户名称："+cashDrawnBean.getAccountName());
        StringBuffer accountInfoStr = new StringBuffer();
        // Bank payouts show the bank-name row and label the number as a card number. Other payouts
        // hide that row with GONE, so it takes no space, and label the same getBankNo value as the
        // alternative account number.
        if(cashDrawnBean.isPayByBank()){
            bankLocationTv.setVisibility(View.VISIBLE);
            accountInfoStr.append("银行卡号：");

            accountInfoStr.append(cashDrawnBean.getBankNo());
            bankLocationTv.setText("开  户  行:  "+cashDrawnBean.getBankName());

        }else{
            bankLocationTv.setVisibility(View.GONE);
            accountInfoStr.append("支付宝号：");
            accountInfoStr.append(cashDrawnBean.getBankNo());
        }
        accountInfoTv.setText(accountInfoStr.toString());


    }

    private void setBottomLayout(CashDrawnBean cashDrawnBean){
        // The customer-service row, with the phone number appended to its label, is shown only for
        // a failed draw. Every other state removes the row with GONE.
        if(cashDrawnBean.isDrawError()){
            callCustomerServiceLayout.setVisibility(View.VISIBLE);
            callCustomerServiceTv.setText("联系客服"+cashDrawnBean.getCustom());
        }else{
            callCustomerServiceLayout.setVisibility(View.GONE);

        }
    }



    @Override
    protected void onDestroy() {
        // Releases the presenter before the base-class teardown runs.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.call_customer_service_tv:
                // Dials only when a number has been loaded; a null or empty customTel ignores the
                // tap.
                if(!TextUtils.isEmpty(customTel)){
                    GJAppUtil.callPhone(mContext,customTel);
                }
                break;
        }
    }
}
