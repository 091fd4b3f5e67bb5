/*
 * Shows a quality task's details with a standard tab and an optional point tab. getData reads the
 * task id, type code and building list from the intent, sets up a non-swipeable pager holding only
 * the standard fragment, and requests the task detail. processData stores the resulting bean,
 * gives it to the fragments, adds the point fragment once any standard carries task points, and
 * fills the header fields. For type codes "1" and "2", a failed request or a response without data
 * falls back to a cached task. Event-bus messages collapse or re-expand the detail header and
 * reload the detail after a standard changes state, and touch dispatch hides the keyboard on taps
 * outside the focused text field.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.config.BuryPointCodes;
import com.calsalia.quality.newquality.cache.ApiCache;
import com.calsalia.quality.newquality.adapter.BaseViewPagerFragmentAdapter;
import com.calsalia.quality.newquality.bean.BuildListEntity;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.calsalia.quality.newquality.bean.QualityTaskDetailBean;
import com.calsalia.quality.newquality.fragment.QualityTaskPointFragment;
import com.calsalia.quality.newquality.fragment.QualityTaskStandardFragment;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.calsalia.quality.newquality.widget.ExpandableLayout;
import com.calsalia.quality.newquality.widget.NoScrollViewPager;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * 描   述：任务详情页
 * </p>
 */
public class QualityTaskPointDetailActivity extends QdBaseActivity {

    /**
     * Intent extra keys read in getData; the building list extra is a parcelable array list, used
     * when the loaded task has no buildings of its own.
     */
    public static final String INTENT_ID = "taskId";
    public static final String INTENT_BUILDLISTENTITY = "buildListEntity";
    public static final String INTENT_TASK_TYPE_CODE = "taskTypeCode";


    private TextView mTvTaskTitle;
    private TextView mTvTaskContent;
    private ExpandableLayout mExpandDetailLayout;
    private ImageView mIvExpandArrow;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvTaskCreater;
    private TextView mTvTaskResponsiblePerson;
    private TextView mTvTaskRemindTime;
    private TextView mTvQualityTaskcode;
    private TabLayout mTabLayout;
    private NoScrollViewPager mViewpager;
    private BaseViewPagerFragmentAdapter mPagerAdapter;

    private List<Fragment> mFragments;
    /**
     * Set to true once any standard has task points and never set back to false, so a later
     * refresh keeps the point tab.
     */
    private boolean isPointOpen = false;
    private QualityTaskBean mTaskDetailBean;
    private List<BuildListEntity> mBuildList;
    private String taskId;
    private String taskTypeCode;
    /**
     * HEADER_EXPAND re-expands the header only while this is true, that is, when the expand
     * listener last reported an expand.
     */
    private boolean isExpand; //记录详情区域是否已展开

    @Override
    protected void onQdCreate(Bundle bundle) {
        setContentView(R.layout.qm_activity_new_quality_point_task_detail);
        // Tags user reports with the NewQM business type while this screen exists; onDestroy
        // clears it.
        UserReportUtils.saveBusinessType(ReportBusinessType.NewQM.name());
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
        mTabLayout = findViewById(R.id.tabLayout);
        findViewById( R.id.tab_bottom_line);
        mViewpager = findViewById(R.id.viewpager);
    }

    private void initTaskDataView() {

        // Fields are filled only after a task with a non-empty id has been loaded from the server
        // or the cache.
        if (mTaskDetailBean != null && !TextUtils.isEmpty(mTaskDetailBean.getTaskId())) {
            mTvQualityTaskcode.setText(StringUtils.getString(R.string.qm_new_task_code) + mTaskDetailBean.getTaskCode());
            mTvTaskTitle.setText(mTaskDetailBean.getTaskTitle());
            mTvTaskContent.setText(mTaskDetailBean.getTaskMemo());
            mTvStartTime.setText(getTimeData(mTaskDetailBean.getPlanStartTime()));
            mTvEndTime.setText(getTimeData(mTaskDetailBean.getPlanEndTime()));
            mTvTaskCreater.setText(mTaskDetailBean.getCreateUserName());
            mTvTaskResponsiblePerson.setText(mTaskDetailBean.getExeUserName());
            // An empty lead time shows the "none" string instead of falling through to
            // getTimeData, which would show the current time.
            if (TextUtils.isEmpty(mTaskDetailBean.getLeadTime())) {
                mTvTaskRemindTime.setText(StringUtils.getString(R.string.qm_new_none));
            } else {
                mTvTaskRemindTime.setText(getTimeData(mTaskDetailBean.getLeadTime()));
            }
        }

    }

    /**
     * Formats a millisecond timestamp string as the weekday, two spaces, then "yyyy-MM-dd HH:mm".
     * An empty input formats the current time instead, so start and end times are never blank.
     */
    private String getTimeData(String tampTime) {
        String time;
        String week;
        Date currentTime = new Date();
        if (TextUtils.isEmpty(tampTime)) {
            time = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm", String.valueOf(currentTime.getTime()));
            week = TimeUtils.getWeekOfDate(currentTime);
        } else {
            time = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm", tampTime);
            week = TimeUtils.getWeekOfDate(Long.parseLong(tampTime));
        }
        return week + "  " + time;
    }


    @Override
    protected void setListener() {
        // Keeps isExpand and the arrow icon in step with expands and collapses reported by the
        // layout.
        mExpandDetailLayout.setLayoutExpandListener(new ExpandableLayout.ExpandListener() {
            @Override
            public void onExpand() {
                isExpand = true;
                Util.setImageDrawable(mIvExpandArrow, R.drawable.pc_task_arrow_up);
            }

            @Override
            public void onCollapse() {
                isExpand = false;
                Util.setImageDrawable(mIvExpandArrow, R.drawable.pc_task_arrow_down);
            }
        });
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            taskId = intent.getStringExtra(INTENT_ID);
            // The type code and the building list are optional. Without the type code,
            // taskTypeCode stays null, which selects the routine-check page name and turns off the
            // cache fallback.
            if (intent.hasExtra(INTENT_TASK_TYPE_CODE))
                taskTypeCode = intent.getStringExtra(INTENT_TASK_TYPE_CODE);
            if (intent.hasExtra(INTENT_BUILDLISTENTITY))
                mBuildList = intent.getParcelableArrayListExtra(INTENT_BUILDLISTENTITY);
        }
        mFragments = new ArrayList<>();
        // Only the standard fragment is created here although two titles are supplied; processData
        // appends the point fragment when points exist.
        mFragments.add(QualityTaskStandardFragment.newInstance(taskId));
        ArrayList<String> titles = new ArrayList<>();
        titles.add(StringUtils.getString(R.string.qm_new_task_detail_standard_title));
        titles.add(StringUtils.getString(R.string.qm_new_task_detail_point_title));
        mPagerAdapter = new BaseViewPagerFragmentAdapter(getSupportFragmentManager(), mFragments, titles);
        // Swiping is disabled, so pages change only through the tabs.
        mViewpager.setNoScroll(true);
        mViewpager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewpager);
        // With no task id, no request is made and the header fields stay empty.
        if (!TextUtils.isEmpty(taskId)) {
            requestTaskDetail(true);
        }
    }

    /**
     * 任务详情
     */
    private void requestTaskDetail(final boolean hasToastError) {
        String pageName = "";
        // Type codes "3" and "4" report as a task, "1" as a special inspection, and anything else,
        // including null, as a routine check.
        if ("3".equals(taskTypeCode) || "4".equals(taskTypeCode)) {
            pageName = "任务-任务详情";
        }else if("1".equals(taskTypeCode)){
            pageName = "专项检查-任务详情";
        }else{
            pageName = "品质例行-任务详情";
        }
        LuacUtils.ins().doBuryPointRequest(BuryPointCodes.ApiEndpoints.TASK_DETAIL,pageName, ReportBusinessType.NewQM.name());
        TaskRequest.getTaskDetail(taskId, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                QualityTaskDetailBean mTaskDetailBeans = JSON.parseObject(result, QualityTaskDetailBean.class);
                // A response that parses but carries no data is handled like a failure for cache
                // purposes: only type codes "1" and "2" load the cache, and other types leave the
                // page unchanged.
                if (mTaskDetailBeans != null && mTaskDetailBeans.getData() != null) {
                        processData(mTaskDetailBeans.getData());
                }else if ("1".equals(taskTypeCode) || "2".equals(taskTypeCode)){
                    loadCacheData(taskId);
                }
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {
                dialogOff();
                // The cache is tried before the toast, so a cached task can still fill the page
                // while the error is shown.
                if ("1".equals(taskTypeCode) || "2".equals(taskTypeCode)){
                    loadCacheData(taskId);
                }
                if (hasToastError) {
                    ToastUtil.show(mContext, errorMsg);
                }
            }
        });
    }

    /**
     * Shared by the server and cache paths, and may run again on every event-driven reload.
     */
    private void processData(QualityTaskBean data) {
        mTaskDetailBean = data;
        // When the loaded task has no buildings, the list passed in the intent is used instead.
        if (CollectionUtils.isEmpty(mTaskDetailBean.getBuildings())) {
            mTaskDetailBean.setBuildings(mBuildList);
        }
        List<QualityStandardBean> qualityRespDtoList = mTaskDetailBean.getQualityRespDtoList();
        if (!CollectionUtils.isEmpty(qualityRespDtoList)) {
            for (QualityStandardBean qualityStandardBean : qualityRespDtoList) {
                // A single standard with a non-empty point list is enough to open the point tab.
                if (qualityStandardBean != null && qualityStandardBean.getTaskPoints() != null && !qualityStandardBean.getTaskPoints().isEmpty()) {
                    //点位范围不为空,显示
                    isPointOpen = true;
                    break;
                }
            }
        }
        ((QualityTaskStandardFragment) mFragments.get(0)).setListData(mTaskDetailBean);
        // The size checks keep reloads from adding a second point fragment. On the first load with
        // points, the list grows from 1 to 2, the new fragment gets the bean and the adapter is
        // told about the added page. On a reload the fragment is already there, so only its data
        // is replaced.
        if (isPointOpen) {
            if (mFragments.size() < 2)
                mFragments.add(QualityTaskPointFragment.newInstance(taskId));
            if (mFragments.size() == 2){
                ((QualityTaskPointFragment) mFragments.get(1)).setListData(mTaskDetailBean);
                mPagerAdapter.notifyDataSetChanged();
            }
        } else {
            // Without points the tab bar is hidden, leaving only the standard page.
            mTabLayout.setVisibility(View.GONE);
        }
        initTaskDataView();
    }

    /**
     * 加载缓存
     */
    private void loadCacheData(String taskId) {
        QualityTaskBean cache = ApiCache.findTaskById(taskId);
        if (cache != null) {
            processData(cache);
        }

    }


    /**
     * On ACTION_DOWN, the keyboard is hidden if the tap lands outside the focused EditText, then
     * normal dispatch runs. Other actions go to the window first and then to onTouchEvent when no
     * view consumes them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                // 判定为点击的非EditText区域
                KeyBoardUtil.hideKeyBoard(mContext, v);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 接受系统事件的向下分发
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // 没有View处理事件就将事件向下分发
        return onTouchEvent(ev);
    }

    // 判定触控区域是否需要隐藏软键盘
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch falls outside its
        // bounds in the window. The comparisons are strict, so for a field at left 100 and width
        // 200, a touch at x 300 counts as outside.
        boolean isHide = false;
        if ((v instanceof EditText)) {
            int[] location = {0, 0};//声明一个长度为2的数组，用于获取控件在窗口中的位置的x和y坐标值。
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            isHide = true;
            if (event.getX() > left && event.getX() < right //触摸点在输入框区域内时不隐藏
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                isHide = false;
            }
        }
        return isHide;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserReportUtils.saveBusinessType("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume logs the detail-view event and starts page timing in both analytics
        // libraries; onPause ends the timing.
        MobclickAgent.onEvent(mContext, "event_query_task_quality_detail");
        MobclickAgent.onResume(this);
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatService.onPause(this);
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            case HEADER_COLLAPSE:
                // The arrow is reset before collapsing, and nothing happens if the header is
                // already closed.
                if (mExpandDetailLayout.isExpanded()) {
                    Util.setImageDrawable(mIvExpandArrow, R.drawable.pc_task_arrow_down);
                    mExpandDetailLayout.collapse();
                }
                break;
            case HEADER_EXPAND:
                //未展开再展开,展开
                if (isExpand && !mExpandDetailLayout.isExpanded()) {
                    Util.setImageDrawable(mIvExpandArrow, R.drawable.pc_task_arrow_up);
                    mExpandDetailLayout.expand();
                }
                break;
            case QUALITY_STANDARD_RECORD:
            case QUALITY_STANDARD_OVER:
            case QUALITY_STANDARD_NOT_APPLY:
                // A standard that is recorded, finished or marked not applicable reloads the task
                // quietly, so both tabs show updated data.
                requestTaskDetail(false);
                break;
        }
    }
}
