/*
 * Shows the user's role authorities as a single list with no paging, loaded through
 * RoleAuthorityPresenter. onProcess shows the loading dialog and requests the list, and pull-down
 * requests it again. notifyAdapter replaces the adapter contents. Both notifyAdapter and onError
 * close the dialogs and stop the pull indicator, and onError also shows the error text as a toast.
 */
package com.taldabex.guanjia.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.fragment.NewGJBaseFragment;
import com.taldabex.guanjia.framework.utils.CommonViewFactory;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.mine.adapter.RoleAuthorityAdapter;
import com.taldabex.guanjia.mine.bean.RoleAuthorityBean;
import com.taldabex.guanjia.mine.contract.RoleAuthorityView;
import com.taldabex.guanjia.mine.presenter.RoleAuthorityPresenter;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;

import java.util.List;

/**
 * Description: 身份职责Fragment
 */
public class IdentityDutiesFragment extends NewGJBaseFragment<RoleAuthorityView, RoleAuthorityPresenter> implements RoleAuthorityView {


    private RefreshableListView mListView;
    private RoleAuthorityAdapter mAdapter;

    public IdentityDutiesFragment() {
    }

    @Override
    public RoleAuthorityView createView() {
        return this;
    }

    @Override
    public RoleAuthorityPresenter createPresenter() {
        return new RoleAuthorityPresenter();
    }
    @Override
    protected void onQdCreated(Bundle saveInstanceState) {
        QdStatistics.INSTANCE.onEvent("event_Mine_MyRole_identityClick","Mine_MyRole_identityClick",null,null);
    }

    @Override
    protected int getQdContentView() {
        // Reuses the governing-community list layout and its list id, with a different empty-view
        // message.
        return R.layout.fragment_governing_community_list;
    }

    @Override
    protected void initView() {
        mListView = (RefreshableListView) findViewById(R.id.rv_fragment_governing_community_list);
        mListView.setEmptyView(CommonViewFactory.createCommonView(LayoutInflater.from(getActivity()),"暂时没有身份职责信息"));
    }

    @Override
    protected void setListener() {
        // The adapter is created here instead of in initView, so the list has no adapter until
        // setListener runs.
        mAdapter = new RoleAuthorityAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                presenter.loadRoleAuthority();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    @Override
    protected void onProcess() {
        showLoading();
        presenter.loadRoleAuthority();
    }

    @Override
    public void notifyAdapter(List<RoleAuthorityBean.RoleAuthority> list) {
        clearDialogs();
        mListView.onRefreshComplete();
        // Replaces the rows on every load, so pulling down swaps in the new list instead of
        // appending.
        mAdapter.setList(list);
    }

    @Override
    public void onError(String str) {
        clearDialogs();
        mListView.onRefreshComplete();
        ToastHelper.showCustomToast(mContext, str);
    }
}
