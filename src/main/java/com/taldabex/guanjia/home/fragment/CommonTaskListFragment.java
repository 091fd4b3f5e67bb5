/*
 * Shows one type of task as a paged list that refreshes by pull-down and loads more by pull-up.
 * The type comes from the arguments in onQdCreated, and onProcess then asks the presenter for page
 * 1. The presenter answers through updateListData, showEmptyView or onException, which rebuild
 * allList, tag each item with a view type and hand it to a single adapter. pageNo is shared state:
 * a refresh resets it to 1 and each delivered page advances it. EventBus actions and outside
 * callers reach refreshPage, which scrolls to the top and starts a pull-down refresh.
 */
package com.taldabex.guanjia.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsalia.fm.utils.FmToast;
import com.calsalia.property.business.joblist.bean.JobList;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.fragment.NewGJBaseFragment;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.home.adapter.CommonTaskListAdapter;
import com.taldabex.guanjia.home.bean.CommonTaskListBean;
import com.taldabex.guanjia.home.bean.TaskTypeEnum;
import com.taldabex.guanjia.home.presenter.TaskTypeListPresenter;
import com.taldabex.guanjia.home.presenter.TaskTypePresenter;
import com.taldabex.guanjia.home.view.TaskListView;
import com.taldabex.guanjia.homepage.adapter.WorkBenchTaskAdapter;
import com.taldabex.guanjia.homepage.bean.TaskBean;
import com.taldabex.guanjia.util.SkipPluginLauncher;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshFooterLayout;
import com.taldabex.image.widget.refreshable.RefreshHeaderLayout;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：公用的列表
 */

public class CommonTaskListFragment extends NewGJBaseFragment<TaskListView, TaskTypePresenter> implements TaskListView {

    /**
     * Class simple name, for callers that identify this fragment by tag.
     */
    public static final String TAG = CommonTaskListFragment.class.getSimpleName();
    /**
     * 代办事项列表
     */
    private List<TaskBean> allList = new ArrayList<>();
    /**
     * 有效的列表size
     */
    private int validListSize = 0;
    /**
     * Created on the first refreshTasksAdapter call and reused after that, so later data changes
     * only notify it.
     */
    private CommonTaskListAdapter commonTaskListAdapter;
    /**
     * Receives the non-list part of each response; it stays null until
     * setOnUpdateToOutsideListener is called.
     */
    private OnUpdateToOutsideListener onUpdateToOutsideListener;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private LinearLayoutManager llm;

    /**
     * 默认为1
     */
    private int pageNo = 1;
    /**
     * Page size sent with every request; it never changes.
     */
    private int pageSize = 20;
    /**
     * Task type value from the arguments; 0 when the arguments are missing.
     */
    private int taskType = 0;


    /**
     * 构造方法
     */
    public static CommonTaskListFragment newInstance(TaskTypeEnum taskTypeEnum) {
        // The arguments hold only "taskType", so emptyContent in onQdCreated falls back to its
        // default "".
        CommonTaskListFragment fragment = new CommonTaskListFragment();
        Bundle args = new Bundle();
        args.putInt("taskType", taskTypeEnum.getTaskTypeValue());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_common_task_list;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        registerEvent();
        // Must run before onProcess, which sends taskType in the first request.
        taskType = getArguments() != null ? getArguments().getInt("taskType", 0) : 0;
        // Text the adapter shows in its empty item; it is "" when the key or the arguments are
        // absent.
        emptyContent = getArguments() != null ? getArguments().getString("empty_content", "") : "";
    }

    @Override
    protected void initView() {
        // Both views must exist before setListener, onProcess and refreshPage use them.
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout.setRefreshHeader(new RefreshHeaderLayout(mContext, PullToRefreshBase.Mode.DISABLED, null));
        refreshLayout.setRefreshFooter(new RefreshFooterLayout(mContext, PullToRefreshBase.Mode.DISABLED, null));
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        // Load-more starts disabled; updateListData turns it on only after a page arrives and the
        // flag allows it.
        refreshLayout.setEnableLoadMore(false);
        llm = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(llm);
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Asks for the current pageNo, which updateListData has already moved past the
                // last loaded page.
                presenter.loadTaskListByType(pageNo, pageSize, taskType);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Page 1 replaces the list rather than appending, because updateListData clears
                // allList when pageNo is 1.
                resetRequest();
                presenter.loadTaskListByType(pageNo, pageSize, taskType);
            }
        });
    }

    private void resetRequest() {
        pageNo = 1;
        // Load-more stays off until the refreshed first page is back.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void onProcess() {
        // First load, with pageNo still 1.
        presenter.loadTaskListByType(pageNo, pageSize, taskType);
    }


    @Override
    public TaskListView createView() {
        return this;
    }

    @Override
    public TaskTypePresenter createPresenter() {
        return new TaskTypeListPresenter();
    }

    @Override
    public void updateOtherData(CommonTaskListBean commonTaskListBean) {
        // Passes on the non-list part of the response only when an outside listener is set.
        if (null != this.onUpdateToOutsideListener) {
            onUpdateToOutsideListener.onOtherDataUpdated(commonTaskListBean);
        }
    }

    @Override
    public void updateListData(List<TaskBean> taskBeans, boolean noNeedLoadMore) {
        // Stops both refresh indicators first, whatever the data turns out to be.
        refreshLayout.finishRefresh();// 刷新
        refreshLayout.finishLoadMore();// 加载更多
        if (pageNo != pageNo) return;
        if (null == allList) {
            allList = new ArrayList<>();
            validListSize = 0;
        }
        // Page 1 means a fresh load or a refresh, so earlier rows are dropped before the new ones
        // go in.
        if (pageNo == 1) {
            allList.clear();
            validListSize = 0;
        }
        if (null == taskBeans) {
            taskBeans = new ArrayList<>();
        }
        // Counts the items as received, before invalid job cards are removed below.
        validListSize += taskBeans.size();
        ArrayList<Integer> removeIndex = new ArrayList<>();
        for (int i = 0; i < taskBeans.size(); i++) {
            TaskBean taskBean = taskBeans.get(i);
            if (null == taskBean) continue;
            // Card type 1 gets view type 2 (job card) and every other card gets view type 1.
            taskBean.setViewType(1 == taskBean.getTaskCardType() ? 2 : 1);
            if (1 == taskBean.getTaskCardType()) {
                // A job card needs a JSON body; if it is empty or the literal text "null", the
                // card is marked for removal.
                if (!TextUtils.isEmpty(taskBean.getTaskInfoEntity()) && !"null".equals(taskBean.getTaskInfoEntity())) {
                    try {
                        JobList.DataEntity.JobListEntity listEntity = new Gson().fromJson(taskBean.getTaskInfoEntity(),
                                JobList.DataEntity.JobListEntity.class);
                        taskBean.setJobListEntity(listEntity);
                    } catch (JsonSyntaxException e) {
                        // Malformed JSON leaves the card in the list with no parsed job entity.
                        e.printStackTrace();
                    }
                } else {
                    removeIndex.add(i);
                }
            }
        }

        if (removeIndex.size() > 0) {
            // Removes from the highest index down so earlier indices stay valid. With marks [1,
            // 3], removing 3 first and then 1 hits the right items; removing 1 first would shift
            // the old item 3 to index 2.
            for (int k = removeIndex.size() - 1; k >= 0; k--) {
                int index = removeIndex.get(k);
                if (index >= 0 && null != taskBeans && taskBeans.size() > index) {
                    taskBeans.remove(index);
                }
            }
        }


        // 今日好评
        if (taskType == TaskTypeEnum.type_today_good_reputation_tasks.getTaskTypeValue()) {
            // On the today-good-reputation list, every item is forced to view type 3, overriding
            // the types set above.
            for (int i = 0; i < taskBeans.size(); i++) {
                TaskBean taskBean = taskBeans.get(i);
                if (null == taskBean) continue;
                taskBean.setViewType(3);
            }
        }

        allList.addAll(taskBeans);
        // noNeedLoadMore carries the server's hasNextPage: when no page remains, one extra item of
        // view type 0 is appended and counted in validListSize.
        if (noNeedLoadMore) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
            // Placeholder item with no task data; only its view type 0 matters.
            TaskBean taskBean = new TaskBean();
            taskBean.setViewType(0);
            allList.add(taskBean);// 底部“没有更多” item
            validListSize++;
        }
        refreshTasksAdapter();
        // Advanced only after a page is shown, so a failed request leaves pageNo unchanged and a
        // retry asks for the same page.
        pageNo++;
    }

    @Override
    public void showEmptyView() {
        refreshLayout.finishRefresh();// 刷新
        refreshLayout.finishLoadMore();// 加载更多
        // pageNo goes back to 1 and load-more is disabled, so the next refresh starts over.
        resetRequest();
        if (null == allList) {
            allList = new ArrayList<>();
            validListSize = 0;
        }
        allList.clear();
        validListSize = 0;
        TaskBean taskBean = new TaskBean();
        // The whole list becomes one item of view type 4, which the adapter renders with
        // emptyContent.
        taskBean.setViewType(4);
        allList.add(taskBean);// 空数据 item
        validListSize++;
        refreshTasksAdapter();
    }

    @Override
    public void showLoadDialog() {
        showLoading();
    }

    @Override
    public void hideLoadDialog() {
        clearDialogs();
    }

    @Override
    public void onException(ApiException e) {
        // Shows a toast only when the exception carries a non-empty message.
        if (null != e && !TextUtils.isEmpty(e.getMessage()))
            ToastHelper.showCustomToast(mContext, e.getMessage());
        clearDialogs();
        // Stops both indicators so the list can be pulled again; pageNo and the list are left as
        // they were.
        refreshLayout.finishRefresh();// 刷新
        refreshLayout.finishLoadMore();// 加载更多
    }

    private String emptyContent;

    private void refreshTasksAdapter() {
        if (null == commonTaskListAdapter) {
            // The adapter gets allList and the empty text once; later calls only use
            // notifyDataSetChanged.
            commonTaskListAdapter = new CommonTaskListAdapter(mContext, allList, 0);
            commonTaskListAdapter.setEmptyText(emptyContent);
            recyclerView.setAdapter(commonTaskListAdapter);
            commonTaskListAdapter.setOnItemClickListener(new WorkBenchTaskAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Guards against a position past the end of the list, such as a stale click
                    // after the list shrank.
                    if (null != allList && allList.size() > position) {
                        TaskBean item = allList.get(position);
                        // A task of type 30 whose planned start is later than the current time
                        // cannot be opened yet, so it shows a toast instead of launching.
                        if (item.getTaskType() == 30 && System.currentTimeMillis() < item.getPlanStartTime()) {
                            ToastHelper.showShortToast(mContext, getString(R.string.toast_plan_no_click));
                        } else {
                            SkipPluginLauncher.launchServiceEntity(mContext, item.getSkipModel());
                        }
                    }
                    // Logs the analytics event for every click, even when the position check
                    // fails.
                    eventIdClicked();

                }
            });
        } else {
            commonTaskListAdapter.notifyDataSetChanged();
        }

    }

    private void eventIdClicked() {
        // Picks one analytics event for each known list type; other types log nothing.
        if (TaskTypeEnum.type_today_completed_tasks.getTaskTypeValue() == taskType) {
            QDAnalysisManager.getInstance().onEvent("event_FinishedTasklist_TodayFinishdDetails");
        } else if (TaskTypeEnum.type_today_all_tasks.getTaskTypeValue() == taskType) {
            QDAnalysisManager.getInstance().onEvent("event_FinishedTasklist_TodayAllDetails");
        } else if (TaskTypeEnum.type_today_good_reputation_tasks.getTaskTypeValue() == taskType) {
            QDAnalysisManager.getInstance().onEvent("event_GoodevaluationTasklist_TodayGoodevaluationDetails");
        } else if (TaskTypeEnum.type_today_my_created_tasks.getTaskTypeValue() == taskType) {
            QDAnalysisManager.getInstance().onEvent("event_CreatedTasklist_TodayTaskDetailsClick");
        } else if (TaskTypeEnum.type_all_my_created_tasks.getTaskTypeValue() == taskType) {
            QDAnalysisManager.getInstance().onEvent("event_CreatedTasklist_AllTaskDetailsClick");
        } else if (TaskTypeEnum.type_all_todo_tasks.getTaskTypeValue() == taskType) {
            QDAnalysisManager.getInstance().onEvent("event_Backlog_TodaybacklogDetailsClick");
        } else if (TaskTypeEnum.type_historical_completed_tasks.getTaskTypeValue() == taskType) {
            QDAnalysisManager.getInstance().onEvent("event_HistoryFinishedTasklist_DetailsClick");
        }
    }

    /**
     * Callback for owners that display the extra data returned with each page.
     */
    public interface OnUpdateToOutsideListener {
        void onOtherDataUpdated(CommonTaskListBean commonTaskListBean);
    }

    public void setOnUpdateToOutsideListener(OnUpdateToOutsideListener onUpdateToOutsideListener) {
        this.onUpdateToOutsideListener = onUpdateToOutsideListener;
    }


    public void refreshPage() {
        // Does nothing before initView has created the layout manager and refresh layout.
        if (null == llm || null == refreshLayout) {
            return;
        }
        llm.scrollToPosition(0);
        // Starts a refresh that runs the onRefresh callback from setListener, which resets to page
        // 1 and reloads.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, pairing with the registration made in onQdCreated.
        unregisterEvent();
        super.onDestroy();
    }

    public void registerEvent() {
        try {
            // EventBus throws when an object is registered twice or has no subscriber methods; the
            // catch only logs this.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterEvent() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on the main thread, so the handlers below can touch views and create a Handler
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventAction eventAction) {
        // Ignores actions without a type, because the switch below cannot handle a null type.
        if (eventAction != null && eventAction.getType() != null) {
            onEventBusListener(eventAction);
        }
    }


    protected void onEventBusListener(EventAction eventAction) {
        switch (eventAction.getType()) {
            // Job-list, worker-selection and job-completion actions all reload this list from page
            // 1.
            case GET_REFJOBLIST:
                refreshPage();
                break;
            case SELECT_WORKER:
                FmToast.show("选择成功");
                refreshPage();
                break;
            case OVER_JOB:
                refreshPage();
                break;
            case CRM_REFRESH_LIST:
                // data1 holds the code of the completed CRM action; codes 1, 3, 4, 5 and 6 each
                // show a success toast, and any other code shows none.
                int type = (Integer) eventAction.getData1();
                switch (type) {
                    case 5:
                        FmToast.show(Util.getString(R.string.crm_toast_zhuanfa_success));
                        break;
                    case 6:
                        FmToast.show(Util.getString(R.string.crm_toast_fenpai_success));
                        break;
                    case 3:
                        FmToast.show(Util.getString(R.string.crm_toast_qiangdan_success));
                        break;
                    case 4:
                        FmToast.show(Util.getString(R.string.crm_toast_zhixing_success));
                        break;
                    case 1:
                        FmToast.show(Util.getString(R.string.crm_toast_pingjia_success));
                        break;
                }
                // Shows the loading dialog, then waits 2000 ms before clearing it and reloading
                // from page 1.
                showLoading();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clearDialogs();
                        refreshPage();
                    }
                }, 2000);
                break;
        }
    }
}
