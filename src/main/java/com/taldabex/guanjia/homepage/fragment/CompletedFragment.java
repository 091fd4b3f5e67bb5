/*
 * Shows a paged, vertical list of tasks loaded by CompletedTaskPresenter with list type 1, and
 * opens a tapped task through SkipPluginLauncher. onProcess asks for page 1 and each scroll to the
 * bottom asks for the next page. The presenter answers through initTaskList on success or
 * errorCloseprogress on failure. pageNum, isLoadMore and mTaskList are the shared state, and the
 * adapter reads mTaskList directly, so every change to it is followed by notifyDataSetChanged.
 * refreshTaskList starts over from page 1 and replaces the list on the next reply.
 */
package com.taldabex.guanjia.homepage.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.fragment.NewGJBaseFragment;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.homepage.adapter.WorkBenchTaskAdapter;
import com.taldabex.guanjia.homepage.bean.TaskListBean;
import com.taldabex.guanjia.homepage.presenter.CompletedTaskPresenter;
import com.taldabex.guanjia.homepage.view.TaskListErrorView;
import com.taldabex.guanjia.util.SkipPluginLauncher;
import com.selvevio.bean.guanjia.AppConfigBean;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class CompletedFragment extends NewGJBaseFragment<TaskListErrorView, CompletedTaskPresenter> implements TaskListErrorView {

    private LinearLayoutManager linearLayoutManager;
    private XRecyclerView xrv_task;
    private WorkBenchTaskAdapter workBenchTaskAdapter;
    /**
     * Page number sent to the presenter, starting at 1, with pageSize items asked for per page.
     */
    private int pageNum = 1;
    private  int pageSize = 10;
    /**
     * Handed to the adapter by reference, so it is changed in place and never reassigned.
     */
    private List<TaskListBean.ItemsBean> mTaskList = new ArrayList<>();
    /**
     * Decides whether a reply appends or replaces the list. onLoadMore sets it and only
     * refreshTaskList clears it, so after the first scroll for more, later replies keep appending.
     */
    private boolean isLoadMore = false;

    private View empty_view;

    private TextView mTvWorkbenchEmptyViewTip;


    @Override
    public TaskListErrorView createView() {
        return this;
    }

    @Override
    public CompletedTaskPresenter createPresenter() {
        return new CompletedTaskPresenter();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_completed;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {


    }

    @Override
    protected void initView() {

        empty_view = findViewById(R.id.empty_view);
        mTvWorkbenchEmptyViewTip = (TextView)empty_view.findViewById(R.id.tv_workbench_empty_view_tip);

        xrv_task = (XRecyclerView) findViewById(R.id.xrv_task);
        xrv_task.setFootViewText("加载更多", "");
        xrv_task.setRefreshProgressStyle(15);
        linearLayoutManager = new LinearLayoutManager(getContext());
        //设置布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrv_task.setLayoutManager(linearLayoutManager);

        // 设置是否可以下拉刷新
        xrv_task.setPullRefreshEnabled(false);
        // 设置是否可以上拉加载
        xrv_task.setLoadingMoreEnabled(true);

        workBenchTaskAdapter = new WorkBenchTaskAdapter(getActivity(), mTaskList, 2);
        xrv_task.setAdapter(workBenchTaskAdapter);
        //空界面显示文案
        AppConfigBean appConfig = UserInfoUtils.getInstance().getAppConfig();
        // Empty-view text fills the welcome string with the configured app name, or with the
        // app_name resource when no config is loaded.
        if (appConfig != null) {
            mTvWorkbenchEmptyViewTip.setText(String.format(Util.getString(R.string.welcome_to_dgj), appConfig.getAppName()));
        } else {
            mTvWorkbenchEmptyViewTip.setText(String.format(Util.getString(R.string.welcome_to_dgj), Util.getString(R.string.app_name)));
        }

    }

    @Override
    protected void setListener() {
        xrv_task.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // The page number goes up before the request and is rolled back on error, so a
                // failed page is asked for again on the next scroll.
                pageNum++;
                presenter.loadTaskList(pageNum, pageSize, 1);
            }
        });
    }

    @Override
    protected void onProcess() {
        presenter.loadTaskList(pageNum, pageSize, 1);
    }

    @Override
    public void initTaskList(List<TaskListBean.ItemsBean> tasklistdata) {

        // A load-more reply stops the footer spinner and appends, and any other reply replaces the
        // list. For example, page 1 with 10 items followed by page 2 with 4 items leaves 14 in
        // mTaskList.
        if (isLoadMore) {
            xrv_task.loadMoreComplete();
        } else {
            mTaskList.clear();
        }

        mTaskList.addAll(tasklistdata);

        // The empty view shows only when nothing is left after merging, so an empty extra page
        // keeps the earlier items visible.
        if (mTaskList.size() == 0 || mTaskList == null) {
            empty_view.setVisibility(View.VISIBLE);
        } else {
            empty_view.setVisibility(View.GONE);
        }


        workBenchTaskAdapter.notifyDataSetChanged();

        workBenchTaskAdapter.setOnItemClickListener(new WorkBenchTaskAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                QdStatistics.INSTANCE.onEvent("event_Workbench_finishedTaskClick", "Workbench_finishedTaskClick", null, null);
                // Adapter positions run one ahead of mTaskList, so position 1 maps to index 0.
                TaskListBean.ItemsBean itemsBean = mTaskList.get(postion - 1);
                // A type-30 task whose planned start, in epoch milliseconds, is still after now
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
    public void errorCloseprogress() {
        // Undoes the increment from onLoadMore so the same page is asked for next. Page 1 is never
        // decremented.
        if (pageNum > 1) {
            pageNum--;
        }
        xrv_task.loadMoreComplete();
        if(workBenchTaskAdapter==null){
            workBenchTaskAdapter = new WorkBenchTaskAdapter(getActivity(),mTaskList, 0);
            xrv_task.setAdapter(workBenchTaskAdapter);
        }
    }

    /**
     * Resets to page 1 in replace mode and scrolls to the top. Without a presenter nothing is
     * requested, although the page and mode are still reset.
     */
    public void refreshTaskList() {
        isLoadMore = false;
        pageNum=1;
        if(presenter!=null){
            presenter.loadTaskList(pageNum, pageSize, 1);
            xrv_task.scrollToPosition(0);
        }
    }

}
