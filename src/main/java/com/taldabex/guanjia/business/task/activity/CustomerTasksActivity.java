/*
 * Shows the task list of one customer account, paging through TaskPresenter and reacting to task
 * broadcasts. getData reads the account id from the intent, attaches the adapter and the empty
 * view, then asks for page 1. Pull-to-refresh and the update broadcast restart from page 1, while
 * getMorePageData requests whatever pageNo the last success left. The presenter answers through
 * the TaskFragmentListener callbacks below, which fill the adapter, open a clicked task, or patch
 * a single row by position after a flag or read-status change.
 */
package com.taldabex.guanjia.business.task.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.task.adapter.TaskListAdapter;
import com.taldabex.guanjia.business.task.bean.TaskBean;
import com.taldabex.guanjia.business.task.fragment.TaskFragmentListener;
import com.taldabex.guanjia.business.task.presenter.TaskPresenter;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.utils.GJCommonViewUtils;
import com.taldabex.guanjia.global.business.skipmodel.SkipManager;
import com.selvevio.sdk.utils.NumUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

/**
 * des:客户任务列表activity
 */
public class CustomerTasksActivity extends GJTitleAbsBaseActivity implements TaskFragmentListener {

    /**
     * Intent extra key under which callers pass the customer account id that getData reads.
     */
    public static final String AccountId = "accountId";

    private String accountId;

    /**
     * The presenter is given this activity as its listener, so results come back through the
     * on...Success and on...Fail methods below.
     */
    private TaskPresenter taskPersenter = new TaskPresenter(this);
    private TaskListAdapter taskListAdapter;

    /**
     * Next page to request; it is reset to 1 for a fresh load and advanced in onGetTaskListSuccess
     * only while more data remains.
     */
    private Integer pageNo;
    private Integer pageSize;
    private RefreshableListView taskLv;

    /**
     * Any action_update_task broadcast that carries a task_id reloads the whole list from page 1
     * rather than only that task.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String taskId = intent.getStringExtra("task_id");
            if (taskId != null) {
                getFirstPageData();
            }
        }
    };

    /**
     * Deletions are applied to the adapter locally by task id, without asking the server for the
     * list again.
     */
    private BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String taskId = intent.getStringExtra("task_id");
            if (taskId != null) {
                deleteTaskById(taskId);
            }
        }
    };
    /**
     * Only a body click sets this flag, so onGetTaskDetailSuccess navigates just for that click.
     * Both detail callbacks clear it, so other detail results do not open a page.
     */
    private boolean isClickItem = false;
    @Override
    protected String getTitleText() {
        return("任务列表");
    }

    @Override
    protected int getQdContentView() {
        return(R.layout.activity_task_customer_tasks);
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        pageNo = 1;
        pageSize = 10;

        taskListAdapter = new TaskListAdapter(mContext, new TaskListAdapter.ClickListener() {
            @Override
            public void onBodyClick(TaskBean taskBean,Integer index) {
                // Both requests carry the task id. The read result later updates the row at index,
                // and the detail result opens the task page.
                taskPersenter.setTaskRead(taskBean.getId(),index);
                taskPersenter.getTaskDetail(taskBean.getId());
                isClickItem = true;
            }

            @Override
            public void onFlagIconClick(TaskBean taskBean,Integer index) {
                showSetFlagSheet(taskBean,index);
            }
        },true);
        IntentFilter updateFilter = new IntentFilter("action_update_task");
        registerReceiver(updateReceiver,updateFilter);

        IntentFilter deleteFilter = new IntentFilter("action_delete_task");
        registerReceiver(deleteReceiver,deleteFilter);
    }

    @Override
    protected void onDestroy() {
        // Unregistering both receivers from onQdCreated stops broadcasts from reaching a destroyed
        // activity.
        unregisterReceiver(updateReceiver);
        unregisterReceiver(deleteReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void updateTaskById(String taskId) {
        taskPersenter.getTaskDetail(taskId);
    }

    private void deleteTaskById(String taskId) {
        taskListAdapter.deleteByTaskById(taskId);
    }

    private void showSetFlagSheet(final TaskBean taskBean, final Integer position) {
        String[] items;
        if (taskBean.getIsFlag().equals(TaskBean.HasFlag)) {
            items = new String[]{"取消红旗"};
        } else {
            items = new String[]{"标记红旗"};
        }
        // The current flag value and the row position go to the presenter, so
        // onToggleTaskFlagSuccess can flip that row.
        taskPersenter.toggleTaskFlag(taskBean.getId(), taskBean.getIsFlag(),position);
    }

    private void assignViews() {
        taskLv = findViewById(R.id.task_lv);
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void getFirstPageData() {
        pageNo = 1;
        // setRefreshing is skipped when a pull gesture has already started the refresh, so the
        // indicator is not triggered twice.
        if (!taskLv.isRefreshing()) {
            taskLv.setRefreshing();
        }
        taskPersenter.getTaskListByAccountId(accountId, pageNo, pageSize);
    }

    @Override
    protected void getMorePageData() {
        // pageNo is not advanced here, because it already points at the next page after the
        // previous success. A failed request leaves it unchanged, so a retry asks for the same
        // page.
        taskPersenter.getTaskListByAccountId(accountId, pageNo, pageSize);
    }

    @Override
    protected void setListener() {
        taskLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getFirstPageData();
            }
        });
    }

    @Override
    protected void getData() {
        accountId = getIntent().getStringExtra(AccountId);
        updateView();
        getFirstPageData();
    }

    @Override
    protected void updateView() {
        taskLv.setAdapter(taskListAdapter);

        View view =   GJCommonViewUtils.createSingleEmptyView(mContext, "没有任务");
        taskLv.setEmptyView(view);

    }

    @Override
    public void onGetTaskListSuccess(List<TaskBean> taskBeans, Integer totalCount) {
        taskLv.onRefreshComplete();
        // Page 1 replaces the adapter contents, so refreshes and update broadcasts drop stale
        // rows; any later page is appended.
        if (pageNo == 1) {
            taskListAdapter.setList(taskBeans);
        } else {
            taskListAdapter.addMoreData(taskBeans);
        }

        // While more data is pending, pageNo moves on for the next load-more; otherwise the list
        // stops offering load-more.
        if (NumUtil.hasMoreData(pageNo, pageSize, totalCount)) {
            pageNo++;
        } else {
            taskLv.setNoMore();
        }
    }

    @Override
    public void onGetTaskListFail() {
        taskLv.onRefreshComplete();
    }

    @Override
    public void onGetTaskDetailSuccess(TaskBean taskBean) {
        if(isClickItem) {
            SkipManager.getInstance().toSkipPage(mContext, taskBean.getSkipModel());
            isClickItem = false;
        }
    }



    @Override
    public void onGetTaskDetailFail() {
        isClickItem = false;
    }

    @Override
    public void onToggleTaskFlagSuccess(Integer position) {
        // The position was captured when the request was sent. If a refresh or a deletion has
        // shortened the list since then, the bounds check skips the update instead of throwing
        // IndexOutOfBoundsException.
        if (taskListAdapter != null && position >= 0 && position < taskListAdapter.getList().size()) {
            taskListAdapter.getList().get(position).toggleFlag();
            taskListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSetTaskReadSuccess(Integer position) {
        // Uses the same bounds check as onToggleTaskFlagSuccess, but changes only the row's read
        // status.
        if (taskListAdapter != null && position >= 0 && position < taskListAdapter.getList().size()) {
            taskListAdapter.getList().get(position).setIsRead(TaskBean.StatusRead);
            taskListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        clearDialogs();
    }
}
