/*
 * Shows one pull-to-refresh list of reward tasks, filtered by a status and a category taken from
 * the fragment arguments. Setup builds a RewardTaskPresenter with those two values. The initial
 * load and pull-down both request the first page, and pull-up requests the next one. The presenter
 * answers through updateView, notifyList, stopRefresh and setIsLoadAll. Tapping a row opens the
 * task detail or its QR code page. An empty list for the default filter hands control to the host
 * activity so it can switch to normal tasks.
 */
package com.taldabex.guanjia.business.service.rewardtask.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.rewardtask.activity.RewardTaskActivity;
import com.taldabex.guanjia.business.service.rewardtask.adapter.RewardTaskListAdapter;
import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskBean;
import com.taldabex.guanjia.business.service.rewardtask.contract.RewardTaskContract;
import com.taldabex.guanjia.business.service.rewardtask.presenter.RewardTaskPresenter;
import com.taldabex.guanjia.framework.fragment.GJBaseFragment;
import com.taldabex.guanjia.framework.utils.GJAppUtil;
import com.taldabex.guanjia.framework.utils.GJCommonViewUtils;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

public class RewardTaskFragment extends GJBaseFragment implements RewardTaskContract.IView {

    /**
     * Argument keys read in onQdCreated; callers put int values under them.
     */
    public static final String TASK_STATUS = "taskStatus";
    public static final String TASK_CATEGORY = "taskCategory";
    private Integer taskStatus;
    private Integer taskCategory;
    private RewardTaskContract.IPresenter mPresenter;
    private RefreshableListView rewardTaskLv;
    private RewardTaskListAdapter rewardTaskListAdapter;

    @Override
    protected int getQdContentView() {
        return R.layout.reward_fragment_task_list;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The fragment must be created with an arguments bundle. Missing values fall back to
        // ongoing status and the limited-time category, the same pair that triggers the empty-list
        // redirect in updateView.
        taskStatus = getArguments().getInt(TASK_STATUS, RewardTaskBean.StatusOngoing);
        taskCategory = getArguments().getInt(TASK_CATEGORY, RewardTaskBean.CATEGORY_LIMITTIME);
        // The presenter must exist before getData and the refresh listeners call it.
        mPresenter = new RewardTaskPresenter(this, taskStatus, taskCategory);
    }


    private void assignViews() {
        rewardTaskLv = (RefreshableListView) findViewById(R.id.reward_task_lv);
        // Mode BOTH enables pull-down to reload and pull-up to load more.
        rewardTaskLv.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void setListener() {
        // rewardTaskLv is assigned in initView, so this needs initView to have run first.
        rewardTaskLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Passes false, while getData passes true: only the initial load asks for a
                // loading indicator.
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
        mPresenter.getFirstData(true);
    }

    @Override
    public void updateView(List<RewardTaskBean> t) {
        // The first result creates the adapter around list t. Later calls only notify, so the
        // adapter keeps showing the list object it was built with.
        if (rewardTaskListAdapter == null) {
            rewardTaskListAdapter = new RewardTaskListAdapter(mContext, t, new RewardTaskListAdapter.TaskListItemClickListener() {
                @Override
                public void onBodyClick(RewardTaskBean rewardTaskBean, int position) {
                    // isFastClick drops rapid repeat taps so that one tap opens one page.
                    if (!GJAppUtil.isFastClick()) {
                        PageManager.start2RewardDetailActivity(mContext, rewardTaskBean.getTaskId());
                    }
                }

                @Override
                public void onQrCodeClick(RewardTaskBean rewardTaskBean, int position) {
                    if (!GJAppUtil.isFastClick()) {
                        PageManager.start2RewardQrcodeActivity(mContext, rewardTaskBean.getTaskId());
                    }
                }
            });
            rewardTaskLv.setAdapter(rewardTaskListAdapter);
            // The empty view is attached only once, together with the adapter.
            rewardTaskLv.setEmptyView(GJCommonViewUtils.createSingleEmptyView((Activity) mContext, "暂无数据!"));
        } else {
            rewardTaskListAdapter.notifyDataSetChanged();
        }

        //数据为空且为默认分类和状态时，跳转到普通任务
        if ((t == null || t.size() <= 0) && (taskCategory != null && taskCategory == RewardTaskBean.CATEGORY_LIMITTIME) && (taskStatus != null && taskStatus == RewardTaskBean.StatusOngoing)) {
            // The cast requires the host to be RewardTaskActivity; a host that is missing or
            // finishing is skipped.
            RewardTaskActivity rewardTaskActivity = (RewardTaskActivity) getActivity();
            if (rewardTaskActivity != null && !rewardTaskActivity.isFinishing()) {
                rewardTaskActivity.jumpToNormalTask();
            }
        }
    }

    @Override
    public void notifyList() {
        // Does nothing until updateView has built the adapter.
        if (rewardTaskListAdapter != null) {
            rewardTaskListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void stopRefresh() {
        rewardTaskLv.onRefreshComplete();
    }

    @Override
    public void setIsLoadAll(boolean isLoadAll) {
        rewardTaskLv.setNoMore(isLoadAll);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base fragment tears down.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
