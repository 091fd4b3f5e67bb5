/*
 * Lists the user's bound payee accounts in a pull-down-to-refresh list loaded through
 * GJMineMoneyAccountPresenter. The presenter's callbacks decide between two states.
 * hideAddAccountBtn shows the list with a "修改账号" title button, and showAddAccountBtn shows an
 * empty panel with a forward button. Both buttons open MineAddAccountActivity. A receiver
 * registered in onQdCreated and removed in onDestroy reloads the list when that screen broadcasts
 * a successful bind, and a pull-down refresh reloads it the same way, with stopRefresh ending the
 * refresh indicator.
 */
package com.taldabex.guanjia.business.mine.account.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.account.adapter.MineMoneyAccountInfoAdapter;
import com.taldabex.guanjia.business.mine.account.bean.MineAccountBean;
import com.taldabex.guanjia.business.mine.account.contract.GJMineMoneyAccountContract;
import com.taldabex.guanjia.business.mine.account.presenter.GJMineMoneyAccountPresenter;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.utils.GJCommonViewUtils;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

/**
 * 收款账号
 */
public class MineMoneyAccountActivity extends GJTitleAbsBaseActivity implements View.OnClickListener, GJMineMoneyAccountContract.IView {

    private GJMineMoneyAccountPresenter presenter;
    private RefreshableListView refreshableListView;
    private LinearLayout accountContainLl;
    private Button forwardBtn;
    private MineMoneyAccountInfoAdapter accountInfoAdapter;

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_money_account_title_name);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_money_account;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        presenter = new GJMineMoneyAccountPresenter(this,this);
        IntentFilter intentFilter = new IntentFilter(MineAddAccountActivity.ACTION_ADD_MONEY_ACCOUNT_SUC);
        // Registration here is paired with unregisterReceiver in onDestroy; unregistering a
        // receiver that was never registered throws IllegalArgumentException, so the two must stay
        // matched.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void initView() {
        refreshableListView = (RefreshableListView) findViewById(R.id.money_account_list_view);
        // Only pull-down is enabled, so the list never triggers a load from its bottom end.
        refreshableListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        accountContainLl = (LinearLayout) findViewById(R.id.account_contain_ll);
        forwardBtn = (Button) findViewById(R.id.forward_btn);
    }

    @Override
    protected void setListener() {
        forwardBtn.setOnClickListener(this);
        setRightBtnClick(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                PageManager.getInstance().start2MineAddAccountActivity(mContext);
            }
        });

        refreshableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.getMoneyAccountInfo();
            }
        });
    }

    @Override
    protected void getData() {
        presenter.getMoneyAccountInfo();
    }


    @Override
    public void setAccountInfo(List<MineAccountBean> accountBeanList) {
        // The list and the empty view are attached only on the first call; later calls just ask
        // the existing adapter to redraw its current data.
        if (accountInfoAdapter == null) {
            accountInfoAdapter = new MineMoneyAccountInfoAdapter(mContext);
            accountInfoAdapter.setList(accountBeanList);
            refreshableListView.setAdapter(accountInfoAdapter);
            refreshableListView.setEmptyView(GJCommonViewUtils.createSingleEmptyView(mContext,"暂无内容,刷新再次尝试!"));
        } else {
            accountInfoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideAddAccountBtn() {
        // Used when accounts exist: the list replaces the empty panel, and the right title button
        // becomes the way to change the account.
        setRightBtnTxt("修改账号");
        getRightBtn().setVisibility(View.VISIBLE);
        refreshableListView.setVisibility(View.VISIBLE);
        accountContainLl.setVisibility(View.GONE);
    }

    @Override
    public void showAddAccountBtn() {
        getRightBtn().setVisibility(View.GONE);
        refreshableListView.setVisibility(View.GONE);
        accountContainLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopRefresh() {
        // Guards against the callback arriving before initView has assigned the list.
        if(refreshableListView != null){
            refreshableListView.onRefreshComplete();
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed before the presenter is torn down, so no broadcast can start a
        // new load through a destroyed presenter.
        unregisterReceiver(receiver);
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.forward_btn:
                PageManager.getInstance().start2MineAddAccountActivity(mContext);
                break;
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Goes back through getData, so a bind made in MineAddAccountActivity refreshes this
            // list even while this screen is in the background.
            if (intent.getAction().equals(MineAddAccountActivity.ACTION_ADD_MONEY_ACCOUNT_SUC)) {
                getData();
            }
        }
    };
}
