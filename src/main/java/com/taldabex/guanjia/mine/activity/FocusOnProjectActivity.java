/*
 * Shows the rooms the user follows, with a picker to narrow them to one region. onResume shows the
 * loading dialog and asks the presenter for the list. getFocusOnListSuccess stores the room and
 * region lists, sets the title, and fills the adapter. A region chosen in the wheel dialog filters
 * the rooms, retitles the page, and saves the region id under "focus_on_regionId" in
 * DefaultSpUtils. The next load re-applies that saved id. onDestroy blanks it, so the filter lasts
 * only while this page lives. Pull-down refresh reloads the list, and load-more stays off.
 */
package com.taldabex.guanjia.mine.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.NewGJBaseActivity;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.mine.adapter.FocusOnProjectAdapter;
import com.taldabex.guanjia.mine.bean.FocusOnProjectBean;
import com.taldabex.guanjia.mine.contract.FocusOnContract;
import com.taldabex.guanjia.mine.presenter.FocusOnPresenter;
import com.taldabex.guanjia.wiget.wheelview.ProjectWheelDialog;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshFooterLayout;
import com.taldabex.image.widget.refreshable.RefreshHeaderLayout;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class FocusOnProjectActivity extends NewGJBaseActivity<FocusOnContract.FocusOnView,
        FocusOnContract.FocusOnPresenter> implements FocusOnContract.FocusOnView {

    /**
     * Rooms whose region id equals the saved region id. It is rebuilt empty on every successful
     * load, and while it is empty the adapter shows the full room list instead.
     */
    private List<FocusOnProjectBean.RoomInfoListBean> mRoomInfoBackMatchingList = new ArrayList<>();
    private ImageView mIvLeft;
    private TextView mTvTitle;
    private RecyclerView mRvShowRoom;
    private List<FocusOnProjectBean.RoomInfoListBean> mRoomInfoList;
    private List<FocusOnProjectBean.RegionInfoListBean> mRegionInfoList;
    private FocusOnProjectAdapter mAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private TextView mNoMoreData;
    private ImageView mIvRight;
    private View tipView;
    private Dialog tipDialog; //提示是业主颜色含义
    private ImageView mIvArrowDown;
    /**
     * Index into mRegionInfoList last picked in the wheel dialog; each open scrolls to it. When
     * there is more than one region, the list gains an "all" entry at index 0 on every load, so
     * index 0 means "all".
     */
    int postionCurent = 0;
    private ProjectWheelDialog projSelectDialog;
    private List<FocusOnProjectBean.RoomInfoListBean> mRoomInfoMatchingList;
    private TextView mNodata;
    /**
     * Id of that synthetic "all" entry. A saved region id equal to it counts as no filter.
     */
    private String mFocusOnOneId = "num_1";//重点关注的 一级地区 id


    @Override
    protected void onProcess() {

    }


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_focus_on);
    }

    @Override
    protected void initView() {

        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mRvShowRoom = (RecyclerView) findViewById(R.id.rv_show_room);
        mNoMoreData = (TextView) findViewById(R.id.tv_no_more_data);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mNoMoreData = (TextView) findViewById(R.id.tv_no_more_data);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvArrowDown = (ImageView) findViewById(R.id.iv_arrow_down);
        // Refresh is on and load-more is off, so only a pull-down reaches onRefresh in
        // setListener.
        mSmartRefreshLayout.setRefreshHeader(new RefreshHeaderLayout(mContext,
                PullToRefreshBase.Mode.DISABLED, null));
        mSmartRefreshLayout.setRefreshFooter(new RefreshFooterLayout(mContext,
                PullToRefreshBase.Mode.DISABLED, null));
        mSmartRefreshLayout.setEnableAutoLoadMore(false);
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(false);

        mNodata = (TextView) findViewById(R.id.tv_no_data);

        // The tip dialog is built once here; the right icon shows it and its OK button dismisses
        // it. Being cancelable, it also closes on back or an outside tap.
        tipView = LayoutInflater.from(mContext).inflate(R.layout.layout_proprietor_color_tip, null);
        tipDialog = DialogUtil.showDialogWithView(mContext, tipView);
        tipDialog.setCancelable(true);
        final View ok = tipView.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tipDialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the list is reloaded each time the page
        // becomes visible again.
        showLoading();
        presenter.loadFocusOnList();
        // Paired with onPageEnd in onPause, so each visible stretch is reported as one page view.
        QDAnalysisManager.getInstance().onPageStart("FocusClientlist");
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd("FocusClientlist");
    }

    @Override
    public FocusOnContract.FocusOnView createView() {
        return this;
    }

    @Override
    public FocusOnContract.FocusOnPresenter createPresenter() {
        return new FocusOnPresenter();
    }

    @Override
    public void getFocusOnListSuccess(FocusOnProjectBean bean) {
        // Both the success and failure callbacks stop the pull-down spinner and close the loading
        // dialog first.
        mSmartRefreshLayout.finishRefresh();
        clearDialogs();
        mRoomInfoList = bean.getRoomInfoList();
        mRegionInfoList = bean.getRegionInfoList();
        projSelectDialog = null;
        mRoomInfoBackMatchingList = new ArrayList<>();
        if (mRoomInfoList != null && mRoomInfoList.size() > 0) {
            // Example: saved id "r2" and rooms in regions r1, r2, r2 give a matching list of the
            // two r2 rooms. An empty saved id, or one equal to "num_1", leaves the list empty, so
            // every room is shown.
            String regionId = DefaultSpUtils.getInstance().getString("focus_on_regionId");
            if (!TextUtils.isEmpty(regionId) && !regionId.equals(this.mFocusOnOneId)) {
                for (int i = 0; i < mRoomInfoList.size(); i++) {
                    if (mRoomInfoList.get(i).getRegionId().equals(regionId)) {
                        mRoomInfoBackMatchingList.add(mRoomInfoList.get(i));

                    }
                }
            }
            // Runs only when rooms came back. With no rooms the title keeps its earlier text, but
            // the region list is still replaced.
            setFocusTitle();
            setAdapter();
            mNoMoreData.setVisibility(View.VISIBLE);
            mNodata.setVisibility(View.GONE);
            mRvShowRoom.setVisibility(View.VISIBLE);
        } else {
            mNoMoreData.setVisibility(View.GONE);
            mNodata.setVisibility(View.VISIBLE);
            mRvShowRoom.setVisibility(View.GONE);
        }


    }

    /**
     * Shows the filtered rooms when any matched, otherwise the full list. The adapter is made once
     * and then only given new lists through setList.
     */
    private void setAdapter() {
        if (mRoomInfoBackMatchingList != null && mRoomInfoBackMatchingList.size() > 0) {
            if (mAdapter != null) {
                mAdapter.setList(mRoomInfoBackMatchingList);
            } else {
                mAdapter = new FocusOnProjectAdapter(mContext, mRoomInfoBackMatchingList);
                mRvShowRoom.setAdapter(mAdapter);
            }
        } else {
            if (mAdapter != null) {
                mAdapter.setList(mRoomInfoList);
            } else {
                mAdapter = new FocusOnProjectAdapter(mContext, mRoomInfoList);
                mRvShowRoom.setAdapter(mAdapter);
            }
        }
    }

    /**
     * Picks one of four cases. Filtered rooms with more than one region: the title becomes the
     * saved region's name. More than one region with no filter: the title becomes the generic
     * focus string. One region: its name is the title, with no arrow. None: the generic string,
     * with no arrow. Example: regions A(r1), B(r2) with saved id r2 give the title "B", and the
     * list becomes [all, A, B].
     */
    private void setFocusTitle() {

        if (mRoomInfoBackMatchingList != null && mRoomInfoBackMatchingList.size() > 0 && mRegionInfoList != null && mRegionInfoList.size() > 1) {

            String regionId = DefaultSpUtils.getInstance().getString("focus_on_regionId");
            if (!TextUtils.isEmpty(regionId) && !regionId.equals(this.mFocusOnOneId)) {
                for (int i = 0; i < mRegionInfoList.size(); i++) {
                    if (mRegionInfoList.get(i).getId().equals(regionId)) {
                        mTvTitle.setText(mRegionInfoList.get(i).getName());

                    }
                }
            }

            mIvArrowDown.setVisibility(View.VISIBLE);
            // Added after the name search so that search never meets the synthetic entry. This
            // keeps the dialog's positions shifted by one from the server list.
            mRegionInfoList.add(0, new FocusOnProjectBean.RegionInfoListBean(this.mFocusOnOneId, "全部重点关注"));

        } else if (mRegionInfoList != null && mRegionInfoList.size() > 1) {
            mRegionInfoList.add(0, new FocusOnProjectBean.RegionInfoListBean(this.mFocusOnOneId, "全部重点关注"));
            mTvTitle.setText(mContext.getResources().getString(R.string.focus_on));
            mIvArrowDown.setVisibility(View.VISIBLE);
        } else if (mRegionInfoList != null && mRegionInfoList.size() == 1) {
            mTvTitle.setText(mRegionInfoList.get(0).getName());
            mIvArrowDown.setVisibility(View.GONE);

        } else {
            mTvTitle.setText(mContext.getResources().getString(R.string.focus_on));
            mIvArrowDown.setVisibility(View.GONE);

        }
    }

    @Override
    public void getFocusOnListFailure(ApiException e) {
        mSmartRefreshLayout.finishRefresh();
        clearDialogs();
        // A toast appears only when the error carries a non-empty message.
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            ToastHelper.showCustomToast(mContext, e.getMessage());
        }
    }

    @Override
    protected void setListener() {

        mIvArrowDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createShowProjectDialog(postionCurent);
            }
        });

        // canScrollVertically returns false, so the RecyclerView never scrolls vertically on its
        // own.
        mRvShowRoom.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tipDialog.show();
            }
        });
        mIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadFocusOnList();
            }
        });
        mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens from the title only while the arrow shows, that is, when the
                // last load had more than one region.
                if (mIvArrowDown.getVisibility() == View.VISIBLE) {

                    createShowProjectDialog(postionCurent);
                }
            }
        });

    }

    /**
     * Builds names in the same order as mRegionInfoList, putting "" for null entries, so a wheel
     * position can be used directly as a region index.
     */
    private void createShowProjectDialog(int postion) {

        if (mRegionInfoList != null && !mRegionInfoList.isEmpty()) {
            final List<String> regionNames = new ArrayList<>();

            for (int i = 0; i < mRegionInfoList.size(); i++) {
                if (mRegionInfoList.get(i) != null) {
                    regionNames.add(mRegionInfoList.get(i).getName());
                } else {
                    regionNames.add("");
                }
            }
            // The dialog and its listener are made once per load, with the region names of that
            // moment; each successful load drops them, so the next open rebuilds them from the
            // new names list.
            if (projSelectDialog == null) {
                projSelectDialog = new ProjectWheelDialog(mContext, regionNames);
                projSelectDialog.setOnResultListener(new ProjectWheelDialog.ResultListener() {
                    @Override
                    public void onResult(int cur, String defaultValue) {
                        // Ignores positions outside the names list the dialog was built with.
                        if (0 <= cur && cur < regionNames.size()) {
                            postionCurent = cur;
                            mRoomInfoMatchingList = new ArrayList<>();
                            // For a real region this collects the rooms whose region id matches
                            // it. For the "all" entry, the first room whose region id is not
                            // "num_1" adds every room and stops the loop. Example: with rooms r1
                            // and r2, picking index 0 gives both rooms.
                            for (int i = 0; i < mRoomInfoList.size(); i++) {
                                if (mRegionInfoList.get(cur).getId().equals(mRoomInfoList.get(i).getRegionId())) {
                                    mRoomInfoMatchingList.add(mRoomInfoList.get(i));
                                } else if (mRegionInfoList.get(cur).getId().equals(mFocusOnOneId)) {//区域 选中 全部一级 重点关注
                                    mRoomInfoMatchingList.addAll(mRoomInfoList);
                                    break;
                                }
                            }
                            mTvTitle.setText(mRegionInfoList.get(postionCurent).getName());
                            updateProjectInfo(mRoomInfoMatchingList);
                            // Saving the id lets the reload in onResume restore the same filter
                            // and title.
                            DefaultSpUtils.getInstance().putString("focus_on_regionId", mRegionInfoList.get(postionCurent).getId());
                        }
                    }
                });
            }
            projSelectDialog.scrollToIndex(postion);
            projSelectDialog.show();
        }
    }

    /**
     * Shares the one adapter with setAdapter: it is made here if no load has made it yet,
     * otherwise its list is swapped.
     */
    private void updateProjectInfo(List<FocusOnProjectBean.RoomInfoListBean> roomInfoListBean) {
        if (mAdapter == null) {
            mAdapter = new FocusOnProjectAdapter(mContext, roomInfoListBean);
            mRvShowRoom.setAdapter(mAdapter);
        } else {
            mAdapter.setList(roomInfoListBean);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Blanked so that the next opening of this page starts unfiltered.
        DefaultSpUtils.getInstance().putString("focus_on_regionId", "");// 离开当前页时，再重置。
    }
}
