/*
 * Shows quality standards as groups of an expandable list, with each standard's task points as its
 * children. Tapping a row opens the standard detail screen. Long-pressing a row offers actions
 * that open a problem-record or pass screen, start a code scan, or send a not-applicable request
 * after confirmation. The fields selectedStandard and selectedTaskPoint hold the row last acted
 * on, and buildIntentDetail packs them with the task context stored by setData into the bean each
 * screen receives. When a standard requires scanning, recordingQuestion keeps the chosen action
 * until onEventBusListener receives the scan result and matches it to a point.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.BuildListEntity;
import com.calsalia.quality.newquality.bean.IntentDetailBean;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.TaskPointsBean;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.calsalia.quality.newquality.widget.AnimatedExpandableListView;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.CustomScanCodeActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务标准
 */

public class QualityPointAdapter extends AnimatedExpandableListView.AnimatedBaseExpandableAdapter {
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * The caller's list is kept by reference, so group positions and the points inside each
     * standard index straight into it.
     */
    private final List<QualityStandardBean> qualityStandards;
    /**
     * Reused by showLoading and hideLoading so that at most one loading dialog is tracked at a
     * time.
     */
    private KProgressHUD loadingDialog;
    /**
     * Set by row taps, the standard long-press and the point action sheet. buildIntentDetail, the
     * not-apply confirmation and scan handling read it, so scan handling depends on a point action
     * having set it first.
     */
    private QualityStandardBean selectedStandard;
    /**
     * Set when a point action is chosen or a scan matches a point. buildIntentDetail copies its
     * id, name and qualification whenever it is non-null.
     */
    private TaskPointsBean selectedTaskPoint;
    /**
     * Task context from setData, copied unchanged into every IntentDetailBean.
     */
    private String taskName;
    private String currentTime;
    private String planEndTime;
    private String regionId;
    private String taskResponsiblePerson;
    private String exeUserId;
    private String routeTemplateId;
    private String taskTypeCode;
    /**
     * Checked on every long-press; when false, no action sheet appears and the long-press is not
     * consumed.
     */
    private boolean canShowDialog;
    /**
     * onEventBusListener reads this to pick which points may be scanned and which screen to open.
     */
    private boolean recordingQuestion = false; //扫码成功后,标记是记录问题还是提交验收
    /**
     * Passed to the bean only when non-empty.
     */
    private List<BuildListEntity> buildListEntities;

    //搜索关键词
    private String searchKeyword;

    public QualityPointAdapter(Context context, List<QualityStandardBean> qualityStandards) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.qualityStandards = qualityStandards;
    }

    /**
     * Returns null when the standard has no point list, and getRealChildView then leaves that
     * row's text and listeners as they were.
     */
    public TaskPointsBean getTaskPoint(int groupPosition,
                                       int childPosition) {
        List<TaskPointsBean> list = qualityStandards.get(groupPosition)
                .getTaskPoints();
        if (list != null) {
            return list.get(childPosition);
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the position within its group, so the same ids repeat in every group.
        return childPosition;
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                     View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.qm_item_new_quality_point_child_listview, null);
            holder = new ChildViewHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        }
        // The holder is read from the tag in both branches, so a recycled row reuses the views
        // found when it was first inflated.
        holder = (ChildViewHolder) convertView.getTag();
        final TaskPointsBean task = getTaskPoint(groupPosition, childPosition);
        if (task != null) {
            // With no keyword the plain name is shown; otherwise matches of the keyword are
            // highlighted in the qm_c11 colour.
            holder.nameView.setText(TextUtils.isEmpty(searchKeyword) ? task.getName() : Util.highlightKeyWords(task.getName(), searchKeyword, Util.getColor(R.color.qm_c11), true));
            // Only qualification values 0, 1 and 2 set a status text; any other value keeps
            // whatever text the recycled row last showed.
            if (task.getIsQualified() == 0) {
                holder.statusView.setText(StringUtils.getString(R.string.qm_new_task_detail_point_status_uncompleted));
            } else if (task.getIsQualified() == 1) {
                holder.statusView.setText(StringUtils.getString(R.string.qm_new_task_detail_point_pass));
            } else if (task.getIsQualified() == 2) {
                holder.statusView.setText(StringUtils.getString(R.string.qm_new_task_detail_point_question_recorded));
            }
            // Listeners are replaced on every bind so that they capture this row's current group
            // and child positions.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    LogUtil.d("QualityTaskPointAdapter 长按弹窗 canShowDialog: " + canShowDialog);
                    // For a point with qualification 0 the sheet offers record and pass, and for 2
                    // only record. For 1 no sheet appears, but the long-press is still consumed
                    // because true is returned.
                    if (canShowDialog && getQualityStandard(groupPosition).getStatus() == 0) {    //标准必须是可执行状态才可以弹验收操作
                        ArrayList<String> actions = new ArrayList<>();
                        if (task.getIsQualified() == 0) {
                            actions.add(StringUtils.getString(R.string.qm_new_task_detail_point_question_record));
                            actions.add(StringUtils.getString(R.string.qm_new_task_detail_point_pass));
                        } else if (task.getIsQualified() == 2) {
                            actions.add(StringUtils.getString(R.string.qm_new_task_detail_point_question_record));
                        }

                        if (!actions.isEmpty()) {
                            showPointActions(actions, groupPosition, childPosition);
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            // Sets only the standard, so the bean's point fields come from whatever point was last
            // chosen, or stay empty if none was.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedStandard = qualityStandards.get(groupPosition);
                    IntentLauncher.startTaskStandardDetail(context, buildIntentDetail(false, 0));
                }
            });
        }
        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // A standard without a point list counts as having no children.
        List<TaskPointsBean> list = qualityStandards.get(groupPosition)
                .getTaskPoints();
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getTaskPoint(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Null only when the list is null or empty; any other out-of-range position reaches List.get.
     */
    public QualityStandardBean getQualityStandard(int groupPosition) {
        return qualityStandards != null && !qualityStandards.isEmpty() ? qualityStandards.get(groupPosition) : null;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.qm_item_new_quality_point_group_listview, null);
            holder = new GroupViewHolder();
            holder.bindView(convertView);
            convertView.setTag(holder);
        }
        holder = (GroupViewHolder) convertView.getTag();
        // The spacer is hidden on the first group, so there is no gap above the list.
        holder.divider.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);
        if (qualityStandards != null && !qualityStandards.isEmpty()) {
            QualityStandardBean standard = qualityStandards.get(groupPosition);
            if (standard != null) {
                holder.taskNameView.setText(standard.getName());
                holder.taskCodeView.setText(standard.getCode());

                // Status values 0 to 3 each map to a label; any other value keeps the recycled
                // row's previous text.
                if (standard.getStatus() == 0) {
                    holder.taskStatusView.setText(StringUtils.getString(R.string.qm_task_list_title_undone));
                } else if (standard.getStatus() == 1) {
                    holder.taskStatusView.setText(StringUtils.getString(R.string.qm_task_list_title_finish));
                } else if (standard.getStatus() == 2) {
                    holder.taskStatusView.setText(StringUtils.getString(R.string.qm_new_task_detail_standard_status_not_apply));
                } else if (standard.getStatus() == 3) {
                    holder.taskStatusView.setText(StringUtils.getString(R.string.qm_new_task_detail_standard_status_close));
                }
                // Both visibilities are set because rows are recycled and could otherwise keep a
                // stale label.
                if (standard.isHasCache()) {
                    holder.tempSaveLabel.setVisibility(View.VISIBLE);
                } else {
                    holder.tempSaveLabel.setVisibility(View.GONE);
                }
            }
        }
        // Behaves like a child tap: it opens the standard detail with isStandard false and scan
        // source 0.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedStandard = qualityStandards.get(groupPosition);
                IntentLauncher.startTaskStandardDetail(context, buildIntentDetail(false, 0));
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LogUtil.d("QualityTaskPointAdapter 长按弹窗 canShowDialog: " + canShowDialog);
                if (canShowDialog) {
                    selectedStandard = qualityStandards.get(groupPosition);
                    // Only standards with status 0 get actions; otherwise false is returned and
                    // the long-press is not consumed.
                    if (selectedStandard.getStatus() == 0) {
                        List<TaskPointsBean> points = selectedStandard.getTaskPoints();
                        ArrayList<String> actions = new ArrayList<>();

                        String standardPassAction = StringUtils.getString(R.string.qm_new_point_standard_pass);
                        String standardNotApplyAction = StringUtils.getString(R.string.qm_new_task_detail_standard_status_not_apply);
                        // The whole-standard pass action is offered only when btnItemDisPlay is 1.
                        if (selectedStandard.getBtnItemDisPlay() == 1) {
                            actions.add(standardPassAction);
                        }
                        // Not-applicable is offered when the standard has no points or every point
                        // still has qualification 0. For example, points [0, 0] add it, but [0, 2]
                        // do not. With no pass action and a checked point the list is empty: no
                        // sheet appears, yet true is still returned.
                        if (points != null && !points.isEmpty()) {
                            boolean isAllUnCheck = true;
                            for (TaskPointsBean bean : points) {
                                if (bean.getIsQualified() != 0) {
                                    isAllUnCheck = false;
                                }
                            }
                            if (isAllUnCheck && !actions.contains(standardNotApplyAction)) {
                                actions.add(standardNotApplyAction);
                            }
                        } else {
                            actions.add(standardNotApplyAction);
                        }

                        showStandardActions(actions);
                        return true;
                    }
                }
                return false;
            }
        });
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Declared stable, although group and child ids are only positions.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getGroupCount() {
        return qualityStandards != null ? qualityStandards.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getQualityStandard(groupPosition);
    }

    /**
     * Stores the task context and the buildListEntities list used by buildIntentDetail, plus the
     * canShowDialog flag. These are read when a row is tapped, so rows that are already bound pick
     * up the new values.
     */
    public void setData(String taskName,
                        String currentTime,
                        String planEndTime,
                        String planEndTime2,
                        String regionId,
                        String name,
                        String taskResponsiblePerson,
                        String exeUserId,
                        String routeTemplateId,
                        String taskTypeCode,
                        boolean isFoldAll, boolean canShowDialog, List<BuildListEntity> buildListEntities) {
        this.taskName = taskName;
        this.currentTime = currentTime;
        this.planEndTime = planEndTime;
        this.regionId = regionId;
        this.taskResponsiblePerson = taskResponsiblePerson;
        this.exeUserId = exeUserId;
        this.routeTemplateId = routeTemplateId;
        this.taskTypeCode = taskTypeCode;
        this.canShowDialog = canShowDialog;
        this.buildListEntities = buildListEntities;
    }

    /**
     * Read while binding, so the highlight changes only as rows are rebound.
     */
    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    /**
     * Caches the group row's views so that recycled rows skip repeated lookups.
     */
    class GroupViewHolder {
        TextView taskNameView;
        TextView taskCodeView;
        TextView taskStatusView;
        View divider;
        TextView tempSaveLabel;

        void bindView(View view) {
            taskNameView = view.findViewById(R.id.tv_task_name);
            taskCodeView = view.findViewById(R.id.tv_task_code);
            taskStatusView = view.findViewById(R.id.tv_task_status);
            divider = view.findViewById(R.id.space_divider);
            tempSaveLabel = view.findViewById(R.id.tv_temp_save_label);
        }
    }

    /**
     * Caches the child row's name and status views.
     */
    private class ChildViewHolder {
        TextView nameView;
        TextView statusView;

        void bindViews(View view) {
            nameView = view.findViewById(R.id.tv_task_child_name);
            statusView = view.findViewById(R.id.tv_task_child_status);
        }
    }

    /**
     * The choice is matched by its displayed text. The standard and point are read again from the
     * positions when an item is clicked, so they reflect the list at that moment.
     */
    private void showPointActions(ArrayList<String> actionsList, final int groupPosition, final int childPosition) {
        final String[] actions = new String[actionsList.size()];
        for (int i = 0; i < actionsList.size(); i++) {
            actions[i] = actionsList.get(i);
        }
        DialogUtil.showActionSheet(context, actions, new ActionSheet.ItemClikListener() {
            @Override
            public void onItemClick(ActionSheet actionSheet, int which) {
                //设置被点击的任务
                selectedStandard = qualityStandards.get(groupPosition);
                selectedTaskPoint = selectedStandard.getTaskPoints().get(childPosition);

                // Actions are matched by their displayed text, so these strings must be exactly
                // the ones added in getRealChildView.
                if (actions[which].equals(StringUtils.getString(R.string.qm_new_task_detail_point_question_record))) {
                    // When isScan is 1, the scanner opens with tag "qmTaskPoint" and the chosen
                    // action waits in recordingQuestion. Otherwise the problem-record screen opens
                    // at once with scan source 0.
                    if (selectedStandard.getIsScan() == 1) {
                        recordingQuestion = true; //标记是问题记录
                        CustomScanCodeActivity.start2ScanCodeActivity(context, "qmTaskPoint");
                    } else {
                        IntentLauncher.startTaskProblemRecord(context, buildIntentDetail(false, 0));
                    }
                } else if (actions[which].equals(StringUtils.getString(R.string.qm_new_task_detail_point_pass))) {
                    // The pass action follows the same rule: scan first when isScan is 1,
                    // otherwise open the pass screen directly.
                    if (selectedStandard.getIsScan() == 1) {
                        recordingQuestion = false; //标记是提交验收
                        CustomScanCodeActivity.start2ScanCodeActivity(context, "qmTaskPoint");
                    } else {
                        IntentLauncher.startTaskPointPass(context, buildIntentDetail(false, 0));
                    }
                }
            }
        }, StringUtils.getString(R.string.qm_cancel), null);
    }

    /**
     * An empty list shows nothing. Standard pass opens the pass screen with isStandard true, and
     * not-applicable asks for confirmation before sending the request.
     */
    private void showStandardActions(ArrayList<String> actionsList) {
        if (!actionsList.isEmpty()) {
            final String[] actions = new String[actionsList.size()];
            for (int i = 0; i < actionsList.size(); i++) {
                actions[i] = actionsList.get(i);
            }
            DialogUtil.showActionSheet(context, actions, new ActionSheet.ItemClikListener() {
                @Override
                public void onItemClick(ActionSheet actionSheet, int which) {
                    if (actions[which].equals(StringUtils.getString(R.string.qm_new_point_standard_pass))) {
                        IntentLauncher.startTaskPointPass(context, buildIntentDetail(true, 0));
                    } else if (actions[which].equals(StringUtils.getString(R.string.qm_new_task_detail_standard_status_not_apply))) {
                        DialogUtil.showConfirm(context,
                                StringUtils.getString(R.string.qm_new_set_standard_not_apply),
                                StringUtils.getString(R.string.qm_new_task_detail_standard_status_not_apply),
                                new ColorDialog.OnPositiveListener() {
                                    @Override
                                    public void onClick(ColorDialog dialog) {
                                        // Uses selectedStandard as it stands when the confirmation
                                        // is accepted.
                                        requestNotApply(selectedStandard.getTaskItemId());
                                    }
                                }, StringUtils.getString(R.string.qm_cancel), null);
                    }
                }
            }, StringUtils.getString(R.string.qm_cancel), null);
        }
    }

    /**
     * isStandard marks a whole-standard pass. scanSource is 0 for direct actions and 1 when the
     * point was found by scanning. Point fields are filled only when a point has been selected.
     */
    private IntentDetailBean buildIntentDetail(boolean isStandard, int scanSource) {
        IntentDetailBean bean = new IntentDetailBean();
        bean.setTaskName(taskName);
        if (selectedTaskPoint != null) {
            bean.setTaskPointId(selectedTaskPoint.getTaskPointId());
            bean.setTaskPointName(selectedTaskPoint.getName());
            bean.setIsQualified(selectedTaskPoint.getIsQualified());
        }
        bean.setCurrentTime(currentTime);
        bean.setPlanEndTime(planEndTime);
        bean.setTaskTypeCode(taskTypeCode);
        bean.setExeUserId(exeUserId);
        bean.setRegionId(regionId);
        bean.setRouTemplateId(routeTemplateId);
        bean.setStandard(isStandard);
        bean.setTaskResponsiblePerson(taskResponsiblePerson);
        bean.setStandardBean(selectedStandard);
        bean.setScanCode(scanSource);
        if (!CollectionUtils.isEmpty(buildListEntities)) {
            bean.setmBuildListEntity(buildListEntities);
        }
        return bean;
    }

    /**
     * Logs an analytics event with the task item id, then sends the request. The loading dialog
     * shows when the request starts and hides on both success and failure.
     */
    private void requestNotApply(String taskItemId) {
        HashMap<String, String> taskMap = new HashMap<>();
        taskMap.put("taskItemId", taskItemId);
        MobclickAgent.onEvent(context, "event_standard_not_apply", taskMap);
        TaskRequest.trackTaskItemAction(taskItemId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                showLoading();
            }

            @Override
            public void onSuccessCallBack(String json) {
                hideLoading();
                EventAction eventAction = new EventAction(EventType.QUALITY_STANDARD_NOT_APPLY);
                // Only success posts QUALITY_STANDARD_NOT_APPLY for subscribers; a failure shows
                // no message.
                EventBus.getDefault().post(eventAction);
            }

            @Override
            public void onFailureCallBack(HttpException e, String message) {
                hideLoading();
            }
        });
    }

    /**
     * A new dialog is created only when none is showing, so repeated calls do not stack dialogs.
     * An exception while showing is printed and otherwise ignored.
     */
    private void showLoading() {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            try {
                loadingDialog = DialogUtil.showLoading(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when no dialog is showing.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Runs on the main thread and acts only on QRCODE_CALLBACK events whose data1 is
     * "qmTaskPoint", the tag passed to the scanner. data3 holds the scanned value, which is
     * compared with each point's code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusListener(EventAction eventAction) {
        switch (eventAction.getType()) {
            case QRCODE_CALLBACK:
                String code = (String) eventAction.data1;
                if ("qmTaskPoint".equals(code)) {
                    Object scanCode = eventAction.data3;
                    showLoading();
                    TaskPointsBean scanTaskPoint = null;
                    boolean hasScan = false;
                    ArrayList<TaskPointsBean> taskPoints = selectedStandard.getTaskPoints();
                    if (taskPoints != null) {
                        for (int i = 0; i < taskPoints.size(); i++) {
                            TaskPointsBean point = taskPoints.get(i);
                            boolean canScan;
                            // Recording a problem allows any point whose qualification is not 1
                            // (that is 0 or 2); passing allows only points with qualification 0.
                            if (recordingQuestion) {
                                canScan = point != null && 1 != (point.getIsQualified());
                            } else {
                                canScan = point != null && point.getIsQualified() == 0;
                            }
                            hasScan = hasScan || canScan;
                            // Only the point whose code equals the scanned value ends the loop. If
                            // no code matches, the loop runs to the end, so hasScan tells whether
                            // any point in the list could still be scanned in this mode.
                            if (!TextUtils.isEmpty(point.getCode()) && point.getCode().equals(scanCode)) {
                                //问题记录:还存在待验收的才能进行扫码，提交验收:还存在未验收的才能扫码
                                if (canScan) {
                                    scanTaskPoint = point;
                                    break;
                                }
                                // A matching code on a point that cannot be scanned shows the
                                // finished alert. For example, in record mode with A(code X, 1)
                                // and B(code Y, 0), scanning X gives the finished alert; scanning
                                // Z matches neither point, B leaves hasScan true, and the other
                                // alert shows.
                                hasScan = false;
                                scanTaskPoint = null;
                                break;
                            }
                        }
                    }

                    // The search runs synchronously, so the loading dialog appears only briefly
                    // around it.
                    hideLoading();

                    //这个扫码的子项存在后直接进入补录或提交验收
                    if (scanTaskPoint != null) {
                        // The matched point becomes the selection and is sent with scan source 1.
                        selectedTaskPoint = scanTaskPoint;
                        if (recordingQuestion) {
                            IntentLauncher.startTaskProblemRecord(context, buildIntentDetail(false, 1));
                        } else {
                            IntentLauncher.startTaskPointPass(context, buildIntentDetail(false, 1));
                        }

                    } else {
                        // hasScan false means no point in this mode could be scanned; true means
                        // the code matched no point that could be.
                        if (!hasScan) {
                            DialogUtil.showAlert(context, StringUtils.getString(R.string.qm_quality_point_List_finish), new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            DialogUtil.showAlert(context, StringUtils.getString(R.string.qm_quality_point_List_dialog_title), new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
