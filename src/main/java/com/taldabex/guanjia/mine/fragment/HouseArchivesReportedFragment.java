/*
 * Shows the completed reported tasks for a room, loaded page by page through
 * RoomFinishTaskPresenter using the room ids from the arguments. onQdCreated creates the adapter,
 * setListener attaches its click handler, and onProcess binds it and requests page 1.
 * getRoomInfoFinishTaskListSuccess compares the reported count with the pages loaded so far to
 * decide whether load-more stays on. Item clicks log an event and launch the task's skip model.
 */
package com.taldabex.guanjia.mine.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.fragment.NewGJBaseFragment;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.mine.adapter.ReportedTaskAdapter;
import com.taldabex.guanjia.mine.bean.HouseArchivesReportedBean;
import com.taldabex.guanjia.mine.contract.ReportedTaskContract;
import com.taldabex.guanjia.mine.presenter.RoomFinishTaskPresenter;
import com.taldabex.guanjia.util.SkipPluginLauncher;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshFooterLayout;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Description: 档案管理/已报事任务
 */

public class HouseArchivesReportedFragment extends NewGJBaseFragment<ReportedTaskContract.ReportedTaskView, ReportedTaskContract.ReportedTaskPresenter> implements ReportedTaskContract.ReportedTaskView {


    public static final String SKY_LINE_ID = "sky_line_id";
    public static final String BOSS_ROOM_ID = "boss_room_id";
    private String mSkyLineRoomId;
    private String mBossRoomId;
    /**
     * Next page to request. It starts at 1 and advances only when a reply shows more pages remain.
     */
    private int pageNo;
    private RecyclerView mProprietorReportedList;
    private TextView mProprietorReportedEmpty;
    private SmartRefreshLayout mProprietorReportedRefreshLayout;
    private ReportedTaskAdapter mProprietorReportedAdapter;
    private TextView mNoMoreData;

    @Override
    public ReportedTaskContract.ReportedTaskView createView() {
        return this;
    }

    @Override
    public ReportedTaskContract.ReportedTaskPresenter createPresenter() {
        return new RoomFinishTaskPresenter();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_house_archives_reported;
    }

    @Override
    protected void onQdCreated(Bundle arg0) {
        Bundle extras = getArguments();
        if (extras != null) {
            mSkyLineRoomId = extras.getString(SKY_LINE_ID);
            mBossRoomId = extras.getString(BOSS_ROOM_ID);
        }
        pageNo = 1;
        // Built here, ahead of setListener, because setListener attaches the click listener to
        // this adapter.
        mProprietorReportedAdapter = new ReportedTaskAdapter(mContext);

    }

    @Override
    protected void initView() {
        mProprietorReportedList = (RecyclerView) findViewById(R.id.proprietor_reported_list);
        mProprietorReportedEmpty = (TextView) findViewById(R.id.proprietor_reported_empty);
        mProprietorReportedRefreshLayout = (SmartRefreshLayout) findViewById(R.id.proprietor_reported_refresh);
        mNoMoreData = ((TextView) findViewById(R.id.tv_no_more_data));
        mProprietorReportedList.setLayoutManager(new LinearLayoutManager(mContext));
        // Footer built with the DISABLED pull mode and no extra argument.
        mProprietorReportedRefreshLayout.setRefreshFooter(new RefreshFooterLayout(mContext, PullToRefreshBase.Mode.DISABLED, null));
        mProprietorReportedRefreshLayout.setEnableRefresh(false);
        mProprietorReportedRefreshLayout.setEnableAutoLoadMore(false);
        mProprietorReportedRefreshLayout.setEnableLoadMore(false);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void setListener() {
        mProprietorReportedRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The load-more request uses the two room ids and pageNo. No page size is sent,
                // and the reply supplies its own.
                presenter.loadRoomInfoFinishTaskList(mSkyLineRoomId, mBossRoomId, pageNo);
            }

        });
        // Disables the list's own vertical scrolling and replaces the manager set in initView.
        mProprietorReportedList.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mProprietorReportedAdapter.setOnItemClickListener(new GJBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int i) {
                QDAnalysisManager.getInstance().onEvent("event_Clientfile_FinishedTaskviewClick");
                HouseArchivesReportedBean.TaskListBean task = mProprietorReportedAdapter.getItem(i);
                // Rows with no skip model are not opened, although the click event has already
                // been logged.
                if (task != null && !TextUtils.isEmpty(task.getSkipModel())) {
                    SkipPluginLauncher.launchBySkipId(mContext, task.getSkipModel());
                }
            }
        });
    }

    @Override
    protected void onProcess() {
        mProprietorReportedList.setAdapter(mProprietorReportedAdapter);
        presenter.loadRoomInfoFinishTaskList(mSkyLineRoomId, mBossRoomId, pageNo);
    }

    public void onRefresh() {
        // Restarting at page 1 makes the next successful reply replace the list.
        pageNo = 1;
        presenter.loadRoomInfoFinishTaskList(mSkyLineRoomId, mBossRoomId, pageNo);
    }

    @Override
    public void getRoomInfoFinishTaskListFailure(ApiException e) {
        clearDialogs();
        // Stops the load-more indicator. pageNo is unchanged, so a retry asks for the same page.
        mProprietorReportedRefreshLayout.finishLoadMore();
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            ToastHelper.showCustomToast(mContext, e.getMessage());
        }
    }

    @Override
    public void getRoomInfoFinishTaskListSuccess(HouseArchivesReportedBean houseArchivesReportedBean) {
        mProprietorReportedRefreshLayout.finishLoadMore();
        if (houseArchivesReportedBean != null && houseArchivesReportedBean.getTaskListCount() > 0) {
            mProprietorReportedEmpty.setVisibility(View.GONE);
            // Replace or append according to the page number in the reply, not the local pageNo.
            if (houseArchivesReportedBean.getPageNo() > 1) {
                mProprietorReportedAdapter.addList(houseArchivesReportedBean.getTaskList());
            } else {
                mProprietorReportedAdapter.setList(houseArchivesReportedBean.getTaskList());
            }
            // More pages remain while the count is at least pageNo times pageSize. With a count of
            // 45 and a page size of 20, page 1 (45 ≥ 20) and page 2 (45 ≥ 40) keep load-more on,
            // and page 3 (45 < 60) ends it.
            if (houseArchivesReportedBean.getTaskListCount() >= (houseArchivesReportedBean.getPageNo() * houseArchivesReportedBean.getPageSize())) {
                mNoMoreData.setVisibility(View.GONE);
                mProprietorReportedRefreshLayout.setEnableLoadMore(true);
                pageNo++;
            } else {
                mNoMoreData.setVisibility(View.VISIBLE);
                mProprietorReportedRefreshLayout.setEnableLoadMore(false);

            }
        } else {
            // A null reply or a zero count shows the empty text.
            mProprietorReportedEmpty.setVisibility(View.VISIBLE);
        }
    }
}
