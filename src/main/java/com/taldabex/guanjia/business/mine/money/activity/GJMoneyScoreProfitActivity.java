/*
 * Lists historical points income page by page inside a scroll view that can be pulled both ways,
 * with the total above the list and a button to the points shop. getData binds the adapter and
 * requests the first page. setScoreProfitData appends each page and moves pageNo forward while
 * more data remains. Pulling down resets to page 1, pulling up requests the current pageNo, and
 * tapping a row opens the detail page for that row's bill day.
 */
package com.taldabex.guanjia.business.mine.money.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.money.adapter.MoneyScoreProfitAdapter;
import com.taldabex.guanjia.business.mine.money.bean.HistoryBillBean;
import com.taldabex.guanjia.business.mine.money.presenter.MoneyPresenter;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.global.constant.GlobalConstant;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.selvevio.sdk.utils.NumUtil;
import com.selvevio.uicomp.widget.noscrollview.MyListView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 历史收益
 */
public class GJMoneyScoreProfitActivity extends GJTitleAbsBaseActivity implements IGJMoneyScoreProfitListener, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, View.OnClickListener {

    private MoneyScoreProfitAdapter adapter;

    /**
     * Total taken from the latest setScoreProfitData call.
     */
    private int pageTotal;
    private RefreshableScrollView refreshableView;//刷新控件
    private TextView scoreTextView;// 历史积分收益
    private TextView listTitle;
    private MyListView listview;//历史收益list数据
    private RelativeLayout button;//积分商城

    //MVP
    private MoneyPresenter moneyPersenter = new MoneyPresenter(this);

    private List<HistoryBillBean> historyBillList = new ArrayList<HistoryBillBean>();
    /**
     * pageNo is the next page to request, not the last one loaded. It advances only in
     * setScoreProfitData and resets only on pull-down.
     */
    private int pageNo = 1, pageSize = 10;//列表pageIndex、pageSize

    @Override
    protected String getTitleText() {
        return getString(R.string.money_title_score_profit);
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
        //积分收益code----------------
        ((TextView) findViewById(R.id.money_score_or_bill_title)).setText(getString(R.string.money_total_score_profit));
        refreshableView = (RefreshableScrollView) findViewById(R.id.money_score_or_bill_refresh);
        // BOTH turns on pull-down for a reload and pull-up for the next page.
        refreshableView.setMode(PullToRefreshBase.Mode.BOTH);//拉动刷新模式
        scoreTextView = (TextView) findViewById(R.id.money_score_or_bill_text);
        listTitle = (TextView) findViewById(R.id.money_score_or_bill_listview_title);
        listview = (MyListView) findViewById(R.id.money_score_or_bill_listview);
        // The adapter shares historyBillList, so the rows are whatever that list holds once
        // notifyDataSetChanged runs. The adapter is attached to the list view in getData.
        adapter = new MoneyScoreProfitAdapter(this, historyBillList);
        button = (RelativeLayout) findViewById(R.id.money_score_button);
        button.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        refreshableView.setOnRefreshListener(this);
        listview.setOnItemClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        listTitle.setText("历史收益");
        button.setEnabled(true);
        listview.setAdapter(adapter);
        moneyPersenter.getScoreProfitData(pageNo, pageSize);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting to page 1 and clearing first keeps the reloaded page from being appended after
        // the old rows.
        pageNo = 1;
        historyBillList.clear();
        adapter.notifyDataSetChanged();
        moneyPersenter.getScoreProfitData(pageNo, pageSize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // pageNo already points past the last loaded page: once page 1 arrives with more to come,
        // it is 2.
        moneyPersenter.getScoreProfitData(pageNo, pageSize);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HistoryBillBean historyBillBean = (HistoryBillBean) parent.getAdapter().getItem(position);
        // The tapped row's bill day decides which day the detail page shows.
        PageManager.getInstance().start2MoneyBillDeatilActivity(this, historyBillBean.getBillDay());
    }

    ///---------------------------MVPview回调----------------------------

    @Override
    public void setCountScoreProfit(String countScoreProfit) {
        scoreTextView.setText(countScoreProfit);
    }

    @Override
    public void setScoreProfitData(List<HistoryBillBean> historyBillBeanList, int pageTotal) {
        this.pageTotal = pageTotal;
        // Pages are appended here, and the list is cleared only by a pull-down.
        historyBillList.addAll(historyBillBeanList);
        adapter.notifyDataSetChanged();
        // When NumUtil.hasMoreData reports more pages, pageNo moves on for the next pull-up.
        // Otherwise the scroll view is marked as having no more data.
        if (NumUtil.hasMoreData(pageNo, pageSize, pageTotal)) {
            pageNo++;
        } else {
            refreshableView.setNoMore();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onRefreshComplete() {
        refreshableView.onRefreshComplete();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.money_score_button:
                //跳转积分商城
                PageManager.getInstance().start2WebActivity(this, GlobalConstant.Money.Static_Integral);
                break;
        }
    }
}
