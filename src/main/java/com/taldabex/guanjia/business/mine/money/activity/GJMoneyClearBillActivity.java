/*
 * Shows the balance not yet settled, with the collection records behind it, and starts payment of
 * that balance. Each onResume triggers a pull-down refresh, so data reloads on first show and on
 * every return from another screen. MoneyPresenter reports the balance and payment number through
 * setNoClearBalance and the records through setNoClearData, which pages with the inherited pageNo
 * and pageSize. The button opens the checkout for paymentNo and balance. onActivityResult reads
 * the payment result, opens the success screen when the code is "200", and then closes this
 * screen.
 */
package com.taldabex.guanjia.business.mine.money.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.money.adapter.MoneyClearBillAdapter;
import com.taldabex.guanjia.business.mine.money.bean.ClearBillBean;
import com.taldabex.guanjia.business.mine.money.bean.PayResultBean;
import com.taldabex.guanjia.business.mine.money.presenter.MoneyPresenter;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.global.business.pay.GJCheckStandActivity;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.selvevio.sdk.utils.NumUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.List;

public class GJMoneyClearBillActivity extends GJTitleAbsBaseActivity implements IGJMoneyClearBillListener,
        PullToRefreshBase.OnRefreshListener2, View.OnClickListener, AdapterView.OnItemClickListener {

    private MoneyPresenter moneyPersenter = new MoneyPresenter(this);
    private RefreshableScrollView refreshableView;
    private ListView listview;
    private MoneyClearBillAdapter adapter;
    private TextView countBalanceText;
    private int pageTotal;
    private TextView listTitle;
    private TextView titleText;
    private Button button;
    private String paymentNo;
    /**
     * Request code passed to the checkout and matched again in onActivityResult.
     */
    private final int CLEAR_BLIL_CODE = 1;
    /**
     * Last balance text from the presenter, passed both to the checkout and to the success screen.
     */
    private String balance;

    @Override
    protected String getTitleText() {
        return getString(R.string.money_title_clear_bill);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.money_activity_scoreprofit_or_clearbill;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        refreshableView = (RefreshableScrollView) findViewById(R.id.money_score_or_bill_refresh);
        refreshableView.setMode(PullToRefreshBase.Mode.BOTH);
        titleText = (TextView) findViewById(R.id.money_score_or_bill_title);
        listview = (ListView) findViewById(R.id.money_score_or_bill_listview);
        button = (Button) findViewById(R.id.money_bill_button);
        button.setVisibility(View.VISIBLE);
        countBalanceText = (TextView) findViewById(R.id.money_score_or_bill_text);
        listTitle = (TextView) findViewById(R.id.money_score_or_bill_listview_title);
        adapter = new MoneyClearBillAdapter(this);
    }

    @Override
    protected void setListener() {
        refreshableView.setOnRefreshListener(this);
        button.setOnClickListener(this);
        listview.setOnItemClickListener(this);
    }

    @Override
    protected void getData() {
        listTitle.setText("代收记录");
        titleText.setText(R.string.money_no_clear_bill);
        button.setText(getString(R.string.money_clear_bill));
        listview.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading in onResume rather than in getData makes the first load happen here too, since
        // getData only sets texts and the adapter.
        onPullDownToRefresh(refreshableView);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageNo = 1;
        moneyPersenter.getNoClearBillData(pageNo, pageSize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        moneyPersenter.getNoClearBillData(pageNo, pageSize);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void setNoClearBalance(String balance, String paymentNo) {
        this.balance = balance;
        this.paymentNo = paymentNo;
        countBalanceText.setText(balance);
        // The button is only ever switched on here; a balance that is exactly the text "0" leaves
        // it as the layout set it.
        if (!balance.equals("0")) {
            button.setEnabled(true);
        }
    }

    @Override
    public void setNoClearData(List<ClearBillBean> clearBillBeanList, int pageTotal) {
        this.pageTotal = pageTotal;
        // pageNo is still the page just requested, so page 1 replaces the rows and later pages
        // append to them.
        if (pageNo == 1) {
            adapter.setList(clearBillBeanList);
        } else {
            adapter.addMoreData(clearBillBeanList);
        }
        if (NumUtil.hasMoreData(pageNo, pageSize, pageTotal)) {
            pageNo++;
        } else {
            refreshableView.setNoMore();
        }
    }

    @Override
    public void onRefreshComplete() {
        refreshableView.onRefreshComplete();
    }

    @Override
    public void onClick(View v) {
        PageManager.getInstance().start2ClearBillCheckStand(this, paymentNo, balance, CLEAR_BLIL_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CLEAR_BLIL_CODE && resultCode == RESULT_OK) {
            // The checkout returns its result as a JSON string in the jsonData extra, which
            // fastjson parses into PayResultBean.
            String resultJson = data.getStringExtra("jsonData");
            PayResultBean payResultBean = JSON.parseObject(resultJson, PayResultBean.class);
            if (payResultBean.getCode().equals("200")) {
                boolean isOnline = GJCheckStandActivity.isPayOnline(payResultBean.getPayType());
                PageManager.getInstance().start2MoneySuccessActivity(this, balance, payResultBean.getOrderCode(), isOnline);
            }
            // finish runs for every RESULT_OK from the checkout, whether or not the code was
            // "200".
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClearBillBean clearBillBean = (ClearBillBean)parent.getAdapter().getItem(position);
        // Opens the detail screen for the record's checkDate, the same screen the history list
        // opens for a bill day.
        PageManager.getInstance().start2MoneyBillDeatilActivity(this, clearBillBean.getCheckDate());
    }
}
