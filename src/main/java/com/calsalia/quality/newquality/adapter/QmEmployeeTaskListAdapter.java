/*
 * Feeds an expandable list of quality-inspection tasks. Each group is one entry of the groups
 * list, and its child rows are the quality standards of that entry's first task detail.
 * getGroupView draws the task header and calls bindTaskState, bindTaskFlags and bindTaskStatistics
 * to fill it. getChildView picks bindStandardItem or bindStandardProblems by the detail's type
 * code and then shapes the row's rounded backgrounds by position. The pageMode given at
 * construction decides which state text and counters appear, and clicks go either to an
 * OnExpandOrCollapseListener or straight to QmDetailRouter with a bean from buildDetailIntent.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.IntentDetailBean;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.calsalia.quality.newquality.bean.QualityTaskListBean;
import com.calsalia.quality.newquality.router.QmDetailRouter;
import com.taldabex.qddialog.util.DisplayUtil;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.OrderNumberTextView;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.util.List;

/**
 * No per-row state is kept between binds: everything a header or row shows is recomputed from the
 * beans on each call, and recycled views must therefore have every widget reset by the binders.
 */
public class QmEmployeeTaskListAdapter
        extends BaseExpandableListAdapter {
    /**
     * Held by reference, not copied, so getGroupCount and every binder read the caller's list as
     * it is now. Children are never stored separately; they are looked up again from each entry's
     * first task detail on every call.
     */
    private List<QualityTaskListBean.DataBean.PolymerizeRespDataListBean> groups;
    private Context                                                       context;
    /**
     * Fixed at construction, since only the constructor assigns it. bindTaskState and
     * bindTaskStatistics branch on 0, 1 and 2; any other value leaves the state text and the
     * counter pairs as the layout or a recycled view left them.
     */
    private int                                                           pageMode;

    public QmEmployeeTaskListAdapter(Context context,
                                     List<QualityTaskListBean.DataBean.PolymerizeRespDataListBean> groups,
                                     int pageMode) {
        this.context = context;
        this.groups = groups;
        this.pageMode = pageMode;
    }

    /**
     * May stay null. Header, arrow, title, score-summary and camera taps check for null first and
     * then do nothing, while the detail taps in the child binders open pages through
     * QmDetailRouter without needing a listener.
     */
    private OnExpandOrCollapseListener listener;

    public void setListener(OnExpandOrCollapseListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Counts only the standards of the first task detail; later details in the list are never
        // counted. A null entry, an empty detail list, a null first detail or an empty standard
        // list each give 0, so such a group has no rows to expand.
        QualityTaskListBean.DataBean.PolymerizeRespDataListBean polymerizeRespDataListBean = groups.get(i);
        if (null != polymerizeRespDataListBean &&
            !CollectionUtils.isEmpty(polymerizeRespDataListBean.getTaskDetailRespDataList())) {
            List<QualityTaskBean> taskDetailRespDataList =
                    polymerizeRespDataListBean.getTaskDetailRespDataList();
            if (!CollectionUtils.isEmpty(taskDetailRespDataList)) {
                QualityTaskBean referenceResp = taskDetailRespDataList.get(0);
                if (null != referenceResp &&
                    !CollectionUtils.isEmpty(referenceResp.getQualityRespDtoList())) {
                    return referenceResp.getQualityRespDtoList().size();
                }
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int i) {
        return groups.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        // Walks the same first-detail path as getChildrenCount so that child positions line up,
        // returning null wherever that method returns 0. The child index itself is not
        // range-checked here; the list asks only for indices below the count.
        QualityTaskListBean.DataBean.PolymerizeRespDataListBean polymerizeRespDataListBean = groups.get(i);
        if (null != polymerizeRespDataListBean &&
            !CollectionUtils.isEmpty(polymerizeRespDataListBean.getTaskDetailRespDataList())) {
            List<QualityTaskBean> taskDetailRespDataList =
                    polymerizeRespDataListBean.getTaskDetailRespDataList();
            if (!CollectionUtils.isEmpty(taskDetailRespDataList)) {
                QualityTaskBean referenceResp = taskDetailRespDataList.get(0);
                if (null != referenceResp &&
                    !CollectionUtils.isEmpty(referenceResp.getQualityRespDtoList())) {
                    return referenceResp.getQualityRespDtoList().get(i1);
                }
            }
        }
        return null;
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // The child id is just the child index, so the same id repeats in every group; together
        // with group ids being positions, this is why hasStableIds reports false.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition,
                             final boolean isExpanded,
                             View view,
                             ViewGroup viewGroup) {
        // The holder is read back from the tag for both new and recycled views, so every branch
        // below must set each widget it touches or a recycled header keeps another group's values.
        GroupViewHolder viewHolder = null;
        if (view == null) {
            // Inflated without a parent view and without attaching; the list adds the returned
            // view itself.
            view = LayoutInflater.from(context).inflate(R.layout.qm_item_task_list_parent,
                    null,
                    false);
            viewHolder = new GroupViewHolder(view);
            view.setTag(viewHolder);
        }
        viewHolder = (GroupViewHolder) view.getTag();
        final QualityTaskListBean.DataBean.PolymerizeRespDataListBean polymerizeRespDataListBean = groups.get(
                groupPosition);
        if (null != polymerizeRespDataListBean) {
            // Expanded headers get an up arrow and a top-only rounded background so the card
            // continues into the child rows; collapsed headers are rounded on all corners. Types 5
            // and 6 later replace this arrow.
            if (isExpanded) {
                viewHolder.arrow.setImageResource(R.drawable.pc_arrow_up);
                viewHolder.groupContainer.setBackground(ContextCompat.getDrawable(context,
                        R.drawable.pc_shape_bg_fff_top_4));
            } else {
                viewHolder.arrow.setImageResource(R.drawable.pc_arrow_down);
                viewHolder.groupContainer.setBackground(ContextCompat.getDrawable(context,
                        R.drawable.pc_shape_bg_fff_4));
            }
            viewHolder.taskTitle.setText(polymerizeRespDataListBean.getTaskTitle());
            final String taskTypeCode = polymerizeRespDataListBean.getTaskTypeCode();
            // Switches on the group entry's own type code. Each case sets the label text, text
            // size and background and decides whether the statistics row shows. A code outside 1
            // to 6 changes none of these, so the label keeps whatever the view showed before. Type
            // 5 alone uses the f26 size.
            switch (taskTypeCode) {
                case "1": //专项检查
                    viewHolder.taskType.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            Util.getResources().getDimensionPixelSize(R.dimen.f28));
                    viewHolder.taskType.setText("专项\n检查");
                    viewHolder.taskType.setBackground(Util.getDrawable(
                            R.drawable.qm_shape_bg_task_type_inspection));
                    viewHolder.statistics.setVisibility(View.VISIBLE);
                    break;

                case "2": //例行巡检
                    viewHolder.taskType.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            Util.getResources().getDimensionPixelSize(R.dimen.f28));
                    viewHolder.taskType.setText("例行\n巡检");
                    viewHolder.taskType.setBackground(Util.getDrawable(
                            R.drawable.qm_shape_bg_task_type_quality));
                    viewHolder.statistics.setVisibility(View.VISIBLE);
                    break;

                case "3": //其他
                    viewHolder.taskType.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            Util.getResources().getDimensionPixelSize(R.dimen.f28));
                    viewHolder.taskType.setText("其他");
                    viewHolder.taskType.setBackground(Util.getDrawable(
                            R.drawable.qm_shape_bg_task_type_inspection));
                    viewHolder.statistics.setVisibility(View.GONE);
                    break;

                case "4": //临时任务
                    viewHolder.taskType.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            Util.getResources().getDimensionPixelSize(R.dimen.f28));
                    viewHolder.taskType.setText("临时\n任务");
                    viewHolder.taskType.setBackground(Util.getDrawable(
                            R.drawable.qm_shape_bg_task_type_temp));
                    viewHolder.statistics.setVisibility(View.GONE);
                    break;

                case "5": //空置房巡检
                    viewHolder.taskType.setText("空置房\n巡检");
                    viewHolder.taskType.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            Util.getResources().getDimensionPixelSize(R.dimen.f26));
                    viewHolder.taskType.setBackground(Util.getDrawable(
                            R.drawable.qm_shape_bg_task_type_temp));
                    viewHolder.statistics.setVisibility(View.VISIBLE);
                    // Types 5 and 6 override the up or down arrow chosen above with a right arrow;
                    // their header taps report onClickGroup instead of expanding, as the click
                    // handlers below route them.
                    viewHolder.arrow.setImageResource(R.drawable.pc_arrow_right);
                    break;

                case "6": //装修巡检
                    viewHolder.taskType.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            Util.getResources().getDimensionPixelSize(R.dimen.f28));
                    viewHolder.taskType.setText("装修\n巡检");
                    viewHolder.taskType.setBackground(Util.getDrawable(
                            R.drawable.qm_shape_bg_task_type_decorate));
                    viewHolder.statistics.setVisibility(View.VISIBLE);
                    viewHolder.arrow.setImageResource(R.drawable.pc_arrow_right);
                    break;
            }
            // Only codes 1 and 2 expand or collapse through onClick; every other code reports
            // onClickGroup. isExpanded is the value captured when this view was bound, so the
            // listener receives the state the header showed when it was drawn.
            viewHolder.statistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != listener) {
                        if ("2".equals(taskTypeCode) || "1".equals(taskTypeCode)) {//例行巡检、专项检查执行箭头展开逻辑
                            listener.onClick(groupPosition, isExpanded);
                        } else {//其他任务执行跳转逻辑
                            listener.onClickGroup(groupPosition);
                        }
                    }
                }
            });
            // Uses the same routing as the statistics row, so both handlers have to change
            // together if the rule for which codes expand changes.
            viewHolder.arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != listener) {
                        if ("2".equals(taskTypeCode) || "1".equals(taskTypeCode)) {//例行巡检、专项检查执行箭头展开逻辑
                            listener.onClick(groupPosition, isExpanded);
                        } else {//其他任务执行跳转逻辑
                            listener.onClickGroup(groupPosition);
                        }
                    }
                }
            });
            viewHolder.projectName.setText(polymerizeRespDataListBean.getRegionName());
            // Start and end times are turned into strings by concatenation before
            // TimeUtils.getRangeDate formats them as one range.
            viewHolder.planTime.setText(TimeUtils.getRangeDate("" +
                                                               polymerizeRespDataListBean.getPlanStartTime(),
                    "" + polymerizeRespDataListBean.getPlanEndTime()));
            // Order matters: bindTaskStatistics runs after the type switch, so for types 5 and 6
            // in pageMode 1 its choice of visibility for the statistics row replaces the VISIBLE
            // set in the switch.
            bindTaskState(polymerizeRespDataListBean, viewHolder);

            // Counters come from the first task detail, the same entry the child rows are built
            // from.
            if (!CollectionUtils.isEmpty(polymerizeRespDataListBean.getTaskDetailRespDataList())) { //绑定统计信息
                bindTaskStatistics(polymerizeRespDataListBean.getTaskDetailRespDataList().get(0),
                        viewHolder);
            }
            bindTaskFlags(polymerizeRespDataListBean, viewHolder);
        }

        // Registered even when the group entry is null, so a tap on the info area always reports
        // onClickGroup for this position whenever a listener is set.
        viewHolder.taskInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onClickGroup(groupPosition);
                }
            }
        });
        return view;
    }

    @Override
    public View getChildView(final int groupPosition,
                             final int childPosition,
                             boolean isLastChild,
                             View view,
                             ViewGroup viewGroup) {
        ChildViewHolder viewHolder = null;
        // Same holder pattern as the header: inflate and tag only when nothing is recycled, then
        // always read the holder from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.qm_item_task_list_child, null,
                    false);
            viewHolder = new ChildViewHolder(view);
            view.setTag(viewHolder);
        }
        viewHolder = (ChildViewHolder) view.getTag();
        QualityTaskListBean.DataBean.PolymerizeRespDataListBean polymerizeRespDataListBean = groups.get(
                groupPosition);
        // Follows the same first-detail path as getChild; when any step is missing nothing is
        // bound and the view is returned as it came.
        if (null != polymerizeRespDataListBean &&
            !CollectionUtils.isEmpty(polymerizeRespDataListBean.getTaskDetailRespDataList())) {
            final QualityTaskBean qualityTaskBean = polymerizeRespDataListBean.getTaskDetailRespDataList()
                                                                              .get(0);
            if (null != qualityTaskBean &&
                !CollectionUtils.isEmpty(qualityTaskBean.getQualityRespDtoList())) {
                List<QualityStandardBean> qualityStandardBeen = qualityTaskBean.getQualityRespDtoList();
                final QualityStandardBean qualityStandardBean = qualityStandardBeen.get(
                        childPosition);
                // The code here comes from the task detail, not from the group entry. Code 1 binds
                // a scored inspection item, code 2 a standard with point and problem counts. Other
                // codes bind neither, so only the title and background steps below run.
                switch (qualityTaskBean.getTaskTypeCode()) {
                    case "1"://专项检查
                        bindStandardItem(qualityStandardBeen.size(), childPosition, groupPosition,
                                qualityTaskBean, qualityStandardBean, viewHolder);
                        break;
                    case "2"://例行巡检
                        bindStandardProblems(qualityTaskBean, qualityStandardBean, viewHolder);
                        break;
                }

                // The first row carries the task memo as the block's heading, and tapping it
                // reports onClickGroup. Other rows hide the title explicitly, since a recycled
                // view may have been a first row before.
                if (childPosition == 0) {
                    viewHolder.childTitle.setVisibility(View.VISIBLE);
                    viewHolder.childTitle.setText(qualityTaskBean.getTaskMemo());
                    viewHolder.childTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != listener) {
                                listener.onClickGroup(groupPosition);
                            }
                        }
                    });
                } else {
                    viewHolder.childTitle.setVisibility(View.GONE);
                }
                // The outer background closes the white card: the last row gets bottom-rounded
                // corners and 8dp bottom padding, all other rows a flat c2 fill with no padding.
                if (qualityStandardBeen.size() - 1 == childPosition) {
                    int dp8 = DisplayUtil.dp2px(context, 8.0F);
                    viewHolder.childBackground.setPadding(0, 0, 0, dp8);
                    viewHolder.childBackground.setBackground(ContextCompat.getDrawable(context,
                            R.drawable.pc_shape_bg_fff_bottom_4));
                } else {
                    viewHolder.childBackground.setPadding(0, 0, 0, 0);
                    viewHolder.childBackground.setBackgroundColor(ContextCompat.getColor(context,
                            R.color.c2));
                }
                // The inner container forms one grey block across the rows. With 3 rows, row 0 is
                // top-rounded with padding 16/0/16/8, row 1 is a flat qm_c_fff0f4f7 fill with
                // 16/0/16/8, row 2 is bottom-rounded with 16/0/16/16. A lone row is rounded all
                // round with 16dp below; its test comes first because that row is both first and
                // last.
                if (qualityStandardBeen.size() == 1) {
                    int dp16 = DisplayUtil.dp2px(context, 16.0F);
                    viewHolder.childContainer.setBackground(ContextCompat.getDrawable(context,
                            R.drawable.pc_shape_bg_f4f7fa_4));
                    viewHolder.childContainer.setPadding(dp16, 0, dp16, dp16);
                } else if (childPosition == 0) {
                    int dp16 = DisplayUtil.dp2px(context, 16.0F);
                    int dp8 = DisplayUtil.dp2px(context, 8.0F);
                    viewHolder.childContainer.setBackground(ContextCompat.getDrawable(context,
                            R.drawable.pc_shape_bg_f4f7fa_top_4));
                    viewHolder.childContainer.setPadding(dp16, 0, dp16, dp8);
                } else if (childPosition == qualityStandardBeen.size() - 1) {
                    int dp16 = DisplayUtil.dp2px(context, 16.0F);
                    viewHolder.childContainer.setBackground(ContextCompat.getDrawable(context,
                            R.drawable.pc_shape_bg_f4f7fa_bottom_4));
                    viewHolder.childContainer.setPadding(dp16, 0, dp16, dp16);
                } else {
                    int dp16 = DisplayUtil.dp2px(context, 16.0F);
                    int dp8 = DisplayUtil.dp2px(context, 8.0F);
                    viewHolder.childContainer.setBackgroundColor(ContextCompat.getColor(context,
                            R.color.qm_c_fff0f4f7));
                    viewHolder.childContainer.setPadding(dp16, 0, dp16, dp8);
                }
            }
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Rows report not selectable; their taps are handled by click listeners that the child
        // binders set on inner views.
        return false;
    }

    /**
     * 绑定任务状态
     */
    private void bindTaskState(QualityTaskListBean.DataBean.PolymerizeRespDataListBean polymerizeRespDataListBean,
                               GroupViewHolder viewHolder) {
        // Mode 0 shows a text for the task status, mode 1 the time left in the plan window, mode 2
        // nothing. Only mode 2 touches visibility, which holds because one adapter instance never
        // changes mode, so recycled headers never cross modes.
        if (null != polymerizeRespDataListBean && null != viewHolder) {
            switch (pageMode) {
                case 0:
                    int status = polymerizeRespDataListBean.getTaskStatus();
                    // Status 5 and 4 each show their own text in grey qm_c_ff788596; every other
                    // status, including unknown ones, shows the not-finished text in red
                    // qm_ff3c64.
                    if (status == 5) {
                        viewHolder.taskState.setTextColor(ContextCompat.getColor(context,
                                R.color.qm_c_ff788596));
                        viewHolder.taskState.setText(Util.getString(R.string.qm_new_task_detail_standard_status_close));
                    } else if (status == 4) {
                        viewHolder.taskState.setTextColor(ContextCompat.getColor(context,
                                R.color.qm_c_ff788596));
                        viewHolder.taskState.setText(Util.getString(R.string.finished));
                    } else {
                        viewHolder.taskState.setTextColor(ContextCompat.getColor(context,
                                R.color.qm_ff3c64));
                        viewHolder.taskState.setText(Util.getString(R.string.not_finish));
                    }
                    break;
                case 1:
                    // TimeUtils.getRemainTimeInfo builds the text from the plan start and end,
                    // both passed as strings; it is always drawn in red.
                    viewHolder.taskState.setText(TimeUtils.getRemainTimeInfo("" +
                                                                             polymerizeRespDataListBean.getPlanStartTime(),
                            "" + polymerizeRespDataListBean.getPlanEndTime()));
                    viewHolder.taskState.setTextColor(ContextCompat.getColor(context,
                            R.color.qm_ff3c64));
                    break;
                case 2:
                    viewHolder.taskState.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 绑定检查项目
     */

    private void bindStandardItem(int standartSize,
                                  int childPosition,
                                  final int groupPosition,
                                  final QualityTaskBean qualityTaskBean,
                                  final QualityStandardBean qualityStandardBean,
                                  ChildViewHolder viewHolder) {
        // Used only for children of type code 1. standartSize is the number of standards in the
        // block and is used to spot the last row.
        if (null != qualityTaskBean && null != qualityStandardBean && null != viewHolder) {
            // The score summary sits above the first row only: actual score, then "/" and the full
            // score, so 80 and 100 show as "80" and "/100".
            if (childPosition == 0) {
                viewHolder.inspectionTop.setVisibility(View.VISIBLE);
                viewHolder.actualScoreValue.setText(qualityTaskBean.getActualScore() + "");
                viewHolder.scoreValue.setText("/" + qualityTaskBean.getScore());
            } else {
                viewHolder.inspectionTop.setVisibility(View.GONE);
            }
            // The camera icon appears at most once per block, on the last row, and only while the
            // task status is 2 or 3. Every other row hides it, so a recycled last row does not
            // carry the icon into a middle position.
            if (childPosition == standartSize - 1) {
                if (qualityTaskBean.getTaskStatus() == 2 || qualityTaskBean.getTaskStatus() == 3) {
                    viewHolder.cameraIcon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.cameraIcon.setVisibility(View.GONE);
                }
            } else {
                viewHolder.cameraIcon.setVisibility(View.GONE);
            }
            // Switches the shared row layout to its inspection half; bindStandardProblems does the
            // reverse, so each binder must set both halves.
            viewHolder.inspectionLayout.setVisibility(View.VISIBLE);
            viewHolder.standardLayout.setVisibility(View.GONE);
            viewHolder.scoreTitle.setText(qualityStandardBean.getName());
            // Status 0 draws the status name in red qm_ff3c64, any other status in grey
            // qm_c_ff788596.
            if (qualityStandardBean.getStatus() == 0) {
                viewHolder.inspectionStatus.setTextColor(ContextCompat.getColor(context,
                        R.color.qm_ff3c64));
            } else {
                viewHolder.inspectionStatus.setTextColor(ContextCompat.getColor(context,
                        R.color.qm_c_ff788596));
            }
            viewHolder.inspectionStatus.setText(qualityStandardBean.getStatusName());
            // For status 0 or 3 the first string resource is formatted with the item score alone;
            // otherwise the second is formatted with item score then actual score, in that order.
            if (qualityStandardBean.getStatus() == 0 ||
                qualityStandardBean.getStatus() == 3) {//状态为0或3时只显示分值
                viewHolder.standardScore.setText(String.format(StringUtils.getString(R.string.qm_task_inspection_standard_item_score),
                        qualityStandardBean.getItemScore()));
            } else {
                viewHolder.standardScore.setText(String.format(StringUtils.getString(R.string.qm_task_inspection_standard_item_score_and_actual_score),
                        qualityStandardBean.getItemScore(), qualityStandardBean.getActualScore()));
            }
            // Tapping the score summary reports onClickGroup for the group, the same as the header
            // info area.
            viewHolder.inspectionTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != listener) {
                        listener.onClickGroup(groupPosition);
                    }
                }
            });
            // Opens the page directly, without the listener: configFlag 0 goes to the inspection
            // detail and any other value to the config inspection detail, both with isStandard
            // false.
            viewHolder.inspectionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (qualityTaskBean.getConfigFlag() == 0){
                        QmDetailRouter.toInspectionDetail(context,
                                buildDetailIntent(false, qualityTaskBean, qualityStandardBean));
                    } else {
                        QmDetailRouter.toConfigInspectionDetail(context,
                                buildDetailIntent(false, qualityTaskBean, qualityStandardBean));
                    }
                }
            });
            // Hands the whole task bean, not a position, to onClickCamera.
            viewHolder.cameraIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != listener) {
                        listener.onClickCamera(qualityTaskBean);
                    }
                }
            });
        }
    }

    /**
     * 绑定检查标准
     */
    private void bindStandardProblems(final QualityTaskBean qualityTaskBean,
                                      final QualityStandardBean qualityStandardBean,
                                      ChildViewHolder viewHolder) {
        // Used only for children of type code 2. The inspection half, score summary and camera
        // icon are all hidden and the standard half is shown.
        if (null != qualityTaskBean && null != qualityStandardBean && null != viewHolder) {
            viewHolder.inspectionTop.setVisibility(View.GONE);
            viewHolder.inspectionLayout.setVisibility(View.GONE);
            viewHolder.cameraIcon.setVisibility(View.GONE);
            viewHolder.standardLayout.setVisibility(View.VISIBLE);
            // The flow is emptied first because the holder is reused; without this each rebind
            // would append another name, count text and badge to the row.
            viewHolder.standardFlow.removeAllViews();
            // A fresh badge layout and two TextViews are created on every bind; setTextSize(15)
            // uses scaled pixels, the default unit of that call.
            View view = LayoutInflater.from(context).inflate(R.layout.qm_task_standard_problem_record_auto_layout,
                    null, false);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_problem_number);
            TextView problemNumber = (TextView) view.findViewById(R.id.tv_problem_number);
            TextView standardName = new TextView(context);
            standardName.setTextColor(Util.getColor(R.color.qm_0b1d32));
            standardName.setTextSize(15);
            standardName.setText(qualityStandardBean.getName());
            standardName.setSingleLine();
            standardName.setEllipsize(TextUtils.TruncateAt.END);
            TextView standardPoint = new TextView(context);
            standardPoint.setTextColor(Util.getColor(R.color.c_788596));
            standardPoint.setTextSize(15);
            StringBuilder builder = new StringBuilder();
            // Count text with full-width brackets: executed 2, checked 3 and total 5 give
            // "（2/3/5）". It is hidden when the total point number is 0 or less.
            builder.append("（").append(qualityStandardBean.getExecutedPointNum())
                   .append("/")
                   .append(qualityStandardBean.getCheckPointNum())
                   .append("/")
                   .append(qualityStandardBean.getPointNum())
                   .append("）");
            standardPoint.setText(builder);
            if (qualityStandardBean.getPointNum() > 0) {
                standardPoint.setVisibility(View.VISIBLE);
            } else {
                standardPoint.setVisibility(View.GONE);
            }
            // The badge inside the inflated layout shows the problem count only when it is
            // positive.
            int number = qualityStandardBean.getProblemNum();
            if (number > 0) {
                layout.setVisibility(View.VISIBLE);
                problemNumber.setText(number + "");
            } else {
                layout.setVisibility(View.GONE);
            }
            // Children are added as name, counts, badge, and the flow lays them out in that order.
            viewHolder.standardFlow.addView(standardName);
            viewHolder.standardFlow.addView(standardPoint);
            viewHolder.standardFlow.addView(view);
            // Status 0 draws the status name in red, any other status in grey, the same rule as
            // bindStandardItem.
            if (qualityStandardBean.getStatus() == 0) {
                viewHolder.standardStatus.setTextColor(ContextCompat.getColor(context,
                        R.color.qm_ff3c64));
            } else {
                viewHolder.standardStatus.setTextColor(ContextCompat.getColor(context,
                        R.color.qm_c_ff788596));
            }
            viewHolder.standardStatus.setText(qualityStandardBean.getStatusName());
            // Opens the standard detail page directly with isStandard true; no listener is
            // involved.
            viewHolder.standardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QmDetailRouter.toStandardDetail(context, buildDetailIntent(true,
                            qualityTaskBean, qualityStandardBean));
                }
            });
        }
    }

    /**
     * 绑定任务标签
     */
    private void bindTaskFlags(QualityTaskListBean.DataBean.PolymerizeRespDataListBean polymerizeRespDataListBean,
                               GroupViewHolder viewHolder) {
        // Every label is set to VISIBLE or GONE on each call, so a recycled header never keeps
        // another group's flags.
        if (null != polymerizeRespDataListBean && null != viewHolder) {
            //1-紧急任务
            if (1 == polymerizeRespDataListBean.getIsUrgent()) {
                viewHolder.taskLabel.setVisibility(View.VISIBLE);
            } else {
                viewHolder.taskLabel.setVisibility(View.GONE);
            }
            //任务模式为1时显示标签
            if (1 == polymerizeRespDataListBean.getTaskModel()) {
                // The task-model label likewise shows only for a value of exactly 1.
                viewHolder.taskModel.setVisibility(View.VISIBLE);
            } else {
                viewHolder.taskModel.setVisibility(View.GONE);
            }
            //显示缓存暂无提交任务则隐藏
            List<QualityTaskBean> list =
                    polymerizeRespDataListBean.getTaskDetailRespDataList();
            // The temp-save label shows only when a first task detail exists and reports hasCache;
            // an empty list or a null first detail hides it.
            if (!CollectionUtils.isEmpty(list)) {
                QualityTaskBean bean = list.get(0);
                if (null != bean && bean.isHasCache()) {
                    viewHolder.tempSaveLabel.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tempSaveLabel.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tempSaveLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 绑定巡检项目信息
     */
    private void bindTaskStatistics(QualityTaskBean qualityTaskBean,
                                    GroupViewHolder viewHolder) {
        // Reads the type code from the task detail, not from the group entry. Each label and its
        // OrderNumberTextView count are shown or hidden together, and every path that leaves the
        // row visible sets every pair, so no count from a recycled header survives.
        if (null != qualityTaskBean && null != viewHolder) {
            switch (qualityTaskBean.getTaskTypeCode()) {
                case "5"://空置房装修
                case "6":
                    // Codes 5 and 6 count rooms. Mode 0 shows the total, e.g. 12 rooms gives
                    // "共12个房间", plus unfinished, finished, not-empty and problem counts, each only
                    // when positive; the closed pair is always hidden.
                    viewHolder.statisticsContainer.setVisibility(View.VISIBLE);
                    if (pageMode == 0) {
                        viewHolder.standardTotal.setVisibility(View.VISIBLE);
                        viewHolder.standardTotal.setText("共" + qualityTaskBean.getRoomCount() + "个房间");
                        if (qualityTaskBean.getUnFinishedRoomCount() > 0) {
                            viewHolder.standardUnfinished.setVisibility(View.VISIBLE);
                            viewHolder.unfinishedNum.setVisibility(View.VISIBLE);
                            viewHolder.unfinishedNum.setShowNumber(qualityTaskBean.getUnFinishedRoomCount());
                        } else {
                            viewHolder.standardUnfinished.setVisibility(View.GONE);
                            viewHolder.unfinishedNum.setVisibility(View.GONE);
                        }
                        if (qualityTaskBean.getFinishedRoomCount() > 0) {
                            viewHolder.standardFinished.setVisibility(View.VISIBLE);
                            viewHolder.finishedNum.setVisibility(View.VISIBLE);
                            viewHolder.finishedNum.setShowNumber(qualityTaskBean.getFinishedRoomCount());
                        } else {
                            viewHolder.standardFinished.setVisibility(View.GONE);
                            viewHolder.finishedNum.setVisibility(View.GONE);
                        }
                        if (qualityTaskBean.getNotEmptyRoomCount() > 0) {//任务空置房/装修的非空置房或未装修房间数
                            viewHolder.standardNotUsed.setVisibility(View.VISIBLE);
                            viewHolder.notUsedNum.setVisibility(View.VISIBLE);
                            // The same not-empty count is labelled "非空置" for code 5 and "未装修" for
                            // code 6; both mode 0 and mode 2 make this choice.
                            if ("5".equals(qualityTaskBean.getTaskTypeCode())) {
                                viewHolder.standardNotUsed.setText("非空置");
                            } else {
                                viewHolder.standardNotUsed.setText("未装修");
                            }
                            viewHolder.notUsedNum.setShowNumber(qualityTaskBean.getNotEmptyRoomCount());
                        } else {
                            viewHolder.standardNotUsed.setVisibility(View.GONE);
                            viewHolder.notUsedNum.setVisibility(View.GONE);
                        }
                        viewHolder.standardClosed.setVisibility(View.GONE);  //空置房和装修不显示关闭
                        viewHolder.closedNum.setVisibility(View.GONE);
                        if (qualityTaskBean.getProblemNum() > 0) {
                            viewHolder.problemLabel.setVisibility(View.VISIBLE);
                            viewHolder.problemNum.setVisibility(View.VISIBLE);
                            viewHolder.problemNum.setShowNumber(qualityTaskBean.getProblemNum());
                        } else {
                            viewHolder.problemLabel.setVisibility(View.GONE);
                            viewHolder.problemNum.setVisibility(View.GONE);
                        }
                    } else if (pageMode == 1) {
                        // In mode 1 the whole statistics row is hidden when there are no
                        // unfinished rooms and no problems. Otherwise the row is shown again,
                        // since a recycled header may have been hidden, and only the unfinished
                        // and problem counts appear.
                        if (qualityTaskBean.getUnFinishedRoomCount() == 0 &&
                            qualityTaskBean.getProblemNum() == 0) {//没有未完成的房间并且问题为0则不展示该栏
                            viewHolder.statistics.setVisibility(View.GONE);
                        } else {
                            viewHolder.statistics.setVisibility(View.VISIBLE);
                            viewHolder.standardTotal.setVisibility(View.GONE);
                            if (qualityTaskBean.getUnFinishedRoomCount() > 0) {
                                viewHolder.standardUnfinished.setVisibility(View.VISIBLE);
                                viewHolder.unfinishedNum.setVisibility(View.VISIBLE);
                                viewHolder.unfinishedNum.setShowNumber(qualityTaskBean.getUnFinishedRoomCount());
                            } else {
                                viewHolder.standardUnfinished.setVisibility(View.GONE);
                                viewHolder.unfinishedNum.setVisibility(View.GONE);
                            }
                            viewHolder.standardFinished.setVisibility(View.GONE);
                            viewHolder.finishedNum.setVisibility(View.GONE);
                            viewHolder.standardNotUsed.setVisibility(View.GONE);
                            viewHolder.notUsedNum.setVisibility(View.GONE);
                            viewHolder.standardClosed.setVisibility(View.GONE);
                            viewHolder.closedNum.setVisibility(View.GONE);
                            if (qualityTaskBean.getProblemNum() > 0) {
                                viewHolder.problemLabel.setVisibility(View.VISIBLE);
                                viewHolder.problemNum.setVisibility(View.VISIBLE);
                                viewHolder.problemNum.setShowNumber(qualityTaskBean.getProblemNum());
                            } else {
                                viewHolder.problemLabel.setVisibility(View.GONE);
                                viewHolder.problemNum.setVisibility(View.GONE);
                            }
                        }
                    } else if (pageMode == 2) {
                        // Mode 2 hides total and unfinished and shows finished, not-empty and
                        // problem counts when positive, with closed always hidden.
                        viewHolder.standardTotal.setVisibility(View.GONE);
                        viewHolder.standardUnfinished.setVisibility(View.GONE);
                        viewHolder.unfinishedNum.setVisibility(View.GONE);
                        if (qualityTaskBean.getFinishedRoomCount() > 0) {
                            viewHolder.standardFinished.setVisibility(View.VISIBLE);
                            viewHolder.finishedNum.setVisibility(View.VISIBLE);
                            viewHolder.finishedNum.setShowNumber(qualityTaskBean.getFinishedRoomCount());
                        } else {
                            viewHolder.standardFinished.setVisibility(View.GONE);
                            viewHolder.finishedNum.setVisibility(View.GONE);
                        }
                        if (qualityTaskBean.getNotEmptyRoomCount() > 0) {
                            viewHolder.standardNotUsed.setVisibility(View.VISIBLE);
                            viewHolder.notUsedNum.setVisibility(View.VISIBLE);
                            if ("5".equals(qualityTaskBean.getTaskTypeCode())) {
                                viewHolder.standardNotUsed.setText("非空置");
                            } else {
                                viewHolder.standardNotUsed.setText("未装修");
                            }
                            viewHolder.notUsedNum.setShowNumber(qualityTaskBean.getNotEmptyRoomCount());
                        } else {
                            viewHolder.standardNotUsed.setVisibility(View.GONE);
                            viewHolder.notUsedNum.setVisibility(View.GONE);
                        }
                        viewHolder.standardClosed.setVisibility(View.GONE);  //空置房和装修不显示关闭
                        viewHolder.closedNum.setVisibility(View.GONE);
                        if (qualityTaskBean.getProblemNum() > 0) {
                            viewHolder.problemLabel.setVisibility(View.VISIBLE);
                            viewHolder.problemNum.setVisibility(View.VISIBLE);
                            viewHolder.problemNum.setShowNumber(qualityTaskBean.getProblemNum());
                        } else {
                            viewHolder.problemLabel.setVisibility(View.GONE);
                            viewHolder.problemNum.setVisibility(View.GONE);
                        }
                    }
                    break;
                case "1":
                case "2":
                    // Codes 1 and 2 count standards instead of rooms. Mode 0 shows all five
                    // counters, the total as "共N个标准" and the not-used label fixed to "不适用", each
                    // count only when positive.
                    viewHolder.statisticsContainer.setVisibility(View.VISIBLE);
                    if (pageMode == 0) {
                        viewHolder.standardTotal.setVisibility(View.VISIBLE);
                        viewHolder.standardTotal.setText("共" + qualityTaskBean.getStandardNumber() + "个标准");
                        if (qualityTaskBean.getUnFinishedStandardNumber() > 0) {
                            viewHolder.standardUnfinished.setVisibility(View.VISIBLE);
                            viewHolder.unfinishedNum.setVisibility(View.VISIBLE);
                            viewHolder.unfinishedNum.setShowNumber(qualityTaskBean.getUnFinishedStandardNumber());
                        } else {
                            viewHolder.standardUnfinished.setVisibility(View.GONE);
                            viewHolder.unfinishedNum.setVisibility(View.GONE);
                        }
                        if (qualityTaskBean.getFinishedStandardNumber() > 0) {
                            viewHolder.standardFinished.setVisibility(View.VISIBLE);
                            viewHolder.finishedNum.setVisibility(View.VISIBLE);
                            viewHolder.finishedNum.setShowNumber(qualityTaskBean.getFinishedStandardNumber());
                        } else {
                            viewHolder.standardFinished.setVisibility(View.GONE);
                            viewHolder.finishedNum.setVisibility(View.GONE);
                        }
                        if (qualityTaskBean.getNotUsedStandardNumber() > 0) {
                            viewHolder.standardNotUsed.setVisibility(View.VISIBLE);
                            viewHolder.notUsedNum.setVisibility(View.VISIBLE);
                            viewHolder.standardNotUsed.setText("不适用");
                            viewHolder.notUsedNum.setShowNumber(qualityTaskBean.getNotUsedStandardNumber());
                        } else {
                            viewHolder.standardNotUsed.setVisibility(View.GONE);
                            viewHolder.notUsedNum.setVisibility(View.GONE);
                        }
                        if (qualityTaskBean.getClosedStanderNumber() > 0) {
                            viewHolder.standardClosed.setVisibility(View.VISIBLE);
                            viewHolder.closedNum.setVisibility(View.VISIBLE);
                            viewHolder.closedNum.setShowNumber(qualityTaskBean.getClosedStanderNumber());
                        } else {
                            viewHolder.standardClosed.setVisibility(View.GONE);
                            viewHolder.closedNum.setVisibility(View.GONE);
                        }
                        if (qualityTaskBean.getProblemNum() > 0) {
                            viewHolder.problemLabel.setVisibility(View.VISIBLE);
                            viewHolder.problemNum.setVisibility(View.VISIBLE);
                            viewHolder.problemNum.setShowNumber(qualityTaskBean.getProblemNum());
                        } else {
                            viewHolder.problemLabel.setVisibility(View.GONE);
                            viewHolder.problemNum.setVisibility(View.GONE);
                        }
                    } else if (pageMode == 1) {
                        // Mode 1 keeps only the unfinished and problem counts. Unlike codes 5 and
                        // 6 it never hides the whole row, so an all-zero task still shows an empty
                        // statistics row.
                        viewHolder.standardTotal.setVisibility(View.GONE);
                        if (qualityTaskBean.getUnFinishedStandardNumber() > 0) {
                            viewHolder.standardUnfinished.setVisibility(View.VISIBLE);
                            viewHolder.unfinishedNum.setVisibility(View.VISIBLE);
                            viewHolder.unfinishedNum.setShowNumber(qualityTaskBean.getUnFinishedStandardNumber());
                        } else {
                            viewHolder.standardUnfinished.setVisibility(View.GONE);
                            viewHolder.unfinishedNum.setVisibility(View.GONE);
                        }
                        viewHolder.standardFinished.setVisibility(View.GONE);
                        viewHolder.finishedNum.setVisibility(View.GONE);
                        viewHolder.standardNotUsed.setVisibility(View.GONE);
                        viewHolder.notUsedNum.setVisibility(View.GONE);
                        viewHolder.standardClosed.setVisibility(View.GONE);
                        viewHolder.closedNum.setVisibility(View.GONE);
                        if (qualityTaskBean.getProblemNum() > 0) {
                            viewHolder.problemLabel.setVisibility(View.VISIBLE);
                            viewHolder.problemNum.setVisibility(View.VISIBLE);
                            viewHolder.problemNum.setShowNumber(qualityTaskBean.getProblemNum());
                        } else {
                            viewHolder.problemLabel.setVisibility(View.GONE);
                            viewHolder.problemNum.setVisibility(View.GONE);
                        }
                    } else if (pageMode == 2) {
                        // Mode 2 shows finished, closed and problem counts and hides not-used;
                        // this is the reverse of the room types, which show not-empty and hide
                        // closed.
                        viewHolder.standardTotal.setVisibility(View.GONE);
                        viewHolder.standardUnfinished.setVisibility(View.GONE);
                        viewHolder.unfinishedNum.setVisibility(View.GONE);
                        if (qualityTaskBean.getFinishedStandardNumber() > 0) {
                            viewHolder.standardFinished.setVisibility(View.VISIBLE);
                            viewHolder.finishedNum.setVisibility(View.VISIBLE);
                            viewHolder.finishedNum.setShowNumber(qualityTaskBean.getFinishedStandardNumber());
                        } else {
                            viewHolder.standardFinished.setVisibility(View.GONE);
                            viewHolder.finishedNum.setVisibility(View.GONE);
                        }
                        viewHolder.standardNotUsed.setVisibility(View.GONE);
                        viewHolder.notUsedNum.setVisibility(View.GONE);
                        if (qualityTaskBean.getClosedStanderNumber() > 0) {
                            viewHolder.standardClosed.setVisibility(View.VISIBLE);
                            viewHolder.closedNum.setVisibility(View.VISIBLE);
                            viewHolder.closedNum.setShowNumber(qualityTaskBean.getClosedStanderNumber());
                        } else {
                            viewHolder.standardClosed.setVisibility(View.GONE);
                            viewHolder.closedNum.setVisibility(View.GONE);
                        }
                        if (qualityTaskBean.getProblemNum() > 0) {
                            viewHolder.problemLabel.setVisibility(View.VISIBLE);
                            viewHolder.problemNum.setVisibility(View.VISIBLE);
                            viewHolder.problemNum.setShowNumber(qualityTaskBean.getProblemNum());
                        } else {
                            viewHolder.problemLabel.setVisibility(View.GONE);
                            viewHolder.problemNum.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    // Every other code, including 3 and 4, hides the whole counter container.
                    viewHolder.statisticsContainer.setVisibility(View.GONE);
                    break;

            }
        }
    }

    /**
     * 构建标准和检查项详情页面的跳转传参
     *
     * @param isStandard true-标准详情页面 false-检查项详情页面
     */
    private IntentDetailBean buildDetailIntent(boolean isStandard,
                                               final QualityTaskBean qualityTaskBean,
                                               final QualityStandardBean qualityStandardBean) {
        // The standard bean is always set, even when the task is null. The task fields, the
        // isStandard flag and configFlag are copied only when the task exists.
        IntentDetailBean detailBean = new IntentDetailBean();
        detailBean.setStandardBean(qualityStandardBean);
        if (null != qualityTaskBean) {
            detailBean.setCurrentTime(qualityTaskBean.getCurrentTime());
            detailBean.setPlanEndTime(qualityTaskBean.getPlanEndTime());
            detailBean.setTaskName(qualityTaskBean.getTaskTitle());
            detailBean.setTaskTypeCode(qualityTaskBean.getTaskTypeCode());
            detailBean.setExeUserId(qualityTaskBean.getExeUserId());
            detailBean.setRouTemplateId(qualityTaskBean.getRouTemplateId());
            detailBean.setRegionId(qualityTaskBean.getRegionId());
            detailBean.setStandard(isStandard);
            detailBean.setTaskResponsiblePerson(qualityTaskBean.getExeUserName());
            detailBean.setConfigFlag(qualityTaskBean.getConfigFlag());
        }
        // Buildings are passed on only when the task's list is non-empty; otherwise
        // setmBuildListEntity is not called at all.
        if (!CollectionUtils.isEmpty(qualityTaskBean.getBuildings())) {
            detailBean.setmBuildListEntity(qualityTaskBean.getBuildings());
        }
        return detailBean;
    }

    /**
     * onClick carries the expand state for type codes 1 and 2. onClickGroup reports all other
     * header taps, the child title and the score summary. onClickCamera carries the task bean from
     * the last inspection row.
     */
    public interface OnExpandOrCollapseListener {
        void onClick(int groupPosition, boolean isExpanded);

        void onClickCamera(QualityTaskBean qualityTaskBean);

        void onClickGroup(int groupPosition);
    }

    /**
     * Caches the header widgets found once in qm_item_task_list_parent so that rebinding a
     * recycled view skips the lookups; each count is a TextView label paired with an
     * OrderNumberTextView.
     */
    public class GroupViewHolder {
        LinearLayout         groupContainer;
        TextView             taskType;
        TextView             taskTitle;
        TextView             taskLabel;
        TextView             tempSaveLabel;
        TextView             taskModel;
        TextView             taskState;
        TextView             projectName;
        TextView             planTime;
        ImageView            arrow;
        /**
         * statistics is the tappable row whose visibility getGroupView sets by type and
         * bindTaskStatistics may override in mode 1; statisticsContainer is the inner counter
         * block that bindTaskStatistics shows or hides by type code.
         */
        LinearLayout         statistics;
        LinearLayout         statisticsContainer;
        TextView             standardTotal;
        TextView             standardUnfinished;
        OrderNumberTextView  unfinishedNum;
        TextView             standardFinished;
        OrderNumberTextView  finishedNum;
        TextView             standardNotUsed;
        OrderNumberTextView  notUsedNum;
        TextView             standardClosed;
        OrderNumberTextView  closedNum;
        TextView             problemLabel;
        OrderNumberTextView  problemNum;
        LinearLayout         taskInfo;

        public GroupViewHolder(View convertView) {
            groupContainer = (LinearLayout) convertView.findViewById(R.id.ll_parent_container);
            taskType = (TextView) convertView.findViewById(R.id.tv_task_type);
            taskTitle = (TextView) convertView.findViewById(R.id.tv_quality_task_title);
            taskLabel = (TextView) convertView.findViewById(R.id.tv_task_label);
            tempSaveLabel = (TextView) convertView.findViewById(R.id.tv_temp_save_label);
            taskModel = (TextView) convertView.findViewById(R.id.tv_task_model);
            taskState = (TextView) convertView.findViewById(R.id.tv_task_state);
            projectName = (TextView) convertView.findViewById(R.id.tv_project_name);
            planTime = (TextView) convertView.findViewById(R.id.tv_plan_time);
            arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            statistics = (LinearLayout) convertView.findViewById(R.id.ll_statistics);
            statisticsContainer = (LinearLayout) convertView.findViewById(R.id.ll_statistics_container);
            standardTotal = (TextView) convertView.findViewById(R.id.tv_standard_total);
            standardUnfinished = (TextView) convertView.findViewById(R.id.tv_standard_unfinished);
            unfinishedNum = (OrderNumberTextView) convertView.findViewById(R.id.tv_tv_standard_unfinished_num);
            standardFinished = (TextView) convertView.findViewById(R.id.tv_standard_finished);
            finishedNum = (OrderNumberTextView) convertView.findViewById(R.id.tv_tv_standard_finished_num);
            standardNotUsed = (TextView) convertView.findViewById(R.id.tv_standard_not_used);
            notUsedNum = (OrderNumberTextView) convertView.findViewById(R.id.tv_tv_standard_not_used_num);
            standardClosed = (TextView) convertView.findViewById(R.id.tv_standard_closed);
            closedNum = (OrderNumberTextView) convertView.findViewById(R.id.tv_tv_standard_closed_num);
            problemLabel = (TextView) convertView.findViewById(R.id.tv_problem);
            problemNum = (OrderNumberTextView) convertView.findViewById(R.id.tv_tv_problem_num);
            taskInfo = (LinearLayout) convertView.findViewById(R.id.ll_task_info);
        }
    }

    /**
     * Caches the widgets of qm_item_task_list_child. One row layout holds both an inspection half
     * (inspectionTop, inspectionLayout, cameraIcon) and a standard half (standardLayout,
     * standardFlow), and each binder shows one half and hides the other.
     */
    public class ChildViewHolder {
        /**
         * childBackground is the outer white card that the last row closes; childContainer is the
         * inner grey block whose corners depend on the row's position.
         */
        LinearLayout       childBackground;
        LinearLayout       childContainer;
        TextView           childTitle;
        LinearLayout       inspectionLayout;
        TextView           scoreTitle;
        ImageView          scoreArrow;
        TextView           standardScore;
        ImageView          takePhotoIcon;
        RelativeLayout     standardLayout;
        FlowLayout         standardFlow;
        ImageView          standardArrow;
        TextView           standardStatus;
        ImageView          cameraIcon;
        TextView           inspectionStatus;
        LinearLayout       inspectionTop;
        TextView           actualScoreValue;
        TextView           scoreValue;

        public ChildViewHolder(View convertView) {
            childBackground = (LinearLayout) convertView.findViewById(R.id.ll_child_bg);
            childContainer = (LinearLayout) convertView.findViewById(R.id.ll_child);
            childTitle = (TextView) convertView.findViewById(R.id.tv_child_title);
            inspectionLayout = (LinearLayout) convertView.findViewById(R.id.ll_inspection);
            scoreTitle = (TextView) convertView.findViewById(R.id.tv_score_title);
            scoreArrow = (ImageView) convertView.findViewById(R.id.iv_arrow_score);
            standardScore = (TextView) convertView.findViewById(R.id.tv_standard_score);
            takePhotoIcon = (ImageView) convertView.findViewById(R.id.iv_take_photo);
            standardLayout = (RelativeLayout) convertView.findViewById(R.id.ll_quality_standard);
            standardFlow = (FlowLayout) convertView.findViewById(R.id.fl_standard);
            standardArrow = (ImageView) convertView.findViewById(R.id.iv_arrow_standard);
            standardStatus = (TextView) convertView.findViewById(R.id.tv_standard_status);
            cameraIcon = (ImageView) convertView.findViewById(R.id.iv_camera);
            inspectionStatus = (TextView) convertView.findViewById(R.id.tv_inspection_status);
            inspectionTop = (LinearLayout) convertView.findViewById(R.id.ll_inspection_top);
            actualScoreValue = (TextView) convertView.findViewById(R.id.tv_actual_score_value);
            scoreValue = (TextView) convertView.findViewById(R.id.tv_score_value);
        }
    }
}
