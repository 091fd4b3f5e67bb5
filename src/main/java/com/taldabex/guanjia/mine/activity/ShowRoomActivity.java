/*
 * Lists the rooms of one building in a paged, pull-to-refresh list, taking the building name and
 * id from the launching intent. Each resume resets to page 1 and asks the presenter for rooms. The
 * presenter answers through getRoomInfoListSuccess or getRoomInfoListFailure, which merge pages
 * into roomInfoAllList and switch between the list, the empty view and the error view. page is the
 * shared cursor: refresh and retry reset it to 1, load-more increments it, and a failed load-more
 * steps it back. Load-more stays disabled until a response shows that more rows remain, and
 * tapping a row opens that room's archive page.
 */
package com.taldabex.guanjia.mine.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BaseTitleActivity;
import com.taldabex.guanjia.framework.utils.CommonViewFactory;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.mine.adapter.RoomListAdapter;
import com.taldabex.guanjia.mine.bean.BuildingInfoBean;
import com.taldabex.guanjia.mine.bean.MemberInfoListResponse;
import com.taldabex.guanjia.mine.bean.ProjectInfoBean;
import com.taldabex.guanjia.mine.bean.RoomInfoBean;
import com.taldabex.guanjia.mine.bean.RoomInfoListResponse;
import com.taldabex.guanjia.mine.contract.RoomBindContract;
import com.taldabex.guanjia.mine.presenter.BuildingPresenter;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshFooterLayout;
import com.taldabex.image.widget.refreshable.RefreshHeaderLayout;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ShowRoomActivity extends BaseTitleActivity<RoomBindContract.RoomBindView, RoomBindContract.RoomBindPresenter> implements RoomBindContract.RoomBindView {

    //楼栋名称，楼栋id
    public static final String BUILDING_NAME = "BUILDING_NAME";
    public static final String BUILDING_ID = "BUILDING_ID";
    /**
     * Rows per page, used only in the end-of-list test in getRoomInfoListSuccess. It is not sent
     * with the request, so it has to agree with how many rows the server returns per page for that
     * test to be right.
     */
    private static final int PAGE_SIZE = 15;

    //子布局
    private RelativeLayout rootView;
    private RecyclerView mRvShowRoom;
    private SmartRefreshLayout mSmartRefreshLayout;
    private TextView mNoMoreData;
    private View mErrorView;
    private View tipView;
    private Dialog tipDialog;
    private TextView mNodata;

    //adapter
    private RoomListAdapter showRoomAdapter;
    //参数
    private int page = 1;//页码
    private String mBuildingName;//楼栋名
    private String mBuildingId;//楼栋id
    /**
     * Backing list shared with the adapter: the same instance is passed in onProcess and again to
     * setList on page 1. Clearing or appending here changes what the adapter shows, and row-click
     * positions index into it.
     */
    private List<RoomInfoBean> roomInfoAllList = new ArrayList<>();

    @Override
    protected void initView() {
        rootView = findViewById(R.id.root_view);
        mRvShowRoom = findViewById(R.id.rv_show_room);
        mSmartRefreshLayout = findViewById(R.id.refresh_layout);
        mNoMoreData = findViewById(R.id.tv_no_more_data);
        mNodata = findViewById(R.id.proprietor_no_room_dispatch);
        //加载提示的view
        tipView = LayoutInflater.from(mContext).inflate(R.layout.layout_proprietor_color_tip, null);
        // The dialog is built once here and shown only later, from the title bar's right icon.
        // Both tv_ok and a cancel gesture dismiss it, so it can be reopened any number of times.
        tipDialog = DialogUtil.showDialogWithView(mContext, tipView);
        //可点击取消
        tipDialog.setCancelable(true);
        tipView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        // Header and footer use the app's refresh widgets with mode DISABLED. Whether
        // pull-to-refresh and load-more actually work is governed by the enable flags set just
        // below.
        mSmartRefreshLayout.setRefreshHeader(new RefreshHeaderLayout(mContext, PullToRefreshBase.Mode.DISABLED, null));
        mSmartRefreshLayout.setRefreshFooter(new RefreshFooterLayout(mContext, PullToRefreshBase.Mode.DISABLED, null));
        mSmartRefreshLayout.setEnableAutoLoadMore(false);
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(false);//首次不可点击加载，等待请求完成后再设置加载状态
        // Full-screen error page added over the root layout and hidden until a failure finds no
        // rows loaded. Its retry button restarts from page 1, the same way a pull-to-refresh does.
        mErrorView = CommonViewFactory.createCommonViewFromActivity(mContext, R.drawable.common_network_exception, "哎呀，网络出错了", "重试", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重新请求
                resetRequest();
                presenter.getRoomInfoList(mBuildingId, page);
            }
        });
        mErrorView.setVisibility(View.GONE);
        rootView.addView(mErrorView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void setListener() {
        //刷新监听
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新
                resetRequest();
                presenter.getRoomInfoList(mBuildingId, page);
            }


            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                page++;
                presenter.getRoomInfoList(mBuildingId, page);
            }
        });
        // 布局管理器不自行滑动
        mRvShowRoom.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    //重置请求参数
    private void resetRequest() {
        //发起新的请求,需要重置页码
        page = 1;
        //先关闭加载更多，请求完成后再设置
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
        // The adapter receives the same list object this activity fills, so later changes need
        // only a notify or setList call.
        showRoomAdapter = new RoomListAdapter(mContext, roomInfoAllList);
        mRvShowRoom.setAdapter(showRoomAdapter);
        showRoomAdapter.setOnItemClickListener(new GJBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                // position is looked up in roomInfoAllList, which holds the same rows in the same
                // order as the adapter. Row n therefore opens room n's archive with its room id,
                // boss room id and room sign.
                PageNavigator.openHouseArchives(mContext, roomInfoAllList.get(position).getRoomId(),
                        roomInfoAllList.get(position).getBossRoomId(), roomInfoAllList.get(position).getRoomSign());
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        //将请求放在onResume中，保证页面每次可见时都能刷新
        showLoading();
        // Runs on every resume from page 1, so the success handler replaces the list.
        resetRequest();
        presenter.getRoomInfoList(mBuildingId, page);
        // Page-start analytics event, paired with onPageEnd in onPause under the same page name.
        QDAnalysisManager.getInstance().onPageStart("HouseClientList");
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd("HouseClientList");
    }

    @Override
    protected String getTitleText() {
        // Returns whatever onQdCreated read from the intent, or null if the BUILDING_NAME extra
        // was missing.
        return mBuildingName;
    }


    @Override
    protected int getQdContentView() {
        return R.layout.activity_show_room;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        //获取参数，楼栋名称，楼栋id
        mBuildingName = getIntent().getStringExtra(BUILDING_NAME);
        mBuildingId = getIntent().getStringExtra(BUILDING_ID);
    }

    @Override
    public RoomBindContract.RoomBindView createView() {
        return this;
    }

    @Override
    public RoomBindContract.RoomBindPresenter createPresenter() {
        // The view implements the whole RoomBindView contract, but this screen uses only the
        // room-list callbacks. The building, member and region callbacks below are left empty.
        return new BuildingPresenter();
    }

    @Override
    public void getBindBuildingInfoListSuccess(List<BuildingInfoBean> pageData) {

    }

    @Override
    public void getBindBuildingInfoListFailure(String errorMsg) {

    }

    //房间列表请求成功
    @Override
    public void getRoomInfoListSuccess(RoomInfoListResponse roomInfoListResponse) {
        // Both finish calls run whichever gesture started the request, so neither the refresh
        // header nor the load-more footer is left spinning.
        clearDialogs();
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        mErrorView.setVisibility(View.GONE);
        List<RoomInfoBean> roomInfoList = roomInfoListResponse.getRoomInfoList();
        if (roomInfoList != null && roomInfoList.size() > 0) {
            mSmartRefreshLayout.setVisibility(View.VISIBLE);
            mNodata.setVisibility(View.GONE);
            // Page 1 (from refresh, retry or resume) replaces the list, while later pages append
            // to it. Appending only needs notifyDataSetChanged because the adapter already holds
            // this very list.
            if (page == 1) {
                roomInfoAllList.clear();
                roomInfoAllList.addAll(roomInfoList);
                showRoomAdapter.setList(roomInfoAllList);
            } else {
                roomInfoAllList.addAll(roomInfoList);
                showRoomAdapter.notifyDataSetChanged();
            }
            //设置加载更多状态
            if (roomInfoListResponse.getTotalCount() <= page * PAGE_SIZE) {
                mNoMoreData.setVisibility(View.VISIBLE);
                mSmartRefreshLayout.setEnableLoadMore(false);
            } else {
                mSmartRefreshLayout.setEnableLoadMore(true);
                mNoMoreData.setVisibility(View.GONE);
            }
        } else {
            //没有房屋信息
            mSmartRefreshLayout.setVisibility(View.GONE);
            mNodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getRoomInfoListFailure(String errorMsg) {
        // Undoes the increment made by onLoadMore so a retry asks for the same page; page 1 is
        // never decremented.
        if (page > 1) {
            page--;
        }
        clearDialogs();
        //刷新失败后关闭现有刷新操作
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        //再次操作提示
        ToastHelper.showCustomToast(mContext, errorMsg);
        //首次加载房间数据失败或者为空
        if (roomInfoAllList == null || roomInfoAllList.isEmpty()) {
            //展示错误页
            mSmartRefreshLayout.setVisibility(View.GONE);
            mNodata.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getMemberInfoListSuccess(MemberInfoListResponse memberInfoListResponse) {

    }

    @Override
    public void getMemberInfoListFailure(String errorMsg) {

    }

    @Override
    public void getRegionListDataSuccess(List<ProjectInfoBean> pageData) {

    }

    @Override
    public void getRegionListDataFailure(String errorMsg) {

    }
}
