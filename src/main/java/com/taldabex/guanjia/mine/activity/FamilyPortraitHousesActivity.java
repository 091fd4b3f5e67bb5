/*
 * Shows the rooms of one building as a paged list, fetched through a presenter 15 at a time; the
 * building's id and name arrive as intent extras. onProcess requests page 1. Pull-to-refresh and
 * the error views' retry go back to page 1, while load-more asks for the current page. The
 * presenter answers through the success or failure callback, which share the page counter and the
 * accumulated roomInfoAllList with the adapter and the item click handler. Success replaces or
 * appends rooms, moves the page on and decides whether load-more stays on; failure shows an error
 * view only when nothing is listed yet.
 */
package com.taldabex.guanjia.mine.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BaseTitleActivity;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.mine.adapter.RoomListAdapter;
import com.taldabex.guanjia.mine.bean.RoomInfoBean;
import com.taldabex.guanjia.mine.bean.RoomInfoListResponse;
import com.taldabex.guanjia.mine.contract.RoomListContract;
import com.taldabex.guanjia.mine.presenter.RoomListPresenter;
import com.taldabex.guanjia.util.view.ErrorViewFactory;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshFooterLayout;
import com.taldabex.image.widget.refreshable.RefreshHeaderLayout;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.http.exception.ApiException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * desc 家庭画像房间列表
 */
public class FamilyPortraitHousesActivity extends BaseTitleActivity<RoomListContract.RoomListView, RoomListContract.RoomListPresenter> implements RoomListContract.RoomListView {


    /**
     * Rows requested per page; also the size used to decide whether a loaded page was full and
     * more may follow.
     */
    private static final int PAGE_SIZE = 15;
    /**
     * Next page to request, counted from 1. resetRequest sets it back to 1 and each successful
     * response adds one; a failure leaves it unchanged, so the next load-more asks for the same
     * page again.
     */
    private int page = 1;
    private RecyclerView mRvShowRoom;
    private RoomListAdapter showRoomAdapter;
    /**
     * Every room loaded so far across pages. The adapter is built over this list and item clicks
     * index into it by position, so it must be updated before notifyDataSetChanged.
     */
    private List<RoomInfoBean> roomInfoAllList = new ArrayList<>();
    private SmartRefreshLayout mSmartRefreshLayout;
    private TextView mNoMoreData, mNodata;
    private RelativeLayout rootView;
    private View mNetErrorView, mDefaultErrorView;
    private Dialog tipDialog;
    private View tipView;
    private String buildingName;
    private String buildingId;

    /**
     * Intent extra keys read in onQdCreated. The id is sent with every room-list request and the
     * name becomes the screen title; a missing extra leaves that field null.
     */
    public static final String INTENT_BUILDING_ID = "intent_building_id";
    public static final String INTENT_BUILDING_NAME = "intent_building_name";

    @Override
    protected String getTitleText() {
        return buildingName;
    }


    @Override
    protected int getQdContentView() {
        return R.layout.activity_family_portrait_houses;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        buildingName = getIntent().getStringExtra(INTENT_BUILDING_NAME);
        buildingId = getIntent().getStringExtra(INTENT_BUILDING_ID);
    }


    @Override
    public RoomListContract.RoomListView createView() {
        return this;
    }

    @Override
    public RoomListContract.RoomListPresenter createPresenter() {
        return new RoomListPresenter();
    }

    @Override
    protected void initView() {
        rootView = (RelativeLayout) findViewById(R.id.root_view);
        mRvShowRoom = (RecyclerView) findViewById(R.id.rv_show_room);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mNoMoreData = (TextView) findViewById(R.id.tv_no_more_data);
        mNodata = (TextView) findViewById(R.id.proprietor_no_room_dispatch);
        // The tip layout is inflated without a parent and wrapped in a dialog once here; the title
        // bar's right icon set in onProcess shows it again and its OK button dismisses it.
        tipView = LayoutInflater.from(mContext).inflate(R.layout.layout_proprietor_color_tip, null);
        tipDialog = DialogUtil.showDialogWithView(mContext,
                tipView);
        tipDialog.setCancelable(true);
        tipView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();

            }
        });

        // Header and footer are built in disabled mode. Load-more starts off and is switched on
        // only by a success callback that returns a full page, so no load-more can run before the
        // first page arrives.
        mSmartRefreshLayout.setRefreshHeader(new RefreshHeaderLayout(mContext, PullToRefreshBase.Mode.DISABLED, null));
        mSmartRefreshLayout.setRefreshFooter(new RefreshFooterLayout(mContext, PullToRefreshBase.Mode.DISABLED, null));
        mSmartRefreshLayout.setEnableAutoLoadMore(false);
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(false);


        // Shared by both error views: it starts over from page 1 instead of retrying the page that
        // failed.
        View.OnClickListener retryListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetRequest();
                presenter.loadRoomListByBuildingId(page, PAGE_SIZE, buildingId);
            }
        };
        mNetErrorView = ErrorViewFactory.createNetErrorView(mContext, retryListener);
        // Both error views fill the root layout and stay hidden until a failure happens while the
        // list is empty.
        rootView.addView(mNetErrorView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mNetErrorView.setVisibility(View.GONE);
        mDefaultErrorView = ErrorViewFactory.createDefaultErrorView(mContext, retryListener);
        rootView.addView(mDefaultErrorView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mDefaultErrorView.setVisibility(View.GONE);

    }

    @Override
    protected void setListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the current page without a reset; the previous success already moved
                // page past the last loaded page.
                presenter.loadRoomListByBuildingId(page, PAGE_SIZE, buildingId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetRequest();
                presenter.loadRoomListByBuildingId(page, PAGE_SIZE, buildingId);

            }
        });

        // Vertical scrolling is turned off in the RecyclerView's own layout manager.
        mRvShowRoom.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

    }

    /**
     * Load-more stays off until the page-1 response arrives, so no request for a later page can go
     * out in the meantime; the success callback clears the list when it sees requestPage 1.
     */
    private void resetRequest() {
        page = 1;
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void onProcess() {
        setRightImgAndListener(R.drawable.ic_focus_on_query, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.show();
            }
        });
        showRoomAdapter = new RoomListAdapter(mContext, roomInfoAllList);
        mRvShowRoom.setAdapter(showRoomAdapter);
        showRoomAdapter.setOnItemClickListener(new GJBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // The position indexes roomInfoAllList directly, so the adapter and this list must
                // hold the same rooms in the same order.
                PageNavigator.openHouseArchives(mContext, roomInfoAllList.get(position).getRoomId(),
                        roomInfoAllList.get(position).getBossRoomId(), roomInfoAllList.get(position).getRoomSign());
            }
        });
        // First request; page is still 1 here.
        showLoading();
        presenter.loadRoomListByBuildingId(page, PAGE_SIZE, buildingId);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void getRoomListByBuildingIdSuccess(RoomInfoListResponse respBean, int requestPage) {
        clearDialogs();
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        mNetErrorView.setVisibility(View.GONE);
        mDefaultErrorView.setVisibility(View.GONE);
        // A null response or a null room list counts as an empty page, so the code below never
        // adds null to the list.
        List<RoomInfoBean> houseBeanList;

        if (null != respBean) {
            houseBeanList = respBean.getRoomInfoList();
        } else {
            houseBeanList = null;
        }

        if (null == houseBeanList) {
            houseBeanList = new ArrayList<>();
        }
        // Page 1 replaces what is listed (first load, refresh or retry); later pages append.
        if (requestPage == 1) {
            roomInfoAllList.clear();
        }
        roomInfoAllList.addAll(houseBeanList);
        // Still empty after merging: show the no-data text and hide the refresh layout and the
        // no-more-data text.
        if (CollectionUtils.isEmpty(roomInfoAllList)) {
            mNodata.setVisibility(View.VISIBLE);
            mSmartRefreshLayout.setVisibility(View.GONE);
            mNoMoreData.setVisibility(View.GONE);
        } else {
            mNodata.setVisibility(View.GONE);
            mSmartRefreshLayout.setVisibility(View.VISIBLE);
            // page still holds the page just loaded, so page * PAGE_SIZE is the count that full
            // pages would give. Example: page 1 returning 15 gives 15 < 15, false, so load-more
            // turns on; page 2 returning 7 gives 22 < 30, so the no-more-data text shows and
            // load-more turns off.
            if (roomInfoAllList.size() < page * PAGE_SIZE) {
                mNoMoreData.setVisibility(View.VISIBLE);
                mSmartRefreshLayout.setEnableLoadMore(false);
            } else {
                mSmartRefreshLayout.setEnableLoadMore(true);
                mNoMoreData.setVisibility(View.GONE);
            }
        }
        showRoomAdapter.notifyDataSetChanged();
        // Moved on only after a success and only after the check above, which needs the old value.
        page = page + 1;

    }

    @Override
    public void getRoomListByBuildingIdFailure(ApiException exception) {
        clearDialogs();
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        if (exception != null)
            showErrorCommonToast(exception.getMessage());
        // When rooms are already listed, a failure only shows a toast and keeps the list; the
        // full-screen error views appear only when nothing is shown.
        if (roomInfoAllList == null || roomInfoAllList.isEmpty()) {
            mSmartRefreshLayout.setVisibility(View.GONE);
            mNodata.setVisibility(View.GONE);
            mNoMoreData.setVisibility(View.GONE);
            // A network error code picks the network view; any other code, or a null exception,
            // picks the default view.
            if(exception!=null && exception.getCode() == ApiException.ERROR.NETWORK_ERROR){
                mNetErrorView.setVisibility(View.VISIBLE);
                mDefaultErrorView.setVisibility(View.GONE);
            }else{
                mNetErrorView.setVisibility(View.GONE);
                mDefaultErrorView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void showLoadDialog() {
        showLoading();
    }

    @Override
    public void hideLoadDialog() {
        clearDialogs();
    }

    @Override
    protected void onDestroy() {
        // Dialogs are cleared before the base teardown so a loading dialog is not left on the
        // finishing activity.
        clearDialogs();
        super.onDestroy();
    }
}
