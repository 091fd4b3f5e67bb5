/*
 * Lists the houses of one archive member from rows passed in the fragment arguments, without any
 * network load. onQdCreated reads the row list, and onProcess either shows the empty text or binds
 * an adapter whose item clicks open the proprietor page for that row's member, person and mobile.
 * Refreshing and loading more are turned off, and onRefresh can later swap in a new row list.
 */
package com.taldabex.guanjia.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.mine.adapter.HouseArchivesMemberAdapter;
import com.taldabex.guanjia.mine.bean.HouseArchivesMemberBean;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.framework.fragment.NewBaseFragment;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 档案管理/成员房屋列表
 */

public class HouseArchivesMemberFragment extends NewBaseFragment {

    public static final String MEMBER_ID = "member_id";
    public static final String MEMBER_MOBILE = "member_mobile";
    private RecyclerView mProprietorHouseList;
    private HouseArchivesMemberAdapter mProprietorHouseAdapter;
    private TextView mEmptyTv;
    private String memberId;
    private String memberMobile;
    private SmartRefreshLayout mProprietorPaymentRefresh;
    private TextView mNoMoreData;
    /**
     * Parcelable rows read from the "member_info_list" argument. They may be null when the
     * argument is absent.
     */
    private ArrayList<HouseArchivesMemberBean.MemberInfoListBean> roomList;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_house_archives_member;
    }

    @Override
    protected void onQdCreated(Bundle arg0) {
        Bundle extras = getArguments();
        if (extras != null) {
            memberId = extras.getString(MEMBER_ID);
            memberMobile = extras.getString(MEMBER_MOBILE);
            roomList = extras.getParcelableArrayList("member_info_list");
        }
    }

    @Override
    protected void initView() {
        mProprietorPaymentRefresh = (SmartRefreshLayout) findViewById(R.id.proprietor_reported_refresh);
        // All three pull actions are disabled, so the layout never starts a refresh or load-more
        // of its own.
        mProprietorPaymentRefresh.setEnableRefresh(false);
        mProprietorPaymentRefresh.setEnableAutoLoadMore(false);
        mProprietorPaymentRefresh.setEnableLoadMore(false);
        mNoMoreData = ((TextView) findViewById(R.id.tv_no_more_data));
        mProprietorHouseList = (RecyclerView) findViewById(R.id.proprietor_house_list);
        mProprietorHouseList.setLayoutManager(new LinearLayoutManager(mContext));
        mEmptyTv = (TextView) findViewById(R.id.proprietor_payment_empty);
    }

    @Override
    protected void setListener() {
        // Replaces the layout manager set in initView with one that cannot scroll vertically, so
        // the list does not handle vertical scrolling itself.
        mProprietorHouseList.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    @Override
    protected void onProcess() {
        // A missing list and an empty list both show the empty text. No adapter is created in that
        // case, and onRefresh then has nothing to update.
        if (roomList == null || roomList.isEmpty()) {
            mProprietorHouseList.setVisibility(View.GONE);
            mEmptyTv.setVisibility(View.VISIBLE);

        } else {
            mProprietorHouseAdapter = new HouseArchivesMemberAdapter(mContext, roomList);
            mProprietorHouseList.setAdapter(mProprietorHouseAdapter);
            mProprietorHouseAdapter.setOnItemClickListener(new GJBaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, int i) {
                    // Clicks index into roomList, not the adapter. The bounds check drops any
                    // position past its end.
                    if (roomList != null && roomList.size() > 0 && i < roomList.size()) {
                        PageNavigator.openProprietorInfoWithPerson(mContext, roomList.get(i).getMemberId(), roomList.get(i).getPersonId(), roomList.get(i).getPersonMobile());
                        QDAnalysisManager.getInstance().onEvent("event_Clientfile_HouseClick");
                    }
                }
            });
            // The no-more-data footer is shown at once because the whole list arrives in the
            // arguments.
            mNoMoreData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null or empty input is ignored, so an earlier non-empty list stays on screen. The adapter
     * must already exist, which is the case only when the initial rows were non-empty.
     */
    public void onRefresh(List<HouseArchivesMemberBean.MemberInfoListBean> memberInfoList) {
        if (memberInfoList != null && memberInfoList.size() > 0) {
            if (mProprietorHouseAdapter != null) {
                mProprietorHouseAdapter.setList(memberInfoList);
            }
        }
    }
}
