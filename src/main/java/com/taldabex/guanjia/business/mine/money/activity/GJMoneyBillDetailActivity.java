/*
 * Lists the bill entries for one day, whose date arrives as the DAY_DATE extra. MoneyPresenter
 * fetches page by page and calls back setDetailData for the score and money header, then
 * setDetailBillList for each page. Entries accumulate in detailsEntityList, which the adapter
 * shares, so the list and the adapter must change together. pageNo and pageSize are inherited
 * fields: pull down resets to page 1 and clears the list, while pull up reuses the current pageNo,
 * which setDetailBillList advances only while more data remains.
 */
package com.taldabex.guanjia.business.mine.money.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.money.adapter.MoneyBillDetailAdapter;
import com.taldabex.guanjia.business.mine.money.bean.DetailBillBean;
import com.taldabex.guanjia.business.mine.money.presenter.MoneyPresenter;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.global.business.skipmodel.SkipManager;
import com.selvevio.sdk.utils.NumUtil;
import com.selvevio.uicomp.widget.noscrollview.MyListView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.ArrayList;
import java.util.List;

public class GJMoneyBillDetailActivity extends GJTitleAbsBaseActivity implements IGMoneyBillDetailListener,
        PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {

    private TextView scoreTextView;
    private MoneyPresenter moneyPersenter;
    private TextView moneyTextView;
    private String today;
    private ListView listView;
    private MoneyBillDetailAdapter adapter;
    private List<DetailBillBean.DetailsEntity> detailsEntityList = new ArrayList<>();
    private RefreshableScrollView refreshableView;
    public static final String DAY_DATE = "dayDate";

    public GJMoneyBillDetailActivity() {
        // The presenter is created at construction with this activity as its listener; the views
        // are bound only later, in initView.
        this.moneyPersenter = new MoneyPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.money_title_detail_bill);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.money_activity_bill_detail;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        refreshableView = (RefreshableScrollView) findViewById(R.id.money_bill_detail_refresh);
        refreshableView.setMode(PullToRefreshBase.Mode.BOTH);
        scoreTextView = (TextView) findViewById(R.id.money_bill_detail_score);
        moneyTextView = (TextView) findViewById(R.id.money_bill_detail_money);
        listView = (MyListView) findViewById(R.id.money_bill_detail_listview);

        // The adapter gets the same list object that setDetailBillList appends to, so
        // notifyDataSetChanged is all it needs to show new rows.
        adapter = new MoneyBillDetailAdapter(this, detailsEntityList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        listView.setOnItemClickListener(this);
        refreshableView.setOnRefreshListener(this);
    }

    @Override
    protected void getData() {
        // The date is kept in a field so that both refresh directions re-request with the same
        // day.
        today = getIntent().getStringExtra(DAY_DATE);
        moneyPersenter.getDetailBillData(today, pageNo, pageSize);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageNo = 1;
        // Clearing before the request keeps page 1 from being appended after the old rows, since
        // setDetailBillList only ever adds.
        detailsEntityList.clear();
        adapter.notifyDataSetChanged();
        moneyPersenter.getDetailBillData(today, pageNo, pageSize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        moneyPersenter.getDetailBillData(today, pageNo, pageSize);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void setDetailData(String score, String money) {
        scoreTextView.setText(score);
        moneyTextView.setText(money);
    }

    @Override
    public void setDetailBillList(List<DetailBillBean.DetailsEntity> detailsEntityList, int pageTotal) {
        refreshableView.onRefreshComplete();
        this.pageTotal = pageTotal;
        this.detailsEntityList.addAll(detailsEntityList);
        adapter.notifyDataSetChanged();
        // If NumUtil.hasMoreData reports more pages for the current pageNo, pageSize and
        // pageTotal, pageNo moves on, for example from 1 to 2 for the next pull-up. Otherwise the
        // view is marked as having no more, and pageNo stays put.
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item through the parent's adapter instead of indexing detailsEntityList, and
        // ignores a null item.
        DetailBillBean.DetailsEntity detailsEntity = (DetailBillBean.DetailsEntity)parent.getAdapter().getItem(position);
        if (detailsEntity != null) {
            SkipManager.getInstance().toSkipPage(this, detailsEntity.getSkipModel());
        }
    }
}
