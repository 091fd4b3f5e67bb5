/*
 * Runs the money home screen: a pull-down list whose inflated header shows today's and total
 * points income, the balance, the amount left to clear and links to other pages, while the rows
 * below are today's bills. Every reload goes through onRefresh(PullToRefreshBase) to the
 * presenter. The results arrive through setIndexData, setTodayBillData and onRefreshComplete. An
 * application-wide income listener added in getData and removed in onDestroy also rewrites the
 * profit texts. Label strings read in onStart are used when those texts are composed, and each
 * click is routed to another page through PageManager.
 */
package com.taldabex.guanjia.business.mine.money.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.money.adapter.MoneyTodayBillAdapter;
import com.taldabex.guanjia.business.mine.money.bean.IncomeBean;
import com.taldabex.guanjia.business.mine.money.bean.TodayBillBean;
import com.taldabex.guanjia.business.mine.money.fragment.IMoneyFragmentListener;
import com.taldabex.guanjia.business.mine.money.presenter.MoneyPresenter;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.application.GJApplication;
import com.taldabex.guanjia.global.business.skipmodel.SkipManager;
import com.taldabex.guanjia.global.constant.GlobalConstant;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.umeng.GJUmengAnalysis;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:钱管理首页
 */
public class GJMoneyHomeActivity extends GJTitleAbsBaseActivity implements IMoneyFragmentListener, View.OnClickListener, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {

    /**
     * Set to pull down only. Its inner ListView carries both the inflated header and the
     * today-bill rows.
     */
    private RefreshableListView refreshableListView;

    private LinearLayout scoreProfitDesc;//积分收益、积分余额tipLayout
    private View profitLayout;//积分收益
    private TextView todayProfit, totalProfit, balanceText, clearAccountText, todayProfitText, billHistoryText;//今日收益、累计总收益、积分余额,账单清算
    private RelativeLayout scoreShopLayout, billBalanceLayout, clearAccountLayout, billHistoryLayout;//积分商城，积分余额，账单清算，帐单历史
    /**
     * The adapter built in initView holds this same list, so updates must change this instance in
     * place rather than replace it.
     */
    private List<TodayBillBean> todayBillBeanList = new ArrayList<TodayBillBean>();//列表数据
    private MoneyTodayBillAdapter adapter;

    //以下为跟随项目而变的xml中显示提示语
    private String scoreBalance;//积分余额：
    private String scoreProfit;//累计总收益
    private String todayBillText;//今日账单：

    //MVP
    private MoneyPresenter moneyPersenter = new MoneyPresenter(this);
    /**
     * Last amount passed to setIndexData. It stays null until then, and the clear-account click
     * treats only the exact string "0" as settled.
     */
    private String clearAccount;
    // 收入变化的监听，页面销毁时移除
    private GJApplication.IncomeChangeListener incomeChangeListener;

    @Override
    protected void initView() {
        refreshableListView = (RefreshableListView) findViewById(R.id.list);
        refreshableListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);

        ListView list = refreshableListView.getRefreshableView();
        // Inflated with no parent, so every header widget below is looked up on this view.
        View headerView = LayoutInflater.from(this).inflate(R.layout.money_activity_home_header_v2, null);
        scoreProfitDesc = (LinearLayout) headerView.findViewById(R.id.money_score_profit);
        todayProfit = (TextView) headerView.findViewById(R.id.money_bill_today_profit);
        totalProfit = (TextView) headerView.findViewById(R.id.money_bill_total_profit);
        scoreShopLayout = (RelativeLayout) headerView.findViewById(R.id.money_score_shop_layout);
        billBalanceLayout = (RelativeLayout) headerView.findViewById(R.id.money_bill_balance_layout);
        balanceText = (TextView) headerView.findViewById(R.id.money_bill_balance);
        scoreProfitDesc = (LinearLayout) headerView.findViewById(R.id.money_score_profit);
        clearAccountText = (TextView) headerView.findViewById(R.id.money_bill_clearAccount);
        clearAccountLayout = (RelativeLayout) headerView.findViewById(R.id.money_bill_clearAccount_layout);
        billHistoryLayout = (RelativeLayout) headerView.findViewById(R.id.money_bill_histroyBill_layout);
        billHistoryText = (TextView) headerView.findViewById(R.id.money_bill_histroyBill_text);
        todayProfitText = (TextView) headerView.findViewById(R.id.money_bill_todayProfit_text);
        profitLayout = headerView.findViewById(R.id.money_bill_profit_layout);

        // The header is added before setAdapter, so it sits at position 0 and bill rows begin at
        // position 1 in onItemClick.
        list.addHeaderView(headerView);
        adapter = new MoneyTodayBillAdapter(this, todayBillBeanList);
        list.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        refreshableListView.setOnRefreshListener(this);
        scoreProfitDesc.setOnClickListener(this);
        clearAccountLayout.setOnClickListener(this);
        // the 积分收益 row is the list header's (the activity's findViewById can't reach a header before layout)
        profitLayout.setOnClickListener(this);
        scoreShopLayout.setOnClickListener(this);
        billBalanceLayout.setOnClickListener(this);
        balanceText.setOnClickListener(this);
        refreshableListView.setOnItemClickListener(this);
        // The title's right button reaches onClick as R.id.right_tv and opens the points protocol
        // page.
        setRightBtnClick(this);
        billHistoryText.setOnClickListener(this);
        billHistoryLayout.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        // Labels are read each time the screen starts. setIndexData and the income listener put
        // scoreProfit in front of the total, so they rely on this having run first.
        super.onStart();
        // 以下为跟随项目而变的xml中显示提示语
        scoreProfit = getResources().getString(R.string.money_total_score_profit);//累计总收益
        scoreBalance = getResources().getString(R.string.money_score_balance);//积分余额：
        todayBillText = getResources().getString(R.string.money_today_bill);//今日账单
    }

    @Override
    protected void getData() {
        // Registered once per screen and removed in onDestroy; the listener writes to this
        // activity's views whenever the application reports an income change.
        GJApplication.addIncomeChangeListener(incomeChangeListener = new GJApplication.IncomeChangeListener() {

            @Override
            public void onIncomeChange(IncomeBean todayIncomeBean, IncomeBean allIncomeBean) {
                // Today's income is shown bare, while the all-time value gets the label: a label L
                // and value 120 give "L:120".
                todayProfit.setText(todayIncomeBean.getIncomeValue());
                totalProfit.setText(scoreProfit + ":" + allIncomeBean.getIncomeValue());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //请求数据
        onRefresh(refreshableListView);
        if (!refreshableListView.isRefreshing()) refreshableListView.setRefreshing();

    }

    @Override
    protected void onDestroy() {
        // The anonymous listener holds a reference to this activity. Removing it stops the
        // application from writing into a destroyed screen's views and from keeping the activity
        // alive.
        GJApplication.removeIncomeChangeListener(incomeChangeListener);
        super.onDestroy();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.money);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.refresh_listview_divider;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        setRightBtnDrawable(R.drawable.common_icon_info);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void setIndexData(String todayScore, String totalScore, String balance, String clearAccount) {
        //积分收益显示code----------------
        this.clearAccount = clearAccount;
        todayProfit.setText(todayScore);
        totalProfit.setText(scoreProfit + ":" + totalScore);
        balanceText.setText(balance);
        clearAccountText.setText("￥" + clearAccount);
    }

    @Override
    public void setTodayBillData(List<TodayBillBean> todayBillBeanList, int pageTotal) {
        // The caption carries the bill count: caption C with pageTotal 4 reads "C(4)".
        todayProfitText.setText(todayBillText + "(" + pageTotal + ")");
        //账单列表
        this.todayBillBeanList.clear();
        this.todayBillBeanList.addAll(todayBillBeanList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onRefreshComplete() {
        // Stops the pull indicator that onResume or a pull-down started.
        refreshableListView.onRefreshComplete();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_tv:
                // 跳转协议
                PageManager.getInstance().start2WebActivity(this, GlobalConstant.Money.Static_Integral_Protocol);
                break;
            case R.id.money_bill_profit_layout:
                GJUmengAnalysis.getInstance().onEvent("event_money_todayScoreProfitClick");
                //跳转积分收益详情
                PageManager.getInstance().start2MoneyScoreProfitActivity(this);
                break;
            case R.id.money_score_profit:
                // 跳转协议
                PageManager.getInstance().start2WebActivity(this, GlobalConstant.Money.Static_Integral_Protocol);
                break;
            case R.id.money_bill_clearAccount_layout:
                //账单清算
                if ("0".equals(clearAccount)) {
                    Toast.makeText(this, "账单已清", Toast.LENGTH_SHORT).show();
                } else {
                    PageManager.getInstance().start2MoneyClearBillActivity(this);
                }
                break;
            case R.id.money_score_shop_layout:
                GJUmengAnalysis.getInstance().onEvent("event_money_scoreShopClick");
                //积分商城
                PageManager.getInstance().start2WebActivity(this, GlobalConstant.Money.Static_Integral);
                break;
            case R.id.money_bill_balance_layout:
                GJUmengAnalysis.getInstance().onEvent("event_money_scoreBalanceClick");
                PageManager.getInstance().start2WebActivity(this, GlobalConstant.Money.Static_Integral_Records);
                //积分余额
                break;
            // The row and its text view each have their own listener, so both cases open the bill
            // history.
            case R.id.money_bill_histroyBill_layout:
            case R.id.money_bill_histroyBill_text:
                //帐单历史
                PageManager.getInstance().start2MoneyHistoryBill(this);
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter from parent wraps the header as well, so position 0 maps to the header and
        // yields null, which the check below skips.
        TodayBillBean todayBillBean = (TodayBillBean) parent.getAdapter().getItem(position);
        if (null != todayBillBean) {
            //账单详情
            SkipManager.getInstance().toSkipPage(this, todayBillBean.getSkipModel());
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Pull-down and onResume both end here, and each one asks the presenter to reload from
        // scratch.
        moneyPersenter.getRefreshHistoryData();
    }
}
