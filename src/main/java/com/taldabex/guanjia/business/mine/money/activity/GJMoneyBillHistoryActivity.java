/*
 * Pages through past bills, one row per day, and opens that day's detail screen on tap. Loading
 * starts in getData by putting the list into its refreshing state. Pull down asks MoneyPresenter
 * for page 1 and pull up asks for historyPageNo. setHistoryBillData replaces the adapter's rows
 * for page 1 or appends later pages, then advances historyPageNo only while more pages remain. The
 * class keeps its own historyPageNo and pageSize fields.
 */
package com.taldabex.guanjia.business.mine.money.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.money.adapter.MoneyHistoryBillAdapter;
import com.taldabex.guanjia.business.mine.money.bean.HistoryBillBean;
import com.taldabex.guanjia.business.mine.money.presenter.MoneyPresenter;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.utils.GJCommonViewUtils;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.selvevio.sdk.utils.NumUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

public class GJMoneyBillHistoryActivity extends GJTitleAbsBaseActivity implements AdapterView.OnItemClickListener, IGJMoneyBillHistoryListener, PullToRefreshBase.OnRefreshListener2 {

    private View headView;
    private MoneyPresenter moneyPersenter = new MoneyPresenter(this);
    private MoneyHistoryBillAdapter adapter;
    private RefreshableListView listview;
    /**
     * Next page to request; reset to 1 on pull down, and incremented only after a page arrives
     * with more still left.
     */
    private int historyPageNo = 1;
    private int historyTotal;
    private int pageSize = 10;

    @Override
    protected void initView() {
        headView = LayoutInflater.from(this).inflate(R.layout.fragment_money_historybill_header, null);
        listview = (RefreshableListView) findViewById(R.id.history_listview);
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        // The header goes into the inner ListView, so it takes list position 0 and shifts every
        // bill row down by one.
        listview.getRefreshableView().addHeaderView(headView);
        listview.setEmptyView( GJCommonViewUtils.createSingleEmptyView(this,"暂无账单"));
        listview.setOnItemClickListener(this);
        adapter = new MoneyHistoryBillAdapter(this);
    }

    @Override
    protected void setListener() {
        listview.setOnRefreshListener(this);
    }

    @Override
    protected void getData() {
        // The adapter is set after initView has added the header, because on older Android
        // versions a ListView header must be added before its adapter.
        listview.setAdapter(adapter);
        // Shows the refresh indicator, whose refresh listener loads page 1.
        listview.setRefreshing();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.money_title_history_bill);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.money_activity_bill_history;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        historyPageNo = 1;
        moneyPersenter.getHistoryData(historyPageNo, pageSize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        moneyPersenter.getHistoryData(historyPageNo, pageSize);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onRefreshComplete() {
        listview.onRefreshComplete();

    }

    @Override
    public void setHistoryBillData(List<HistoryBillBean> historyBillBeanList, int pageTotal) {
        listview.onRefreshComplete();
        historyTotal = pageTotal;
        // historyPageNo is still the page just requested, since it only advances below, so a value
        // of 1 means a fresh load that replaces the rows.
        if (historyPageNo == 1) {
            adapter.setList(historyBillBeanList);
        } else {
            adapter.addMoreData(historyBillBeanList);
        }
        adapter.notifyDataSetChanged();
        if (NumUtil.hasMoreData(historyPageNo, pageSize, historyTotal)) {
            historyPageNo++;
        } else {
            setNoMore();
        }
    }

    private void setNoMore() {
        listview.onRefreshComplete();
        listview.setNoMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Going through the parent's adapter accounts for the header offset. A header tap yields
        // no bean, hence the null check.
        HistoryBillBean historyBillBean = (HistoryBillBean)parent.getAdapter().getItem(position);
        if (historyBillBean != null) {
            PageManager.getInstance().start2MoneyBillDeatilActivity(this, historyBillBean.getBillDay());
        }
    }
}
