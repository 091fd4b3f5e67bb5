/*
 * Shows a paged, vertical list of tasks from CreatedTaskPresenter, always requested with list type
 * 2, and opens a tapped task through SkipPluginLauncher. onProcess loads page 1 and each scroll to
 * the bottom loads the next page. Replies come back through initTaskList, which appends or
 * replaces depending on isLoadMore, and failures come back through errorCloseprogress. pageNum,
 * isLoadMore and mTaskList hold the paging state, and mTaskList is the same list the adapter draws
 * from. refreshTaskList returns to page 1 and scrolls to the top.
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
import com.taldabex.guanjia.homepage.presenter.CreatedTaskPresenter;
import com.taldabex.guanjia.homepage.view.TaskListRefreshView;
import com.taldabex.guanjia.util.SkipPluginLauncher;
import com.selvevio.bean.guanjia.AppConfigBean;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCreatFragment extends NewGJBaseFragment<TaskListRefreshView, CreatedTaskPresenter> implements TaskListRefreshView {

    private LinearLayoutManager linearLayoutManager;
    private XRecyclerView xrv_task;
    private WorkBenchTaskAdapter workBenchTaskAdapter;
    /**
     * Page number requested next, starting at 1, with pageSize items per page.
     */
    private int pageNum = 1;
    private  int pageSize = 10;
    /**
     * The adapter keeps this exact list, so it is only cleared and refilled, never replaced.
     */
    private List<TaskListBean.ItemsBean> mTaskList = new ArrayList<>();
    /**
     * Stays true after the first load-more until refreshTaskList clears it.
     */
    private boolean isLoadMore = false;

    private View empty_view;

    private TextView mTvWorkbenchEmptyViewTip;




    @Override
    public TaskListRefreshView createView() {
        return this;
    }

    @Override
    public CreatedTaskPresenter createPresenter() {
        return new CreatedTaskPresenter();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_my_creat;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {


    }

    @Override
    protected void initView() {

        empty_view = findViewById(R.id.empty_view);
        mTvWorkbenchEmptyViewTip = (TextView)empty_view.findViewById(R.id.tv_workbench_empty_view_tip);

        xrv_task = (XRecyclerView)findViewById(R.id.xrv_task);
        xrv_task.setFootViewText("加载更多", "");
        xrv_task.setRefreshProgressStyle(15);
        linearLayoutManager = new LinearLayoutManager(getContext());
        //设置布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        xrv_task.setLayoutManager(linearLayoutManager);
        // 设置是否可以上拉加载
        xrv_task.setLoadingMoreEnabled(true);

        // 设置是否可以下拉刷新
        xrv_task.setPullRefreshEnabled(false);

        // Adapter mode 0, which differs from the modes used by the other task lists.
        workBenchTaskAdapter = new WorkBenchTaskAdapter(getActivity(), mTaskList, 0);
        xrv_task.setAdapter(workBenchTaskAdapter);

        //空界面显示文案
        AppConfigBean appConfig = UserInfoUtils.getInstance().getAppConfig();
        // Uses the configured app name in the welcome text, or the app_name resource if no config
        // exists.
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
                // Set before requesting so the reply appends; pageNum is rolled back if the
                // request fails.
                isLoadMore = true;
                pageNum++;
                presenter.loadTaskList(pageNum, pageSize, 2);
            }
        });
    }

    @Override
    protected void onProcess() {
        presenter.loadTaskList(pageNum, pageSize, 2);
    }

    @Override
    public void initTaskList(List<TaskListBean.ItemsBean> tasklistdata) {
        // In load-more mode the reply is appended and the footer stops loading, otherwise it
        // replaces the list. For example, 10 items on page 1 plus 3 on page 2 give 13 rows.
        if (isLoadMore) {
            xrv_task.loadMoreComplete();
        } else {
            mTaskList.clear();
        }
        mTaskList.addAll(tasklistdata);

        // Visibility follows the merged list, so an empty later page does not hide rows that are
        // already loaded.
        if (mTaskList.size() == 0 || mTaskList == null) {
            empty_view.setVisibility(View.VISIBLE);
        } else {
            empty_view.setVisibility(View.GONE);
        }


        workBenchTaskAdapter.notifyDataSetChanged();

        // Set again on each reply. The click reads mTaskList when it happens, so it always sees
        // the current rows.
        workBenchTaskAdapter.setOnItemClickListener(new WorkBenchTaskAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                QdStatistics.INSTANCE.onEvent("event_Workbench_icreatedTaskClick", "Workbench_icreatedTaskClick", null, null);
                // Position 1 is the first task, because positions run one ahead of the list index.
                TaskListBean.ItemsBean itemsBean = mTaskList.get(postion - 1);
                // A task of type 30 that has not reached its planned start time only shows a
                // toast.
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
        // Rolls back the onLoadMore increment so the failed page is requested again. It never
        // drops below 1.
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
     * Returns to page 1 in replace mode. If the presenter does not exist yet, no request is made,
     * but the state is still reset.
     */
    public void refreshTaskList() {
        isLoadMore = false;
        pageNum=1;
        if(presenter!=null){
            presenter.loadTaskList(pageNum, pageSize, 2);
            xrv_task.scrollToPosition(0);
        }
    }

}
