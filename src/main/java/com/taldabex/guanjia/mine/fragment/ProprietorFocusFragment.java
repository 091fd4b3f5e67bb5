/*
 * Shows the followed-owner list returned by AttentionMemberPresenter, regrouped by attention
 * status, with pull-to-refresh, an empty state and a tip dialog. onProcess sets up the adapter and
 * sends the first request, and a pull-down calls the same presenter method again. The presenter
 * answers through getAttentionMemberInfoListSuccess or getAttentionMemberInfoListFailure. Both end
 * the refresh, then either fill the adapter through setListData or show the empty view.
 * setUserVisibleHint, onResume and onPause share isVisibleToUser and isResumeDone to report page
 * start and end analytics under "FocusClientlist".
 */
package com.taldabex.guanjia.mine.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.fragment.NewGJBaseFragment;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.mine.adapter.ProprietorFocusAdapter;
import com.taldabex.guanjia.mine.bean.MemberInfoBean;
import com.taldabex.guanjia.mine.bean.MemberInfoListResponse;
import com.taldabex.guanjia.mine.contract.AttentionMemberContract;
import com.taldabex.guanjia.mine.presenter.AttentionMemberPresenter;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshHeaderLayout;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 业主关注
 */
public class ProprietorFocusFragment
        extends NewGJBaseFragment<AttentionMemberContract.AttentionMemberView, AttentionMemberContract.AttentionMemberPresenter>
        implements AttentionMemberContract.AttentionMemberView {
    private ProprietorFocusAdapter mProprietorFocusAdapter;
    private TextView mProprietorFocusEmptyTv;
    private RecyclerView mProprietorFocusList;
    private SmartRefreshLayout mProprietorFocusRefresh;
    /**
     * These five bucket lists are filled by setListData from each member's attention status. They
     * are cleared and refilled on every successful load, so repeated refreshes do not pile up
     * entries.
     */
    private List<MemberInfoBean> birthdayMemberList;
    private List<MemberInfoBean> complaintMemberList;
    private List<MemberInfoBean> timeoutMemberList;
    private List<MemberInfoBean> commonMemberList;
    private List<MemberInfoBean> otherMemberList;
    /**
     * Holds the five buckets joined in a fixed order. The same instance is cleared and handed to
     * the adapter again on each load.
     */
    private List<MemberInfoBean> memberList;
    /**
     * Stores the last value passed to setUserVisibleHint. It decides whether onProcess shows the
     * loading state and whether onResume and onPause report page analytics.
     */
    private boolean isVisibleToUser;
    /**
     * Becomes true at the first onResume. Until then setUserVisibleHint only records visibility,
     * and the page start is reported from onResume instead.
     */
    private boolean isResumeDone;
    private View mItemSpace;
    private LinearLayout mItemProprietorTip;
    private View tipView;
    private Dialog tipDialog;

    @Override
    public AttentionMemberContract.AttentionMemberView createView() {
        return this;
    }

    @Override
    public AttentionMemberContract.AttentionMemberPresenter createPresenter() {
        return new AttentionMemberPresenter();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_proprietor_focus;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The lists are allocated once and reused, because setListData clears them rather than
        // replacing them.
        birthdayMemberList = new ArrayList<>();
        complaintMemberList = new ArrayList<>();
        timeoutMemberList = new ArrayList<>();
        commonMemberList = new ArrayList<>();
        otherMemberList = new ArrayList<>();
        memberList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        mProprietorFocusList = (RecyclerView) findViewById(R.id.proprietor_focus_list);
        mProprietorFocusEmptyTv = (TextView) findViewById(R.id.proprietor_focus_empty_tv);
        mItemProprietorTip = (LinearLayout) findViewById(R.id.item_proprietor_tip);
        mItemSpace = findViewById(R.id.item_space);
        mProprietorFocusRefresh = (SmartRefreshLayout) findViewById(R.id.proprietor_focus_refresh);

        // The explanation dialog is built once from its own layout and reused on every tap of the
        // tip row. Its OK button only dismisses it, and setCancelable(true) lets the back key
        // close it too.
        tipView = LayoutInflater.from(mContext).inflate(R.layout.layout_proprietor_color_tip, null);
        tipDialog = DialogUtil.showDialogWithView(mContext, tipView);
        tipDialog.setCancelable(true);
        tipView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });

        // Only pull-to-refresh is enabled. setListData replaces the whole list from one response,
        // so there is no load-more paging here.
        mProprietorFocusRefresh.setEnableLoadMore(false);
        mProprietorFocusRefresh.setEnableRefresh(true);

        mProprietorFocusRefresh.setRefreshHeader(new RefreshHeaderLayout(mContext, PullToRefreshBase.Mode.DISABLED, null));
    }

    @Override
    protected void setListener() {
        mItemProprietorTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QDAnalysisManager.getInstance().onEvent("event_Clientlist_Importantexplain");
                tipDialog.show();
            }
        });

        // A pull re-requests the full list. finishRefresh in the success or failure callback stops
        // the header.
        mProprietorFocusRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                presenter.getAttentionMemberInfoList();
            }
        });
    }

    @Override
    protected void onProcess() {
        mProprietorFocusAdapter = new ProprietorFocusAdapter(mContext);
        mProprietorFocusList.setLayoutManager(new LinearLayoutManager(mContext));
        mProprietorFocusList.setAdapter(mProprietorFocusAdapter);
        mProprietorFocusAdapter.setOnItemClickListener(new GJBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                QDAnalysisManager.getInstance().onEvent("event_Clientlist_ImportantClientClickfileClick");
                // The position indexes memberList's combined order, so the profile that opens uses
                // that member's id and mobile.
                MemberInfoBean info = mProprietorFocusAdapter.getItem(position);
                //跳转页面
                PageNavigator.openProprietorInfo(mContext, info.getMemberId(), info.getPersonMobile());
            }
        });

        // The loading state is shown only when the tab is visible. The request itself is always
        // sent, so a tab that is not yet visible is filled in advance.
        if (isVisibleToUser) {
            showLoading();
        }
        presenter.getAttentionMemberInfoList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // After the first resume, tab switches report page start and end. Hints that arrive
        // earlier are covered by onResume.
        if (isResumeDone) {
            if (isVisibleToUser) {
                QDAnalysisManager.getInstance().onPageStart("FocusClientlist");
            } else {
                QDAnalysisManager.getInstance().onPageEnd("FocusClientlist");
            }
        }
    }

    @Override
    public void getAttentionMemberInfoListSuccess(MemberInfoListResponse memberInfoListResponse) {
        // Both outcomes call clearDialogs and finishRefresh, so neither an initial load nor a
        // pull-down is left pending.
        clearDialogs();
        mProprietorFocusRefresh.finishRefresh();

        // A null response, a null member list or an empty member list all show the empty view.
        // setListData runs only with at least one member, and then it replaces the previous
        // adapter contents.
        if (null != memberInfoListResponse) {
            if (null != memberInfoListResponse.getMemberInfoList() && memberInfoListResponse.getMemberInfoList().size() > 0) {
                showEmptyView(false);
                setListData(memberInfoListResponse);
            } else {
                showEmptyView(true);
            }
        } else {
            showEmptyView(true);
        }
    }

    /**
     * Sorts members into buckets by getAttentionStatus, then joins the buckets in order 0, 1, 2,
     * 3, other. Before joining, editList flags the first member of each non-empty bucket.
     */
    private void setListData(MemberInfoListResponse memberInfoListResponse) {
        birthdayMemberList.clear();
        complaintMemberList.clear();
        timeoutMemberList.clear();
        commonMemberList.clear();
        otherMemberList.clear();
        memberList.clear();
        for (MemberInfoBean info : memberInfoListResponse.getMemberInfoList()) {
            // Statuses 0 to 3 each have their own bucket. Any other value falls into
            // otherMemberList.
            switch (info.getAttentionStatus()) {
                case 0:
                    birthdayMemberList.add(info);
                    break;
                case 1:
                    complaintMemberList.add(info);
                    break;
                case 2:
                    timeoutMemberList.add(info);
                    break;
                case 3:
                    commonMemberList.add(info);
                    break;
                default:
                    otherMemberList.add(info);
                    break;
            }
        }
        // Example: statuses [3, 0, 7, 0] become [0, 0, 3, 7]. The first 0, the 3 and the 7 get
        // setShowDividerSpace(true).
        memberList.addAll(editList(birthdayMemberList));
        memberList.addAll(editList(complaintMemberList));
        memberList.addAll(editList(timeoutMemberList));
        memberList.addAll(editList(commonMemberList));
        memberList.addAll(editList(otherMemberList));

        mProprietorFocusAdapter.setList(memberList);
    }

    /**
     * Marks the first member of a non-empty group with setShowDividerSpace(true) and returns the
     * same list. A null or empty list is returned unchanged. The parameter shadows the field of
     * the same name but holds whichever bucket is passed.
     */
    private List<MemberInfoBean> editList(List<MemberInfoBean> birthdayMemberList) {
        if (birthdayMemberList != null && birthdayMemberList.size() > 0) {
            birthdayMemberList.get(0).setShowDividerSpace(true);
        }
        return birthdayMemberList;
    }

    @Override
    public void getAttentionMemberInfoListFailure(String errMsg) {
        clearDialogs();
        // A failure shows the empty view and hides the RecyclerView without clearing the adapter's
        // previous data.
        showEmptyView(true);
        mProprietorFocusRefresh.finishRefresh();
    }

    /**
     * Switches between the empty text and the list. The tip row's background color and the
     * spacer's visibility change along with it.
     */
    private void showEmptyView(boolean isShowEmpty) {
        if (isShowEmpty) {
            mProprietorFocusEmptyTv.setVisibility(View.VISIBLE);
            mProprietorFocusList.setVisibility(View.GONE);
            mItemProprietorTip.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_F2F4F7));
            mItemSpace.setVisibility(View.GONE);
        } else {
            mProprietorFocusEmptyTv.setVisibility(View.GONE);
            mProprietorFocusList.setVisibility(View.VISIBLE);
            mItemProprietorTip.setBackgroundColor(ContextCompat.getColor(mContext, R.color.c2));
            mItemSpace.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end is reported on pause only while the tab is visible, matching the condition
        // onResume uses for page start.
        if (isVisibleToUser) {
            QDAnalysisManager.getInstance().onPageEnd("FocusClientlist");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumeDone = true;

        if (isVisibleToUser) {
            QDAnalysisManager.getInstance().onPageStart("FocusClientlist");
        }
    }
}
