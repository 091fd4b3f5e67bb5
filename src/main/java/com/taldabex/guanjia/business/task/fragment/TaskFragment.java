/*
 * Shows a pull-to-refresh, paged list of tasks, filtered by one of five fixed filters picked from
 * a full-screen popup grid that opens when the title is tapped. Requests go through a
 * TaskPresenter, which reports back through the TaskFragmentListener callbacks. The page counter
 * pageNo decides whether a result replaces or extends the adapter's list. Each call to
 * getFirstPageData also zeroes the application-wide new-task count and notifies its listeners.
 * Receivers are registered in onQdCreated and unregistered in onDestroy, and the new-task listener
 * is added in setListener and removed in onDestroyView.
 */
package com.taldabex.guanjia.business.task.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.task.adapter.TaskFilterGridViewAdapter;
import com.taldabex.guanjia.business.task.adapter.TaskListAdapter;
import com.taldabex.guanjia.business.task.bean.TaskBean;
import com.taldabex.guanjia.business.task.bean.TaskFilterBean;
import com.taldabex.guanjia.business.task.presenter.TaskPresenter;
import com.taldabex.guanjia.framework.application.GJApplication;
import com.taldabex.guanjia.framework.fragment.GJBaseFragment;
import com.taldabex.guanjia.framework.utils.GJCommonViewUtils;
import com.taldabex.guanjia.framework.utils.GJUIHelper;
import com.taldabex.guanjia.global.business.skipmodel.SkipManager;
import com.taldabex.guanjia.global.func.cache.GJCacheManager;
import com.selvevio.sdk.utils.NumUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表
 */
public class TaskFragment extends GJBaseFragment implements View.OnClickListener, TaskFragmentListener {

    //更新列表某一条task
    public static final String ActionUpdateTask = "action_update_task";
    /**
     * Extra key read by both receivers; a broadcast whose intent lacks it is ignored.
     */
    public static final String TaskId = "task_id";

    //删除列表某一条task
    public static final String ActionDeleteTask = "action_delete_task";

    /**
     * Anchor view that the filter popup drops down below when the title is tapped.
     */
    private RelativeLayout titleLayout;

    //标题
    private TextView titletxt;
    //tasklist
    private RefreshableListView taskLv;
    //有新任务提示
    private TextView newTaskRemind;

    //过滤条件
    private List<TaskFilterBean> taskFilterBeans;
    /**
     * Full-screen filter popup, built once in initFilterAction; its dismiss listener turns the
     * title arrow back down.
     */
    private PopupWindow taskFilterAction;
    //过滤filterGridview
    private TaskFilterGridViewAdapter taskFilterGridViewAdapter;
    //是否显示过滤gridview
    private boolean showFilter = false;
    //当前任务过滤条件
    private Integer currentFilterIndex = 0;
    //得到TaskPresenter
    private TaskPresenter taskPersenter = new TaskPresenter(this);
    //任务列表adapter
    private TaskListAdapter taskListAdapter;

    /**
     * Next page to request: reset to 1 by each first-page load, and advanced by
     * onGetTaskListSuccess only while more data remains.
     */
    private Integer pageNo;
    private Integer pageSize;
    // 新任务数变化的监听，视图销毁时移除
    private GJApplication.TaskNewNumChangeListener taskNewNumChangeListener;

    /**
     * Reloads the whole first page rather than just the task named in the intent; the id only
     * decides whether a reload happens.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String taskId = intent.getStringExtra(TaskId);
            if (taskId != null) {
                //重新加载整个列表
                goTopRefresh();
            }
        }
    };

    //删除某个task广播处理
    private BroadcastReceiver deleteReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String taskId = intent.getStringExtra(TaskId);
            if (taskId != null) {
                // Removes the row locally through the adapter, with no server request.
                deleteTaskById(taskId);
            }
        }
    };

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_task;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Paging starts at page 1 with 10 tasks per request.
        pageNo = 1;
        pageSize = 10;
        taskListAdapter = new TaskListAdapter(mContext, new TaskListAdapter.ClickListener() {
            @Override
            public void onBodyClick(TaskBean taskBean, Integer index) {
                Log.e("body click", taskBean.getTaskName() + index);
                // isClickItem blocks new detail requests until onGetTaskDetailSuccess or
                // onGetTaskDetailFail clears it, so a burst of taps leads to only one navigation.
                if (!isClickItem) {
                    taskPersenter.setTaskRead(taskBean.getId(), index);
                    taskPersenter.getTaskDetail(taskBean.getId());
                    isClickItem = true;
                }
            }

            @Override
            public void onFlagIconClick(TaskBean taskBean, Integer index) {
                Log.e("flag icon click", taskBean.getTaskName() + index);
                //切换红旗标记
                showSetFlagSheet(taskBean, index);

            }
        });
        // Builds taskFilterBeans, which setTitle, the grid and every list request index through
        // currentFilterIndex.
        initFilterAction();

        //注册broadcast
        IntentFilter updateFilter = new IntentFilter(ActionUpdateTask);
        // Each receiver registered here is unregistered in onDestroy; Android throws when asked to
        // unregister a receiver that is not registered.
        getActivity().registerReceiver(updateReceiver, updateFilter);
        IntentFilter deleteFilter = new IntentFilter(ActionDeleteTask);
        getActivity().registerReceiver(deleteReceiver, deleteFilter);
    }

    /**
     * 解注册广播
     */
    @Override
    public void onDestroy(){
        getActivity().unregisterReceiver(updateReceiver);
        getActivity().unregisterReceiver(deleteReceiver);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Removing it here stops the shared listener list from writing to newTaskRemind after the
        // views are gone.
        GJApplication.removeTaskNewNumChangeListener(taskNewNumChangeListener);
        super.onDestroyView();
    }

    /**
     * 绑定view
     */
    private void assignViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        titletxt = (TextView) findViewById(R.id.titletxt);
        taskLv = (RefreshableListView) findViewById(R.id.task_lv);
        newTaskRemind = (TextView) findViewById(R.id.new_task_remind);
    }

    private void setTitle(Integer filterIndex) {
        // A null or out-of-range index leaves the title unchanged; for example, index 5 with five
        // filters is ignored.
        if (filterIndex != null && filterIndex >= 0 && filterIndex < taskFilterBeans.size()) {
            titletxt.setText(taskFilterBeans.get(filterIndex).getName());
        }
    }

    private void initFilterAction() {
        //过滤条件,按顺序排列
        taskFilterBeans = new ArrayList<TaskFilterBean>();
        //上面title的显示和弹窗里面的文字显示都是这里定义的
        taskFilterBeans.add(new TaskFilterBean("待办", 1));
        // List order fixes each filter's index and grid position; the number is the filter type
        // that goes to the presenter.
        taskFilterBeans.add(new TaskFilterBean("星标任务", 5));
        taskFilterBeans.add(new TaskFilterBean("未读", 3));
        taskFilterBeans.add(new TaskFilterBean("已读", 4));
        taskFilterBeans.add(new TaskFilterBean("完结", 2));


        View view = LayoutInflater.from(mContext).inflate(R.layout.task_filter_view, null);

        // 点击背景关闭弹窗
        TextView background = (TextView) view.findViewById(R.id.header_action_back);
        background.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                taskFilterAction.dismiss();
            }
        });

        GridView grid = (GridView) view.findViewById(R.id.grid);
        taskFilterGridViewAdapter = new TaskFilterGridViewAdapter(mContext, taskFilterBeans);
        taskFilterGridViewAdapter.setSelectedItem(currentFilterIndex);
        grid.setAdapter(taskFilterGridViewAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The grid position is used directly as the index into taskFilterBeans.
                setFilterIndex(arg2);
                taskFilterGridViewAdapter.setSelectedItem(arg2);
                taskFilterAction.dismiss();
            }
        });

        // full width, full height
        taskFilterAction = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // A background drawable together with outside-touchable and focusable lets outside touches
        // and the back key dismiss the popup.
        taskFilterAction.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_mask));
        taskFilterAction.setOutsideTouchable(true);
        taskFilterAction.setFocusable(true);
        taskFilterAction.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                // The arrow turns back down however the popup closes: background tap, grid pick,
                // outside touch or clearDialogs.
                titletxt.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.task_arrow_down), null);
            }
        });
    }

    private void updateTaskById(String taskId) {
        taskPersenter.getTaskDetail(taskId);
    }

    private void deleteTaskById(String taskId) {
        taskListAdapter.deleteByTaskById(taskId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground scrolls to the top and reloads from page 1.
        goTopRefresh();
    }

    // 重新显示时刷新列表
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Fragments switched by show and hide get no onResume, so this covers becoming visible
            // again.
            goTopRefresh();
        }
    }

    @Override
    protected void initView() {
        assignViews();
        setTitle(currentFilterIndex);
    }

    @Override
    protected void setListener() {
        titletxt.setOnClickListener(this);
        taskLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getFirstPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for pageNo as the previous success left it; for example, after page
                // 1 arrives with more data, pageNo is 2.
                getMorePageData();
            }
        });
        // The listener is added to a shared application list; onDestroyView removes it with the
        // views it writes to.
        GJApplication.addTaskNewNumChangeListener(taskNewNumChangeListener = new GJApplication.TaskNewNumChangeListener() {
            @Override
            public void onNewNumChange(Integer newTaskNum) {
                // A count of zero or less hides the reminder; a count of 3, for example, shows it
                // with that number.
                if (newTaskNum > 0) {
                    newTaskRemind.setText("有" + newTaskNum + "条新任务");
                    newTaskRemind.setVisibility(View.VISIBLE);
                } else {
                    newTaskRemind.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 清空任务数量
     */
    private void clearTaskNum() {
        // Treats tasks up to the current server time as seen: both memory and cache are reset, and
        // every registered listener, this fragment's included, receives 0 and hides its reminder.
        GJApplication.taskNewNum = 0;
        GJApplication.taskLastTime = GJApplication.serverTime;
        GJCacheManager.saveTaskLastTime(GJApplication.taskLastTime);
        GJCacheManager.saveTaskNewNum(0);
        if (GJApplication.getTaskNewNumChangeListeners() != null) {
            for (GJApplication.TaskNewNumChangeListener taskNewNumChangeListener : GJApplication.getTaskNewNumChangeListeners()) {
                taskNewNumChangeListener.onNewNumChange(0);
            }
        }
    }

    @Override
    protected void getFirstPageData() {
        //调用presenter方法获取数据
        pageNo = 1;
        // Starts the refreshing indicator only if a pull-down has not already started it.
        if (!taskLv.isRefreshing()) {
            taskLv.setRefreshing();
        }
        clearTaskNum();
        // The filter's type, not its index, is what goes to the presenter.
        taskPersenter.getTaskList(taskFilterBeans.get(currentFilterIndex).getFilterType(), pageNo, pageSize);
    }

    @Override
    protected void getMorePageData() {
        taskPersenter.getTaskList(taskFilterBeans.get(currentFilterIndex).getFilterType(), pageNo, pageSize);
    }

    @Override
    protected void getData() {
        // The adapter and empty view are attached before the first request, so results have a list
        // to land in.
        updateView();
        getFirstPageData();
    }

    @Override
    protected void updateView() {
        taskLv.setAdapter(taskListAdapter);
        View view = GJCommonViewUtils.createSingleEmptyView(getActivity(), "还没有新的任务");
        taskLv.setEmptyView(view);
    }


    ///////////////////////////点击事件处理start//////////////////
    private void setFilterIndex(Integer index) {
        // Picking the filter that is already active does nothing, so no reload happens.
        if (!currentFilterIndex.equals(index)) {
            Log.e("change filter", index + "");
            //列表过滤
            currentFilterIndex = index;
            setTitle(index);
            goTopRefresh();
        }
    }

    private void showSetFlagSheet(final TaskBean taskBean, final Integer position) {
        String item = "";
        if (taskBean.getIsFlag().equals(TaskBean.HasFlag)) {
            item = "取消红旗";
        } else {
            item = "标记红旗";
        }
        // The row's flag flips only later, in onToggleTaskFlagSuccess, once the presenter reports
        // success.
        taskPersenter.toggleTaskFlag(taskBean.getId(), taskBean.getIsFlag(), position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titletxt:
                // The arrow points up while the popup is open; the dismiss listener restores it.
                titletxt.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.task_arrow_up), null);
                taskFilterAction.showAsDropDown(titleLayout);
                break;
            default:
                break;
        }
    }
    ///////////////////////////点击事件处理end//////////////////


    ///////////////////////////任务列表网络接口回调start//////////////

	@Override
	public void onGetTaskListSuccess(List<TaskBean> taskBeans, Integer totalCount) {
        taskLv.onRefreshComplete();
        // Page 1 replaces the adapter's contents; any later page is appended.
        if (pageNo == 1) {
            taskListAdapter.setList(taskBeans);
        } else {
            taskListAdapter.addMoreData(taskBeans);
        }
        // With more data left, pageNo advances, e.g. from 1 to 2, for the next pull-up; otherwise
        // pageNo stays where it is and the list is marked as having no more.
        if(NumUtil.hasMoreData(pageNo,pageSize,totalCount)){
            //还有更多数据，pageNo+1
            pageNo++;
        }else{
            //取消指示
            taskLv.setNoMore();
        }

	}


    /**
     * 获取任务失败
     */
    @Override
    public void onGetTaskListFail() {
        // Only stops the indicator; pageNo and the list are unchanged, so the next pull requests
        // the same page again.
        taskLv.onRefreshComplete();
    }

    /**
     * Set by a body tap and cleared when the detail request ends; getTaskDetail calls made while
     * it is false do not lead to navigation.
     */
    private boolean isClickItem = false;

    @Override
    public void onGetTaskDetailSuccess(TaskBean taskBean) {
        if(isClickItem){
            // The navigation target comes from the fetched detail's skip model, not from the list
            // row.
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
        // The position was captured at tap time; the bounds check skips the update if a reload has
        // since shrunk the list.
        if (taskListAdapter != null && position >= 0 && position < taskListAdapter.getList().size()) {
            taskListAdapter.getList().get(position).toggleFlag();
            taskListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSetTaskReadSuccess(Integer position) {
        // Same stale-position guard as the flag toggle; an index beyond the current list is
        // ignored.
        if (taskListAdapter != null && position >= 0 && position < taskListAdapter.getList().size()) {
            taskListAdapter.getList().get(position).setIsRead(TaskBean.StatusRead);
            taskListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 刷新到顶部
     */
    public void goTopRefresh() {
        // Clears the no-more state first, so a list that had reached its end can page again after
        // the reload.
        taskLv.setNoMore(false);
        taskLv.scrollToTopReadyToPullDown();
        // The first-page request runs 100 ms later from a posted runnable instead of straight
        // after the scroll call.
        GJUIHelper.postDelayed(new Runnable() {

            @Override
            public void run() {
                getFirstPageData();
            }
        }, 100);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        // Hiding the loading state also closes the filter popup, through clearDialogs.
        clearDialogs();
    }

    @Override
    protected void clearDialogs() {
        super.clearDialogs();
        // Dismisses only when the popup exists and is showing, so the call is harmless before
        // initFilterAction or while the popup is closed.
        if (taskFilterAction != null && taskFilterAction.isShowing()) {
            taskFilterAction.dismiss();
        }
    }
}
