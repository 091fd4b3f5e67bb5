/*
 * Drives an expandable list whose groups are tasks and whose children are each task's standards,
 * with a scanned point code taken from the constructor. Tapping a standard opens its detail;
 * long-pressing it, only inside the task's plan window and with standard status 0, shows an action
 * sheet whose options depend on its points and the point matching the scanned code. Both handlers
 * store the task, standard and matched point in shared fields that buildIntentDetail and the
 * not-apply confirmation read later. Options open problem-record or pass screens, or, after
 * confirmation, send a not-apply request that posts an EventBus event on success.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.IntentDetailBean;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.calsalia.quality.newquality.bean.TaskPointsBean;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.calsalia.quality.newquality.widget.AnimatedExpandableListView;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 现场扫描列表Adapter
 */
public class TaskScanListAdapter extends AnimatedExpandableListView.AnimatedBaseExpandableAdapter {

    /**
     * Never null: the constructor substitutes an empty list for a null or empty argument, so
     * getGroupCount needs no null check.
     */
    private List<QualityTaskBean> taskList;
    private Context context;
    /**
     * Selection state written by the child click and long-click handlers and read later by
     * buildIntentDetail and the not-apply confirmation, so it reflects the child most recently
     * tapped or long-pressed rather than the row being bound.
     */
    private QualityStandardBean qualityStandardBean;
    private QualityTaskBean qualityTaskBean;
    /**
     * Code of the scanned point; the handlers compare it with each point's code to decide which
     * point, if any, goes into the intent.
     */
    private String pointCode;
    /**
     * Cleared by the click and long-click handlers, so a standard with no point matching
     * pointCode sends no point.
     */
    private TaskPointsBean mTaskPointsBean;
    /**
     * Kept across requests so hideLoading can dismiss the dialog that showLoading created.
     */
    private KProgressHUD loadingDialog;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Can return null when the task is null or has no standards, as getStandard does.
        return getStandard(groupPosition, childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getTask(groupPosition);
    }

    public TaskScanListAdapter(Context context, List<QualityTaskBean> taskList, String pointCode) {
        this.context = context;
        if(CollectionUtils.isEmpty(taskList)){
            this.taskList = new ArrayList<>();
        }else {
            this.taskList = taskList;
        }
        this.pointCode = pointCode;
    }

    @Override
    public int getGroupCount() {
        return taskList.size();
    }

    @Override
    protected int getRealChildrenCount(int groupPosition) {
        // A null task or one with an empty standard list counts as zero children, so its group
        // shows no child rows.
        QualityTaskBean task = taskList.get(groupPosition);
        if (task != null && !CollectionUtils.isEmpty(task.getQualityRespDtoList())) {
            return task.getQualityRespDtoList().size();
        }
        return 0;
    }

    public QualityTaskBean getTask(int groupPosition) {
        return taskList.get(groupPosition);
    }

    /**
     * Returns null for a null task or an empty standard list; getRealChildView checks for that
     * before binding.
     */
    public QualityStandardBean getStandard(int groupPosition, int childPosition) {
        QualityTaskBean task = taskList.get(groupPosition);
        if (task != null && !CollectionUtils.isEmpty(task.getQualityRespDtoList())) {
            return task.getQualityRespDtoList().get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions that shift whenever the list changes, so stable ids are reported as
     * unavailable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
         TaskViewHolder taskHolder;
         if(convertView == null){
             // Inflated without attaching to the parent, because the expandable list view adds the
             // returned row itself.
             convertView = LayoutInflater.from(context).inflate(R.layout.qm_item_task_scan_list_parent,null,false);
             taskHolder = new TaskViewHolder(convertView);
             convertView.setTag(taskHolder);
         }else {
             taskHolder = (TaskViewHolder)convertView.getTag();
         }
         // A local copy of the task, separate from the shared selection field of the same name, so
         // binding rows never changes the selection.
         QualityTaskBean qualityTaskBean = getTask(groupPosition);
        if(qualityTaskBean != null){
            taskHolder.taskTitleText.setText(qualityTaskBean.getTaskTitle());
            // Each known type code sets label text, text size and background together; code 5 uses
            // the smaller f26 size so its three-character first line fits the label.
            switch (qualityTaskBean.getTaskTypeCode()){
                case "1":
                    //专项检查样式标签
                    taskHolder.taskTypeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.getResources().getDimensionPixelSize(R.dimen.f28));
                    taskHolder.taskTypeText.setText("专项\n检查");
                    taskHolder.taskTypeText.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_task_type_inspection));
                    break;
                case "2":
                    //例行巡检样式标签
                    taskHolder.taskTypeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.getResources().getDimensionPixelSize(R.dimen.f28));
                    taskHolder.taskTypeText.setText("例行\n巡检");
                    taskHolder.taskTypeText.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_task_type_quality));
                    break;
                case "6":
                    //装修巡检样式标签
                    taskHolder.taskTypeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.getResources().getDimensionPixelSize(R.dimen.f28));
                    taskHolder.taskTypeText.setText("装修\n巡检");
                    taskHolder.taskTypeText.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_task_type_decorate));
                    break;
                case "5":
                    //空置房巡检样式标签
                    taskHolder.taskTypeText.setText("空置房\n巡检");
                    taskHolder.taskTypeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.getResources().getDimensionPixelSize(R.dimen.f26));
                    taskHolder.taskTypeText.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_task_type_temp));
                    break;
                case "4":
                    //临时任务
                    taskHolder.taskTypeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.getResources().getDimensionPixelSize(R.dimen.f28));
                    taskHolder.taskTypeText.setText("临时\n任务");
                    taskHolder.taskTypeText.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_task_type_temp));
                    break;
                case "3":
                    //其他
                    taskHolder.taskTypeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.getResources().getDimensionPixelSize(R.dimen.f28));
                    taskHolder.taskTypeText.setText("其他");
                    taskHolder.taskTypeText.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_task_type_inspection));
                    break;
            }
            // The remaining-time text is built from the plan start and end times, turned into
            // strings by concatenation.
            taskHolder.taskStateText.setText(TimeUtils.getRemainTimeInfo(qualityTaskBean.getPlanStartTime()+"",qualityTaskBean.getPlanEndTime()+""));
            // Each badge is set explicitly to visible or gone on every bind, so recycled rows
            // never keep another task's badges.
            if(1 == qualityTaskBean.getIsUrgent()){
                taskHolder.taskLabel.setVisibility(View.VISIBLE);
            }else {
                taskHolder.taskLabel.setVisibility(View.GONE);
            }
            if(1 == qualityTaskBean.getTaskModel()){
                taskHolder.taskModelLabel.setVisibility(View.VISIBLE);
            }else {
                taskHolder.taskModelLabel.setVisibility(View.GONE);
            }
            
            if(qualityTaskBean.isHasCache()){
            	taskHolder.tempSaveLabel.setVisibility(View.VISIBLE);
            }else{
            	taskHolder.tempSaveLabel.setVisibility(View.GONE);
            }
        }
         return convertView;
    }

    @Override
    protected View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        StandardViewHolder standardHolder;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.qm_item_scan_list_standard, null,false);
            standardHolder = new StandardViewHolder(convertView);
            convertView.setTag(standardHolder);
        }else{
            standardHolder =  (StandardViewHolder)convertView.getTag();
        }
        final QualityStandardBean standard = getStandard(groupPosition,childPosition);
        if(standard != null){

            // The last child of a group gets the bottom-rounded background; the others get plain
            // white, reset on every bind because rows are recycled.
            if(childPosition == getRealChildrenCount(groupPosition)-1){
                //最后一个
                standardHolder.itemContainer.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_scan_task_bottom_corner_4dp));
            }else {
                standardHolder.itemContainer.setBackgroundColor(Util.getColor(R.color.white));
            }
            standardHolder.standardNameText.setText(standard.getName());
            // Shows executed, checked and total point counts in that order; e.g. values 2, 3 and 5
            // give "(2/3/5)".
            String executeInfo = "("+standard.getExecutedPointNum()+"/"+standard.getCheckPointNum()+"/"+standard.getPointNum() + ")";
            standardHolder.checkCountText.setText(executeInfo);
            int problemCount = standard.getProblemNum();
            // The problem badge and count appear only for a positive problem count; zero hides the
            // badge.
            if(problemCount>0){
                standardHolder.problemContainer.setVisibility(View.VISIBLE);
                standardHolder.problemCountText.setText(problemCount+"");
            }else {
                standardHolder.problemContainer.setVisibility(View.GONE);
            }

            // Listeners are replaced on every bind so they capture this row's current group and
            // child positions.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //点击进入标准项详情
                    qualityTaskBean = getTask(groupPosition);
                    // Re-reads the task and standard by position at click time and stores them in
                    // the shared fields that buildIntentDetail reads.
                    qualityStandardBean = qualityTaskBean.getQualityRespDtoList().get(childPosition);
                    mTaskPointsBean = null;
                    ArrayList<TaskPointsBean> taskPointsList = qualityStandardBean.getTaskPoints();
                    if(!CollectionUtils.isEmpty(taskPointsList)){
                        for(TaskPointsBean pointBean : taskPointsList){
                            // Stops at the first point whose code equals the scanned code; with no
                            // match or no points, the intent carries no point.
                            if(pointBean.getCode().equals(pointCode)){
                                //找到扫码的点
                                mTaskPointsBean = pointBean;
                                break;
                            }
                        }
                    }
                    // Opens the standard-level detail with scan code 0.
                    IntentLauncher.startTaskStandardDetail(context, buildIntentDetail(true,0));
                }
            });

            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    //长按弹出选项[报点、点合格/标准合格、不适用]
                    boolean result = false;
                    qualityTaskBean = getTask(groupPosition);
                    if (qualityTaskBean != null && !CollectionUtils.isEmpty(qualityTaskBean.getQualityRespDtoList())){
                        qualityStandardBean = qualityTaskBean.getQualityRespDtoList().get(childPosition);
                        mTaskPointsBean = null;
                        // The task counts as active only strictly between plan start and plan end,
                        // each time parsed as a long from the bean's strings; e.g. start 100,
                        // current 150, end 200 passes, but current 200 fails.
                        boolean isClickEnableDate = (Long.parseLong(qualityTaskBean.getPlanStartTime()) < Long.parseLong(qualityTaskBean.getCurrentTime()))
                                && (Long.parseLong(qualityTaskBean.getPlanEndTime()) > Long.parseLong(qualityTaskBean.getCurrentTime()));
                        if(isClickEnableDate && 0 == qualityStandardBean.getStatus()){ //处于任务时间段内并且标准项状态为0时才支持长按
                            List<TaskPointsBean> taskPointsList = qualityStandardBean.getTaskPoints();
                            ArrayList<String> optionList = new ArrayList<>();
                            // Option labels come from string resources, and showPointOptions
                            // matches the chosen label against the same resources to pick the
                            // action, so these labels and that dispatch must stay in step.
                            final String itemPass = StringUtils.getString(R.string.qm_new_point_standard_pass);
                            final String itemQuestion = StringUtils.getString(R.string.qm_new_task_detail_point_question_record);
                            final String itemFinish = StringUtils.getString(R.string.qm_new_task_detail_point_pass);
                            final String standardNotApply = StringUtils.getString(R.string.qm_new_task_detail_standard_status_not_apply);
                            if(CollectionUtils.isEmpty(taskPointsList)){
                                //没有点的标准项，先添加报点选项
                                optionList.add(itemQuestion);
                                //根据是否可以直接标准合格来添加标准合格选项
                                if(qualityStandardBean.getBtnItemDisPlay() == 1) {
                                    optionList.add(itemPass);
                                }
                                //不适用
                                optionList.add(standardNotApply);
                            }else {
                                //根据是否可以直接标准合格来添加标准合格选项
                                if(qualityStandardBean.getBtnItemDisPlay() == 1) {
                                    optionList.add(itemPass);
                                }
                                boolean isStandardQualified = true; //所有点的isQualified都为0时才显示不适用
                                //找到当前扫码的点
                                for(TaskPointsBean bean : taskPointsList){
                                    if(bean.getIsQualified() != 0){
                                        isStandardQualified = false;
                                    }
                                    // Unlike the click handler this loop has no break, since it
                                    // must visit every point to finish the qualified check; if
                                    // several points share the scanned code, the last one is kept.
                                    if(bean.getCode().equals(pointCode)){
                                        //找到扫码的点
                                        mTaskPointsBean = bean;
                                    }
                                }
                                if(mTaskPointsBean != null){
                                    // For the scanned point, report is offered unless its
                                    // isQualified is 1, and point pass only when it is 0; e.g. 0
                                    // gives both, 2 gives report only, and 1 gives neither. The
                                    // contains checks keep each label to one entry.
                                    if(mTaskPointsBean.getIsQualified() != 1 && !optionList.contains(itemQuestion)){
                                        optionList.add(itemQuestion);
                                    }
                                    if(mTaskPointsBean.getIsQualified() == 0 && !optionList.contains(itemFinish)){
                                        optionList.add(itemFinish);
                                    }
                                }
                                if(isStandardQualified && !optionList.contains(standardNotApply)){
                                    optionList.add(standardNotApply);
                                }
                            }
                            //弹出选项
                            showPointOptions(optionList);
                            // Returning true consumes the long press so the normal click doesn't
                            // also fire; when no sheet was shown, false lets the click through.
                            result = true;
                        }
                    }
                    return result;
                }
            });

        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public class TaskViewHolder {

        LinearLayout parentContainer;
        TextView taskTypeText;
        TextView taskTitleText;
        TextView taskLabel;
        TextView tempSaveLabel;
        TextView taskModelLabel;
        TextView taskStateText;
        TextView projectNameText;
        TextView planTimeText;

        /**
         * Looks up the group row's views once per inflated row, before the holder is stored in the
         * row's tag.
         */
        public TaskViewHolder(View view){
            parentContainer = (LinearLayout) view.findViewById(R.id.ll_parent_container);
            taskTypeText = (TextView) view.findViewById(R.id.tv_task_type);
            taskTitleText = (TextView) view.findViewById(R.id.tv_quality_task_title);
            taskLabel = (TextView) view.findViewById(R.id.tv_task_label);
            tempSaveLabel = (TextView) view.findViewById(R.id.tv_temp_save_label);
            taskModelLabel = (TextView) view.findViewById(R.id.tv_task_model);
            taskStateText = (TextView) view.findViewById(R.id.tv_task_state);
            projectNameText = (TextView) view.findViewById(R.id.tv_project_name);
            planTimeText = (TextView) view.findViewById(R.id.tv_plan_time);
        }
    }

    public class StandardViewHolder {

        RelativeLayout itemContainer;
        View dividerView;
        TextView standardNameText;
        TextView checkCountText;
        LinearLayout problemContainer;
        TextView problemCountText;

        /**
         * Looks up the child row's views once per inflated row, before the holder is stored in the
         * row's tag.
         */
        public StandardViewHolder(View view){
            itemContainer = (RelativeLayout) view.findViewById(R.id.rl_child_layout);
            dividerView = view.findViewById(R.id.space_divider);
            standardNameText = (TextView) view.findViewById(R.id.tv_standard_name);
            checkCountText = (TextView) view.findViewById(R.id.tv_check_count);
            problemContainer = (LinearLayout) view.findViewById(R.id.ll_problem_number);
            problemCountText = (TextView)  view.findViewById(R.id.tv_problem_number);
        }
    }

    /**
     * Creates a dialog only when none is showing; any exception thrown while showing it is caught
     * and printed, so the request goes ahead without a dialog.
     */
    private void showLoading() {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            try {
                loadingDialog= DialogUtil.showLoading(context);
            }
            catch (Exception exception){
                exception.printStackTrace();
            }
        }
    }

    /**
     * Safe to call when no dialog was ever created, as on a failure before onStartCallBack.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Fills the payload from the shared selection fields, so it must run after a click or
     * long-click handler has set them. isStandardDetail picks a standard-level or point-level
     * screen, and viewType becomes the scan code. Point id, name and qualified state are copied
     * only when a point matched the scanned code, and then setCanChangePoint(false) is applied.
     */
    private IntentDetailBean buildIntentDetail(boolean isStandardDetail, int viewType) {
        IntentDetailBean intentDetailBean = new IntentDetailBean();
        intentDetailBean.setStandardBean(qualityStandardBean);
        if(qualityTaskBean != null ) {
            intentDetailBean.setCurrentTime(qualityTaskBean.getCurrentTime());
            intentDetailBean.setPlanEndTime(qualityTaskBean.getPlanEndTime());
            intentDetailBean.setTaskName(qualityTaskBean.getTaskTitle());
            intentDetailBean.setTaskTypeCode(qualityTaskBean.getTaskTypeCode());
            intentDetailBean.setExeUserId(qualityTaskBean.getExeUserId());
            intentDetailBean.setRouTemplateId(qualityTaskBean.getRouTemplateId());
            intentDetailBean.setStandard(isStandardDetail);
            intentDetailBean.setRegionId(qualityTaskBean.getRegionId());
            intentDetailBean.setTaskResponsiblePerson(qualityTaskBean.getExeUserName());
        }
        if(mTaskPointsBean != null){
            intentDetailBean.setTaskPointId(mTaskPointsBean.getTaskPointId());
            intentDetailBean.setTaskPointName(mTaskPointsBean.getName());
            intentDetailBean.setIsQualified(mTaskPointsBean.getIsQualified());
            intentDetailBean.setCanChangePoint(false);
        }
        intentDetailBean.setScanCode(viewType);
        // Buildings are copied only when the task has at least one.
        if(!CollectionUtils.isEmpty(qualityTaskBean.getBuildings())){
            intentDetailBean.setmBuildListEntity(qualityTaskBean.getBuildings());
        }
        return intentDetailBean;
    }

    /**
     * An empty option list shows nothing; the list is copied into an array because the sheet takes
     * a String array and its callback indexes that same array by position.
     */
    private void showPointOptions(final ArrayList<String> options){
        if(!options.isEmpty()){
            final String[] optionsList = new String[options.size()];
            for (int i = 0;i < options.size();i++){
                optionsList[i] = options.get(i);
            }
            DialogUtil.showActionSheet(context,optionsList, new ActionSheet.ItemClikListener() {
                @Override
                public void onItemClick(ActionSheet sheetView,final int position) {
                //按所选项跳转或提交
                if (optionsList[position].equals(StringUtils.getString(R.string.qm_new_task_detail_point_question_record))) {
                    // The chosen label is matched against each resource string. Report opens the
                    // problem record at point level. Standard pass opens the pass screen at
                    // standard level. Point pass opens it at point level. Not-apply first asks for
                    // confirmation.
                    IntentLauncher.startTaskProblemRecord(context, buildIntentDetail(false,0));
                } else if (optionsList[position].equals(StringUtils.getString(R.string.qm_new_point_standard_pass))) {
                    IntentLauncher.startTaskPointPass(context, buildIntentDetail(true,0));
                } else if (optionsList[position].equals(StringUtils.getString(R.string.qm_new_task_detail_point_pass))) {
                    IntentLauncher.startTaskPointPass(context, buildIntentDetail(false,0));
                } else if (optionsList[position].equals(StringUtils.getString(R.string.qm_new_task_detail_standard_status_not_apply))) {
                    DialogUtil.showConfirm(context, StringUtils.getString(R.string.qm_new_set_standard_not_apply),
                            StringUtils.getString(R.string.qm_new_task_detail_standard_status_not_apply), new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog colorDialog) {

                                    // The standard's task item id is read when the user confirms,
                                    // from the shared field set by the long press.
                                    submitNotApply(qualityStandardBean.getTaskItemId());
                                }
                            }, StringUtils.getString(R.string.qm_cancel), null);
                }
                }
            }, StringUtils.getString(R.string.qm_cancel), null);
        }
    }

    /**
     * Sends the not-apply action for one task item; the loading dialog shows when the request
     * starts and is hidden on both success and failure.
     */
    private void submitNotApply(String taskItemId){

        TaskRequest.trackTaskItemAction(taskItemId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                showLoading();
            }

            @Override
            public void onSuccessCallBack(String data) {

                hideLoading();
                // On success the QUALITY_STANDARD_NOT_APPLY event goes to the default EventBus for
                // any subscriber; on failure the server's message is shown as a toast instead.
                EventAction eventAction = new EventAction(EventType.QUALITY_STANDARD_NOT_APPLY);
                EventBus.getDefault().post(eventAction);
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {

                ToastUtil.show(context, errorMsg);
                hideLoading();
            }
        });
    }
}
