/*
 * Lists help entries in pages, opens an entry's skip target on tap, and opens the money home
 * screen from the title bar's right button. Pull down resets pageNo to 1, and pull up requests the
 * current pageNo. setHelpData clears the shared helpBeanList on page 1 and appends the page. It
 * then advances pageNo only while more pages remain, and otherwise marks the list as having no
 * more. The class declares its own pageNo and pageSize fields.
 */
package com.taldabex.guanjia.business.mine.money.activity;

import android.os.Bundle;
import android.view.View;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.money.adapter.MoneyHelpAdapter;
import com.taldabex.guanjia.business.mine.money.bean.HelpBean;
import com.taldabex.guanjia.business.mine.money.presenter.MoneyPresenter;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.utils.GJCommonViewUtils;
import com.taldabex.guanjia.global.business.skipmodel.SkipManager;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.selvevio.sdk.utils.NumUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

public class GJMoneyHelpActivity extends GJTitleAbsBaseActivity implements View.OnClickListener,
        MoneyHelpAdapter.OnHelpItemClickListener, IGJMoneyHelpListener, PullToRefreshBase.OnRefreshListener2 {

    private MoneyPresenter moneyPersenter = new MoneyPresenter(this);
    private MoneyHelpAdapter adapter;
    private RefreshableListView refreshableListView;
    private int pageNo = 1;
    private int pageSize = 10;
    private List<HelpBean> helpBeanList = new ArrayList<>();

    @Override
    protected String getTitleText() {
        return getString(R.string.money_title_help);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.money_activity_help;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The right title button gets its icon here and its click handler in setListener.
        setRightBtnDrawable(R.drawable.mine_intergral_icon);
    }

    @Override
    protected void initView() {
        refreshableListView = (RefreshableListView) findViewById(R.id.money_help_listview);
        refreshableListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter holds the same helpBeanList object that setHelpData changes, and this
        // activity also serves as its item-click listener.
        adapter = new MoneyHelpAdapter(this, helpBeanList, this);
        refreshableListView.getRefreshableView().setAdapter(adapter);
        refreshableListView.setOnRefreshListener(this);
        refreshableListView.setEmptyView(GJCommonViewUtils.createSingleEmptyView(mInflater, "暂时没有数据!"));
    }

    @Override
    protected void setListener() {
        setRightBtnClick(this);
    }

    @Override
    protected void getData() {
        // Requests page 1 directly, then shows the refresh indicator only if it is not already
        // showing.
        onPullDownToRefresh(refreshableListView);
        if (!refreshableListView.isRefreshing()) {
            refreshableListView.setRefreshing();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onRefreshComplete() {
        refreshableListView.onRefreshComplete();
    }

    @Override
    public void setHelpData(List<HelpBean> helpBeanList, int pageTotal) {
        // pageNo still holds the requested page, so 1 means a fresh load; clearing here drops the
        // old rows before the new ones are added.
        if (pageNo == 1) {
            this.helpBeanList.clear();
        }
        this.helpBeanList.addAll(helpBeanList);
        adapter.notifyDataSetChanged();
        if (NumUtil.hasMoreData(pageNo, pageSize, pageTotal)) {
            pageNo++;
        } else {
            setNoMore();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageNo = 1;
        moneyPersenter.getHelpData(pageNo, pageSize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        moneyPersenter.getHelpData(pageNo, pageSize);
    }

    private void setNoMore() {
        refreshableListView.onRefreshComplete();
        refreshableListView.setNoMore();

    }

    @Override
    public void onItemClickListener(HelpBean helpBean) {
        // Entries without a skip model do nothing when tapped.
        if (helpBean.getSkipModel() != null) {
            SkipManager.getInstance().toSkipPage(this, helpBean.getSkipModel());
        }
    }

    @Override
    public void onClick(View v) {
        PageManager.getInstance().start2MoneyHome(this);
    }
}
