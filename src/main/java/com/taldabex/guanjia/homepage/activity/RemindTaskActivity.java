/*
 * Shows a paged, pull-to-refresh list of task cards, passing 3 as the last argument of every
 * loadTaskList call. onProcess loads the first page, pull-down resets to page 1, and pull-up
 * advances the page. Each result goes through initTaskList, which merges it into mRemindTaskList,
 * the list the adapter shares.
 */
package com.taldabex.guanjia.homepage.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseTitleActivity;
import com.taldabex.guanjia.homepage.adapter.TaskAdapter;
import com.taldabex.guanjia.homepage.bean.TaskListBean;
import com.taldabex.guanjia.homepage.presenter.TaskListSimplePresenter;
import com.taldabex.guanjia.homepage.view.TaskListSimpleView;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * description： 提醒用户的任务卡
 */
public class RemindTaskActivity extends BlueBaseTitleActivity<TaskListSimpleView, TaskListSimplePresenter> implements TaskListSimpleView {
    private TaskAdapter workBenchTaskAdapter;
    private int pageNum = 1;
    /**
     * Page size of 20 is sent with every request.
     */
    private int pageSize = 20;
    private RefreshableListView rlv_task_list;
    private List<TaskListBean.ItemsBean> mRemindTaskList = new ArrayList<>();

    @Override
    public TaskListSimpleView createView() {
        return this;
    }

    @Override
    public TaskListSimplePresenter createPresenter() {
        return new TaskListSimplePresenter();
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_remind_task;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        rlv_task_list = (RefreshableListView) findViewById(R.id.rlv_task_list);
        rlv_task_list.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void setListener() {
        rlv_task_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                pageNum = 1;
                presenter.loadTaskList(pageNum, pageSize,3);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // pageNum is never lowered again, so a page that fails or comes back empty is not
                // requested a second time.
                pageNum++;
                presenter.loadTaskList(pageNum, pageSize,3);
            }
        });
    }

    @Override
    protected void onProcess() {
        presenter.loadTaskList(pageNum, pageSize,3);
    }

    @Override
    public void initTaskList(List<TaskListBean.ItemsBean> taskList) {
        // On page 1 the list is cleared only for a non-null result. A null result keeps the old
        // rows, while an empty one clears them.
        if (pageNum == 1) {
            if (taskList != null) {
                mRemindTaskList.clear();
            }
        }
        if (taskList != null && taskList.size() > 0) {
            mRemindTaskList.addAll(taskList);
        }

        // The adapter is created on the first result and shares mRemindTaskList, so later results
        // only need a notify.
        if (workBenchTaskAdapter == null) {
            workBenchTaskAdapter = new TaskAdapter(this, mRemindTaskList,1);
            rlv_task_list.setAdapter(workBenchTaskAdapter);
        } else {
            workBenchTaskAdapter.notifyDataSetChanged();
        }
        // Ends the pull indicator after the data is bound, for both pull-down and pull-up.
        rlv_task_list.onRefreshComplete();
    }

}
