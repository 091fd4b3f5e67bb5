/*
 * Shows one kind of withdrawal record in a pull-to-refresh list, chosen by the status argument. A
 * pull down reloads the first page, a pull up loads more, and both go through the presenter. The
 * presenter calls back into updateView, notifyList, setIsLoadAll and stopRefresh. Tapping a row
 * opens the detail page for that record's id, and detaching destroys the presenter.
 */
package com.taldabex.guanjia.business.mine.account.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.account.adapter.CashDrawnListAdapter;
import com.taldabex.guanjia.business.mine.account.bean.CashDrawnBean;
import com.taldabex.guanjia.business.mine.account.contract.CashDrawnListContract;
import com.taldabex.guanjia.business.mine.account.presenter.CashDrawnListPresenter;
import com.taldabex.guanjia.framework.fragment.GJBaseFragment;
import com.taldabex.guanjia.framework.utils.GJCommonViewUtils;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

/**
 * 提现记录 Fragment 显示提现记录列表
 *
 * 包含两类：
 * 1、提现记录（status = 2）
 * 2、申请中的提现(status = 1)
 */
public class CashDrawnListFragment extends GJBaseFragment implements CashDrawnListContract.IView{
    //提现状态 CASH_STATUS (int 类型）：2 提现记录；1：申请中的提现
    public static final String CASH_STATUS = "cashStatus";

    /**
     * Pull-to-refresh wrapper around the ListView, which supplies both the rows and the refresh
     * gestures.
     */
    private RefreshableListView cashDrawnLv;

    private CashDrawnListContract.IPresenter mPresenter;

    /**
     * Read once from the arguments and unboxed when the empty text is chosen, so it must be set in
     * onQdCreated before any updateView call.
     */
    private Integer cashStatus;

    private CashDrawnListAdapter cashDrawnListAdapter;

    @Override
    protected int getQdContentView() {
        return R.layout.account_fragment_cash_drawn_list;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Falls back to 1 when the argument is absent, so the list then shows records that are
        // still being applied for.
        cashStatus = getArguments().getInt(CASH_STATUS, 1);
        mPresenter = new CashDrawnListPresenter(this, cashStatus);
    }

    private void assignViews() {
        cashDrawnLv = (RefreshableListView) findViewById(R.id.cash_drawn_lv);
    }

    @Override
    protected void initView() {
        assignViews();
        // BOTH turns on the pull-down and the pull-up gestures, which the refresh listener maps to
        // a first-page reload and a next-page load.
        cashDrawnLv.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void setListener() {
        cashDrawnLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is taken from the parent's adapter at the clicked position rather than
                // from cashDrawnListAdapter.
                CashDrawnBean cashDrawnBean = (CashDrawnBean) parent.getAdapter().getItem(position);
                PageManager.getInstance().start2CashDrawnDetail(mContext, cashDrawnBean.getId());
            }
        });

        cashDrawnLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Passes false here, while the first load in getData passes true, so a pull
                // refresh does not show a second loading indicator.
                mPresenter.getFirstData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.getMoreData();
            }
        });
    }

    @Override
    protected void getData() {
        // The first load asks for the loading indicator because no list is on screen yet.
        mPresenter.getFirstData(true);
    }

    @Override
    public void setIsLoadAll(boolean isLoadAll) {
        // true tells the list that no further page exists.
        cashDrawnLv.setNoMore(isLoadAll);
    }

    @Override
    public void updateView(List<CashDrawnBean> list) {
        // The adapter and the empty view are built on the first call only. Later calls just
        // notify, so new rows appear only if the presenter changes the same list instance it
        // passed the first time.
        if (cashDrawnListAdapter == null) {
            cashDrawnListAdapter = new CashDrawnListAdapter(mContext, list);
            cashDrawnLv.setAdapter(cashDrawnListAdapter);

            String emptyStrin = "";
            // With status 2 the empty text says nothing has been withdrawn yet. Any other value,
            // such as the default 1, says there is no pending withdrawal.
            if (2 == cashStatus) {
                emptyStrin = "还没有提现过的记录，快去提现吧";
            } else {
                emptyStrin = "当前没有申请中的提现";
            }
            cashDrawnLv.setEmptyView(GJCommonViewUtils.createSingleEmptyView((Activity) mContext, emptyStrin));
        } else {
            cashDrawnListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyList() {
        // Needs updateView to have run first, because the adapter is created only there.
        cashDrawnListAdapter.notifyDataSetChanged();
    }

    @Override
    public void stopRefresh() {
        // Ends the pull-down or pull-up animation after the presenter's request finishes.
        cashDrawnLv.onRefreshComplete();
    }

    @Override
    public void onDetach() {
        // The presenter is destroyed before the fragment detaches, so its callbacks stop reaching
        // a view that is going away.
        mPresenter.onDestroy();
        super.onDetach();
    }
}
