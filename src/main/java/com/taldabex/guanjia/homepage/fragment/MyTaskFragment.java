/*
 * Shows the user's own paged task list from MyTaskPresenter with list type 0, plus a tip banner
 * that reports the result of a refresh and then fades out. onProcess and load-more go through
 * loadTaskList and are answered by initTaskList. refreshTaskList instead goes through
 * loadTaskListAndTip, answered by initTaskListAndTip, which sets the banner text and then
 * delegates to initTaskList. Failures arrive at errorCloseprogress, or at errorCloseAndTip, which
 * also shows a failure tip. mTaskList is the list the adapter renders, and pageNum with isLoadMore
 * decide which page is asked for and whether its items are appended.
 */
package com.taldabex.guanjia.homepage.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.fragment.NewGJBaseFragment;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.homepage.adapter.WorkBenchTaskAdapter;
import com.taldabex.guanjia.homepage.bean.TaskListBean;
import com.taldabex.guanjia.homepage.presenter.MyTaskPresenter;
import com.taldabex.guanjia.homepage.view.TaskListTipView;
import com.taldabex.guanjia.util.SkipPluginLauncher;
import com.selvevio.bean.guanjia.AppConfigBean;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTaskFragment extends NewGJBaseFragment<TaskListTipView, MyTaskPresenter> implements TaskListTipView {

    private LinearLayoutManager mLinearLayoutManager;
    private WorkBenchTaskAdapter workBenchTaskAdapter;
    /**
     * Page requested next, starting at 1, with pageSize items per page.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * The adapter renders this exact instance, so it is only cleared and refilled.
     */
    private List<TaskListBean.ItemsBean> mTaskList = new ArrayList<>();
    /**
     * Set by onLoadMore and cleared only by refreshTaskList, so it decides whether replies append
     * or replace.
     */
    private boolean isLoadMore = false;
    private XRecyclerView mTask;
    private TextView mTipText;
    private FrameLayout mTipLayout;
    private View mEmptyView;
    /**
     * Kept so that a new fade can cancel the one still running on the tip banner.
     */
    private AlphaAnimation mHideAnimation;

    private TextView mTvWorkbenchEmptyViewTip;

    @Override
    public TaskListTipView createView() {
        return this;
    }

    @Override
    public MyTaskPresenter createPresenter() {
        return new MyTaskPresenter();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_my_task;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {


    }

    @Override
    protected void initView() {

        mEmptyView = findViewById(R.id.empty_view);
        mTvWorkbenchEmptyViewTip = (TextView) mEmptyView.findViewById(R.id.tv_workbench_empty_view_tip);

        mTask = (XRecyclerView) findViewById(R.id.xrv_task);
        mTask.setFootViewText(AppContextUtils.getString(R.string.load_more), "");
        mTask.setRefreshProgressStyle(15);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        //设置布局管理器
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mTask.setLayoutManager(mLinearLayoutManager);
        // 设置是否可以上拉加载
        mTask.setLoadingMoreEnabled(true);

        // 设置是否可以下拉刷新
        mTask.setPullRefreshEnabled(false);

        // Adapter mode 1. The empty view is registered with the list and is also toggled by hand
        // in initTaskList.
        workBenchTaskAdapter = new WorkBenchTaskAdapter(getActivity(), mTaskList, 1);

        mTask.setEmptyView(mEmptyView);
        mTask.setAdapter(workBenchTaskAdapter);

        mTipLayout = (FrameLayout) findViewById(R.id.tip_fragment_my_task);
        mTipText = (TextView) findViewById(R.id.tip_fragment_my_task_text);

        //空界面显示文案
        AppConfigBean appConfig = UserInfoUtils.getInstance().getAppConfig();
        // Welcome text uses the configured app name, or the app_name resource when no config is
        // loaded.
        if (appConfig != null) {
            mTvWorkbenchEmptyViewTip.setText(String.format(Util.getString(R.string.welcome_to_dgj), appConfig.getAppName()));
        } else {
            mTvWorkbenchEmptyViewTip.setText(String.format(Util.getString(R.string.welcome_to_dgj), Util.getString(R.string.app_name)));
        }

    }

    @Override
    protected void setListener() {
        mTask.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                pageNum++;
                // pageNum is advanced before the request and restored if the request fails.
                presenter.loadTaskList(pageNum, pageSize, 0);
            }
        });
    }

    @Override
    protected void onProcess() {
        presenter.loadTaskList(pageNum, pageSize, 0);
    }

    @Override
    public void initTaskList(List<TaskListBean.ItemsBean> tasklistdata, int loadType) {
        // Load-more replies stop the footer spinner and are appended, and other replies replace
        // the list. A null reply adds nothing, so on a non-append reply it leaves the list empty.
        if (isLoadMore) {
            mTask.loadMoreComplete();
        } else {
            mTaskList.clear();
        }
        if (tasklistdata != null) {
            mTaskList.addAll(tasklistdata);
        }


        // Follows the merged list. For example, page 1 with 10 items and an empty page 2 still
        // shows the 10 rows.
        if (mTaskList.size() == 0 || mTaskList == null) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }


        workBenchTaskAdapter.notifyDataSetChanged();

        // Set again on every reply. The click reads mTaskList at tap time, so it uses the current
        // rows.
        workBenchTaskAdapter.setOnItemClickListener(new WorkBenchTaskAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                QdStatistics.INSTANCE.onEvent("event_Workbench_mineTaskClick", "Workbench_mineTaskClick", null, null);
                // Adapter positions are one ahead of mTaskList, so position 1 is index 0.
                TaskListBean.ItemsBean itemsBean = mTaskList.get(postion - 1);
                // A type-30 task whose planned start, in epoch milliseconds, is still ahead only
                // shows a toast instead of opening.
                if (itemsBean.getTaskType() == 30 && System.currentTimeMillis() < itemsBean.getPlanStartTime()) {
                    ToastHelper.showShortToast(mContext, getString(R.string.toast_plan_no_click));
                } else {
                    SkipPluginLauncher.launchBySkipId(mContext, itemsBean.getSkipModel());
                }
            }
        });
    }

    @Override
    public void initTaskListAndTip(List<TaskListBean.ItemsBean> tasklistdata, int loadType, int count) {

        // For load type 1 with data, a count of 5 gives the "5 new tasks" message and a count of 0
        // gives the no-task text. A negative count keeps the old text, but the banner is still
        // shown and faded. In the else branch the failure text is set without changing the
        // banner's visibility.
        if (loadType == 1 && tasklistdata != null) {
            if (count > 0) {
                mTipText.setText("成功为您获取" + count + "条新任务");
            } else if (count == 0) {
                mTipText.setText(AppContextUtils.getString(R.string.tip_message_no_task));
            }

            mTipLayout.setVisibility(View.VISIBLE);
            // Posted so that the fade starts after the visibility change has been handled on the
            // view's message queue.
            mTipLayout.post(new Runnable() {
                @Override
                public void run() {
                    setHideAnimation(mTipLayout, 3000);
                }
            });
        } else if (tasklistdata == null || tasklistdata.size() == 0) {
            mTipText.setText(AppContextUtils.getString(R.string.tip_message_fature_task));
        }

        // The list is updated whichever tip branch ran.
        initTaskList(tasklistdata, loadType);
    }

    @Override
    public void errorCloseprogress() {
        // Undoes the load-more increment so the same page is asked for again. Page 1 is never
        // decremented.
        if (pageNum > 1) {
            pageNum--;
        }
        mTask.loadMoreComplete();
        if (workBenchTaskAdapter == null) {
            workBenchTaskAdapter = new WorkBenchTaskAdapter(getActivity(), mTaskList, 0);
            mTask.setAdapter(workBenchTaskAdapter);
        }
    }

    @Override
    public void errorCloseAndTip() {
        // Rolls back paging first, then shows the failure tip, which fades out over 3000 ms.
        errorCloseprogress();
        mTipText.setText(AppContextUtils.getString(R.string.tip_message_fature_task));
        mTipLayout.setVisibility(View.VISIBLE);
        mTipLayout.post(new Runnable() {
            @Override
            public void run() {
                setHideAnimation(mTipLayout, 3000);
            }
        });
    }

    /**
     * Starts again from page 1 in replace mode, using the request whose reply also drives the tip
     * banner. Without a presenter no request is made, but the state is still reset.
     */
    public void refreshTaskList() {
        isLoadMore = false;
        pageNum = 1;
        if (presenter != null) {
            presenter.loadTaskListAndTip(pageNum, pageSize, 0);
            mTask.scrollToPosition(0);
        }
    }


    /**
     * view透明隐藏动画<br>
     *
     * @param delay 动画时长
     */
    public void setHideAnimation(final View view, int delay) {
        // The parameter named delay is the fade duration in milliseconds. 0 is accepted, and
        // negative values or a null view do nothing.
        if (null == view || delay < 0) {
            return;
        }

        // Cancels a fade still in progress before mHideAnimation is replaced by a new one.
        if (mHideAnimation != null) {
            mHideAnimation.cancel();
        }

        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(delay);
        // Keeps the view at alpha 0 after the fade, and the listener below then sets it to GONE.
        mHideAnimation.setFillAfter(true);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }
        });
        view.startAnimation(mHideAnimation);
    }
}
