/*
 * Shows one inspection task: a collapsible header with the task's details and a three-level
 * drill-down list of buildings, units and rooms. One VaCantRoomAdapter is reused for every level,
 * and the tab bar works as a breadcrumb back to higher levels. The task is fetched with
 * TaskRequest.getTaskDetail, and depending on taskTypeCode the code may fall back to ApiCache when
 * the response is empty or the request fails. Choosing a room opens RoomDetailActivity for a
 * result. On return, the room's status is rolled up into its unit and building, and the finish
 * button is re-evaluated. The finish button sends TaskRequest.getTaskInfo and closes the screen on
 * success.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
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
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.TypeBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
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
 * @description 精装房验收
 */

public class DecorationActivity extends QdBaseActivity {


    /**
     * Extra keys for the caller's intent; getData reads the task id and the task type code with
     * these keys.
     */
    public static final String INTENT_ID = "taskId";
    public static final String INTENT_TASK_TYPE_CODE = "taskTypeCode";
    public static final String INTENT_VACANT_TASKINSPECTIONDATA = "vacantTaskInspectionData";
    //用于记录该页面显示的是哪个列表
    private int mAdapterShowType = 1;
    /**
     * Levels stored in mAdapterShowType. Each value is one more than the index of the tab that
     * mTabOnClickListener maps to it.
     */
    public static final int SHOW_BUILDING = 1;
    public static final int SHOW_UNIT = 2;
    public static final int SHOW_ROOM = 3;
    private TabLayout mTabLayout;
    private RecyclerView mRvDecoration;
    private ExpandableLayout mExpandableDetail;
    private TextView mTvQualityTaskcode;
    private TextView mTvTaskTitle;
    private TextView mTvTaskContent;
    private ImageView mIvExpandArrow;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvTaskCreater;
    private TextView mTvTaskResponsiblePerson;
    private TextView mTvTaskRemindTime;

    private ImageView mBack;
    private TextView mTaskFinish;
    /**
     * Building list of the loaded task, replaced by initTaskDataView; the unit and room lists
     * below hold the children of the currently chosen building and unit.
     */
    private List<TaskVacantInspectionBean> taskInspectionData;
    private VaCantRoomAdapter vaCantRoomAdapter;
    private List<TaskVacantInspectionBean.TaskInspectionUnitDataListBean> taskInspectionUnitDataList;
    private List<TaskVacantInspectionBean.TaskInspectionUnitDataListBean.TaskInspectionRoomDataListBean> taskInspectionRoomDataList;

    private String mTaskId;
    private boolean isExpand;
    private String mChoiceUnitName;
    private String mChoiceBuildingName;
    /**
     * Indexes of the last chosen room, unit and building. onActivityResult uses them to find which
     * beans to update after RoomDetailActivity returns.
     */
    private int mChoiceRoomPosition=0;
    private int mChoiceUnitPosition=0;
    private int mChoiceBuildingPosition=0;
    private QualityTaskBean mTaskDetailBean;
    /**
     * Scratch references overwritten by each updateTabView call; they point at the views of the
     * tab styled last.
     */
    private TextView mTabItemTv;
    private View mTabLine;
    private String taskTypeCode;
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // The layout must contain every id looked up here; the other methods dereference these
        // fields without null checks.
        setContentView(R.layout.activity_decoration);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout_decoration);
        mRvDecoration = (RecyclerView) findViewById(R.id.rv_decoration);
        mExpandableDetail = (ExpandableLayout) findViewById(R.id.expand_detail_layout);
        mTvQualityTaskcode = (TextView) findViewById(R.id.tv_quality_taskcode);
        mTvTaskTitle = (TextView) findViewById(R.id.tv_task_title);
        mTvTaskContent = (TextView) findViewById(R.id.tv_task_content);
        mIvExpandArrow = (ImageView) findViewById(R.id.iv_expand_arrow);
        mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mTvTaskCreater = (TextView) findViewById(R.id.tv_task_creater);
        mTvTaskResponsiblePerson = (TextView) findViewById(R.id.tv_task_responsible_person);
        mTvTaskRemindTime = (TextView) findViewById(R.id.tv_task_remind_time);
        mBack = (ImageView) findViewById(R.id.iv_back);
        mTaskFinish = (TextView) findViewById(R.id.tv_task_finish);
    }

    @Override
    protected void initView() {
        // Starts with no data; showChoiceBuilding, showChoiceUnit and showChoiceRoom fill it
        // through setNewData. The same "6" literal is later sent as the showType extra.
        vaCantRoomAdapter = new VaCantRoomAdapter(null, "6");
        mRvDecoration.setAdapter(vaCantRoomAdapter);
        vaCantRoomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The meaning of a click depends on the level on screen: a building or unit click
                // drills down one level, and a room click opens the room detail.
                if (mAdapterShowType == SHOW_BUILDING) {
                    mChoiceBuildingPosition=position;
                    // The child list and the name must be set before showChoiceUnit, which reads
                    // both; the level changes only after the list is swapped.
                    taskInspectionUnitDataList = taskInspectionData.get(position).getTaskInspectionUnitDataList();
                    mChoiceBuildingName = taskInspectionData.get(position).getBuildingName();
                    showChoiceUnit();
                    mAdapterShowType = SHOW_UNIT;

                } else if (mAdapterShowType == SHOW_UNIT) {
                    mChoiceUnitPosition=position;
                    mChoiceUnitName = taskInspectionUnitDataList.get(position).getUnitName();
                    taskInspectionRoomDataList = taskInspectionUnitDataList.get(position).getTaskInspectionRoomDataList();
                    showChoiceRoom();
                    mAdapterShowType = SHOW_ROOM;
                } else if (mAdapterShowType == SHOW_ROOM) {
                    // Saved so that onActivityResult can mark this same room done.
                    mChoiceRoomPosition=position;
                    List<QualityStandardBean> qualityRespDtoList = taskInspectionRoomDataList.get(position).getQualityRespDtoList();
                    Intent intent = new Intent(mContext, RoomDetailActivity.class);
                    // The cast works only if the returned list object is Serializable at runtime;
                    // otherwise it throws ClassCastException here.
                    intent.putExtra("normal_data", (Serializable) qualityRespDtoList);
                    intent.putExtra("intent_data", getIntentBean(position));
                    // Appending "" makes the extra a String, whatever type the getter returns.
                    intent.putExtra("inspectionId", taskInspectionRoomDataList.get(position).getInspectionId() + "");
                    intent.putExtra("room_sign",taskInspectionRoomDataList.get(position).getRoomSign());
                    intent.putExtra("owner_name",taskInspectionRoomDataList.get(position).getOwnerUser());
                    intent.putExtra("owner_phone",taskInspectionRoomDataList.get(position).getOwnerUserPhone());
                    intent.putExtra("showType", "6");
                    // The outcome comes back to onActivityResult with this request code.
                    startActivityForResult(intent, Constants.REQUEST_CODE_ROOM_DETAIL);
                }
            }
        });
    }

    @Override
    protected void setListener() {

        // Keeps isExpand and the arrow icon in step with the panel: an up arrow when expanded, a
        // down arrow when collapsed.
        mExpandableDetail.setLayoutExpandListener(new ExpandableLayout.ExpandListener() {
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

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTaskFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the no-argument overload, which posts getTaskInfo to complete the task; it
                // does not reload the detail.
                requestTaskDetail();
            }
        });
    }

    @Override
    protected void getData() {
        mTaskId = getIntent().getStringExtra(INTENT_ID);
        taskTypeCode = getIntent().getStringExtra(INTENT_TASK_TYPE_CODE);
        // true marks the initial load, so a failed request also shows its message as a toast.
        requestTaskDetail(true);
    }

    private void showChoiceBuilding() {
        // Before any task data is loaded, the tap on tab 0 that calls this does nothing.
        if (taskInspectionData!=null) {
            mTabLayout.removeAllTabs();
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.buildings));
            // customTabClick later selects the last tab; with a single tab, both pick the same
            // one.
            mTabLayout.getTabAt(0).select();
            customTabClick();
            List<TypeBean> buildingList = new ArrayList<>();
            // Copied into a List<TypeBean> because the adapter is fed TypeBean items. The building
            // beans go in as they are.
            buildingList.addAll(taskInspectionData);
            vaCantRoomAdapter.setNewData(buildingList);
        }
    }

    private void showChoiceUnit() {
        mTabLayout.removeAllTabs();
        // Names longer than 6 characters are cut and stored back. For example, "Building 12A"
        // becomes "Buildi...", and a later call keeps that text because cutting it again gives the
        // same string.
        if (mChoiceBuildingName.length()>6) {
            mChoiceBuildingName = mChoiceBuildingName.substring(0, 6)+"...";
        }
        mTabLayout.addTab(mTabLayout.newTab().setText(mChoiceBuildingName));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.rooms));
        // The second tab is the current level. The first tab lets the user return to the building
        // list.
        mTabLayout.getTabAt(1).select();
        customTabClick();
        List<TypeBean> UnitList = new ArrayList<>();
        UnitList.addAll(taskInspectionUnitDataList);
        vaCantRoomAdapter.setNewData(UnitList);
    }

    private void showChoiceRoom() {
        mTabLayout.removeAllTabs();
        // Same 6-character cut as for building names, stored back into mChoiceUnitName.
        if (mChoiceUnitName.length()>6) {
            mChoiceUnitName = mChoiceUnitName.substring(0, 6)+"...";
        }
        mTabLayout.addTab(mTabLayout.newTab().setText(mChoiceBuildingName));
        mTabLayout.addTab(mTabLayout.newTab().setText(mChoiceUnitName));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.members));
        mTabLayout.getTabAt(2).select();
        customTabClick();
        List<TypeBean> RoomList = new ArrayList<>();
        RoomList.addAll(taskInspectionRoomDataList);
        vaCantRoomAdapter.setNewData(RoomList);
    }

    /**
     * Loads the full task. After a successful parse with data, the header and list are shown;
     * otherwise the cache may be used, depending on taskTypeCode.
     */
    private void requestTaskDetail(final boolean isOnCreat) {
        TaskRequest.getTaskDetail(mTaskId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }
            @Override
            public void onSuccessCallBack(String s) {
                QualityTaskDetailBean bean = JSON.parseObject(s, QualityTaskDetailBean.class);
                // If the data is missing, the cache is tried only for type codes "1" and "2". For
                // example, code "6" with an empty body leaves the screen as it was.
                if (null != bean && null != bean.getData()) {
                    initTaskDataView(bean.getData());
                } else {//网络请求数据异常
                    if ("1".equals(taskTypeCode)||"2".equals(taskTypeCode)){
                        loadCacheData(mTaskId);
                    }
                }
                dialogOff();
            }
            @Override
            public void onFailureCallBack(HttpException e, String s) {
                dialogOff();
                // On a network failure, the cache is tried only for type code "6", which is the
                // reverse of the empty-body case above.
                if ("6".equals(taskTypeCode)){
                    loadCacheData(mTaskId);
                }
                // Toasts are shown only on the initial load, not on later reloads.
                if (isOnCreat) ToastUtil.show(mContext, s);
            }
        });
    }

    /**
     * Overload with no parameters that completes the task. The response body is ignored: any
     * success shows a toast and closes the screen, and a failure shows the server message.
     */
    private void requestTaskDetail() {
        TaskRequest.getTaskInfo(mTaskId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }
            @Override
            public void onSuccessCallBack(String s) {
                ToastUtil.show(mContext,"任务完成");
                dialogOff();
                finish();
            }
            @Override
            public void onFailureCallBack(HttpException e, String s) {
                dialogOff();
                ToastUtil.show(mContext,s);
            }
        });
    }

    private void loadCacheData(String taskId) {
        // If the cache has no task with this id, nothing is shown and the list stays empty.
        QualityTaskBean findTaskById= ApiCache.findTaskById(taskId);
        if (findTaskById!=null){
            initTaskDataView(findTaskById);
        }
    }

    private void initTaskDataView(QualityTaskBean taskDetailBean) {
        mTaskDetailBean = taskDetailBean;
        taskInspectionData = taskDetailBean.getTaskInspectionData();
        // The header and list are filled only for a bean that has a non-empty task id.
        // taskInspectionData is still replaced before this check.
        if (null != mTaskDetailBean && !TextUtils.isEmpty(mTaskDetailBean.getTaskId())) {
            //任务编码
            mTvQualityTaskcode.setText(mTaskDetailBean.getTaskCode());
            //任务标题
            mTvTaskTitle.setText(mTaskDetailBean.getTaskTitle());
            //任务内容
            mTvTaskContent.setText(mTaskDetailBean.getTaskMemo());
            //计划开始时间
            mTvStartTime.setText(TimeUtils.getTimeData(mTaskDetailBean.getPlanStartTime()));
            //计划结束时间
            mTvEndTime.setText(TimeUtils.getTimeData(mTaskDetailBean.getPlanEndTime()));
            //任务创建人
            mTvTaskCreater.setText(mTaskDetailBean.getCreateUserName());
            //任务负责人
            mTvTaskResponsiblePerson.setText(mTaskDetailBean.getExeUserName());
            //任务提醒
            if (TextUtils.isEmpty(mTaskDetailBean.getLeadTime())) {
                // An empty lead time shows the "none" string instead of a formatted time.
                mTvTaskRemindTime.setText(StringUtils.getString(R.string.qm_new_none));
            } else {
                mTvTaskRemindTime.setText(TimeUtils.getTimeData(mTaskDetailBean.getLeadTime()));
            }
            // Every load resets the list to the building level and then re-evaluates the finish
            // button.
            showChoiceBuilding();
            judgeTaskFinish();
        }
    }

    private void judgeTaskFinish() {
        mTaskFinish.setEnabled(true);
        // The button stays enabled only when the task status is 2 and no building is pending. For
        // example, status 2 with buildings [done, pending] leaves it disabled.
        if (mTaskDetailBean.getTaskStatus()!=2){
            mTaskFinish.setEnabled(false);
        }
        // Skipped if taskInspectionData is null, since initTaskDataView assigns it before the null
        // check on the bean.
        if (taskInspectionData != null) for (TaskVacantInspectionBean bean:taskInspectionData){
            if (bean.getStatus()==Constants.STATUS_PENDING) {
                mTaskFinish.setEnabled(false);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_ROOT_DONE marks both rootStatus and status done; RESULT_CODE_DONE marks only
        // status. Other result codes change no room but still run the roll-up below.
        if (requestCode==Constants.REQUEST_CODE_ROOM_DETAIL&&resultCode==Constants.RESULT_CODE_ROOT_DONE){
            taskInspectionRoomDataList.get(mChoiceRoomPosition).setRootStatus(Constants.STATUS_DONE);
            taskInspectionRoomDataList.get(mChoiceRoomPosition).setStatus(Constants.STATUS_DONE);
        }else if (requestCode==Constants.REQUEST_CODE_ROOM_DETAIL&&resultCode==Constants.RESULT_CODE_DONE){
            taskInspectionRoomDataList.get(mChoiceRoomPosition).setStatus(Constants.STATUS_DONE);
        }
        // The unit is recomputed before the building because getBuildingStatus reads the unit
        // statuses just written.
        int unitStatus=getUnitStatus();//更新单元状态
        taskInspectionUnitDataList.get(mChoiceUnitPosition).setStatus(unitStatus);
        int buildingStatus=getBuildingStatus();//更新楼栋状态
        taskInspectionData.get(mChoiceBuildingPosition).setStatus(buildingStatus);
        vaCantRoomAdapter.notifyDataSetChanged();
        judgeTaskFinish();
    }

    /**
     * Returns done unless any unit of the chosen building is pending; a building with no units
     * counts as done. The local list shadows the field of the same name.
     */
    private int getBuildingStatus() {
        int status=Constants.STATUS_DONE;
        List<TaskVacantInspectionBean.TaskInspectionUnitDataListBean> taskInspectionUnitDataList = taskInspectionData.get(mChoiceBuildingPosition).getTaskInspectionUnitDataList();
        for (TaskVacantInspectionBean.TaskInspectionUnitDataListBean bean:taskInspectionUnitDataList){
            if (bean.getStatus()==Constants.STATUS_PENDING) {
                status = Constants.STATUS_PENDING;
                break;
            }
        }
        return status;
    }

    /**
     * Returns pending as soon as one room of the chosen unit is pending. A null unit list, a null
     * unit, or an empty or null room list all give done.
     */
    private int getUnitStatus() {
        if (taskInspectionUnitDataList != null) {
            if (taskInspectionUnitDataList.get(mChoiceUnitPosition) != null) {
                List<TaskVacantInspectionBean.TaskInspectionUnitDataListBean.TaskInspectionRoomDataListBean> taskInspectionRoomDataList = taskInspectionUnitDataList.get(mChoiceUnitPosition).getTaskInspectionRoomDataList();
                if (!CollectionUtils.isEmpty(taskInspectionRoomDataList)) {
                    for (TaskVacantInspectionBean.TaskInspectionUnitDataListBean.TaskInspectionRoomDataListBean bean : taskInspectionRoomDataList) {
                        if (bean.getStatus() == Constants.STATUS_PENDING) return Constants.STATUS_PENDING;
                    }
                }
            }
        }
        return Constants.STATUS_DONE;
    }

    /**
     * Packs the task fields that RoomDetailActivity needs, plus the status of the room at the
     * given position. The current-time field is filled from the plan start time.
     */
    public IntentDetailBean getIntentBean(int position){
        IntentDetailBean bean = new IntentDetailBean();
        bean.setCurrentTime(mTaskDetailBean.getPlanStartTime());
        bean.setPlanEndTime(mTaskDetailBean.getPlanEndTime());
        bean.setTaskTypeCode(taskTypeCode);
        bean.setExeUserId(mTaskDetailBean.getExeUserId());
        bean.setRegionId(mTaskDetailBean.getRegionId());
        bean.setRouTemplateId(mTaskDetailBean.getRouTemplateId());
        bean.setTaskResponsiblePerson(mTaskDetailBean.getExeUserName());
        bean.setRoomStatus(taskInspectionRoomDataList.get(position).getStatus());
        bean.setTaskId(mTaskDetailBean.getTaskId());
        bean.setTaskCode(mTaskDetailBean.getTaskCode());
        bean.setTaskMemo(mTaskDetailBean.getTaskMemo());
        return bean;
    }

    private void customTabClick() {
        // Styles every tab through a custom layout, marks the last tab as selected, and hooks
        // clicks through the tab's private view.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab mTab = mTabLayout.getTabAt(i);// 将自定义view在重写的布局中添加进入,找到相关控件，进行业务逻辑操作
            if (mTab!= null) {
                mTab.setCustomView(R.layout.tablayout_item_centers);
                // The last tab is always the current level, so it gets the selected style.
                if (i==mTabLayout.getTabCount()-1) {
                    mTab.select();
                    updateTabView(mTab, true);
                } else {
                    updateTabView(mTab, false);
                }
                // The private field "mView" of TabLayout.Tab is read by reflection. If the field
                // is absent, the exception is printed and that tab gets no click listener.
                Class c = mTab.getClass();
                try {
                    Field field = c.getDeclaredField("mView");// 反射可以获取私有的字段
                    if (field != null) {
                        field.setAccessible(true);// 值设置为可获取
                        View view = (View) field.get(mTab);
                        if (view != null) {
                            // The tag carries the tab index, which mTabOnClickListener reads to
                            // pick the level.
                            view.setTag(i);
                            view.setOnClickListener(mTabOnClickListener);// 设置点击时间
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does nothing if the tab has no custom view. Selected tabs get 18sp dark text and a visible
     * underline; others get 13sp grey text and a hidden underline.
     */
    private void updateTabView(TabLayout.Tab tab, boolean isSelecte) {
        if (tab.getCustomView() != null) {
            mTabItemTv = (TextView) tab.getCustomView().findViewById(R.id.tab_text_view);
            mTabLine = tab.getCustomView().findViewById(R.id.tab_line);
            if (isSelecte) {
                mTabItemTv.setTextSize(18);
                mTabItemTv.setTextColor(ContextCompat.getColor(mContext, R.color.qm_0b1d32));
                mTabLine.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTabLine.getLayoutParams();
                // The underline width is the measured pixel width of the tab text minus 50, passed
                // through ViewUtils.px2dp and then converted back with applyDimension as dip for
                // this display.
                layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ViewUtils.px2dp(mTabItemTv.getPaint().measureText(tab.getText().toString())-50), getResources().getDisplayMetrics());
                mTabLine.setLayoutParams(layoutParams);
            } else {
                mTabItemTv.setTextSize(13);
                mTabItemTv.setTextColor(ContextCompat.getColor(mContext, R.color.c_788596));
                mTabLine.setVisibility(View.GONE);
            }
            mTabItemTv.setText(tab.getText());
        }
    }

    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Index 0 goes back to buildings, 1 to the chosen building's units, and 2 to the
            // chosen unit's rooms. The lists come from the earlier item clicks.
            int position = (int) v.getTag();
            switch (position) {
                case 0:
                    mAdapterShowType=SHOW_BUILDING;
                    showChoiceBuilding();
                    break;
                case 1:
                    mAdapterShowType=SHOW_UNIT;
                    showChoiceUnit();
                    break;
                case 2:
                    mAdapterShowType=SHOW_ROOM;
                    showChoiceRoom();
                default:
                    break;
            }
        }
    };
}
