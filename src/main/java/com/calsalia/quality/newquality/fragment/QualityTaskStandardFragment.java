/*
 * Shows a quality task's standards in a RecyclerView, lets the user search them, and opens detail,
 * problem-record, pass or not-applicable flows for a chosen standard. The host passes the task to
 * setListData, which merges offline problem counts and offline completion flags into the standards
 * and puts them in the shared listData. A keyword search refills that same list from the server,
 * or from the cached task when the request fails, and setAdapter then refreshes the count banner,
 * adapter, footer and click handlers. respDtoListBean and pointBean carry the chosen standard and
 * the scanned point into getIntentBean. The toScanCode and toProblemPage flags, set before the
 * scanner opens, decide what the QR result arriving on the event bus leads to.
 */
package com.calsalia.quality.newquality.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.config.BuryPointCodes;
import com.calsalia.quality.newquality.cache.ApiCache;
import com.calsalia.quality.newquality.adapter.QualityTaskStandardAdapter;
import com.calsalia.quality.newquality.bean.BuildListEntity;
import com.calsalia.quality.newquality.bean.IntentDetailBean;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.calsalia.quality.newquality.bean.QualityTaskPointBean;
import com.calsalia.quality.newquality.bean.TaskPointsBean;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.calsalia.quality.newquality.navigation.TaskListProcessor;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.CustomScanCodeActivity;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.offline.bean.ProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.bean.StandardCompleteRequestBean;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.offline.dao.NewQualityStandardCompleteOfflineDao;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ViewUtils;
import com.selvevio.plugin.common.library.widget.GuideView;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.base.ApplicationUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 任务规范列表
 *
 */

public class QualityTaskStandardFragment extends QdBaseFragment {

    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, never replaced,
     * so the adapter that setAdapter creates once always sees the current rows.
     */
    private final List<QualityStandardBean> listData = new ArrayList<>();
    private RecyclerView mRefreshListView;
    private QualityTaskStandardAdapter mAdapter;
    /**
     * Task last passed to setListData. Cancel restores its saved standard list, and its times,
     * task code and status feed the long-press gate, the offline lookups and every launch bean.
     */
    private QualityTaskBean data;
    /**
     * Standard last tapped or long-pressed. The action sheet, the scan callback and getIntentBean
     * all read it, so it has to be set before any of them runs.
     */
    private QualityStandardBean respDtoListBean;
    /**
     * Point matched by a scan. getIntentBean copies its id, name and qualification into the launch
     * bean whenever it is non-null.
     */
    private TaskPointsBean pointBean;
    private EditText mSearchEditTitle;
    private ImageView mIvClear;
    private TextView mTvTaskTotal, mTvCancle;
    /**
     * When true, setAdapter shows the result-count banner. The search action sets it; clear and
     * cancel reset it.
     */
    private boolean isSearchResult;
    /**
     * Decides whether a long press opens the action sheet. isOwnTask decides first, and then the
     * server's current time must lie strictly between the planned start and end.
     */
    private boolean canShowDialog;
    private static final String ARG_ID = "taskId";
    private String taskId;
    /**
     * Count shown in the search banner: the server total on success, the filtered cache size on
     * failure, and the list size after setListData.
     */
    private int totalGroupCount;
    private View emptyView;
    /**
     * The task's buildings, kept only when non-empty and forwarded to each launch bean.
     */
    private List<BuildListEntity> mBuildListEntity;
    private boolean toProblemPage;//用于扫码结果判断
    private boolean toScanCode;//是否为扫码后调用的跳转
    /**
     * Kept so that its own click callback can hide it and drop the reference.
     */
    private GuideView mGuideView;

    /**
     * Stores the task id under ARG_ID; getData reads it back.
     */
    public static QualityTaskStandardFragment newInstance(String taskId) {
        QualityTaskStandardFragment fragment = new QualityTaskStandardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, taskId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.qm_fragment_new_quality_standard;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    /**
     * Reports page start and resume to the analytics SDK; onPause sends the matching end and pause
     * so the page's timings pair up.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(QualityTaskStandardFragment.class.getSimpleName());
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(QualityTaskStandardFragment.class.getSimpleName());
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void initView() {
        // Looks up the views that setListener and setAdapter use afterwards.
        mTvTaskTotal = (TextView) findViewById(R.id.tv_quality_task_total);
        mRefreshListView = (RecyclerView) findViewById(R.id.lv_quality_tasklist);
        RelativeLayout containerSearch = (RelativeLayout) findViewById(R.id.container_search);
        mSearchEditTitle = (EditText) findViewById(R.id.et_search);
        mIvClear = (ImageView) findViewById(R.id.iv_clear);
        mTvCancle = (TextView) findViewById(R.id.tv_cancle);
        emptyView = findViewById(R.id.emptyView);
    }

    @Override
    protected void setListener() {
        // Clear empties the query, leaves search mode and reloads from the server with an empty
        // keyword. If that request fails, the cache filter keeps every standard, because
        // contains("") is true.
        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mSearchEditTitle.getText())) {
                    mSearchEditTitle.getText().clear();
                }
                isSearchResult = false;
                KeyBoardUtil.hideKeyBoard(mContext, mSearchEditTitle);
                postExpandEvent();
                getPointItemList(taskId, "");
            }
        });
        // Unlike clear, cancel sends no request. It restores the list that setListData saved on
        // data, so it works offline, but it does nothing while data is still null.
        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSearchResult = false;
                if (!TextUtils.isEmpty(mSearchEditTitle.getText())) {
                    mSearchEditTitle.getText().clear();
                }
                if (data != null) {
                    listData.clear();
                    listData.addAll(data.getQualityRespDtoList());
                    setAdapter();
                    postExpandEvent();
                }
            }
        });
        // Returning false lets the EditText still handle the touch for focus and the cursor after
        // the collapse event is posted.
        mSearchEditTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //再次点击搜索安隐藏头部
                EventAction<String> action = new EventAction<>(EventType.HEADER_COLLAPSE);
                EventBus.getDefault().post(action);
                return false;
            }
        });
        mSearchEditTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field holds text.
                mIvClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSearchEditTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a query, and it is ignored until getData has
                // created the adapter. True is returned for every action, so the editor's default
                // handling never runs.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        if (mAdapter != null) {
                            isSearchResult = true;
                            KeyBoardUtil.hideKeyBoard(mContext, mSearchEditTitle);
                            postExpandEvent();
                            getPointItemList(taskId, mSearchEditTitle.getText().toString().trim());
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Asks the host, through the event bus, to expand its header; this pairs with the
     * HEADER_COLLAPSE posted on touch.
     */
    private void postExpandEvent() {
        EventAction<String> action = new EventAction<>(EventType.HEADER_EXPAND);
        EventBus.getDefault().post(action);
    }

    @Override
    protected void getData() {
        // Builds the adapter over the still-empty list; the rows arrive later through setListData
        // or a search.
        Bundle bundle = getArguments();
        if (bundle != null) {
            taskId = bundle.getString(ARG_ID);
        }
        setAdapter();

    }

    /**
     * 按关键字搜索标准列表，请求失败时从缓存中筛选
     */
    private void getPointItemList(final String taskId, final String keyword) {
        // Logs a bury-point for each search, then requests page 1 filtered by the keyword. Success
        // goes to processResponse; failure filters the cached copy of the same task.
        LuacUtils.ins().doBuryPointRequest(BuryPointCodes.ApiEndpoints.TASK_STANDARD_SEARCH
                , "任务详情-按标准执行-搜索", ReportBusinessType.NewQM.name());
        TaskRequest.getStandardList(taskId, 1, keyword, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String response) {
                processResponse(response);
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {
                loadCacheData(taskId, keyword);

            }
        });
    }

    /**
     * Offline fallback that keeps cached standards whose name contains the keyword,
     * case-sensitively. For example, names "Tile joints" and "Wall tiles" with keyword "tiles"
     * keep only "Wall tiles". Without a cached task the list ends up empty with a total of 0.
     */
    private void loadCacheData(String taskId, String keyword) {
        listData.clear();
        QualityTaskBean bean = ApiCache.findTaskById(taskId);
        if (bean != null && !CollectionUtils.isEmpty(bean.getQualityRespDtoList())) {
            for (QualityStandardBean item : bean.getQualityRespDtoList()) {
                if (item.getName().contains(keyword)) {
                    listData.add(item);
                }
            }
        }
        // The cache has no server total, so the banner shows the number of filtered rows.
        totalGroupCount = listData.size();
        setAdapter();
    }

    /**
     * Parses the search response into listData. The rows pass through countProblemRecord, so
     * offline problem counts and completion flags are merged just as for the task's own list.
     */
    private void processResponse(String response) {
        QualityTaskPointBean taskPointBean = JSON.parseObject(response, QualityTaskPointBean.class);
        listData.clear();
        // A missing body, data or report list empties the list and shows a total of 0, so no stale
        // rows remain.
        if (taskPointBean == null || taskPointBean.getData() == null || taskPointBean.getData().getReportList() == null) {
            totalGroupCount = 0;
            setAdapter();
            return;
        }
        // The banner takes the server's totalCount, not the number of rows received.
        totalGroupCount = taskPointBean.getData().getTotalCount();
        countProblemRecord(taskPointBean.getData().getReportList());
        setAdapter();
    }

    /**
     * Entry point for the task from the host. Offline data is merged into its standards, the
     * merged list is saved back on the task, and the long-press gate is worked out.
     */
    public void setListData(QualityTaskBean data) {
        this.data = data;
        if (data != null) {
            listData.clear();
            countProblemRecord(data.getQualityRespDtoList());
            if (!CollectionUtils.isEmpty(data.getBuildings())) {
                this.mBuildListEntity = data.getBuildings();
            }
            // From here on, the task holds a copy of listData as its standard list, with the offline
            // problem counts already added; a search refills listData but not this copy.
            data.setQualityRespDtoList(new ArrayList<>(listData));
            totalGroupCount = listData.size();
            // Only the user's own task can pass. The time check below can then only turn the flag
            // off. Example: start 1000, end 5000 and current 3000 gives true; a current time of
            // 5000 gives false, because both comparisons are strict.
            canShowDialog = TaskListProcessor.isOwnTask(data);
            if (canShowDialog) {
                if (Long.parseLong(data.getPlanStartTime()) < Long.parseLong(data.getCurrentTime()) &&
                        Long.parseLong(data.getPlanEndTime()) > Long.parseLong(data.getCurrentTime())) {
                    canShowDialog = true;
                } else {
                    canShowDialog = false;
                }
            }

            // setAdapter is not called here, so the adapter is notified directly. addFooter then
            // rewrites the count footer.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            addFooter();
        }
    }

    /**
     * Adds the offline problems to each standard's count: those keyed by each of its task point
     * ids plus those keyed by its own task item id. Example: points A and B with 2 and 1 queued
     * problems, 1 under the item id and a server count of 3 give 7. Without a task, or without an
     * offline record for its task code, the list is appended unchanged.
     */
    private void countProblemRecord(List<QualityStandardBean> list) {
        // A null special standard runs the completion check over every standard in the list.
        processCache(list, null);
        if (data == null) {
            listData.addAll(list);
            return;
        }
        QmTaskManageBean qmTaskManageBean = NewQualityOfflineManageDao.getOfflineTask(data.getTaskCode());
        if (qmTaskManageBean != null) {
            HashMap<String, ArrayList<ProblemRequestBean>> problemMaps = qmTaskManageBean.getProblemRequestBeanMap();
            if (problemMaps != null) {
                for (QualityStandardBean standardBean : list) {
                    int offLineNum = 0;
                    List<TaskPointsBean> taskPointsBeans = standardBean.getTaskPoints();
                    if (taskPointsBeans != null) {
                        for (TaskPointsBean pointsBean : taskPointsBeans) {
                            ArrayList<ProblemRequestBean> list2 = problemMaps.get(pointsBean.getTaskPointId());
                            if (list2 != null) {
                                offLineNum += list2.size();
                            }
                        }
                    }
                    ArrayList<ProblemRequestBean> list1 = problemMaps.get(standardBean.getTaskItemId());
                    if (list1 != null) {
                        offLineNum += list1.size();
                    }
                    // The bean is changed in place, so the same objects end up in listData and,
                    // through setListData, in the task's saved copy.
                    standardBean.setProblemNum(standardBean.getProblemNum() + offLineNum);
                }
            }
            listData.addAll(list);
        } else {
            listData.addAll(list);
        }
    }

    /**
     * 处理规范缓存 校验规范是否完成
     */
    private void processCache(List<QualityStandardBean> list, QualityStandardBean specialStandard) {
        // Matches standards against completions saved offline, looked up by task item id.
        // Standards without such a record are left untouched. When specialStandard is given, only
        // the standard with its quality item id is processed.
        if (!CollectionUtils.isEmpty(list)) {
            for (QualityStandardBean standardBean : list) {
                if (specialStandard != null && !standardBean.getQualityItemId().equals(specialStandard.getQualityItemId())) {
                    continue;
                }
                StandardCompleteRequestBean bean = NewQualityStandardCompleteOfflineDao.getOfflineTask(standardBean.getTaskItemId());
                if (bean != null) {
                    // A non-zero status means the server no longer sees the standard as open. The
                    // local record is therefore deleted and QUALITY_STANDARD_OVER_OFFLINE is
                    // posted. This fragment's own handler re-runs the check for that standard,
                    // finds no record and only refreshes the adapter.
                    if (standardBean.getStatus() != 0) {
                        NewQualityStandardCompleteOfflineDao.deleteOffline(bean.getTaskItemId());
                        EventAction<QualityStandardBean> action = new EventAction<>(EventType.QUALITY_STANDARD_OVER_OFFLINE);
                        action.data1 = standardBean;
                        EventBus.getDefault().post(action);
                        standardBean.setCached(false);
                    } else if (data != null && (data.getTaskStatus() == 3 || data.getTaskStatus() == 4 || data.getTaskStatus() == 5)) {
                        // Task status 3, 4 or 5 also drops the offline record, but posts no event.
                        NewQualityStandardCompleteOfflineDao.deleteOffline(bean.getTaskItemId());
                        standardBean.setCached(false);
                    } else {
                        // The standard is still open on the server but has a pending local
                        // completion, so it is flagged as cached for the adapter.
                        standardBean.setCached(true);
                    }
                }
            }
            // Only the single-standard run refreshes the adapter here; callers of the full run
            // follow it with setAdapter or a notify of their own.
            if (specialStandard != null && mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Refreshes the search banner, creates or notifies the adapter, rebuilds the footer and
     * re-binds the click handlers.
     */
    private void setAdapter() {
        if (isSearchResult) {
            mTvTaskTotal.setVisibility(View.VISIBLE);
            // Formats the banner from the string resource and colours the span from index 3 to 3
            // plus the number of digits. A count of 12 colours characters 3 and 4, so the resource
            // string is expected to place the number at index 3.
            SpannableString spannableString = new SpannableString
                    (String.format(StringUtils.getString(R.string.qm_new_task_detail_standard_item_total), totalGroupCount));
            spannableString.setSpan(new ForegroundColorSpan(Util.getColor(R.color.qm_c11))
                    , 3, ("" + totalGroupCount).length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvTaskTotal.setText(spannableString);
        } else {
            mTvTaskTotal.setVisibility(View.GONE);
        }
        // The adapter is created only once. Later calls just notify it, since it wraps the same
        // listData instance.
        if (mAdapter == null) {
            mAdapter = new QualityTaskStandardAdapter(mContext, listData);
            mRefreshListView.setAdapter(mAdapter);
            // The guide is shown once per user, keyed by the user id followed by "qmGuide".
            // initGuide stores the flag before showing it.
            if(!DefaultSpUtils.getInstance().getBoolean(UserInfoUtils.getInstance().getId()+"qmGuide",false)){
                initGuide();
            }
        } else {
            mAdapter.notifyDataSetChanged();
        }
        addFooter();
        // The listeners are set again on each call and replace the earlier ones. They read
        // listData by position, so the adapter's rows must stay in step with that list.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                // A tap opens the standard detail, with isStandard false and not marked as coming
                // from a scan.
                respDtoListBean = listData.get(pos);
                IntentLauncher.startTaskStandardDetail(mContext, getIntentBean(false, 0));
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Acts only when the gate is open and the standard's status is 0. Otherwise it
                // returns false, so the long press is not consumed.
                if (canShowDialog) {
                    respDtoListBean = listData.get(position);
                    if (respDtoListBean.getStatus() == 0) {
                        List<TaskPointsBean> taskPointsBeans = respDtoListBean.getTaskPoints();
                        ArrayList<String> strings = new ArrayList<String>();
                        String itemFWanCheng = StringUtils.getString(R.string.qm_new_point_standard_pass);
                        String jiLuWenTi = StringUtils.getString(R.string.qm_new_task_detail_point_question_record);
                        String itemWanCheng = StringUtils.getString(R.string.qm_new_task_detail_point_pass);
                        String itemBuShiYong = StringUtils.getString(R.string.qm_new_task_detail_standard_status_not_apply);
                        // A standard without points offers problem record, then standard pass when
                        // btnItemDisPlay is 1, then not-applicable.
                        if (CollectionUtils.isEmpty(taskPointsBeans)) {
                            strings.add(jiLuWenTi);
                            if (respDtoListBean.getBtnItemDisPlay() == 1) {
                                strings.add(itemFWanCheng);
                            }
                            strings.add(itemBuShiYong);
                        } else {
                            // With points, standard pass comes first when btnItemDisPlay is 1. Any
                            // point whose value is not 1 adds problem record, and any point at 0
                            // adds point pass. Not-applicable appears only when every point is 0.
                            // Example: values 0 and 1 give problem record and pass; values 0 and 0
                            // give all three.
                            if (respDtoListBean.getBtnItemDisPlay() == 1) {
                                strings.add(itemFWanCheng);
                            }
                            boolean isNotApply = true;
                            for (TaskPointsBean pointsBean : taskPointsBeans) {
                                if (pointsBean.getIsQualified() != 0) {
                                    isNotApply = false;
                                }
                                if (pointsBean.getIsQualified() != 1 && !strings.contains(jiLuWenTi)) {
                                    strings.add(jiLuWenTi);
                                }
                                if (pointsBean.getIsQualified() == 0 && !strings.contains(itemWanCheng)) {
                                    strings.add(itemWanCheng);
                                }
                            }
                            if (isNotApply && !strings.contains(itemBuShiYong)) {
                                strings.add(itemBuShiYong);
                            }
                        }
                        // An empty option list opens no sheet, but true is still returned.
                        showActionDialog(strings);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 添加页脚
     */
    private void addFooter() {
        // Drops any earlier footer before adding a new one, so repeated calls leave a single
        // footer. A centred label with the adapter's item count is added only when that count is
        // above zero.
        if (mAdapter != null) {
            mAdapter.removeAllFooterView();
            if (mAdapter.getItemCount() > 0) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView tvFooterView = new TextView(ApplicationUtil.getContext());
                tvFooterView.setTextSize(15);
                tvFooterView.setTextColor(ApplicationUtil.getContext().getResources().getColor(R.color.qm_9ca7bc));
                tvFooterView.setText("共" + mAdapter.getItemCount() + "个标准");
                tvFooterView.setGravity(Gravity.CENTER);
                lp.topMargin = ViewUtils.dp2px(30);
                lp.bottomMargin = ViewUtils.dp2px(30);
                tvFooterView.setLayoutParams(lp);
                mAdapter.addFooterView(tvFooterView);
            }
        }
    }

    /**
     * Copies the labels into an array and dispatches on the chosen label by comparing it with the
     * same string resources, so each branch relies on the labels built in the long-press handler.
     */
    private void showActionDialog(ArrayList<String> arrayList) {
        if (!arrayList.isEmpty()) {
            final String[] items = new String[arrayList.size()];
            for (int i = 0; i < arrayList.size(); i++) {
                items[i] = arrayList.get(i);
            }
            DialogUtil.showActionSheet(mContext, items, new ActionSheet.ItemClikListener() {
                @Override
                public void onItemClick(com.taldabex.qddialog.actionsheet.ActionSheet actionSheet, int index) {
                    // For a standard that needs scanning, problem record opens the scanner with
                    // the tag "qmStandardFrag" and sets toProblemPage so the scan leads to the
                    // problem page. Otherwise the problem page opens at once.
                    if (items[index].equals(StringUtils.getString(R.string.qm_new_task_detail_point_question_record))) {
                        if (respDtoListBean.getIsScan() == 1) {
                            toProblemPage = true;
                            toScanCode = true;
                            CustomScanCodeActivity.start2ScanCodeActivity(mContext, "qmStandardFrag");
                        } else {
                            toScanCode = false;
                            IntentLauncher.startTaskProblemRecord(mContext, getIntentBean(false, 0));
                        }
                    } else if (items[index].equals(StringUtils.getString(R.string.qm_new_point_standard_pass))) {
                        // Standard-level pass launches with isStandard true and never needs a
                        // scan.
                        IntentLauncher.startTaskPointPass(mContext, getIntentBean(true, 0));
                    } else if (items[index].equals(StringUtils.getString(R.string.qm_new_task_detail_point_pass))) {
                        // Point pass mirrors problem record, but clears toProblemPage so a scan
                        // leads to the pass page instead.
                        if (respDtoListBean.getIsScan() == 1) {
                            toProblemPage = false;
                            toScanCode = true;
                            CustomScanCodeActivity.start2ScanCodeActivity(mContext, "qmStandardFrag");
                        } else {
                            toScanCode = false;
                            IntentLauncher.startTaskPointPass(mContext, getIntentBean(false, 0));
                        }
                    } else if (items[index].equals(StringUtils.getString(R.string.qm_new_task_detail_standard_status_not_apply))) {
                        // Not applicable first asks for confirmation; only the positive button
                        // sends the request for the current standard.
                        DialogUtil.showConfirm(mContext, StringUtils.getString(R.string.qm_new_set_standard_not_apply)
                                , StringUtils.getString(R.string.qm_new_task_detail_standard_status_not_apply)
                                , new ColorDialog.OnPositiveListener() {
                                    @Override
                                    public void onClick(ColorDialog colorDialog) {
                                        sumitNotApply(respDtoListBean.getTaskItemId());
                                    }
                                }, StringUtils.getString(R.string.qm_cancel), null);

                    }
                }
            }, StringUtils.getString(R.string.qm_cancel), null);
        }
    }

    /**
     * Packs the chosen standard, the task details and any scanned point into the launch bean.
     * fromScanCode is 1 only for launches made after a scan matched a point.
     */
    private IntentDetailBean getIntentBean(boolean isStandard, int fromScanCode) {
        IntentDetailBean bean = new IntentDetailBean();
        bean.setStandardBean(respDtoListBean);
        if (data != null) {
            bean.setCurrentTime(data.getCurrentTime());
            bean.setPlanEndTime(data.getPlanEndTime());
            bean.setTaskName(data.getTaskTitle());
            bean.setTaskTypeCode(data.getTaskTypeCode());
            bean.setExeUserId(data.getExeUserId());
            bean.setRouTemplateId(data.getRouTemplateId());
            bean.setStandard(isStandard);
            bean.setRegionId(data.getRegionId());
            bean.setTaskResponsiblePerson(data.getExeUserName());
        }
        if (pointBean != null) {
            bean.setTaskPointId(pointBean.getTaskPointId());
            bean.setTaskPointName(pointBean.getName());
            bean.setIsQualified(pointBean.getIsQualified());
        }
        bean.setScanCode(fromScanCode);
        if (!CollectionUtils.isEmpty(mBuildListEntity)) {
            bean.setmBuildListEntity(mBuildListEntity);
        }
        return bean;
    }

    /**
     * 标准不适用
     *
     * @param taskItemId
     */
    private void sumitNotApply(String taskItemId) {
        // Shows the loading dialog while the request runs. Success posts
        // QUALITY_STANDARD_NOT_APPLY on the event bus, which this fragment's own handler skips;
        // failure shows the server's message.
        TaskRequest.trackTaskItemAction(taskItemId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                dialogOff();
                EventAction<String> action = new EventAction<>(EventType.QUALITY_STANDARD_NOT_APPLY);
                EventBus.getDefault().post(action);
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {
                showToast(errorMsg);
                dialogOff();
            }
        });
    }

    /**
     * Handles scan results from this fragment's scanner and offline-completion events for a single
     * standard.
     */
    @Override
    protected void onEventBusListener(EventAction eventAction) {
        switch (eventAction.getType()) {
            case QRCODE_CALLBACK:
                String fg = (String) eventAction.data1;
                // The tag together with toScanCode limits handling to scans started from this
                // fragment's action sheet.
                if ("qmStandardFrag".equals(fg) && toScanCode) {
                    dialogOn();
                    TaskPointsBean pointsBean = null;
                    ArrayList<TaskPointsBean> taskPoints = respDtoListBean.getTaskPoints();
                    boolean isExist = false;//是否存在巡检点
                    if (taskPoints != null) {
                        // Finds the first non-null point whose code equals the scanned value in
                        // data3, then stops. That point is accepted only if it is actionable: not
                        // 1 for problem recording, or exactly 0 for a pass.
                        for (int i = 0; i < taskPoints.size(); i++) {
                            TaskPointsBean taskPoint = taskPoints.get(i);
                            if (taskPoint == null) {
                                continue;
                            }
                            if (toProblemPage) {
                                // isExist is recomputed for each point, so after the loop it
                                // describes the matched point, or the last point checked when
                                // nothing matched.
                                isExist = taskPoint == null ? false : (1 != taskPoint.getIsQualified());
                            } else {
                                isExist = taskPoint == null ? false : (taskPoint.getIsQualified() == 0);
                            }
                            if (!TextUtils.isEmpty(taskPoint.getCode()) && taskPoint.getCode().equals(eventAction.data3)) {
                                if (isExist) {
                                    pointsBean = taskPoint;
                                }
                                break;
                            }
                        }
                    }
                    dialogOff();
                    // On a match the point is saved for getIntentBean, and the target page opens
                    // with fromScanCode 1.
                    if (pointsBean != null) {
                        pointBean = pointsBean;
                        if (toProblemPage) {
                            IntentLauncher.startTaskProblemRecord(mContext, getIntentBean(false, 1));
                        } else {
                            IntentLauncher.startTaskPointPass(mContext, getIntentBean(false, 1));
                        }
                        return;
                    }
                    //扫码未匹配到可操作的巡检点
                    if (!isExist) {
                        // Example: when recording a problem, a matched point whose value is 1
                        // leaves isExist false and shows the finish alert. When no code matches
                        // but the last point was actionable, the other alert appears.
                        DialogUtil.showAlert(mContext, StringUtils.getString(R.string.qm_quality_point_List_finish),
                                new ColorDialog.OnPositiveListener() {
                                    @Override
                                    public void onClick(ColorDialog myDialog) {
                                        myDialog.dismiss();
                                    }
                                });
                    } else {
                        DialogUtil.showAlert(mContext, StringUtils.getString(R.string.qm_quality_point_List_dialog_title),
                                new ColorDialog.OnPositiveListener() {
                                    @Override
                                    public void onClick(ColorDialog myDialog) {
                                        myDialog.dismiss();
                                    }
                                });
                    }
                }
                break;
            // Re-checks just that standard inside listData and refreshes the adapter.
            case QUALITY_STANDARD_OVER_OFFLINE:
                QualityStandardBean qualityStandardBean = (QualityStandardBean) eventAction.data1;
                if (qualityStandardBean != null) {
                    processCache(listData, qualityStandardBean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the shown-flag before displaying the guide, builds an image on the host activity, and
     * anchors it above the list at offset 150, -150. Clicking the guide hides it and releases the
     * reference.
     */
    private void initGuide() {
        DefaultSpUtils.getInstance().putBoolean(UserInfoUtils.getInstance().getId()+"qmGuide",true);
        WeakReference mWeakReference = new WeakReference<>(getActivity());
        ImageView imageView = new ImageView((Context) mWeakReference.get());
        imageView.setImageResource(R.drawable.qm_standard_guide_icon);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mGuideView = GuideView.Builder.newInstance(getActivity())
                .setTargetView(mRefreshListView)
                .setCustomGuideView(imageView)
                .setRadius(5)
                .setDirction(GuideView.Direction.TOP)
                .setTargetViewBgColor(R.color.c2)
                .setOffset(150, -150)
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        mGuideView.hide();
                        mGuideView=null;
                    }
                })
                .build();
        mGuideView.show();
    }
}
