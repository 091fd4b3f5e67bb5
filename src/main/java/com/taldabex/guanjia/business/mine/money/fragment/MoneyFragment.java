/*
 * Drives the wallet page. It hosts a today-bill child fragment and a history-bill child fragment
 * in one frame, switches between them with a radio group, and wraps both in a pull-to-refresh
 * scroll view. moneyPersenter is built with this fragment as IMoneyFragmentListener, whose
 * callbacks set the summary figures and today bills; historyPresenter is built with it as the
 * history listener, whose setHistoryBillData receives history pages. Each resume starts a
 * pull-down refresh, and pull-up asks for further history pages, with isRefresh and historyPageNo
 * deciding whether each reply replaces or appends. Income changes pushed through GJApplication
 * update the two profit texts while the view exists.
 */
package com.taldabex.guanjia.business.mine.money.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.money.activity.IGJMoneyBillHistoryListener;
import com.taldabex.guanjia.business.mine.money.bean.HistoryBillBean;
import com.taldabex.guanjia.business.mine.money.bean.IncomeBean;
import com.taldabex.guanjia.business.mine.money.bean.TodayBillBean;
import com.taldabex.guanjia.business.mine.money.presenter.MoneyPresenter;
import com.taldabex.guanjia.framework.application.GJApplication;
import com.taldabex.guanjia.framework.fragment.GJBaseFragment;
import com.taldabex.guanjia.global.constant.GlobalConstant;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.umeng.GJUmengAnalysis;
import com.selvevio.sdk.utils.NumUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.List;

/**
 * 我的钱包首页
 */
public class MoneyFragment extends GJBaseFragment implements IMoneyFragmentListener, IGJMoneyBillHistoryListener, View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2 {

    /**
     * Both children are created with the parent and added once in initView. Switching tabs only
     * shows one and hides the other, so each child keeps its list across switches.
     */
    private TodayBillFragment todayBillFragment = new TodayBillFragment();
    private HistoryBillFragment historyBillFragment = new HistoryBillFragment();

    private TextView todayProfit;
    private TextView totalProfit;
    private TextView scoreShopText;
    private TextView balanceText;
    private LinearLayout scoreProfitDesc;
    private RelativeLayout clearAccountLayout;
    private TextView clearAccountText;
    private RefreshableScrollView refreshableView;
    private ImageView moneyUserIv;
    /**
     * Handles the summary and today-bill side; its onDestroy is called in onHiddenChanged.
     */
    private MoneyPresenter moneyPersenter = new MoneyPresenter((IMoneyFragmentListener) this);
    // 历史账单的请求（MoneyPresenter 每个实例只服务一个监听）
    private MoneyPresenter historyPresenter = new MoneyPresenter((IGJMoneyBillHistoryListener) this);

    private String clearAccount;

    /**
     * scoreProfit, scoreBalance and todayBillText are read from resources in onStart and used as
     * label prefixes, so they stay null until onStart has run.
     */
    private String scoreProfit;

    private String scoreBalance;

    private String todayBillText;

    private int todayTotal;

    private RadioButton todayBillRadio;

    /**
     * 1-based number of the last history page received. It is reset to 1 on pull-down and advanced
     * in setHistoryBillData only for appended pages.
     */
    private int historyPageNo = 1;

    /**
     * Rows per history page, sent with every history request and used in the has-more check in
     * onPullUpToRefresh.
     */
    private int pageSize = 10;

    /**
     * Total history rows from the most recent history reply; 0 until the first reply arrives.
     */
    private int historyTotal;

    /**
     * Shared by both tabs: it decides whether incoming today or history bill data replaces or appends.
     */
    private boolean isRefresh = true;
    // 收入变化的监听，视图销毁时移除
    private GJApplication.IncomeChangeListener incomeChangeListener;



    @Override
    protected int getQdContentView() {
        return R.layout.money_activity_home;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // The page starts on the today tab, which only allows pull-down.
        refreshableView = (RefreshableScrollView) findViewById(R.id.money_bill_refresh);
        refreshableView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        todayProfit = (TextView) findViewById(R.id.money_bill_today_profit);
        totalProfit = (TextView) findViewById(R.id.money_bill_total_profit);
        scoreShopText = (TextView) findViewById(R.id.money_score_shop);
        balanceText = (TextView) findViewById(R.id.money_bill_balance);
        scoreProfitDesc = (LinearLayout) findViewById(R.id.money_score_profit);
        clearAccountText = (TextView) findViewById(R.id.money_bill_clearAccount);
        clearAccountLayout = (RelativeLayout) findViewById(R.id.money_bill_clearAccount_layout);
        todayBillRadio = (RadioButton) findViewById(R.id.money_bill_todayProfit_radioButton);

        // Both children share one container. Adding both and hiding the history one matches the
        // radio group's starting state, with today selected. commitAllowingStateLoss lets the
        // transaction run even after state has been saved, but that change is then not restored.
        getFragmentManager().beginTransaction()
                .add(R.id.money_bill_framelayout, todayBillFragment)
                        .add(R.id.money_bill_framelayout, historyBillFragment)
                        .show(todayBillFragment)
                        .hide(historyBillFragment)
                        .commitAllowingStateLoss();
    }

    @Override
    protected void setListener() {
        refreshableView.setOnRefreshListener(this);
        scoreProfitDesc.setOnClickListener(this);
        clearAccountLayout.setOnClickListener(this);
        findViewById(R.id.money_bill_profit_layout).setOnClickListener(this);
        scoreShopText.setOnClickListener(this);
        balanceText.setOnClickListener(this);

        //切换fragment
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.money_bill_radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the history tab allows pull-up, because paging exists only for history
                // bills. Switching back to today turns pull-up off, so onPullUpToRefresh can't
                // fire while today bills are shown.
                switch (checkedId) {
                    case R.id.money_bill_todayProfit_radioButton:
                        refreshableView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                        getFragmentManager().beginTransaction().show(todayBillFragment)
                                .hide(historyBillFragment)
                                .commitAllowingStateLoss();
                        break;
                    case R.id.money_bill_histroyBill_radioButton:
                        // BOTH enables pull-up, which leads to onPullUpToRefresh loading the next
                        // history page.
                        refreshableView.setMode(PullToRefreshBase.Mode.BOTH);
                        getFragmentManager().beginTransaction().show(historyBillFragment)
                                .hide(todayBillFragment)
                                .commitAllowingStateLoss();
                        break;
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The labels must be set before any data arrives. For example, a scoreProfit label "X" and
        // a total of "12" render as "X:12", while a null label would print "null:12".
        scoreProfit = getResources().getString(R.string.money_total_score_profit);
        scoreBalance = getResources().getString(R.string.money_score_balance);
        todayBillText = getResources().getString(R.string.money_today_bill);
    }

    @Override
    protected void getData() {
        // Registered on every getData call (once per view) and removed in onDestroyView.
        GJApplication.addIncomeChangeListener(incomeChangeListener = new GJApplication.IncomeChangeListener() {
            @Override
            public void onIncomeChange(IncomeBean todayIncomeBean, IncomeBean allIncomeBean) {
                // Both beans are read without a null check, so whoever fires the change must pass
                // two non-null IncomeBean objects.
                todayProfit.setText(todayIncomeBean.getIncomeValue());
                totalProfit.setText(scoreProfit + ":" + allIncomeBean.getIncomeValue());
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The load is started directly rather than waiting for the widget, so every resume reloads
        // the summary, the today bills and history page 1.
        onPullDownToRefresh(refreshableView);
        // Puts the widget into its refreshing state only when it isn't already refreshing, so the
        // pull header shows for the load started above.
        if (!refreshableView.isRefreshing()) {
            refreshableView.setRefreshing();
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch opens one page through PageManager; the score shop and balance branches
        // first log an analytics event.
        switch (v.getId()) {
            case R.id.money_bill_profit_layout:
                PageManager.getInstance().start2MoneyHelp(getActivity());
                break;
            case R.id.money_score_profit://累计收获
                PageManager.getInstance().start2WebActivity(getActivity(), GlobalConstant.Money.Static_Integral_Protocol);
                break;
            case R.id.money_score_shop:
                GJUmengAnalysis.getInstance()
                        .onEvent("event_money_scoreShopClick");
                PageManager.getInstance().start2WebActivity(
                        getActivity(), GlobalConstant.Money.Static_Integral);
                break;
            case R.id.money_bill_balance:
                GJUmengAnalysis.getInstance().onEvent("event_money_scoreBalanceClick");
                PageManager.getInstance().start2WebActivity(getActivity(),
                        GlobalConstant.Money.Static_Integral_Records);
                break;
            case R.id.money_bill_clearAccount_layout://待结算
                PageManager.getInstance().start2MoneyClearBillActivity(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Resets paging state, then loads the index, today bills and the first history page.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        historyPageNo = 1;
        // isRefresh must be set before either request goes out, because the replies read it to
        // decide between replacing and appending.
        isRefresh = true;
        moneyPersenter.getRefreshHistoryData();
        historyPresenter.getHistoryData(historyPageNo, pageSize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // isRefresh is shared, so a today-bill reply that arrives after this point is appended to
        // the today list rather than replacing it.
        isRefresh = false;
        // Asks for the next page only while NumUtil reports more rows than pages already loaded;
        // otherwise the footer is switched to no more data. historyPageNo moves when that page
        // arrives, so a failed request asks for the same page again.
        if (NumUtil.hasMoreData(historyPageNo, pageSize, historyTotal)) {
            historyPresenter.getHistoryData(historyPageNo + 1, pageSize);
        } else {
            setNoMore();
        }
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before super tears the view down, so onIncomeChange can't write
        // to text views of a destroyed view; getData registers a new one when the view is rebuilt.
        GJApplication.removeIncomeChangeListener(incomeChangeListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * Ends the running pull gesture first, then marks the list as having no further pages.
     */
    private void setNoMore() {
        refreshableView.onRefreshComplete();
        refreshableView.setNoMore();
    }

    @Override
    public void onRefreshComplete() {
        // Callback from IBaseViewListener. It only closes the pull header and leaves the no-more
        // state as it is.
        refreshableView.onRefreshComplete();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void setIndexData(String todayScore, String totalScore, String balance, String clearAccount) {
        this.clearAccount = clearAccount;
        todayProfit.setText(todayScore);
        totalProfit.setText(scoreProfit + ":" + totalScore);
        balanceText.setText(scoreBalance + ":" + balance);
        // The amount is shown as received, with the yuan sign in front: "12.50" displays as
        // "￥12.50".
        clearAccountText.setText("￥" + clearAccount);

    }

    @Override
    public void setTodayBillData(List<TodayBillBean> todayBillBeanList, int pageTotal) {
        todayTotal = pageTotal;
        // The tab title carries the total from the reply: a label "X" with pageTotal 7 shows
        // "X(7)".
        todayBillRadio.setText(todayBillText + "(" + pageTotal + ")");
        todayBillFragment.setTodayBillData(todayBillBeanList, isRefresh);
    }

    @Override
    public void setHistoryBillData(List<HistoryBillBean> historyBillBeanList, int total) {
        historyTotal = total;
        // The page number moves only for appended pages. A pull-up after page 2 asks for page 3,
        // and historyPageNo becomes 3 when that reply arrives; refresh replies leave it at 1.
        if (!isRefresh) {
            historyPageNo++;
        }
        historyBillFragment.setHistoryBillData(historyBillBeanList, isRefresh);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the transition to hidden acts here, calling onDestroy on moneyPersenter; becoming
        // visible again does nothing in this method.
        if (hidden) {
            moneyPersenter.onDestroy();
        }
    }
}
