/*
 * Shows one task list opened from a statistics screen and chosen by the statistics type in the
 * launching intent. Type 1 or 2 loads service tasks for one person, and any other value loads
 * quality tasks for the tenement. The presenter pages results into updateListData, which merges
 * them into allList. allList is the same list the adapter shows, so it also carries the "no more"
 * and empty rows. Pull-to-refresh, retry buttons and EventBus events all call getTaskList again,
 * and pageNo decides whether the list is replaced or extended.
 */
package com.taldabex.guanjia.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calsalia.fm.utils.FmToast;
import com.calsalia.property.business.joblist.bean.JobList;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BaseTitleActivity;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.home.adapter.TaskListAdapter;
import com.taldabex.guanjia.home.presenter.CommonTaskPresenter;
import com.taldabex.guanjia.home.presenter.TaskListPresenter;
import com.taldabex.guanjia.home.view.TaskListView;
import com.taldabex.guanjia.home.bean.CommonTaskListBean;
import com.taldabex.guanjia.home.bean.StatisticsDataBean;
import com.taldabex.guanjia.homepage.bean.TaskBean;
import com.taldabex.guanjia.util.view.ErrorViewFactory;
import com.taldabex.guanjia.util.SkipPluginLauncher;
import com.taldabex.image.widget.CircleImageView;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshHeaderLayout;
import com.taldabex.image.widget.refreshable.RefreshFooterLayout;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.ScreenUtil;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通用的任务列表，根据传递参数区分列表类型
 */

public class CommonTaskListActivity extends BaseTitleActivity<TaskListView, TaskListPresenter>
        implements TaskListView {
    /**
     * Holds the refresh layout, and at runtime the two error views are appended to it as full-size
     * siblings.
     */
    private LinearLayout llParent;
    private SmartRefreshLayout mRefreshLayout;
    private ListView mLvTaskList;
    private TextView mTvCount;

    /**
     * 空视图
     */
    private View mErrorView, mServiceErrorView;

    /**
     * Selects the list kind: 1 and 2 load service tasks with a person header, and any other value
     * loads quality tasks with only a date line.
     */
    private int statisticsTypeValue;
    private String tenementId;
    /**
     * Set only in getTitleText, and only for types 1 and 2; it stays null for quality lists, which
     * do not send it.
     */
    private String taskType;
    /**
     * Compared only against "month"; any other value, including null, picks the yearly analytics
     * names.
     */
    private String period; //月or年
    /**
     * Number of the next page to request, starting at 1. It goes up after each delivered page and
     * returns to 1 on refresh or an empty result.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /*上个列表传递过来的数据*/
    private StatisticsDataBean statisticsDetailVoList;
    private TaskListAdapter commonTaskListAdapter;
    /**
     * This exact instance is handed to TaskListAdapter, so it must be changed in place; assigning
     * a new list after the adapter exists would leave the adapter showing the old one.
     */
    private List<TaskBean> allList = new ArrayList<>();

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mLvTaskList = findViewById(R.id.lv_task_list);
        llParent = findViewById(R.id.ll_parent);
        // Both header and footer are built with Mode.DISABLED. Which gestures work is controlled
        // by the enable flags below, and load-more starts off until a page reports hasNextPage.
        mRefreshLayout.setRefreshHeader(new RefreshHeaderLayout(mContext, PullToRefreshBase.Mode.DISABLED, null));
        mRefreshLayout.setRefreshFooter(new RefreshFooterLayout(mContext, PullToRefreshBase.Mode.DISABLED, null));
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        initPlaceholderViews();
    }

    /**
     * Both placeholders start hidden, and refreshTasksAdapter hides them again whenever data
     * arrives. Their retry listener calls getTaskList with the current pageNo, so a failed later
     * page is asked for again rather than page 1.
     */
    private void initPlaceholderViews() {
        View.OnClickListener errorOnclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTaskList();
            }
        };
        mErrorView = ErrorViewFactory.createErrorView(mContext, errorOnclickListener);
        llParent.addView(mErrorView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mErrorView.setVisibility(View.GONE);
        mServiceErrorView = ErrorViewFactory.createServiceErrorView(mContext, errorOnclickListener);
        llParent.addView(mServiceErrorView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mServiceErrorView.setVisibility(View.GONE);
    }

    @Override
    protected String getTitleText() {
        String titleStr;
        // Besides the title, this sets taskType as a side effect, and service requests rely on it
        // having run before getTaskList.
        switch (statisticsTypeValue) {
            case 1:
                taskType = "report";
                titleStr = Util.getString(R.string.home_page_report_count);//报事
                break;
            case 2:
                taskType = "complaint";
                titleStr = Util.getString(R.string.home_page_complaint_count);//投诉
                break;
            default:
                //默认全部质检
                titleStr = Util.getString(R.string.home_page_task_qm_not_complete);//待完成
                break;
        }
        return titleStr;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_common_task_list;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // The "selectData" extra is dereferenced at once, so this screen needs a
        // StatisticsDataBean with a statistics type in its intent.
        Intent intent = getIntent();
        if (intent != null) {
            statisticsDetailVoList = (StatisticsDataBean) intent.getSerializableExtra("selectData");
            statisticsTypeValue = statisticsDetailVoList.getStatisticsType().getValue();
            period = intent.getStringExtra("flag");
        }
        // tenementId is used only by the quality request; with no user info it stays null and is
        // passed on as null.
        UserInfoBean info = UserInfoUtils.getInstance().getUserInfo();
        if (info != null) {
            tenementId = info.getTenementId();
        }
    }

    @Override
    protected void setListener() {
        // Load-more reuses the pageNo that updateListData already advanced. Refresh first rewinds
        // to page 1 so the reply replaces the list.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getTaskList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetRequest();
                getTaskList();
            }
        });
    }

    private void getTaskList() {
        // Service requests filter by person and region and send taskType, while quality requests
        // send the tenement id and region with a false flag. Both pass the same page, size and
        // period.
        if (statisticsTypeValue == 1 || statisticsTypeValue == 2) {
            //事服列表
            presenter.loadServiceTaskList(pageNo, pageSize, taskType, statisticsDetailVoList.getPersonId(), statisticsDetailVoList.getRegionId(), period);
        } else {
            //质检列表
            presenter.loadQualityTaskList(pageNo, pageSize, tenementId, statisticsDetailVoList.getRegionId(), period, false);
        }
    }

    /**
     * Resetting pageNo to 1 makes the next response clear allList. The setEnableLoadMore call mirrors the one
     * made in updateListData when there is no next page.
     */
    private void resetRequest() {
        pageNo = 1;
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void onProcess() {
        getTaskList();
    }

    @Override
    public TaskListView createView() {
        return this;
    }

    @Override
    public TaskListPresenter createPresenter() {
        return new CommonTaskPresenter();
    }

    @Override
    public void updateOtherData(CommonTaskListBean tasksBean) {

    }

    @Override
    public void updateListData(List<TaskBean> tasks, boolean hasNextPage) {
        // Both spinners are stopped no matter which gesture started the request.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        if (pageNo == pageNo) {
            if (allList == null) {
                allList = new ArrayList<TaskBean>();
            }
            // Page 1 replaces what was shown, and any later page is appended after the rows
            // already in allList.
            if (pageNo == 1) {
                //首页清除原有缓存数据
                allList.clear();
            }
            if (tasks == null) {
                tasks = new ArrayList<TaskBean>();
            }
            List<Integer> errorTaskPostionList = new ArrayList<Integer>();
            // Card type 1 needs the JSON text in getTaskInfoEntity parsed into a JobListEntity for
            // the adapter. If that text is empty or the literal string "null", the row's index is
            // saved for removal. If parsing throws, the error is printed and the row is kept
            // without an entity.
            for (int i = 0; i < tasks.size(); i++) {
                //设置任务的类型
                TaskBean taskBean = tasks.get(i);
                if (taskBean != null) {
                    // Card type 1 renders as view type 2 and every other card as view type 1. The
                    // adapter also uses 0 for the bottom "no more" row and 4 for the empty
                    // placeholder, so these numbers must stay in step with TaskListAdapter.
                    if (1 == taskBean.getTaskCardType()) {
                        taskBean.setViewType(2);
                    } else {
                        taskBean.setViewType(1);
                    }

                    //任务详情为空时记录位置，稍后移除
                    if (1 == taskBean.getTaskCardType()) {
                        // Only card type 1 is checked, so other card types are never dropped here.
                        if (!TextUtils.isEmpty(taskBean.getTaskInfoEntity()) && !"null".equals(taskBean.getTaskInfoEntity())) {
                            try {
                                JobList.DataEntity.JobListEntity details = new Gson().fromJson(taskBean.getTaskInfoEntity(), JobList.DataEntity.JobListEntity.class);
                                taskBean.setJobListEntity(details);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }

                        } else {
                            errorTaskPostionList.add(i);
                        }
                    }
                }
            }

            //清除无效数据
            if (errorTaskPostionList.size() > 0) {
                // Removes rows from the highest saved index down so earlier indices stay valid.
                // With indices [1, 3] in five rows, removing 3 then 1 drops the right pair; going
                // forward would shift the rows and make 3 point at the original fifth row.
                for (int i = errorTaskPostionList.size() - 1; i >= 0; --i) {
                    int postion = errorTaskPostionList.get(i);
                    if (postion >= 0 && tasks != null && tasks.size() > postion) {
                        tasks.remove(postion);
                    }
                }
            }

            // Rows without details were removed from the tasks list itself, so they never reach
            // allList.
            allList.addAll(tasks);

            // With no next page, a view-type 0 row is appended as the bottom "no more" row and
            // load-more is turned off. This also ends further onLoadMore calls.
            if (hasNextPage) {
                mRefreshLayout.setEnableLoadMore(true);
            } else {
                mRefreshLayout.setEnableLoadMore(false);
                //添加底部到底了
                TaskBean taskNoData = new TaskBean();
                taskNoData.setViewType(0);
                allList.add(taskNoData);
            }
            refreshTasksAdapter();
            // Advanced only after a page is merged, so a failed request leaves pageNo where it was
            // for the retry.
            pageNo++;
        }
    }

    @Override
    public void showEmptyView() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        resetRequest();
        if (allList == null) {
            allList = new ArrayList<TaskBean>();
        }
        allList.clear();
        mRefreshLayout.setEnableLoadMore(false);
        TaskBean taskNoData = new TaskBean();
        taskNoData.setViewType(4);
        allList.add(taskNoData);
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
        // The message is toasted whenever it is present. A full-screen error view appears only
        // when nothing is listed yet, chosen by code: 1000 or higher shows the general error view,
        // and lower codes show the service error view.
        if (e != null) {
            if (!TextUtils.isEmpty(e.getMessage())) {
                ToastHelper.showCustomToast(mContext, e.getMessage());
            }

            if (CollectionUtils.isEmpty(allList)) {
                if (e.getCode() >= 1000) {
                    mErrorView.setVisibility(View.VISIBLE);
                } else {
                    mServiceErrorView.setVisibility(View.VISIBLE);
                }
            }
        }
        // Runs even for a null exception, so the loading dialog and both spinners are always
        // cleared.
        clearDialogs();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    private void refreshTasksAdapter() {
        // Any data or placeholder result hides both error views, including one shown by an earlier
        // failure.
        mErrorView.setVisibility(View.GONE);
        mServiceErrorView.setVisibility(View.GONE);
        // On the first call the header is added before setAdapter, which ListView needs for the
        // header to appear. The adapter is given allList itself, so later calls only have to
        // notify it.
        if (commonTaskListAdapter == null) {
            mLvTaskList.addHeaderView(initHeaderView());//初始化
            commonTaskListAdapter = new TaskListAdapter(mContext, allList, 0);
            mLvTaskList.setAdapter(commonTaskListAdapter);
            commonTaskListAdapter.setOnItemClickListener(new TaskListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The size check guards against a position past the end of allList. The
                    // analytics event picked matches the type and period in the same way as
                    // onResume.
                    if (allList != null && allList.size() > position) {
                        //埋点数据
                        if (statisticsTypeValue == 1) {
                            if ("month".equals(period)) { //月
                                QDAnalysisManager.getInstance().onEvent("event_ManagementDataCRM1_MonthPersonTasklistClick");
                            } else {
                                QDAnalysisManager.getInstance().onEvent("event_ManagementDataCRM1_YearPersonTasklistClick");
                            }
                        } else if (statisticsTypeValue == 2) {
                            if ("month".equals(period)) { //月
                                QDAnalysisManager.getInstance().onEvent("event_ManagementDataCRM_MonthPersonTasklistClick");
                            } else {
                                QDAnalysisManager.getInstance().onEvent("event_ManagementDataCRM_YearPersonTasklistClick");
                            }
                        } else {
                            if ("month".equals(period)) { //月
                                QDAnalysisManager.getInstance().onEvent("event_ManagementMonthDataQM_Project_UnfinishmissionClick");
                            } else {
                                QDAnalysisManager.getInstance().onEvent("event_ManagementYearDataQM_Project_UnfinishmissionClick");
                            }
                        }

                        TaskBean taskBean = allList.get(position);
                        // Each row opens its target from its skip model, including sentinel rows
                        // that reach this listener.
                        SkipPluginLauncher.launchBySkipId(mContext, taskBean.getSkipModel());
                    }
                }
            });
            commonTaskListAdapter.setEmptyText(Util.getString(R.string.hint_no_data));
        } else {
            commonTaskListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化头部
     */
    private View initHeaderView() {
        // Types 1 and 2 show the person block of avatar, name and tags. Other types hide it and
        // show only the date description. The divider is hidden in both cases.
        View headerView = View.inflate(mContext, R.layout.header_common_task_list, null);
        RelativeLayout rl_top_container = headerView.findViewById(R.id.rl_top_container);
        CircleImageView civ_avatar = headerView.findViewById(R.id.civ_avatar);
        TextView tv_name = headerView.findViewById(R.id.tv_name);
        LinearLayout ll_tag_container = headerView.findViewById(R.id.ll_tag_container);
        TextView tv_date = headerView.findViewById(R.id.tv_date);
        TextView tv_tip = headerView.findViewById(R.id.tv_tip);
        Space space_divider = headerView.findViewById(R.id.space_divider);
        TextView tv_date_desc = headerView.findViewById(R.id.tv_date_desc);

        if (statisticsTypeValue == 1 || statisticsTypeValue == 2) {
            rl_top_container.setVisibility(View.VISIBLE);
            space_divider.setVisibility(View.GONE);
            tv_date_desc.setVisibility(View.GONE);
        } else {
            rl_top_container.setVisibility(View.GONE);
            space_divider.setVisibility(View.GONE);
            tv_date_desc.setVisibility(View.VISIBLE);
        }

        mTvCount = headerView.findViewById(R.id.tv_count);
        if (statisticsDetailVoList != null) {
            // The count text is replaced only by a non-empty value; otherwise the layout's own
            // text stays.
            if (!TextUtils.isEmpty(statisticsDetailVoList.getDataValueName())) {
                mTvCount.setText(statisticsDetailVoList.getDataValueName());
            }
            tv_date.setText(statisticsDetailVoList.getDateDesc());
            tv_date_desc.setText(statisticsDetailVoList.getDateDesc());
            civ_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PageNavigator.openPersonnelInfo(mContext, statisticsDetailVoList.getPersonId());
                }
            });
            //是否指派人
            ImageManager.displayCircleImage(mContext, statisticsDetailVoList.getDataIcon(), civ_avatar, R.drawable.icon_default_not_assign, R.drawable.icon_default_not_assign);
            // With no person id the tags are hidden, the name reads "not assigned" and its click
            // listener is cleared. The avatar click set above still stays attached.
            if (TextUtils.isEmpty(statisticsDetailVoList.getPersonId())) {
                //隐藏标签容器
                ll_tag_container.setVisibility(View.GONE);
                //没有指派人员
                tv_name.setText(R.string.string_not_assigned_person);
                tv_name.setOnClickListener(null);
            } else {
                //负责人
                tv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PageNavigator.openPersonnelInfo(mContext, statisticsDetailVoList.getPersonId());
                    }
                });
                ll_tag_container.setVisibility(View.VISIBLE);
                tv_name.setText(statisticsDetailVoList.getDataName());
                ll_tag_container.removeAllViews();
                // Running total of the tag widths, used below to limit the name's width.
                float tagWidth = 0;
                if (statisticsDetailVoList.getDataTag() != null && statisticsDetailVoList.getDataTag().size() > 0) {
                    for (int i = 0; i < statisticsDetailVoList.getDataTag().size(); i++) {
                        TextView textView = new TextView(mContext);
                        textView.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, (int) (mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_16dp))
                        ));
                        textView.setGravity(Gravity.CENTER);
                        int default_padding = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_12dp);
                        textView.setPadding(default_padding, 0, default_padding, 0);
                        textView.setTextColor(mContext.getResources().getColor(R.color.c_0084FF));
                        textView.setTextSize(13);
                        textView.setMaxLines(1);
                        textView.setIncludeFontPadding(false);
                        textView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_employee_tag_bg));
                        textView.setText(statisticsDetailVoList.getDataTag().get(i));
                        // Each tag's width is its measured text plus the horizontal padding on
                        // both sides. For example, 40 px of text with 12 px padding each side adds
                        // 40 + 24 = 64 px.
                        float per_width = textView.getPaint().measureText(textView.getText().toString()) + (float) default_padding * 2;
                        tagWidth += per_width;
                        ll_tag_container.addView(textView);
                    }
                }

                float nameWidth = tv_name.getPaint().measureText(tv_name.getText().toString());
                // This is an effectively final copy of tagWidth so the Runnable can capture it,
                // because tagWidth itself changes inside the loop.
                float finalTagWidth = tagWidth;
                // Delayed 20 ms so tv_date has been laid out and its measured width is available.
                // If the name plus tags are wider than that, the name is narrowed to the
                // remainder. For example, a width of 600 with a 400 name and 300 of tags gives 700
                // > 600, so the name becomes 300.
                tv_date.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        float gainMaxWidth = tv_date.getMeasuredWidth();
                        if (gainMaxWidth < (nameWidth + finalTagWidth)) {
                            tv_name.setWidth((int) (gainMaxWidth - finalTagWidth));
                        }
                    }
                }, 20);
            }
        }
        return headerView;
    }

    /**
     * Starts the layout's refresh, which reaches onRefresh and so resets to page 1 before loading.
     * The null check covers calls made before initView has run.
     */
    public void refreshPage() {
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        unregisterEvent();
        super.onDestroy();
    }

    public void registerEvent() {
        try {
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
     * MAIN mode delivers events on the UI thread, so the handlers can touch views directly. Events
     * with no type are dropped before the switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventAction event) {
        if (event != null && event.getType() != null) {
            onEventBusListener(event);
        }
    }

    /**
     * 根据事件类型提示并刷新列表
     */
    protected void onEventBusListener(EventAction event) {
        // Job events refresh at once, and event types not listed here are ignored.
        switch (event.getType()) {
            case GET_REFJOBLIST:
            case OVER_JOB:
                refreshPage();
                break;
            case CRM_REFRESH_LIST:
                // getData1 is cast straight to int, so this event must carry an integer code.
                // Codes 1, 3, 4, 5 and 6 each show their own success toast, and any other code
                // shows no toast but still reloads.
                int type = (int) event.getData1();
                switch (type) {
                    case 1:
                        FmToast.show(Util.getString(R.string.crm_toast_pingjia_success));
                        break;
                    case 3:
                        FmToast.show(Util.getString(R.string.crm_toast_qiangdan_success));
                        break;
                    case 4:
                        FmToast.show(Util.getString(R.string.crm_toast_zhixing_success));
                        break;
                    case 5:
                        FmToast.show(Util.getString(R.string.crm_toast_zhuanfa_success));
                        break;
                    case 6:
                        FmToast.show(Util.getString(R.string.crm_toast_fenpai_success));
                        break;
                }
                // Keeps a loading dialog up for 2000 ms before refreshing. The no-argument Handler
                // binds to the calling thread's looper, which is the main thread under MAIN mode.
                showLoading();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clearDialogs();
                        refreshPage();
                    }
                }, 2000);
                break;
            case SELECT_WORKER:
                FmToast.show("选择成功");
                refreshPage();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name chosen here must match the one ended in onPause. Both use the same
        // type-and-period branches, so each start is paired with its end.
        if (statisticsTypeValue == 1) {
            if ("month".equals(period)) {
                QDAnalysisManager.getInstance().onPageStart("ManagementDataCRM1_MonthPersonTasklist");
            } else {
                QDAnalysisManager.getInstance().onPageStart("ManagementDataCRM1_YearPersonTasklist");
            }
        } else if (statisticsTypeValue == 2) {
            if ("month".equals(period)) {
                QDAnalysisManager.getInstance().onPageStart("ManagementDataCRM2_MonthPersonTasklist");
            } else {
                QDAnalysisManager.getInstance().onPageStart("ManagementDataCRM2_YearPersonTasklist");
            }
        } else {
            if ("month".equals(period)) {
                QDAnalysisManager.getInstance().onPageStart("ManagementDataQM_Unfinishmission_Month");
            } else {
                QDAnalysisManager.getInstance().onPageStart("ManagementDataQM_Unfinishmission_Year");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (statisticsTypeValue == 1) {
            if ("month".equals(period)) {
                QDAnalysisManager.getInstance().onPageEnd("ManagementDataCRM1_MonthPersonTasklist");
            } else {
                QDAnalysisManager.getInstance().onPageEnd("ManagementDataCRM1_YearPersonTasklist");
            }
        } else if (statisticsTypeValue == 2) {
            if ("month".equals(period)) {
                QDAnalysisManager.getInstance().onPageEnd("ManagementDataCRM2_MonthPersonTasklist");
            } else {
                QDAnalysisManager.getInstance().onPageEnd("ManagementDataCRM2_YearPersonTasklist");
            }
        } else {
            if ("month".equals(period)) {
                QDAnalysisManager.getInstance().onPageEnd("ManagementDataQM_Unfinishmission_Month");
            } else {
                QDAnalysisManager.getInstance().onPageEnd("ManagementDataQM_Unfinishmission_Year");
            }
        }
    }
}
