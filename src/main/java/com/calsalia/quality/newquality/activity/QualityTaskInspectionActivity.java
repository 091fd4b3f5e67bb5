/*
 * Shows one quality inspection task: its header details, its list of quality standards with
 * problem counts, and entry points for drafts and photo-based records. getData reads the task id
 * and buildings from the intent, and requestTaskDetail fetches the detail. On success, processData
 * fills the header and the list. When the server returns no data or the request fails, the copy
 * held by ApiCache is used instead. countProblemRecord adds problem counts stored offline to each
 * standard and fills listData, the one list the adapter reads, which setAdapter then refreshes.
 * Searching asks the server and falls back to filtering the cached standards by name. EventBus
 * events collapse or expand the header and trigger silent reloads, and a GPS fix supplies the
 * address put on draft records.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.config.BuryPointCodes;
import com.calsalia.quality.newquality.cache.ApiCache;
import com.calsalia.quality.newquality.adapter.QualityInspectionAdapter;
import com.calsalia.quality.newquality.bean.BuildListEntity;
import com.calsalia.quality.newquality.bean.DraftRecodeBean;
import com.calsalia.quality.newquality.bean.IntentDetailBean;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.calsalia.quality.newquality.bean.QualityTaskDetailBean;
import com.calsalia.quality.newquality.bean.QualityTaskPointBean;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.calsalia.quality.newquality.navigation.TaskListProcessor;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.calsalia.quality.newquality.widget.ExpandableLayout;
import com.selvevio.image.gallery.enums.GalleryEnums;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.FocusProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.bean.TaskItemFocusDtoList;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QualityTaskInspectionActivity extends QdBaseActivity implements View.OnClickListener, LocationTools.OnLocationListener {

    /**
     * Intent extra key holding the task id; getData reads it before any request is made, and
     * nothing is loaded when it is empty.
     */
    private static final String INTENT_ID = "taskId";
    public static final String INTENT_BUILDLISTENTITY = "buildListEntity";
    /**
     * Starts as the list passed in the intent, then is replaced by the task detail's buildings in
     * processData; it is only handed on to drafts and detail pages when it is not empty.
     */
    private List<BuildListEntity> mBuildList;

    //顶部布局
    private ExpandableLayout mExpandDetailLayout;
    private TextView mTvQualityTaskcode;
    private TextView mTvTaskTitle;
    private TextView mTvTaskContent;
    private ImageView mIvExpandArrow;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvTaskCreater;
    private TextView mTvTaskResponsiblePerson;
    private TextView mTvTaskRemindTime;
    private TextView mTvCancle;
    private EditText mSearchEditTitle;
    private ImageView mIvClear;
    private TextView mTvQualityTaskScore;

    /**
     * Last state reported by the header layout's expand listener; HEADER_EXPAND events reopen the
     * header only while this is true.
     */
    private boolean isExpand;
    private ListView mListView;
    private QualityInspectionAdapter mAdapter;
    /**
     * The single list instance the adapter was built on, so every reload clears and refills it in
     * place rather than replacing it.
     */
    private List<QualityStandardBean> listData;


    private TextView mBottomBtnsButton1;
    /**
     * Stays null until a detail arrives from the server or the cache; drafts, item clicks and the
     * cancel action all read from it.
     */
    private QualityTaskBean mTaskDetailBean;
    private String taskId;
    /**
     * Address from the latest location fix, empty until one arrives; it is copied into every draft
     * record built by getDraftRecordBean.
     */
    private String mTasklocationdec = "";
    private LocationTools mLocationTools;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_new_quality_task_inspection_detail);
        // Location updates start as soon as the screen is created and run until onDestroy calls
        // endGps.
        startGps();
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_new_task_detail_title));
        mExpandDetailLayout = (ExpandableLayout) findViewById(R.id.expand_detail_layout);
        mTvQualityTaskcode = (TextView) findViewById(R.id.tv_quality_taskcode);
        mTvTaskTitle = (TextView) findViewById(R.id.tv_task_title);
        mTvTaskContent = (TextView) findViewById(R.id.tv_task_content);
        mIvExpandArrow = (ImageView) findViewById(R.id.iv_expand_arrow);
        mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mTvTaskCreater = (TextView) findViewById(R.id.tv_task_creater);
        mTvTaskResponsiblePerson = (TextView) findViewById(R.id.tv_task_responsible_person);
        mTvTaskRemindTime = (TextView) findViewById(R.id.tv_task_remind_time);
        mTvCancle = (TextView) findViewById(R.id.tv_cancle);
        mSearchEditTitle = (EditText) this.findViewById(R.id.et_search);
        mSearchEditTitle = (EditText) findViewById(R.id.et_search);
        mIvClear = (ImageView) findViewById(R.id.iv_clear);
        mTvQualityTaskScore = (TextView) findViewById(R.id.tv_quality_task_score);

        mListView = (ListView) findViewById(R.id.listView);
        mBottomBtnsButton1 = (TextView) findViewById(R.id.bottomBtns_button1);

        // Created here before any load runs, so the later clear and addAll calls always have a
        // list to work on.
        listData = new ArrayList<QualityStandardBean>();

        mBottomBtnsButton1.setText(StringUtils.getString(R.string.pc_camera));

    }

    /**
     * Formats a millisecond timestamp string as the weekday, two spaces, then "yyyy-MM-dd HH:mm".
     * An empty value formats the current time instead. A non-empty value must be digits that
     * Long.parseLong accepts.
     */
    private String getTimeData(String  leadTimeStr) {
        Date date = new Date();
        String timeStr;
        String week;
        if (TextUtils.isEmpty(leadTimeStr)) {
            timeStr = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm", date.getTime() + "");
            week = TimeUtils.getWeekOfDate(date);
        } else {
            timeStr = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm", leadTimeStr + "");
            week = TimeUtils.getWeekOfDate(Long.parseLong(leadTimeStr));
        }

        return week + "  " + timeStr;
    }


    @Override
    protected void setListener() {
        mImageMenu.setOnClickListener(this);
        mBottomBtnsButton1.setOnClickListener(this);

        // The arrow points up at 180 degrees while the header is open; 360 puts it back to its
        // starting orientation when closed.
        mExpandDetailLayout.setLayoutExpandListener(new ExpandableLayout.ExpandListener() {
            @Override
            public void onExpand() {
                isExpand = true;
                mIvExpandArrow.setRotation(180);
            }

            @Override
            public void onCollapse() {
                isExpand = false;
                mIvExpandArrow.setRotation(360);
            }
        });

        // Clearing the text leaves the last search result in the list; only the cancel action
        // restores the full list.
        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mSearchEditTitle.getText())) {
                    mSearchEditTitle.getText().clear();
                }

                postExpandEvent();

            }
        });

        // Restores the full standards list from the already loaded detail without a network call,
        // and only when a detail has been loaded.
        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(mSearchEditTitle.getText())) {
                    mSearchEditTitle.getText().clear();
                }
                if (listData != null && mTaskDetailBean != null && mTaskDetailBean.getQualityRespDtoList() != null) {
                    listData.clear();
                    listData.addAll(mTaskDetailBean.getQualityRespDtoList());
                    setAdapter();
                    postExpandEvent();
                }
            }
        });

        // Touching the search box collapses the header to give the list more room; returning false
        // lets the EditText still take focus and place the cursor.
        mSearchEditTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                EventBus.getDefault().post(new EventAction(EventType.HEADER_COLLAPSE));
                return false;
            }
        });

        mSearchEditTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // The clear icon is visible exactly while the box holds at least one character.
                if (s.length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mSearchEditTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action runs a search, and only once the adapter
                // exists, meaning a detail has been shown at least once. Returning true consumes
                // every editor action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (mAdapter != null) {
                        KeyBoardUtil.hideKeyBoard(mContext, mSearchEditTitle);
                        postExpandEvent();
                        // The trimmed text is sent as is, so an empty box asks the server with an
                        // empty string.
                        getPointItemList(taskId, mSearchEditTitle.getText().toString().trim());
                    }
                }
                return true;
            }
        });

    }

    private void postExpandEvent() {
        EventBus.getDefault().post(new EventAction(EventType.HEADER_EXPAND));
    }


    @Override
    protected void getData() {
        // A missing intent leaves taskId null, which skips the first request entirely.
        Intent intent = getIntent();
        if (intent != null) {
            taskId = intent.getStringExtra(INTENT_ID);
            mBuildList = intent.getParcelableArrayListExtra(INTENT_BUILDLISTENTITY);
        }
        if (!TextUtils.isEmpty(taskId)) {
            requestTaskDetail(true);
        }
    }

    /**
     * Shows a progress dialog while the task detail loads. isShowToast is true only for the first
     * load from getData; reloads triggered by events fail without a message.
     */
    private void requestTaskDetail(final boolean isShowToast) {
        TaskRequest.getTaskDetail(taskId, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                QualityTaskDetailBean taskDetailBean = JSON.parseObject(response, QualityTaskDetailBean.class);
                // Buttons are disabled first, but if the cache holds the task, processData runs
                // again and sets them from that task's status and ownership.
                if (taskDetailBean == null || taskDetailBean.getData() == null) {
                    setBtnEnable(false);
                    loadCacheData(taskId);
                } else {
                    QualityTaskBean data = taskDetailBean.getData();
                    processData(data);
                }
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException ex, String message) {
                dialogOff();
                setBtnEnable(false);
                loadCacheData(taskId);
                if (isShowToast) {
                    ToastUtil.show(mContext, message);
                }
            }

        });
    }

    /**
     * Records an analytics point, then asks the server for the standards matching searchStr. On
     * failure, the same text filters the cached task instead.
     */
    private void getPointItemList(final String taskId, final String searchStr) {
        LuacUtils.ins().doBuryPointRequest(BuryPointCodes.ApiEndpoints.TASK_DETAIL_SEARCH, "任务详情-按标准执行-搜索", ReportBusinessType.NewQM.name());
        TaskRequest.updateTaskName(taskId, 1, searchStr, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String response) {
                processResponse(response);
            }

            @Override
            public void onFailureCallBack(HttpException ex, String message) {
                loadCacheData(taskId, searchStr);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The menu icon opens the draft list for this task. The bottom button opens the photo
        // gallery, and the picked photo returns through onActivityResult.
        if (v == mImageMenu) {
            IntentLauncher.startDraftList(mContext, getDraftRecordBean(null));
        } else if (v == mBottomBtnsButton1) {
            PhotoManager.getInstance().startGalleryManagerActivityForResult(mContext);
        }
    }

    /**
     * Copies the task's fields into a new draft; imageUrl is null when listing drafts and holds
     * the photo path when coming from the camera. It reads mTaskDetailBean, so a detail must
     * already be loaded.
     */
    private DraftRecodeBean getDraftRecordBean(String imageUrl) {
        DraftRecodeBean draftRecodeBean = new DraftRecodeBean(mTasklocationdec, imageUrl);
        draftRecodeBean.setPlanEndTime(mTaskDetailBean.getPlanEndTime());
        draftRecodeBean.setTaskName(mTaskDetailBean.getTaskTitle());
        draftRecodeBean.setTaskId(mTaskDetailBean.getTaskId());
        draftRecodeBean.setTaskCode(mTaskDetailBean.getTaskCode());
        draftRecodeBean.setTaskMemo(mTaskDetailBean.getTaskMemo());
        draftRecodeBean.setTaskTypeCode(mTaskDetailBean.getTaskTypeCode());
        draftRecodeBean.setRegionId(mTaskDetailBean.getRegionId());
        if (!CollectionUtils.isEmpty(mBuildList)) {
            draftRecodeBean.setmBuildListEntity(mBuildList);
        }
        draftRecodeBean.setQualityRespDtoList(mTaskDetailBean.getQualityRespDtoList());
        return draftRecodeBean;
    }

    private void processData(QualityTaskBean data) {
        // Replaces the current task and its buildings, then rebuilds listData from scratch through
        // countProblemRecord.
        mTaskDetailBean = data;
        mBuildList = mTaskDetailBean.getBuildings();
        if (listData != null) {
            listData.clear();
        }
        countProblemRecord(mTaskDetailBean.getQualityRespDtoList());

        if (mTaskDetailBean == null || TextUtils.isEmpty(mTaskDetailBean.getTaskId())) {
            setBtnEnable(false);
        } else {
            // Draft and camera buttons are enabled only when TaskListProcessor reports the task as
            // the user's own and its status is 2 or 3; any other status disables them.
            if (!TaskListProcessor.isOwnTask(mTaskDetailBean) || (mTaskDetailBean.getTaskStatus() != 2 && mTaskDetailBean.getTaskStatus() != 3)) {
                setBtnEnable(false);
            } else {
                setBtnEnable(true);
            }
            //巡检编号：******
            mTvQualityTaskcode.setText(StringUtils.getString(R.string.qm_new_task_code) + mTaskDetailBean.getTaskCode());
            // Title, three spaces, then the code; the last code-length characters get a 14dp size
            // and a grey colour. For title "A" and code "B1", the text is "A   B1" of length 6, so
            // both spans cover positions 4 to 6.
            String totalString = mTaskDetailBean.getTaskTitle() + "   " + mTaskDetailBean.getTaskCode();
            SpannableString spanString = new SpannableString(totalString);
            AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(14, true);
            //设置字号，true表示字号单位为dp，false表示px
            spanString.setSpan(spanSize, totalString.length() - mTaskDetailBean.getTaskCode().length(), totalString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.qm_9ca7bc));
            //参数2表示开始，参数3表示结束
            spanString.setSpan(colorSpan, totalString.length() - mTaskDetailBean.getTaskCode().length(), totalString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            mTvTaskTitle.setText(spanString);
            mTvTaskContent.setText(mTaskDetailBean.getTaskMemo());

            mTvStartTime.setText(getTimeData(mTaskDetailBean.getPlanStartTime()));
            mTvEndTime.setText(getTimeData(mTaskDetailBean.getPlanEndTime()));
            mTvTaskCreater.setText(mTaskDetailBean.getCreateUserName());
            mTvTaskResponsiblePerson.setText(mTaskDetailBean.getExeUserName());
            // Shown as actual score over total score, for example "80/100".
            mTvQualityTaskScore.setText(mTaskDetailBean.getActualScore() + "/" + mTaskDetailBean.getScore());
            if (TextUtils.isEmpty(mTaskDetailBean.getLeadTime())) {
                mTvTaskRemindTime.setText(StringUtils.getString(R.string.qm_new_none));
            } else {
                // A remind time is only formatted when present; otherwise the "none" text is
                // shown.
                mTvTaskRemindTime.setText(getTimeData(mTaskDetailBean.getLeadTime()));
            }
            setAdapter();
        }
    }

    //把离线缓存中记录的问题数加到各标准上
    private void countProblemRecord(List<QualityStandardBean> data) {
        // A null list leaves listData as the caller left it, usually just cleared and therefore
        // empty.
        if (data == null) {
            return;
        }
        // The offline task is looked up by task code; when none is stored, the standards are
        // appended without any change.
        QmTaskManageBean task = NewQualityOfflineManageDao.getOfflineTask(mTaskDetailBean.getTaskCode());
        if (task != null) {
            HashMap<String, ArrayList<FocusProblemRequestBean>> focusBeanMap = task.getFocusBeanMap();
            if (focusBeanMap != null) {
                for (QualityStandardBean qualityStandardBean : data) {
                    List<TaskItemFocusDtoList> taskItemFocusDtoLists = qualityStandardBean.getTaskItemFocusDtoList();
                    if (taskItemFocusDtoLists != null) {
                        int offlineCount = 0;
                        for (TaskItemFocusDtoList taskItemFocusDtoList : taskItemFocusDtoLists) {
                            ArrayList<FocusProblemRequestBean> focusProblemRequestBeans = focusBeanMap.get(taskItemFocusDtoList.getId());
                            if (focusProblemRequestBeans != null) {
                                offlineCount += focusProblemRequestBeans.size();
                            }
                        }
                        qualityStandardBean.setProblemNum(qualityStandardBean.getProblemNum() + offlineCount);
                    }

                }

            }
        }
        listData.addAll(data);
    }

    /**
     * The first call builds the adapter over listData, sets the empty view and wires item clicks;
     * later calls only notify it, since the list is refilled in place.
     */
    private void setAdapter() {
        if (mAdapter == null) {
            mAdapter = new QualityInspectionAdapter(mContext, listData);
            mListView.setAdapter(mAdapter);
            mListView.setEmptyView(findViewById(R.id.emptyView));
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    QualityStandardBean standardBean = listData.get(position);
                    // A configFlag of 0 opens one detail screen and any other value opens the
                    // other; both receive the same IntentDetailBean.
                    if (mTaskDetailBean.getConfigFlag() == 0) {
                        IntentLauncher.startTaskInspectionDetail2(mContext, getIntentBean(standardBean));
                    } else {
                        IntentLauncher.startTaskInspectionDetail(mContext, getIntentBean(standardBean));
                    }
                }
            });

        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Swaps the draft icon between normal and disabled versions and sets the enabled state of both
     * the draft menu and the camera button.
     */
    private void setBtnEnable(boolean isEnable) {
        if (isEnable) {
            mImageMenu.setImageDrawable(Util.getDrawable(R.drawable.qm_ic_draft));
        } else {
            mImageMenu.setImageDrawable(Util.getDrawable(R.drawable.qm_ic_draft_disable));
        }
        mImageMenu.setEnabled(isEnable);
        mBottomBtnsButton1.setEnabled(isEnable);
    }


    /**
     * Bundles the task fields a standard's detail page needs together with the tapped standard;
     * the buildings are added only when present.
     */
    private IntentDetailBean getIntentBean(QualityStandardBean standardBean) {
        IntentDetailBean intentDetailBean = new IntentDetailBean();
        intentDetailBean.setTaskName(mTaskDetailBean.getTaskTitle());
        intentDetailBean.setCurrentTime(mTaskDetailBean.getCurrentTime());
        intentDetailBean.setPlanEndTime(mTaskDetailBean.getPlanEndTime());
        intentDetailBean.setTaskTypeCode(mTaskDetailBean.getTaskTypeCode());
        intentDetailBean.setExeUserId(mTaskDetailBean.getExeUserId());
        intentDetailBean.setRegionId(mTaskDetailBean.getRegionId());
        intentDetailBean.setRouTemplateId(mTaskDetailBean.getRouTemplateId());
        intentDetailBean.setTaskResponsiblePerson(mTaskDetailBean.getExeUserName());
        intentDetailBean.setConfigFlag(mTaskDetailBean.getConfigFlag());
        intentDetailBean.setStandardBean(standardBean);
        if (!CollectionUtils.isEmpty(mBuildList)) {
            intentDetailBean.setmBuildListEntity(mBuildList);
        }
        return intentDetailBean;
    }

    /**
     * Parses a search result. A null at any level leaves the list empty, so the empty view
     * appears; otherwise, offline counts are added before display.
     */
    private void processResponse(String response) {
        QualityTaskPointBean pointBean = JSON.parseObject(response, QualityTaskPointBean.class);
        if (listData != null) {
            listData.clear();
        }
        if (pointBean == null || pointBean.getData() == null || pointBean.getData().getReportList() == null) {
            setAdapter();
        } else {
            countProblemRecord(pointBean.getData().getReportList());
            setAdapter();
        }

    }

    /**
     * Falls back to the cached task. When the cache has nothing, the screen keeps whatever it
     * showed before.
     */
    private void loadCacheData(String taskId) {
        QualityTaskBean taskDetailBean = ApiCache.findTaskById(taskId);
        //判断缓存数据
        if (taskDetailBean != null) {
            processData(taskDetailBean);
        }
    }

    /**
     * Filters the cached standards by a case-sensitive substring match on their name. An empty
     * searchStr matches every standard, and a missing cache entry leaves the list empty.
     */
    private void loadCacheData(String taskId, String searchStr) {
        if (listData != null) {
            listData.clear();
        }

        QualityTaskBean taskDetailBean = ApiCache.findTaskById(taskId);
        //判断缓存数据
        if (taskDetailBean != null) {
            if (!CollectionUtils.isEmpty(taskDetailBean.getQualityRespDtoList())) {
                List<QualityStandardBean> listBeans = taskDetailBean.getQualityRespDtoList();
                for (QualityStandardBean qualityStandardBean : listBeans) {
                    if (qualityStandardBean.getName().contains(searchStr)) {
                        listData.add(qualityStandardBean);
                    }
                }
            }
        }
        setAdapter();
    }

    /**
     * On each ACTION_DOWN, hides the keyboard when the tap lands outside the focused EditText,
     * then dispatches normally; other actions go to the window first and then to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {//把操作放在用户点击的时候
            View v = getCurrentFocus();      //得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据
            if (isShouldHideInput(v, ev)) { //判断用户点击的是否是输入框以外的区域
                KeyBoardUtil.hideKeyBoard(mContext, v);   //收起键盘
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断用户点击的是否是输入框以外的区域
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {  //判断得到的焦点控件是否包含EditText
            int[] leftTop = {0, 0};  //得到输入框在窗口中上下左右的位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;  //焦点不在输入框上，直接返回false
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        switch (event.getType()) {
            // Recording or finishing a standard elsewhere reloads the detail silently, so the
            // problem counts and score refresh.
            case QUALITY_STANDARD_RECORD:
                requestTaskDetail(false);
                break;

            case QUALITY_STANDARD_OVER:
                requestTaskDetail(false);
                break;
            case HEADER_COLLAPSE:

                // Collapses only an open header and switches the arrow to its down drawable.
                if (mExpandDetailLayout.isExpanded()) {
                    Util.setImageDrawable(mIvExpandArrow, R.drawable.pc_task_arrow_down);
                    mExpandDetailLayout.collapse();

                }

                break;
            case HEADER_EXPAND:
                // Reopens only when isExpand is true and the layout is currently closed, then
                // switches the arrow to its up drawable.
                if (isExpand) {
                    if (!mExpandDetailLayout.isExpanded()) {
                        Util.setImageDrawable(mIvExpandArrow, R.drawable.pc_task_arrow_up);
                        mExpandDetailLayout.expand();

                    }
                }

                break;
        }
    }

    private void startGps() {
        // This activity is passed as the listener, so fixes arrive in getLocation.
        mLocationTools = new LocationTools(this, this);
        mLocationTools.start();
    }

    private void endGps() {
        if (mLocationTools != null) {
            mLocationTools.stop();
        }
        // Cleared after stopping, so a repeated call does nothing.
        mLocationTools = null;
    }

    @Override
    public void getLocation(AMapLocation amapLocation) {
        // A null or empty fix keeps the previous address.
        if (amapLocation == null || amapLocation.toString().isEmpty()) {
        } else {
            mTasklocationdec = "";
            mTasklocationdec = amapLocation.getAddress();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the photo request code with a non-empty image path opens the draft inspection page,
        // carrying a draft built with that photo.
        if (data != null && requestCode == GalleryEnums.IntentRequestCode.REQUEST_CODE_TAKE_PHOTO.getCode()) {
            String imagePath = data.getStringExtra(GalleryEnums.IntentCropParams.IMAGE_PATH.getParams());
            if (!TextUtils.isEmpty(imagePath)) {
                IntentLauncher.startDraftInspectionFromPage(mContext, getDraftRecordBean(imagePath), true);
            }

        }
    }


    @Override
    public void onDestroy() {
        // Location updates are stopped before the base class tears down the screen.
        endGps();
        super.onDestroy();
    }
}
