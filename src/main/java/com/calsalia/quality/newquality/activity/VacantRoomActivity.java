/*
 * Shows one vacant-room inspection task: the task id and type code from the launching intent drive
 * a detail request, and a cached task is used when the request fails or returns no data. The
 * loaded task fills the header text views and starts a building, unit and room drill-down. Those
 * three lists are pages of a pager whose tabs act as a breadcrumb back up the levels. The chosen
 * building, unit and room positions are kept in fields. When a room detail screen returns a result
 * or an event reports a change, the code marks that room and recomputes its unit and building
 * status from their children. setListener relies on initView having already run, because initData
 * creates the adapters it attaches to.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.Constants;
import com.calsalia.quality.newquality.cache.ApiCache;
import com.calsalia.quality.newquality.adapter.VaCantRoomAdapter;
import com.calsalia.quality.newquality.bean.IntentDetailBean;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.calsalia.quality.newquality.bean.QualityTaskDetailBean;
import com.calsalia.quality.newquality.bean.TaskVacantInspectionBean;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.calsalia.quality.newquality.widget.ExpandableLayout;
import com.calsalia.quality.newquality.widget.NoScrollViewPage;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableRecyclerView;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.TypeBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.ViewUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 空房抽检  详情
 */

public class VacantRoomActivity extends QdBaseActivity {

    /**
     * Extra keys callers use to pass the task id and the task type code; getData reads both.
     */
    public static final String INTENT_TASK_TYPE_CODE = "taskTypeCode";
    public static final String INTENT_ID = "taskId";
    public static final String INTENT_VACANT_TASKINSPECTIONDATA = "vacantTaskInspectionData";
    private TextView mTabItemTv;
    private View mTabLine;
    private ImageView mBack;
    private TabLayout mTablayout;
    private NoScrollViewPage mViewPager;
    /**
     * One adapter per pager page: buildings feed page 0, units page 1, rooms page 2.
     */
    private VaCantRoomAdapter mBuildingAdapter, mUnitAdapter, mRoomAdapter;
    /**
     * Always holds three lists, but only the first titles.size() pages are reachable, because the
     * pager's count comes from titles.
     */
    private List<RefreshableRecyclerView> viewList;
    private List<String> titles;
    private ExpandableLayout mExpandableDetail;
    private boolean isExpand;
    private ImageView mIvExpandArrow;


    private TextView mTvQualityTaskcode;
    private TextView mTvTaskTitle;
    private TextView mTvTaskContent;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvTaskCreater;
    private TextView mTvTaskResponsiblePerson;
    private TextView mTvTaskRemindTime;


    /**
     * Breadcrumb tab texts; showUnit and showRoom shorten them in place to six characters plus
     * "...".
     */
    private String mChoiceBuildingName = "";
    private String mChoiceUnitName = "";
    /**
     * Indexes into taskInspectionData, the current unit list and the current room list;
     * updateRoomState uses them to find what to mark.
     */
    private int mChoiceRoomPosition = 0;
    private int mChoiceUnitPosition = 0;
    private int mChoiceBuildingPosition = 0;

    /**
     * Buildings of the loaded task; the unit and room lists below are the chosen building's and
     * chosen unit's own lists, so status changes write straight into the task bean's data.
     */
    private List<TaskVacantInspectionBean> taskInspectionData;
    private List<TaskVacantInspectionBean.TaskInspectionUnitDataListBean> taskInspectionUnitDataList;
    private List<TaskVacantInspectionBean.TaskInspectionUnitDataListBean.TaskInspectionRoomDataListBean> taskInspectionRoomDataList;
    private String mTaskId;
    private String taskTypeCode;
    /**
     * Set only by initTaskDataView, from the server response or from the cache; getIntentBean
     * reads its task-level fields.
     */
    private QualityTaskBean mTaskDetailBean;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vacant_room);
    }


    @Override
    protected void initView() {
        mBack = findViewById(R.id.iv_back);
        mTablayout = findViewById(R.id.tab_layout_vacant_room);
        mViewPager = findViewById(R.id.viewpager_vacant_room);
        mExpandableDetail = findViewById(R.id.expand_detail_layout);
        mIvExpandArrow = findViewById(R.id.iv_expand_arrow);
        mTvQualityTaskcode = findViewById(R.id.tv_quality_taskcode);
        mTvTaskTitle = findViewById(R.id.tv_task_title);
        mTvTaskContent = findViewById(R.id.tv_task_content);
        mIvExpandArrow = findViewById(R.id.iv_expand_arrow);
        mTvStartTime = findViewById(R.id.tv_start_time);
        mTvEndTime = findViewById(R.id.tv_end_time);
        mTvTaskCreater = findViewById(R.id.tv_task_creater);
        mTvTaskResponsiblePerson = findViewById(R.id.tv_task_responsible_person);
        mTvTaskRemindTime = findViewById(R.id.tv_task_remind_time);
        //返回
        mBack = findViewById(R.id.iv_back);
        // The adapters must exist before setListener registers click handlers on them, so initData
        // runs here.
        initData();
    }

    @Override
    protected void setListener() {
        // Building click records the position and name, narrows the unit list to that building and
        // shows the two-tab unit level.
        mBuildingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mChoiceBuildingPosition = position;
                taskInspectionUnitDataList = taskInspectionData.get(position).getTaskInspectionUnitDataList();
                mChoiceBuildingName = taskInspectionData.get(position).getBuildingName();
                showUnit(taskInspectionUnitDataList,true);
            }
        });
        mUnitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unit click records the position and name, takes that unit's rooms and shows the
                // three-tab room level.
                mChoiceUnitPosition = position;
                mChoiceUnitName = taskInspectionUnitDataList.get(position).getUnitName();
                taskInspectionRoomDataList = taskInspectionUnitDataList.get(position).getTaskInspectionRoomDataList();
                showRoom();
            }
        });
        mRoomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is kept so that a later result or event updates this room. The
                // detail screen gets the room's standards, a task summary, the inspection id as a
                // string and the room sign. The request code is the one onActivityResult checks.
                mChoiceRoomPosition = position;
                List<QualityStandardBean> qualityRespDtoList = taskInspectionRoomDataList.get(position).getQualityRespDtoList();
                Intent intent = new Intent(mContext, RoomDetailActivity.class);
                intent.putExtra("normal_data", (Serializable) qualityRespDtoList);
                intent.putExtra("intent_data", getIntentBean(position));
                intent.putExtra("inspectionId", "" + taskInspectionRoomDataList.get(position).getInspectionId());
                intent.putExtra("room_sign", taskInspectionRoomDataList.get(position).getRoomSign());
                intent.putExtra("showType", "5");
                startActivityForResult(intent, Constants.valueJ);
            }
        });
        // Keeps isExpand and the arrow icon in step with the detail panel's expanded state.
        mExpandableDetail.setLayoutExpandListener(new ExpandableLayout.ExpandListener() {
            @Override
            public void onExpand() {
                // 正在伸展
                isExpand = true;
                Util.setImageDrawable(mIvExpandArrow, R.drawable.pc_task_arrow_up);
            }

            @Override
            public void onCollapse() {
                //缩回动画
                isExpand = false;
                Util.setImageDrawable(mIvExpandArrow, R.drawable.pc_task_arrow_down);
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds the summary passed to the room detail screen. It copies task-level fields from
     * mTaskDetailBean, plus the status of the room at position in the current room list. Rooms can
     * only be clicked after initTaskDataView has set mTaskDetailBean, so the bean is present here.
     */
    public IntentDetailBean getIntentBean(int position) {
        IntentDetailBean bean = new IntentDetailBean();
        bean.setCurrentTime(mTaskDetailBean.getPlanStartTime()); //currentTime: 当前时间戳
        bean.setPlanStartTime(mTaskDetailBean.getPlanStartTime()); //planStartTime: 计划开始时间
        bean.setPlanEndTime(mTaskDetailBean.getPlanEndTime());  //planEndTime: 计划结束时间
        bean.setTaskTypeCode(taskTypeCode); //taskTypeCode: 任务类型编码
        bean.setExeUserId(mTaskDetailBean.getExeUserId()); //exeUserId:执行人员ID
        bean.setRegionId(mTaskDetailBean.getRegionId()); //regionId:项目ID
        bean.setRouTemplateId(mTaskDetailBean.getRouTemplateId()); //rouTemplateId: 模板ID
        bean.setTaskResponsiblePerson(mTaskDetailBean.getExeUserName()); //taskResponsiblePerson: 任务负责人 TaskBean里面的exeUserName
        bean.setRoomStatus(taskInspectionRoomDataList.get(position).getStatus());
        bean.setTaskId(mTaskDetailBean.getTaskId()); //taskId: 任务 Id
        bean.setTaskCode(mTaskDetailBean.getTaskCode()); //:taskCode: 任务 Code
        bean.setTaskMemo(mTaskDetailBean.getTaskMemo()); // taskMemo: 任务内容 任务描述
        bean.setTaskName(mTaskDetailBean.getTaskTitle()); // taskName: 任务名称
        return bean;
    }

    @Override
    protected void getData() {
        // Passing true to requestTaskDetail means a failed first load also shows the error message
        // as a toast.
        mTaskId = getIntent().getStringExtra(INTENT_ID);
        taskTypeCode = getIntent().getStringExtra(INTENT_TASK_TYPE_CODE);
        requestTaskDetail(true);
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        super.onEventBusListener(action);
        // Both event types mark the currently chosen room. The null check skips events that arrive
        // before any unit has been opened, when there is no room list to update.
        switch (action.getType()) {
            case QUALITY_VACANT_ROOM_STATES_CHANGES:
            case QUALITY_TASK_OVER_OFFLINE:
                if (taskInspectionRoomDataList != null)
                    updateRoomState(true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for the room detail request with the expected result code triggers an
        // update. Passing false changes the room's status but leaves its root status alone.
        if (requestCode == Constants.valueJ && resultCode == Constants.valueH) {
            updateRoomState(false);
        }
    }

    /**
     * Marks the chosen room, then recomputes its unit and then its building. The unit goes first
     * because the building status is read from the unit statuses. Only the room list is redrawn
     * here; the building and unit lists pick up their new statuses when a breadcrumb tab rebuilds
     * them.
     */
    private void updateRoomState(boolean isOnline) {
        if (isOnline)
            taskInspectionRoomDataList.get(mChoiceRoomPosition).setRootStatus(Constants.valueD);
        taskInspectionRoomDataList.get(mChoiceRoomPosition).setStatus(Constants.valueD);
        int unitStatus = getUnitStatus();
        taskInspectionUnitDataList.get(mChoiceUnitPosition).setStatus(unitStatus);
        int buildingStatus = getBuildingStatus();
        taskInspectionData.get(mChoiceBuildingPosition).setStatus(buildingStatus);
        mRoomAdapter.notifyDataSetChanged();
    }

    /**
     * Returns valueE if any unit of the chosen building still has valueE, otherwise valueD,
     * including when the building has no units. For example, units [D, E] give E and units [D, D]
     * give D.
     */
    private int getBuildingStatus() {
        List<TaskVacantInspectionBean.TaskInspectionUnitDataListBean> taskInspectionUnitDataList = taskInspectionData.get(mChoiceBuildingPosition).getTaskInspectionUnitDataList();
        for (TaskVacantInspectionBean.TaskInspectionUnitDataListBean unitBean : taskInspectionUnitDataList) {
            if (unitBean.getStatus() == Constants.valueE) {
                return Constants.valueE;
            }
        }
        return Constants.valueD;
    }

    /**
     * Same rule one level down. Rooms [E, E] stay E after one room is marked ([D, E]) and become D
     * only once both are marked.
     */
    private int getUnitStatus() {
        List<TaskVacantInspectionBean.TaskInspectionUnitDataListBean.TaskInspectionRoomDataListBean> currentUnitList = taskInspectionUnitDataList.get(mChoiceUnitPosition).getTaskInspectionRoomDataList();
        for (TaskVacantInspectionBean.TaskInspectionUnitDataListBean.TaskInspectionRoomDataListBean bean : currentUnitList) {
            if (bean.getStatus() == Constants.valueE) {
                return Constants.valueE;
            }
        }
        return Constants.valueD;
    }

    /**
     * Creates the three list pages with pull-to-refresh turned off and binds one adapter to each.
     * titles starts empty, so the pager shows no page until showBuilding adds a title.
     */
    private void initData() {
        titles = new ArrayList<>();
        viewList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            RefreshableRecyclerView mBuildingRecyclerView = new RefreshableRecyclerView(mContext);
            mBuildingRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mBuildingRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            viewList.add(mBuildingRecyclerView);
        }
        mBuildingAdapter = new VaCantRoomAdapter(null, "5");
        mUnitAdapter = new VaCantRoomAdapter(null, "5");
        mRoomAdapter = new VaCantRoomAdapter(null, "5");
        mBuildingAdapter.setNewData(new ArrayList<TypeBean>());
        mRoomAdapter.setNewData(new ArrayList<TypeBean>());
        viewList.get(0).setAdapter(mBuildingAdapter);
        viewList.get(1).setAdapter(mUnitAdapter);
        viewList.get(2).setAdapter(mRoomAdapter);
        viewList.get(0).setMode(PullToRefreshBase.Mode.DISABLED);
        viewList.get(1).setMode(PullToRefreshBase.Mode.DISABLED);
        viewList.get(2).setMode(PullToRefreshBase.Mode.DISABLED);
        mViewPager.setAdapter(pagerAdapter);
        // Tabs are linked to the pager here, but each show method then removes and re-adds them by
        // hand to match its level.
        mTablayout.setupWithViewPager(mViewPager);
    }

    /**
     * 获取任务详情
     */
    private void requestTaskDetail(final boolean destroy) {
        // The destroy flag only decides whether a failure message is shown. Both the success and
        // failure paths close the progress dialog.
        TaskRequest.getTaskDetail(mTaskId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                // An unparsable body or a response without data falls back to the cached task, the
                // same as a network failure.
                QualityTaskDetailBean bean = JSON.parseObject(response, QualityTaskDetailBean.class);
                if (bean != null && bean.getData() != null) {
                    initTaskDataView(bean.getData());
                } else {
                    loadCacheData(mTaskId);
                }
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                dialogOff();
                loadCacheData(mTaskId);
                if (destroy) {
                    ToastUtil.show(mContext, msg);
                }
            }
        });
    }

    /**
     * Looks the task up by id in ApiCache; when nothing is cached, the screen stays empty.
     */
    private void loadCacheData(String mTaskId) {
        QualityTaskBean taskBean = ApiCache.findTaskById(mTaskId);
        if (taskBean != null) {
            initTaskDataView(taskBean);
        }
    }

    /**
     * 初始化任务
     *
     * @param taskDetailBean
     */
    private void initTaskDataView(QualityTaskBean taskDetailBean) {
        // The header and the building list are only filled when the task has a non-empty id.
        this.mTaskDetailBean = taskDetailBean;
        taskInspectionData = mTaskDetailBean.getTaskInspectionData();
        if (mTaskDetailBean != null && !TextUtils.isEmpty(mTaskDetailBean.getTaskId())) {
            mTvQualityTaskcode.setText(mTaskDetailBean.getTaskCode());
            mTvTaskTitle.setText(mTaskDetailBean.getTaskTitle());
            mTvTaskContent.setText(mTaskDetailBean.getTaskMemo());
            mTvStartTime.setText(TimeUtils.getTimeData(mTaskDetailBean.getPlanStartTime()));
            mTvEndTime.setText(TimeUtils.getTimeData(mTaskDetailBean.getPlanEndTime()));
            mTvTaskCreater.setText(mTaskDetailBean.getCreateUserName());
            mTvTaskResponsiblePerson.setText(mTaskDetailBean.getExeUserName());
            // An empty lead time shows the localized "none" text instead of a formatted time.
            if (TextUtils.isEmpty(mTaskDetailBean.getLeadTime())) {
                mTvTaskRemindTime.setText(StringUtils.getString(R.string.qm_new_none));
            } else {
                mTvTaskRemindTime.setText(TimeUtils.getTimeData(mTaskDetailBean.getLeadTime()));
            }
            showBuilding(true);
        }
    }


    /**
     * Pages are the fixed views in viewList, and the count comes from titles, so with one title
     * only the building page can be shown. isViewFromObject compares by identity because
     * instantiateItem returns the view itself as the page key.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RefreshableRecyclerView recyclerView = viewList.get(position);
            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    };

    /**
     * Resets the breadcrumb to a single building tab and reloads the building list. Tapping the
     * first tab also runs this, which drops the unit and room levels.
     */
    private void showBuilding(boolean isInit) {
        if (taskInspectionData != null) {
            mTablayout.removeAllTabs();
            mTablayout.addTab(mTablayout.newTab().setText(R.string.buildings));
            titles.clear();
            titles.add(getString(R.string.buildings));
            // The pager is notified before customTabClick selects the last tab, so that index
            // exists as a page.
            pagerAdapter.notifyDataSetChanged();
            customTabClick();
            List<TypeBean> list = new ArrayList<>();
            // The beans can be added to a TypeBean list because the task inspection beans are
            // TypeBean subtypes, which is the type the adapter takes.
            list.addAll(taskInspectionData);
            mBuildingAdapter.setNewData(list);
        }
    }

    private void showUnit(List<TaskVacantInspectionBean.TaskInspectionUnitDataListBean> data, boolean isInit) {
        // Ends any refresh still showing on the unit page before its data is replaced.
        if (viewList.get(1).isRefreshing()) {
            viewList.get(1).onRefreshComplete();
        }
        mTablayout.removeAllTabs();
        // For example, "Building 12A" becomes "Buildi...". The shortened value is stored back, and
        // shortening it again gives the same text, so showRoom and later calls keep a stable
        // label.
        if (mChoiceBuildingName.length() > 6) {
            mChoiceBuildingName = mChoiceBuildingName.substring(0, 6) + "...";
        }
        mTablayout.addTab(mTablayout.newTab().setText(mChoiceBuildingName));
        mTablayout.addTab(mTablayout.newTab().setText(R.string.rooms));
        titles.clear();
        titles.add(mChoiceBuildingName);
        titles.add(getString(R.string.rooms));
        pagerAdapter.notifyDataSetChanged();
        customTabClick();
        List<TypeBean> list = new ArrayList<>();
        list.addAll(data);
        mUnitAdapter.setNewData(list);
    }

    /**
     * Builds the three-tab room level from the stored building and unit names and loads the chosen
     * unit's rooms; taskInspectionRoomDataList must already be set by a unit click.
     */
    private void showRoom() {
        mTablayout.removeAllTabs();
        if (mChoiceUnitName.length() > 6) {
            mChoiceUnitName = mChoiceUnitName.substring(0, 6) + "...";
        }
        mTablayout.addTab(mTablayout.newTab().setText(mChoiceBuildingName));
        mTablayout.addTab(mTablayout.newTab().setText(mChoiceUnitName));
        mTablayout.addTab(mTablayout.newTab().setText(R.string.members));
        titles.clear();
        titles.add(mChoiceBuildingName);
        titles.add(mChoiceUnitName);
        titles.add(getString(R.string.members));
        pagerAdapter.notifyDataSetChanged();
        customTabClick();
        List<TypeBean> list = new ArrayList<>();
        list.addAll(taskInspectionRoomDataList);
        mRoomAdapter.setNewData(list);
    }

    /**
     * Gives every tab the custom layout, highlights and selects the last tab (the deepest level
     * shown) and dims the rest. Reflection reads the tab's private mView field so a click listener
     * can be attached, with the tab index stored as the view's tag. If the field cannot be read,
     * the exception is printed and that tab gets no breadcrumb listener.
     */
    private void customTabClick() {
        for (int i = 0; i < mTablayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = mTablayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(R.layout.tablayout_item_centers);
                if (i == mTablayout.getTabCount() - 1) {
                    tabAt.select();
                    updateTabView(tabAt, true);
                } else {
                    updateTabView(tabAt, false);
                }

                // 通过反射取得 Tab 的视图以设置点击事件
                Class c = tabAt.getClass();
                try {
                    Field field = c.getDeclaredField("mView");
                    if (field != null) {
                        field.setAccessible(true);
                        View view = (View) field.get(tabAt);
                        if (view != null) {
                            view.setTag(i);
                            view.setOnClickListener(mTabOnClickListener);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 修改Tab选择状态
     *
     * @param tab
     * @param selected
     */
    private void updateTabView(TabLayout.Tab tab, boolean selected) {
        // mTabItemTv and mTabLine are overwritten on every call, so after customTabClick they hold
        // the last tab's views. Selected tabs get 18sp dark text and a visible underline; other
        // tabs get 13sp grey text with the underline removed. The text is copied from the tab
        // because the custom view replaces the default label.
        if (tab.getCustomView() != null) {
            mTabItemTv = tab.getCustomView().findViewById(R.id.tab_text_view);
            mTabLine = tab.getCustomView().findViewById(R.id.tab_line);
            if (selected) {
                mTabItemTv.setTextSize(18);
                mTabItemTv.setTextColor(ContextCompat.getColor(mContext, R.color.qm_0b1d32));
                mTabLine.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams mTabLineLayoutParams = (RelativeLayout.LayoutParams) mTabLine.getLayoutParams();
                // Underline width is the measured text width in pixels minus 50, converted with
                // ViewUtils.px2dp and then back to pixels with applyDimension.
                mTabLineLayoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ViewUtils.px2dp((mTabItemTv.getPaint().measureText(tab.getText().toString()) - 50)), getResources().getDisplayMetrics());
                mTabLine.setLayoutParams(mTabLineLayoutParams);
            } else {
                mTabItemTv.setTextSize(13);
                mTabItemTv.setTextColor(ContextCompat.getColor(mContext, R.color.c_788596));
                mTabLine.setVisibility(View.GONE);
            }
            mTabItemTv.setText(tab.getText());
        }
    }

    /**
     * Breadcrumb navigation: the tag holds the tab index. Index 0 rebuilds the building level, and
     * index 1 rebuilds the unit level of the current building. Index 2 is the room level already
     * on screen, so nothing is done.
     */
    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            switch (position) {
                case 0:
                    showBuilding(false);
                    break;
                case 1:
                    showUnit(taskInspectionUnitDataList, false);
                    break;
                case 2:
                    break;
            }
        }
    };
}
