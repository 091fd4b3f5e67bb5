/*
 * Shows the quality standard groups of one task, each with its points, in a list that is kept
 * fully expanded and can be searched by keyword. The host supplies the task through setListData,
 * which keeps it as originalTaskBean, reconciles offline completion records in processCache and
 * fills listData, the list the adapter shares. getData creates that adapter, and setAdapterData
 * then passes it the task's header details along with whether the task is currently running. A
 * search asks the server for matching points and, if that fails, filters the cached copy of the
 * task; clearing or cancelling restores the groups of originalTaskBean. EventBus carries header
 * collapse and expand requests out and offline-completion events in.
 */
package com.calsalia.quality.newquality.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.track.TrackCodes;
import com.calsalia.quality.newquality.cache.ApiCache;
import com.calsalia.quality.newquality.adapter.QualityPointAdapter;
import com.calsalia.quality.newquality.bean.BuildListEntity;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.calsalia.quality.newquality.bean.QualityTaskPointBean;
import com.calsalia.quality.newquality.bean.TaskPointsBean;
import com.calsalia.quality.newquality.navigation.TaskListProcessor;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.calsalia.quality.newquality.widget.AnimatedExpandableListView;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.offline.bean.StandardCompleteRequestBean;
import com.selvevio.plugin.common.library.offline.dao.NewQualityStandardCompleteOfflineDao;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 任务详情-按点位执行
 */
public class QualityTaskPointFragment extends QdBaseFragment {

    /**
     * Argument key under which newInstance stores the task id that getData reads back.
     */
    private static final String ARG_ID = "taskId";
    /**
     * Id of the task, used for server searches and for looking the task up in ApiCache.
     */
    private String taskId;
    // 清空图标
    private ImageView mIvClear;
    // 搜索品位项语义name文本
    private EditText mSearchEditTitle;
    // 搜索取消
    private TextView mTvCancle;
    // item 总数
    private TextView mTvTaskTotal;
    // 任务列表
    private AnimatedExpandableListView mListView;
    // 品位项任务对应的Adapter
    private QualityPointAdapter mAdapter;
    // 将点位字段加到任务中 楼盘列表
    private List<BuildListEntity> mBuildListEntity;
    // 是否为搜索结果
    private boolean isSearchResult;
    // 标准组（品位项）总数
    private int totalGroupCount;
    // 标准组(品位项),最保留的数据
    private final List<QualityStandardBean> listData = new ArrayList<>();
    // 空页面视图
    private View emptyView;
    // 保存传递过来的值切换
    private QualityTaskBean originalTaskBean;

    public static Fragment newInstance(String taskId) {
        QualityTaskPointFragment pager = new QualityTaskPointFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, taskId);
        pager.setArguments(args);
        return pager;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.qm_fragment_new_quality_point;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        mTvTaskTotal = (TextView) findViewById(R.id.tv_quality_task_total);   //共n条任务
        RelativeLayout searchEditLayout = (RelativeLayout) findViewById(R.id.container_search); //搜索框
        mSearchEditTitle = (EditText) findViewById(R.id.et_search);   //搜索关键字
        mTvCancle = (TextView) findViewById(R.id.tv_cancle);  //取消
        mIvClear = (ImageView) findViewById(R.id.iv_clear);   //清空图标
        mListView = (AnimatedExpandableListView) findViewById(R.id.lv_quality_tasklist);
        emptyView = findViewById(R.id.emptyView);
    }

    @Override
    protected void setListener() {
        // 清空搜索内容并恢复原始列表
        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also hides this icon, through the text watcher below.
                if (!TextUtils.isEmpty(mSearchEditTitle.getText())) {
                    mSearchEditTitle.getText().clear();
                }
                // Leaving search mode makes setAdapter hide the count line. The groups come back
                // from the task given to setListData, without processCache running again, and
                // nothing is restored if setListData was never called.
                isSearchResult = false;
                if (null != originalTaskBean) {
                    mAdapter.setSearchKeyword("");
                    listData.clear();
                    listData.addAll(originalTaskBean.getQualityRespDtoList());
                    postExpandEvent();
                    setAdapter();
                }
            }
        });
        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel performs the same restore as the clear icon but leaves the typed text in
                // the box.
                isSearchResult = false;
                if (null != originalTaskBean) {
                    mAdapter.setSearchKeyword("");
                    listData.clear();
                    listData.addAll(originalTaskBean.getQualityRespDtoList());
                    postExpandEvent();
                    setAdapter();
                }
            }
        });
        mSearchEditTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Posts a collapse request over EventBus when the box is touched; returning false
                // lets the EditText still receive the touch and take focus.
                EventAction action = new EventAction(EventType.HEADER_COLLAPSE);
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
                // The clear icon is visible only while the box holds text.
                if (s.length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 根据关键字搜索品位项
        mSearchEditTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action, with an adapter in place, starts a search;
                // returning true consumes every editor action either way.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && mAdapter != null) {
                    // 打开搜索结果的item总数
                    isSearchResult = true;
                    String keyword = mSearchEditTitle.getText().toString().trim();
                    // The adapter receives the trimmed keyword before the results arrive, and an
                    // empty keyword is still sent to the server.
                    mAdapter.setSearchKeyword(keyword);
                    KeyBoardUtil.hideKeyBoard(mContext, mSearchEditTitle);
                    postExpandEvent();
                    getPointItemList(taskId, keyword);
                    MobclickAgent.onEvent(mContext, "event_query_point_item");
                }
                return true;
            }
        });
    }

    /**
     * Posts a HEADER_EXPAND event on the default EventBus; the clear, cancel and search paths all
     * call it.
     */
    private void postExpandEvent() {
        EventAction action = new EventAction(EventType.HEADER_EXPAND);
        EventBus.getDefault().post(action);
    }

    @Override
    protected void getData() {
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            taskId = mBundle.getString(ARG_ID);
        }
        // setAdapter must run first so that mAdapter exists. setAdapterData then applies the
        // task's header data if setListData has already arrived; otherwise setListData applies it
        // later.
        setAdapter();
        setAdapterData();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(QualityTaskPointFragment.class.getSimpleName());
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(QualityTaskPointFragment.class.getSimpleName());
        MobclickAgent.onPause(mContext);
    }

    /**
     * 获取指定条件下的品位项列表
     *
     * @param taskId  任务id
     * @param keyword 搜索关键字
     */
    private void getPointItemList(String taskId, String keyword) {
        //luca埋点
        LuacUtils.ins().doBuryPointRequest(TrackCodes.NewQm.TASK_POINT_SEARCH, "任务详情-按点位执行-搜索", ReportBusinessType.NewQM.name());
        // Sends the task id, the constant 2 and the keyword. Success replaces the groups with the
        // server result, and failure filters the cached task by the same keyword.
        TaskRequest.updateTaskName(taskId, 2, keyword, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String s) {
                processResponse(s);
            }

            @Override
            public void onFailureCallBack(HttpException e, String s) {
                loadCacheData(taskId, keyword);
            }
        });
    }

    private void loadCacheData(String taskId, String keyword) {
        // Cleared first, so a task missing from the cache leaves an empty list and a count of 0.
        listData.clear();
        QualityTaskBean bean = ApiCache.findTaskById(taskId);
        if (bean != null && !CollectionUtils.isEmpty(bean.getQualityRespDtoList())) {
            List<QualityStandardBean> dataList = bean.getQualityRespDtoList();
            List<TaskPointsBean> removeList = new ArrayList<>();
            for (QualityStandardBean qualityStandardBean : dataList) {
                ArrayList<TaskPointsBean> pointItemList = qualityStandardBean.getTaskPoints();
                if (!CollectionUtils.isEmpty(pointItemList)) {
                    for (TaskPointsBean pointBean : pointItemList) {
                        // A point is kept when its name contains the keyword, case-sensitively; an
                        // empty keyword keeps every point.
                        if (!pointBean.getName().contains(keyword)) {
                            removeList.add(pointBean);
                        }
                    }
                    pointItemList.removeAll(removeList);
                }
                // Groups left without points are dropped, including groups that had none to begin
                // with, so the count is the number of groups with at least one matching point. For
                // example, three groups of which only one has a matching name give a count of 1.
                if (!CollectionUtils.isEmpty(pointItemList)) {
                    listData.add(qualityStandardBean);
                }
            }
        }
        totalGroupCount = listData.size();
        setAdapter();
    }

    private void processResponse(String s) {
        // Any missing level in the response gives an empty list and a count of 0; otherwise the
        // count shown is the server's total, not the list size.
        QualityTaskPointBean bean = JSON.parseObject(s, QualityTaskPointBean.class);
        listData.clear();
        if (null != bean && bean.getData() != null && null != bean.getData().getReportList()) {
            totalGroupCount = bean.getData().getTotalCount();
            List<QualityStandardBean> dataList = bean.getData().getReportList();
            // Reconciles the offline completion records for every returned group before the groups
            // are shown.
            processCache(dataList, null);
            listData.addAll(dataList);
            setAdapter();
        } else {
            totalGroupCount = 0;
            setAdapter();
        }
    }

    /**
     * With a null bean, every group in dataList is checked; with a bean, only groups whose quality
     * item id equals its id. Only groups without task points are looked up in the offline store,
     * by task item id.
     */
    private void processCache(List<QualityStandardBean> dataList, QualityStandardBean bean) {
        if (!CollectionUtils.isEmpty(dataList)) {
            // 以品位项任务的差异化判断缓存问题
            for (QualityStandardBean qualityStandardBean : dataList) {
                if (bean == null || qualityStandardBean.getQualityItemId().equals(bean.getQualityItemId())) {
                    if (CollectionUtils.isEmpty(qualityStandardBean.getTaskPoints())) {
                        StandardCompleteRequestBean taskBean = NewQualityStandardCompleteOfflineDao.getOfflineTask(qualityStandardBean.getTaskItemId());
                        if (taskBean != null) {
                            // 如果线上返回已提交状态或者二级点位提交状态，删除缓存
                            if (qualityStandardBean.getStatus() != 0) {
                                // The cached flag is left unchanged on this path.
                                NewQualityStandardCompleteOfflineDao.deleteOffline(taskBean.getTaskItemId());
                            } else {
                                // A pending group (status 0) whose task has status 3, 4 or 5 loses
                                // its offline record and is marked not cached; otherwise it is
                                // marked cached. For example, status 0 with task status 2 keeps
                                // the record and shows as cached.
                                if (originalTaskBean != null && (originalTaskBean.getTaskStatus() == 3 || originalTaskBean.getTaskStatus() == 4 || originalTaskBean.getTaskStatus() == 5)) {
                                    NewQualityStandardCompleteOfflineDao.deleteOffline(taskBean.getTaskItemId());
                                    qualityStandardBean.setCached(false);
                                } else {
                                    qualityStandardBean.setCached(true);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only the single-group call made from the event needs a redraw here; the null-bean
        // callers redraw through setAdapter or setAdapterData.
        if (bean != null && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the task so that clear and cancel can restore its groups. The task's group list must
     * be non-null, since it goes through processCache and is then added to listData; the count
     * becomes the number of groups. The building list is replaced only when the new one is
     * non-empty.
     */
    public void setListData(QualityTaskBean bean) {
        this.originalTaskBean = bean;
        listData.clear();
        List<QualityStandardBean> dataList = bean.getQualityRespDtoList();
        processCache(dataList, null);
        listData.addAll(dataList);
        totalGroupCount = listData.size();
        if (!CollectionUtils.isEmpty(bean.getBuildings())) {
            mBuildListEntity = bean.getBuildings();
        }
        // Does nothing until getData has created the adapter; getData then calls setAdapterData
        // itself.
        setAdapterData();
    }

    private void setAdapterData() {
        if (null != originalTaskBean && mAdapter != null) {
            boolean isOwnTask = TaskListProcessor.isOwnTask(originalTaskBean);
            // 是否为指定指派人的进行中任务 true-执行
            boolean isStartTask = false;
            // The task counts as started only when it is the user's own task and the current time
            // lies strictly between plan start and plan end, each parsed as a long from its
            // string. For example, start 100, current 150 and end 200 gives true, while current
            // 100 gives false.
            if (isOwnTask) {
                if (Long.parseLong(originalTaskBean.getPlanStartTime()) <
                        Long.parseLong(originalTaskBean.getCurrentTime()) &&
                        Long.parseLong(originalTaskBean.getPlanEndTime()) >
                                Long.parseLong(originalTaskBean.getCurrentTime())) {
                    isStartTask = true;
                }
            }
            mAdapter.setData(originalTaskBean.getTaskTitle(),
                    originalTaskBean.getCurrentTime(),
                    originalTaskBean.getPlanEndTime(),
                    originalTaskBean.getTaskCode(),
                    originalTaskBean.getRegionId(),
                    originalTaskBean.getTaskMemo(),
                    originalTaskBean.getExeUserName(),
                    originalTaskBean.getExeUserId(),
                    originalTaskBean.getRouTemplateId(),
                    originalTaskBean.getTaskTypeCode(),
                    originalTaskBean.isPhotograph(),
                    isStartTask, mBuildListEntity);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置文本和品位项列表
     */
    private void setAdapter() {
        // The count line shows only in search mode. It formats totalGroupCount into the string
        // resource and colours the characters from index 3 onward, as many as the count has
        // digits; a count of 12, for example, colours indices 3 and 4.
        if (isSearchResult) {
            mTvTaskTotal.setVisibility(View.VISIBLE);
            SpannableString taskTotal = new SpannableString(String.format(StringUtils.getString(R.string.qm_new_task_detail_standard_item_total), totalGroupCount));
            taskTotal.setSpan(new ForegroundColorSpan(Util.getColor(R.color.qm_c11)), 3, ("" + totalGroupCount).length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvTaskTotal.setText(taskTotal);
        } else {
            mTvTaskTotal.setVisibility(View.GONE);
        }
        // The adapter is created once around listData, so later calls only notify it after
        // listData has been changed in place.
        if (mAdapter == null) {
            mAdapter = new QualityPointAdapter(mContext, listData);
            mListView.setAdapter(mAdapter);
            mListView.setEmptyView(emptyView);
            mListView.setGroupIndicator(null);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // Every group is expanded after each refresh so that all points stay visible.
        for (int i = 0; i < listData.size(); i++) {
            mListView.expandGroup(i);
        }
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        // A QUALITY_STANDARD_OVER_OFFLINE event carries the finished group in data1. processCache
        // then updates only the matching group in the displayed list and redraws it; other event
        // types are ignored.
        switch (action.getType()) {
            case QUALITY_STANDARD_OVER_OFFLINE:
                QualityStandardBean bean = (QualityStandardBean) action.data1;
                if (bean != null) {
                    processCache(listData, bean);
                }
                break;
        }

    }
}
