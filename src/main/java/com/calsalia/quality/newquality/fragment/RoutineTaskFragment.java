/*
 * Shows one task's detail: a header with title, code, memo, times and people, plus a tab pager of
 * standard and inspection-point pages. getData builds a pager that holds only the standard page,
 * then requests the task detail, sending a tracking call first. processData stores the detail,
 * fills missing buildings from the arguments, and adds the point page only when some standard has
 * task points; otherwise it hides the tab strip. When the response carries no detail or the
 * request fails, type codes "1" and "2" fall back to ApiCache. Header expand and collapse events
 * drive the expandable header, and standard events reload the detail quietly.
 */
package com.calsalia.quality.newquality.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.quality.framwork.config.BuryPointCodes;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.adapter.BaseViewPagerFragmentAdapter;
import com.calsalia.quality.newquality.bean.BuildListEntity;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.calsalia.quality.newquality.bean.QualityTaskDetailBean;
import com.calsalia.quality.newquality.cache.ApiCache;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.calsalia.quality.newquality.widget.ExpandableLayout;
import com.calsalia.quality.newquality.widget.NoScrollViewPager;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.plugin.common.library.utils.ViewUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RoutineTaskFragment extends QdBaseFragment {
    public static final String INTENT_ID = "taskId";
    public static final String INTENT_TASK_TYPE_CODE = "taskTypeCode";
    public static final String INTENT_BUILDLISTENTITY = "buildListEntity";

    private ExpandableLayout mExpandDetailLayout;
    private TextView mTvQualityTaskcode, mTvTaskTitle, mTvTaskContent;
    private ImageView mIvExpandArrow;
    private TextView mTvStartTime, mTvEndTime, mTvTaskCreater, mTvTaskResponsiblePerson, mTvTaskRemindTime;
    private TabLayout mTabLayout;
    private View mTabBottomLine;
    private NoScrollViewPager mViewpager;
    /**
     * Holds the last state the header's own listener reported; HEADER_EXPAND re-expands the header
     * only when this is true.
     */
    private boolean isExpand;
    private String taskId;
    private String taskTypeCode;
    private QualityTaskBean mTaskDetailBean;
    private List<BuildListEntity> mBuildList;
    /**
     * Set true once any standard has task points; no shown code sets it back to false, so the
     * point page stays once it has appeared.
     */
    private boolean isPointOpen = false;//巡检点是否开启
    /**
     * Index 0 is always the standard page; index 1 is the point page, added later by processData.
     */
    private List<Fragment> mFragments;
    private BaseViewPagerFragmentAdapter mPagerAdapter;

    public static RoutineTaskFragment newInstance() {
        return new RoutineTaskFragment();
    }

    @Override
    protected int getQdContentView() {
        return R.layout.qm_fragment_new_quality_point_task_detail;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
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
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mTabBottomLine = findViewById(R.id.tab_bottom_line);
        mViewpager = (NoScrollViewPager) findViewById(R.id.viewpager);

    }

    @Override
    protected void setListener() {
        mExpandDetailLayout.setLayoutExpandListener(new ExpandableLayout.ExpandListener() {
            @Override
            public void onExpand() {
                isExpand = true;
                // Rotation 180 flips the arrow for the expanded state, and 360 turns it back to
                // its starting position on collapse.
                mIvExpandArrow.setRotation(180);
            }

            @Override
            public void onCollapse() {
                isExpand = false;
                mIvExpandArrow.setRotation(360);
            }
        });
    }

    @Override
    protected void getData() {
        Bundle bundle = getArguments();
        taskId = (String) bundle.get(INTENT_ID);
        taskTypeCode = (String) bundle.get(INTENT_TASK_TYPE_CODE);
        mBuildList = bundle.getParcelableArrayList(INTENT_BUILDLISTENTITY);

        mFragments = new ArrayList<>();
        // The pager starts with one page while titles holds both tab titles; processData may later
        // add the second page to this same list.
        mFragments.add(QualityTaskStandardFragment.newInstance(taskId));
        ArrayList<String> titles = new ArrayList<>();
        titles.add(StringUtils.getString(R.string.qm_new_task_detail_standard_title));
        titles.add(StringUtils.getString(R.string.qm_new_task_detail_point_title));
        // The child fragment manager is used here, not the activity's fragment manager.
        mPagerAdapter = new BaseViewPagerFragmentAdapter(getChildFragmentManager(), mFragments, titles);
        mViewpager.setNoScroll(true);
        mViewpager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewpager);

        //添加tab分割线
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.divider_vertical));
        linearLayout.setDividerPadding(ViewUtils.dp2px(15));
        // 有taskId，展示该id的任务详情
        if (!TextUtils.isEmpty(taskId)) {
            requestTaskDetail(true);
        }
    }

    private void requestTaskDetail(final boolean isToastErrorShow) {
        // The tracking label depends on the type code: "3" or "4" pick one label, "1" a second,
        // and every other code, including "2" and null, the third.
        String type;
        if("3".equals(taskTypeCode) || "4".equals(taskTypeCode))
            type="\u4efb\u52a1-\u4efb\u52a1\u8be6\u60c5";
        else
            type= "1".equals(taskTypeCode)?"\u4e13\u9879\u68c0\u67e5-\u4efb\u52a1\u8be6\u60c5":"\u54c1\u8d28\u4f8b\u884c-\u4efb\u52a1\u8be6\u60c5";
        // The tracking call is sent before every detail request, including event-driven refreshes.
        LuacUtils.ins().doBuryPointRequest(BuryPointCodes.Pages.TASK_DETAIL,type, ReportBusinessType.NewQM.name());

        TaskRequest.getTaskDetail(taskId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String data) {
                QualityTaskDetailBean mTaskDetailBean = JSON.parseObject(data, QualityTaskDetailBean.class);
                if (mTaskDetailBean != null && mTaskDetailBean.getData() != null) {
                    processData(mTaskDetailBean.getData());
                } else {
                    //详情数据为null
                    if ("1".equals(taskTypeCode) || "2".equals(taskTypeCode)) {
                        loadCacheData(taskId);
                    }
                }
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException ex, String msg) {
                dialogOff();
                if ("1".equals(taskTypeCode) || "2".equals(taskTypeCode)) {
                    loadCacheData(taskId);
                }
                if (isToastErrorShow)
                    ToastUtil.show(mContext, msg);
            }
        });
    }

    private void processData(QualityTaskBean mTaskDetailBean) {
        this.mTaskDetailBean = mTaskDetailBean;
        // An empty or missing building list in the detail is replaced by the list passed in the
        // arguments, so the child pages see the caller's buildings.
        if (CollectionUtils.isEmpty(this.mTaskDetailBean.getBuildings())) {
            this.mTaskDetailBean.setBuildings(mBuildList);
        }
        List<QualityStandardBean> qualityRespDtoList = this.mTaskDetailBean.getQualityRespDtoList();
        if (!CollectionUtils.isEmpty(qualityRespDtoList)) {
            for (QualityStandardBean qualityStandardBean : qualityRespDtoList) {
                // The first standard with a non-empty task-point list turns the point page on and
                // ends the scan; null standards are skipped.
                if (qualityStandardBean != null && qualityStandardBean.getTaskPoints() != null && !qualityStandardBean.getTaskPoints().isEmpty()) {
                    isPointOpen = true;
                    break;
                }
            }
        }
        ((QualityTaskStandardFragment) mFragments.get(0)).setListData(this.mTaskDetailBean);

        if (isPointOpen) {
            // On the first detail with points the size is 1, so the point page is added and the
            // size becomes 2; a later refresh finds size 2 and only pushes new data.
            if (mFragments.size() < 2)
                mFragments.add(QualityTaskPointFragment.newInstance(taskId));
            if (mFragments.size() == 2) {
                ((QualityTaskPointFragment) mFragments.get(1)).setListData(this.mTaskDetailBean);
                // The adapter is told the page list changed, so a newly added point page and its
                // tab appear.
                mPagerAdapter.notifyDataSetChanged();
            }

        } else {
            // With no points there is just one page, so the tab strip is hidden and the bottom
            // line shown in its place.
            mTabLayout.setVisibility(View.GONE);
            mTabBottomLine.setVisibility(View.VISIBLE);
        }
        initTaskDataView();

    }

    private void initTaskDataView() {
        // Returns with the views untouched when there is no detail, the task id is empty, or the
        // context is gone.
        if (mTaskDetailBean == null || TextUtils.isEmpty(mTaskDetailBean.getTaskId()) || mContext == null) {
            return;
        }
        //标题
        String str = mTaskDetailBean.getTaskTitle() + "  " + mTaskDetailBean.getTaskCode();
        SpannableString spannableString = new SpannableString(str);
        //加粗
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan, 0, mTaskDetailBean.getTaskTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //字号
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
        spannableString.setSpan(absoluteSizeSpan, str.length() - mTaskDetailBean.getTaskCode().length(),
                str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.qm_9ca7bc));
        spannableString.setSpan(foregroundColorSpan, str.length() - mTaskDetailBean.getTaskCode().length(),
                str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvTaskTitle.setText(spannableString);
        //任务内容
        mTvTaskContent.setText(mTaskDetailBean.getTaskMemo());
        //任务执行时间
        mTvStartTime.setText(getTimeData(mTaskDetailBean.getPlanStartTime()));
        mTvEndTime.setText(getTimeData(mTaskDetailBean.getPlanEndTime()));

        mTvTaskCreater.setText(mTaskDetailBean.getCreateUserName());
        mTvTaskResponsiblePerson.setText(mTaskDetailBean.getExeUserName());
        // An empty lead time shows the "none" text instead of going through getTimeData, which
        // would show the current time.
        if (TextUtils.isEmpty(mTaskDetailBean.getLeadTime())) {
            mTvTaskRemindTime.setText(StringUtils.getString(R.string.qm_new_none));
        } else {
            mTvTaskRemindTime.setText(getTimeData(mTaskDetailBean.getLeadTime()));
        }


    }

    /**
     * time must be a millisecond timestamp as text, because it goes through Long.parseLong; an
     * empty value uses the current time. The result is the weekday, two spaces, then the date as
     * "yyyy-MM-dd HH:mm".
     */
    private String getTimeData(String time) {
        Date date = new Date();
        String dateText = "";
        String weekText = "";
        if (TextUtils.isEmpty(time)) {
            dateText = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm", String.valueOf(date.getTime()));
            weekText = TimeUtils.getWeekOfDate(date);
        } else {
            dateText = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm", time);
            weekText = TimeUtils.getWeekOfDate(Long.parseLong(time));
        }
        return weekText + "  " + dateText;
    }

    private void loadCacheData(String mTaskId) {
        QualityTaskBean taskdetailBean = ApiCache.findTaskById(mTaskId);
        if (taskdetailBean != null) {
            processData(taskdetailBean);
        }

    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Only an EditText is tested; a null view or any other view returns false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取编辑区域的左上角位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Returns true when the event point lies outside the field's window bounds; the bounds
            // are strict, so with left 0 and width 100, x = 0 or x = 150 both count as outside.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略点击事件
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the saved business type when the fragment is destroyed.
        UserReportUtils.saveBusinessType("");
    }

    @Override
    public void onResume() {
        super.onResume();

        // The detail-query event is logged on every resume, before both analytics agents' resume
        // hooks, which onPause pairs with its pause hooks.
        MobclickAgent.onEvent(mContext, "event_query_task_quality_detail");
        MobclickAgent.onResume(mContext);
        StatService.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
        StatService.onPause(getActivity());
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        switch (eventAction.getType()) {
            case HEADER_COLLAPSE:
                // Collapses only an expanded header, setting the down arrow first.
                if (mExpandDetailLayout.isExpanded()) {
                    Util.setImageDrawable(mIvExpandArrow, R.drawable.pc_task_arrow_down);
                    mExpandDetailLayout.collapse();


                }
                break;
            case HEADER_EXPAND:
                // Re-expands only if the header was expanded before the last collapse event and is
                // collapsed now, so a header the user closed stays closed.
                if (isExpand) {
                    if(!mExpandDetailLayout.isExpanded()) {
                        Util.setImageDrawable(mIvExpandArrow, R.drawable.pc_task_arrow_up);
                        mExpandDetailLayout.expand();
                    }
                }
                break;
            case QUALITY_STANDARD_RECORD:
            case QUALITY_STANDARD_OVER:
            case QUALITY_STANDARD_NOT_APPLY:
                // Reloads the detail with the error toast turned off, which sends another tracking
                // call and may add the point page.
                requestTaskDetail(false);
                break;
        }
    }
}
