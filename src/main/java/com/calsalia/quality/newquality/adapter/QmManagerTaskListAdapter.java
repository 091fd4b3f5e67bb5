/*
 * Binds aggregated quality tasks to an expandable list for a manager: each group is one aggregated
 * entry, and each child is one other person's task inside it. getGroupView fills the shared header
 * through bindParentView and bindStatusText. It then picks one of three bodies by the entry's
 * assist type (1, 2 or 3), and each body method shows its own body and hides the other two. The
 * tab index fixed at construction decides which counts and which status text appear. Task rows
 * open their task through openTask, while the more-people areas only report the group position and
 * expanded state to an OnExpandOrCollapseListener.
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
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.BuildListEntity;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.calsalia.quality.newquality.bean.QualityTaskListBean;
import com.calsalia.quality.newquality.bean.TaskVacantInspectionBean;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.calsalia.quality.newquality.navigation.TaskListProcessor;
import com.taldabex.qddialog.util.DisplayUtil;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.widget.OrderNumberTextView;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.util.Iterator;
import java.util.List;

/**
 * 管理者任务列表的adapter
 */
public class QmManagerTaskListAdapter extends BaseExpandableListAdapter {

    /**
     * Used to inflate both row layouts, to resolve colors and drawables, and as the launch context
     * handed to IntentLauncher in openTask.
     */
    Context context;
    /**
     * The caller's list itself, since the constructor stores the reference rather than a copy.
     * Every group position indexes straight into it, so getGroupCount needs it non-null before the
     * list view asks for counts.
     */
    List<QualityTaskListBean.DataBean.PolymerizeRespDataListBean> polymerizeList;
    /**
     * Tab index fixed for the adapter's life. Tab 0 shows the total and each non-zero count. Tab 1
     * shows remaining time plus only unfinished and problem counts. Tab 2 shows finished, closed
     * or not-in-use counts. For any other value the statistics methods touch no count view, and
     * the status falls back to the task-status mapping.
     */
    int tabType;//区分tab

    /**
     * Only stores the three values; nothing is read from the list until the list view starts
     * calling the count and view methods.
     */
    public QmManagerTaskListAdapter(Context context, List<QualityTaskListBean.DataBean.PolymerizeRespDataListBean> dataList, int tabType) {
        this.context = context;
        this.polymerizeList = dataList;
        this.tabType = tabType;
    }

    /**
     * Can be called before or after rows are bound, because each click handler reads the listener
     * field at click time rather than capturing it when the row is drawn.
     */
    public void setListener(OnExpandOrCollapseListener listener) {
        this.listener = listener;
    }

    /**
     * Stays null until setListener is called; both expand and collapse handlers check for null and
     * then do nothing.
     */
    OnExpandOrCollapseListener listener;

    @Override
    public int getGroupCount() {
        // One group per list element, null elements included; getGroupView draws a null element
        // without binding any data into it.
        return polymerizeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are the entry's other-person tasks, but the count is zero unless the entry is
        // non-null and its task-detail list is non-empty as well. Example: an entry with two
        // other-person tasks and an empty task-detail list reports 0 children, so expanding it
        // shows nothing below the header.
        QualityTaskListBean.DataBean.PolymerizeRespDataListBean bean = polymerizeList.get(groupPosition);
        if (null != bean && !CollectionUtils.isEmpty(bean.getTaskDetailRespDataList())) {
            List<QualityTaskBean> dataList = bean.getOtherPersonTask();
            if (!CollectionUtils.isEmpty(dataList)) {
                return dataList.size();
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the raw element, which may be null; the adapter's own methods read the list
        // directly rather than through this method.
        return polymerizeList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Applies the same two checks as getChildrenCount and returns null wherever that method
        // reports no children; childPosition is handed straight to List.get without a range check.
        QualityTaskListBean.DataBean.PolymerizeRespDataListBean bean = polymerizeList.get(groupPosition);
        if (null != bean && !CollectionUtils.isEmpty(bean.getTaskDetailRespDataList())) {
            List<QualityTaskBean> dataList = bean.getOtherPersonTask();
            if (!CollectionUtils.isEmpty(dataList)) {
                return dataList.get(childPosition);
            }

        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; with hasStableIds returning false, the list view does not rely
        // on an id staying tied to the same entry across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unique only within one group, because the group position plays no part in the returned
        // id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        // Rows are recycled: a layout is inflated and given its GroupViewHolder as tag only once.
        // After that, each binding must set every property it relies on, since anything it skips
        // keeps the value from the group last drawn in this view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.qm_manager_item_task_list_parent, null, false);
            convertView.setTag(new GroupViewHolder(convertView));
        }
        GroupViewHolder viewHolder = (GroupViewHolder) convertView.getTag();
        QualityTaskListBean.DataBean.PolymerizeRespDataListBean bean = polymerizeList.get(groupPosition);
        // A null element skips all binding, so the recycled view is returned showing whatever the
        // previous group left in it.
        if (null != bean) {
            // The same 16 dp amount, converted by DisplayUtil.dp2px, is used for every padded side
            // here and in getChildView, so group and child content share one inset.
            int pading = DisplayUtil.dp2px(context, 16.0F);
            //判断展开收起箭头的展示 不同布局下箭头 parentContainer
            if (isExpanded) {
                // Both arrow images are set whatever the assist type, so whichever body is visible
                // shows the right arrow. While expanded, types 2 and 3 show their divider. Any
                // type other than 1 then takes the top-variant background and zero bottom padding.
                // Child rows use zero top padding, so the content runs on into the first child.
                viewHolder.arrowSecond.setImageResource(R.drawable.pc_arrow_up_new);
                viewHolder.arrowThird.setImageResource(R.drawable.pc_arrow_up_new);
                //上分割线
                if (bean.getAssistType() == 2) {//第二种列表
                    viewHolder.dividerSecond.setVisibility(View.VISIBLE);

                }
                if (bean.getAssistType() == 3) {//第三种列表
                    viewHolder.dividerThird.setVisibility(View.VISIBLE);
                }

                //parent布局背景
                if (bean.getAssistType() != 1) {
                    // Type 1 rows never reach this branch or its collapsed twin, so their
                    // container background and padding are left as the layout or a previous
                    // binding set them.
                    viewHolder.parentContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.pc_shape_bg_fff_top_4));
                    viewHolder.parentContainer.setPadding(pading, pading, pading, 0);
                }
            } else {//收起
                // Collapsing reverses each expanded step: the arrows point down, the type 2 or
                // type 3 divider is gone, and types other than 1 get the plain background with
                // padding on all four sides.
                viewHolder.arrowSecond.setImageResource(R.drawable.pc_arrow_down_new);
                viewHolder.arrowThird.setImageResource(R.drawable.pc_arrow_down_new);
                //上分割线
                if (bean.getAssistType() == 2) {//第二种列表
                    viewHolder.dividerSecond.setVisibility(View.GONE);

                }
                if (bean.getAssistType() == 3) {//第三种列表
                    viewHolder.dividerThird.setVisibility(View.GONE);
                }
                //parent布局背景
                if (bean.getAssistType() != 1) {
                    viewHolder.parentContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.pc_shape_bg_fff_4));
                    viewHolder.parentContainer.setPadding(pading, pading, pading, pading);
                }
            }

            // The header is bound for every assist type before the body, and bindStatusText inside
            // it already writes the type 2 body's status view.
            bindParentView(bean, viewHolder);
            // Exactly one body is filled and shown. An assist type outside 1 to 3 matches no case,
            // so only the header is bound, and the three bodies keep the visibility the recycled
            // view had.
            switch (bean.getAssistType()) {//1:本人职责及协助；2:协助 本人和其他人做一个任务 ：;3:协助 其他人做多个任务 Integer
                case 1://一个id 只负责一个任务
                    bindFirstStatistics(bean, viewHolder);
                    break;
                case 2:
                    // The position and expanded state are handed on so that the body's more-people
                    // handler can report them to the listener.
                    bindMultiTaskSelf(bean, viewHolder, groupPosition, isExpanded);
                    break;
                case 3:
                    // Same hand-off as type 2, but here the whole type 3 body becomes the toggle
                    // target.
                    bindMultiTaskNotSelf(bean, viewHolder, groupPosition, isExpanded);
                    break;
            }
        }
        //一个group由三大部分组成
        //1，parent view为公共部分，每个Item 肯定有
        //2，第一种情况为singleTask 走bindFirstStatistics方法
        //3，第二种包括自己，走bindMultiTaskSelf；第三种不包括自己，走bindMultiTaskNotSelf
        return convertView;
    }


    /**
     * 展开收起的 item child
     *
     * @param groupPosition
     * @param childPosition
     * @param isLastChild
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // Child rows are recycled like groups: a ChildViewHolder is made once per inflated view
        // and then fetched from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.qm_master_item_task_list_child, null, false);
            convertView.setTag(new ChildViewHolder(convertView));
        }
        ChildViewHolder viewHolder = (ChildViewHolder) convertView.getTag();
        QualityTaskListBean.DataBean.PolymerizeRespDataListBean bean = polymerizeList.get(groupPosition);
        // This checks only the other-person list. The list view asks for child positions below
        // getChildrenCount, and that method already required both that list and the task-detail
        // list to be non-empty.
        if (null != bean && !CollectionUtils.isEmpty(bean.getOtherPersonTask())) {
            List<QualityTaskBean> dataList = bean.getOtherPersonTask();
            if (!CollectionUtils.isEmpty(dataList)) {
                int pading = DisplayUtil.dp2px(context, 16.0F);
                // The last child gets the bottom-variant drawable and the others get a solid c2
                // color. All of them keep 16 dp on the left, right and bottom and none on top.
                // Example: with three tasks, positions 0 and 1 get the color and position 2 gets
                // the drawable.
                if (dataList.size() - 1 == childPosition) {
                    viewHolder.childBg.setPadding(pading, 0, pading, pading);
                    viewHolder.childBg.setBackground(ContextCompat.getDrawable(context, R.drawable.pc_shape_bg_fff_bottom_4));
                } else {//中间
                    viewHolder.childBg.setPadding(pading, 0, pading, pading);
                    viewHolder.childBg.setBackgroundColor(ContextCompat.getColor(context, R.color.c2));
                }
                // The first child hides its divider and each later one shows it, so dividers
                // appear only between children. With three tasks, positions 1 and 2 show one.
                if (childPosition == 0) {
                    viewHolder.divider.setVisibility(View.GONE);
                } else {
                    viewHolder.divider.setVisibility(View.VISIBLE);
                }

                // A null task entry skips this block, so the name, status and click handler stay
                // as the recycled row last had them.
                QualityTaskBean taskBean = dataList.get(childPosition);
                if (null != taskBean) {
                    viewHolder.personName.setText(taskBean.getExeUserName());
                    bindChildStatus(taskBean, viewHolder);
                    // The handler sits on the row background because isChildSelectable returns
                    // false. A new listener capturing this binding's task is attached each time,
                    // so a recycled row opens the task it currently shows.
                    viewHolder.childBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openTask(taskBean);
                        }
                    });
                }

            }
        }
        return convertView;
    }

    /**
     * 1,分为两排 第一排包括 前四个 余下为 第二排   分数部分可能存在不展示的情况
     *
     * @param bean
     * @param holder
     */
    void bindParentView(final QualityTaskListBean.DataBean.PolymerizeRespDataListBean bean, GroupViewHolder holder) {
        // Called from getGroupView for every non-null entry, before the body is chosen; it writes
        // the title, type badge, region, plan time, the three labels and both status texts.
        if (null != bean && null != holder) {
            holder.taskTitle.setText(bean.getTaskTitle());//任务名
            // The entry's type code chooses the badge text, text size and background. Codes 1, 2,
            // 3, 4 and 6 use dimen f28 and code 5 uses f26. Codes 1 and 3 share one background,
            // and so do 4 and 5. Any other code leaves the badge as the recycled view had it.
            switch (bean.getTaskTypeCode()) {
                case "1"://1：专项检查任务
                    holder.taskType.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.getResources().getDimensionPixelSize(R.dimen.f28));
                    holder.taskType.setText("专项\n检查");
                    holder.taskType.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_task_type_inspection));
                    break;
                case "2"://2：定时巡检任务
                    holder.taskType.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.getResources().getDimensionPixelSize(R.dimen.f28));
                    holder.taskType.setText("例行\n巡检");
                    holder.taskType.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_task_type_quality));
                    break;
                case "3"://3：其它任务
                    holder.taskType.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.getResources().getDimensionPixelSize(R.dimen.f28));
                    holder.taskType.setText("其他");
                    holder.taskType.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_task_type_inspection));
                    break;
                case "4"://4：临时任务
                    holder.taskType.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.getResources().getDimensionPixelSize(R.dimen.f28));
                    holder.taskType.setText("临时\n任务");
                    holder.taskType.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_task_type_temp));
                    break;
                case "5"://5：空置房巡检任务
                    holder.taskType.setText("空置房\n巡检");
                    // Only this case sets the text before the size; both are set before the
                    // background, so the order has no effect on the result.
                    holder.taskType.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.getResources().getDimensionPixelSize(R.dimen.f26));
                    holder.taskType.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_task_type_temp));
                    break;
                case "6"://6：装修巡检任务
                    holder.taskType.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.getResources().getDimensionPixelSize(R.dimen.f28));
                    holder.taskType.setText("装修\n巡检");
                    holder.taskType.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_task_type_decorate));
                    break;
            }
            //项目
            holder.projectName.setText(bean.getRegionName());
            //时间
            holder.planTime.setText(TimeUtils.getRangeDate("" + bean.getPlanStartTime(), "" + bean.getPlanEndTime()));

            //紧急标签
            if (1 == bean.getIsUrgent()) {
                // Urgent and task-model labels are shown only when their value is exactly 1; any
                // other value, including 0, hides them. Both branches set visibility so a recycled
                // header cannot keep a label from another entry.
                holder.taskLabel.setVisibility(View.VISIBLE);
            } else {
                holder.taskLabel.setVisibility(View.GONE);
            }
            //任务模式标签
            if (1 == bean.getTaskModel()) {
                holder.taskModel.setVisibility(View.VISIBLE);
            } else {
                holder.taskModel.setVisibility(View.GONE);
            }
            // The temporary-save label follows the entry's isHasCache flag directly, with the same
            // explicit hide for the false case.
            if (bean.isHasCache()) {
                holder.tempSaveLabel.setVisibility(View.VISIBLE);
            } else {
                holder.tempSaveLabel.setVisibility(View.GONE);
            }

            // Status comes last because it depends on both assist type and tab, and it fills the
            // header's top status view as well as the type 2 body's status view.
            bindStatusText(bean, holder);
        }
    }

    /**
     * 单人任务（第一种情况）的统计信息
     */
    void bindFirstStatistics(QualityTaskListBean.DataBean.PolymerizeRespDataListBean bean, GroupViewHolder holder) {
        // Body for assist type 1, where one person does one task. The task shown and opened is the
        // first element of the task-detail list. The counts come from the aggregated entry itself
        // rather than from that task.
        if (null != bean && null != holder) {
            QualityTaskBean personBean = null;
            List<QualityTaskBean> data = bean.getTaskDetailRespDataList();
            if (!CollectionUtils.isEmpty(data)) {
                // Only index 0 is read. With an empty list personBean stays null: the header then
                // opens nothing when clicked, and the name view keeps its previous text.
                personBean = data.get(0);
            }
            // This body is shown and both multi-person bodies are hidden, which undoes anything a
            // recycled type 2 or type 3 row left visible.
            holder.onePersonLayout.setVisibility(View.VISIBLE);
            holder.multiTaskSelfContainer.setVisibility(View.GONE);
            holder.multiTaskNotSelf.setVisibility(View.GONE);

            // Room types 5 and 6 count rooms and standard types 1 and 2 count standards; any other
            // code hides the block. Within each case tabType picks the counts, and each count view
            // is hidden when its value is zero or below.
            switch (bean.getTaskTypeCode()) {
                case "5"://5：空置房巡检任务 //room
                case "6"://6：装修巡检任务
                    // On tab 0 the total is always shown as text, and every other count only when
                    // above zero; closed counts never appear for room types. Example: 10 rooms, 4
                    // unfinished, 6 finished, 0 occupied and 2 problems give the total, 4, 6 and
                    // 2, with the occupancy pair hidden.
                    if (tabType == 0) {//全部
                        holder.oneTaskLayout.setVisibility(View.VISIBLE);
                        holder.standardTotalFirst.setVisibility(View.VISIBLE);
                        // The text is built by concatenation. Example: a room count of 10 gives
                        // 共10个房间, and the standard branch builds the same form with its own
                        // suffix.
                        holder.standardTotalFirst.setText("共" + bean.getRoomCount() + "个房间");
                        if (bean.getUnFinishedRoomCount() > 0) {
                            holder.standardUnfinishedFirst.setVisibility(View.VISIBLE);
                            holder.unfinishedNumFirst.setVisibility(View.VISIBLE);
                            holder.unfinishedNumFirst.setShowNumber(bean.getUnFinishedRoomCount());
                        } else {
                            holder.standardUnfinishedFirst.setVisibility(View.GONE);
                            holder.unfinishedNumFirst.setVisibility(View.GONE);
                        }
                        if (bean.getFinishedRoomCount() > 0) {
                            holder.standardFinishedFirst.setVisibility(View.VISIBLE);
                            holder.finishedNumFirst.setVisibility(View.VISIBLE);
                            holder.finishedNumFirst.setShowNumber(bean.getFinishedRoomCount());
                        } else {
                            holder.standardFinishedFirst.setVisibility(View.GONE);
                            holder.finishedNumFirst.setVisibility(View.GONE);
                        }
                        if (bean.getNotEmptyRoomCount() > 0) {//notEmptyRoomCount   非空置
                            holder.notUsedFirst.setVisibility(View.VISIBLE);
                            holder.notUsedNumFirst.setVisibility(View.VISIBLE);
                            // One count view serves both room types, and the label is chosen by
                            // code: 5 gets 非空置 and 6 gets 未装修. The label is rewritten on each
                            // binding, because the standard branch puts its own label in the same
                            // view.
                            if ("5".equals(bean.getTaskTypeCode())) {//空置房
                                holder.notUsedFirst.setText("非空置");
                            } else {//装修
                                holder.notUsedFirst.setText("未装修");
                            }
                            holder.notUsedNumFirst.setShowNumber(bean.getNotEmptyRoomCount());
                        } else {
                            holder.notUsedFirst.setVisibility(View.GONE);
                            holder.notUsedNumFirst.setVisibility(View.GONE);
                        }
                        holder.closedFirst.setVisibility(View.GONE);
                        holder.closedNumFirst.setVisibility(View.GONE);
                        if (bean.getProblemNumber() > 0) {
                            holder.problemFirst.setVisibility(View.VISIBLE);
                            holder.problemNumFirst.setVisibility(View.VISIBLE);
                            holder.problemNumFirst.setShowNumber(bean.getProblemNumber());
                        } else {
                            holder.problemFirst.setVisibility(View.GONE);
                            holder.problemNumFirst.setVisibility(View.GONE);
                        }
                    } else if (tabType == 1) {//进行中
                        // Tab 1 hides the whole block when there are no unfinished rooms and no
                        // problems, since neither count shown on this tab would appear. Example: 0
                        // unfinished with 3 problems keeps the block showing only problems, while
                        // 0 and 0 hides it.
                        if (bean.getUnFinishedRoomCount() == 0 && bean.getProblemNumber() == 0) {
                            holder.oneTaskLayout.setVisibility(View.GONE);
                        } else {
                            holder.oneTaskLayout.setVisibility(View.VISIBLE);
                            holder.standardTotalFirst.setVisibility(View.GONE);
                            if (bean.getUnFinishedRoomCount() > 0) {
                                holder.standardUnfinishedFirst.setVisibility(View.VISIBLE);
                                holder.unfinishedNumFirst.setVisibility(View.VISIBLE);
                                holder.unfinishedNumFirst.setShowNumber(bean.getUnFinishedRoomCount());
                            } else {
                                holder.standardUnfinishedFirst.setVisibility(View.GONE);
                                holder.unfinishedNumFirst.setVisibility(View.GONE);
                            }
                            // Finished, occupancy and closed counts are never shown on tab 1;
                            // hiding them here clears anything a tab-like layout from another row
                            // left visible.
                            holder.standardFinishedFirst.setVisibility(View.GONE);
                            holder.finishedNumFirst.setVisibility(View.GONE);
                            holder.notUsedFirst.setVisibility(View.GONE);
                            holder.notUsedNumFirst.setVisibility(View.GONE);
                            holder.closedFirst.setVisibility(View.GONE);
                            holder.closedNumFirst.setVisibility(View.GONE);
                            if (bean.getProblemNumber() > 0) {
                                holder.problemFirst.setVisibility(View.VISIBLE);
                                holder.problemNumFirst.setVisibility(View.VISIBLE);
                                holder.problemNumFirst.setShowNumber(bean.getProblemNumber());
                            } else {
                                holder.problemFirst.setVisibility(View.GONE);
                                holder.problemNumFirst.setVisibility(View.GONE);
                            }
                        }
                    } else if (tabType == 2) {//完成其余为空
                        // Tab 2 shows the block but never the total or the unfinished count;
                        // finished, occupancy and problem counts each appear only when above zero.
                        holder.oneTaskLayout.setVisibility(View.VISIBLE);
                        holder.standardTotalFirst.setVisibility(View.GONE);
                        holder.standardUnfinishedFirst.setVisibility(View.GONE);
                        holder.unfinishedNumFirst.setVisibility(View.GONE);
                        if (bean.getFinishedRoomCount() > 0) {
                            holder.standardFinishedFirst.setVisibility(View.VISIBLE);
                            holder.finishedNumFirst.setVisibility(View.VISIBLE);
                            holder.finishedNumFirst.setShowNumber(bean.getFinishedRoomCount());
                        } else {
                            holder.standardFinishedFirst.setVisibility(View.GONE);
                            holder.finishedNumFirst.setVisibility(View.GONE);
                        }
                        if (bean.getNotEmptyRoomCount() > 0) {//notEmptyRoomCount   非空置
                            holder.notUsedFirst.setVisibility(View.VISIBLE);
                            holder.notUsedNumFirst.setVisibility(View.VISIBLE);
                            if ("5".equals(bean.getTaskTypeCode())) {//空置房
                                holder.notUsedFirst.setText("非空置");
                            } else {//装修
                                holder.notUsedFirst.setText("未装修");
                            }
                            holder.notUsedNumFirst.setShowNumber(bean.getNotEmptyRoomCount());
                        } else {
                            holder.notUsedFirst.setVisibility(View.GONE);
                            holder.notUsedNumFirst.setVisibility(View.GONE);
                        }
                        holder.closedFirst.setVisibility(View.GONE);
                        holder.closedNumFirst.setVisibility(View.GONE);
                        if (bean.getProblemNumber() > 0) {
                            holder.problemFirst.setVisibility(View.VISIBLE);
                            holder.problemNumFirst.setVisibility(View.VISIBLE);
                            holder.problemNumFirst.setShowNumber(bean.getProblemNumber());
                        } else {
                            holder.problemFirst.setVisibility(View.GONE);
                            holder.problemNumFirst.setVisibility(View.GONE);
                        }
                    }
                    break;
                case "1"://1：专项检查任务
                case "2"://2：定时巡检任务
                    // For standard types the block is made visible before the tab is checked, so
                    // on tab 1 it stays visible even when both unfinished and problem counts are
                    // zero, unlike the room branch.
                    holder.oneTaskLayout.setVisibility(View.VISIBLE);
                    if (tabType == 0) {//全部
                        holder.standardTotalFirst.setVisibility(View.VISIBLE);
                        // Example: 12 standards give 共12个标准. The closed count here comes from
                        // getClosedStanderNumber, which the room branch never reads.
                        holder.standardTotalFirst.setText("共" + bean.getStandardNumber() + "个标准");
                        if (bean.getUnFinishedStandardNumber() > 0) {
                            holder.standardUnfinishedFirst.setVisibility(View.VISIBLE);
                            holder.unfinishedNumFirst.setVisibility(View.VISIBLE);
                            holder.unfinishedNumFirst.setShowNumber(bean.getUnFinishedStandardNumber());
                        } else {
                            holder.standardUnfinishedFirst.setVisibility(View.GONE);
                            holder.unfinishedNumFirst.setVisibility(View.GONE);
                        }
                        if (bean.getFinishedStandardNumber() > 0) {
                            holder.standardFinishedFirst.setVisibility(View.VISIBLE);
                            holder.finishedNumFirst.setVisibility(View.VISIBLE);
                            holder.finishedNumFirst.setShowNumber(bean.getFinishedStandardNumber());
                        } else {
                            holder.standardFinishedFirst.setVisibility(View.GONE);
                            holder.finishedNumFirst.setVisibility(View.GONE);
                        }
                        // Not-applicable standards reuse the view that room types label by
                        // occupancy, so the 不适用 label must be set again here.
                        if (bean.getNotUsedStandardNumber() > 0) {
                            holder.notUsedFirst.setVisibility(View.VISIBLE);
                            holder.notUsedNumFirst.setVisibility(View.VISIBLE);
                            holder.notUsedFirst.setText("不适用");
                            holder.notUsedNumFirst.setShowNumber(bean.getNotUsedStandardNumber());
                        } else {
                            holder.notUsedFirst.setVisibility(View.GONE);
                            holder.notUsedNumFirst.setVisibility(View.GONE);
                        }
                        if (bean.getClosedStanderNumber() > 0) {
                            holder.closedFirst.setVisibility(View.VISIBLE);
                            holder.closedNumFirst.setVisibility(View.VISIBLE);
                            holder.closedNumFirst.setShowNumber(bean.getClosedStanderNumber());
                        } else {
                            holder.closedFirst.setVisibility(View.GONE);
                            holder.closedNumFirst.setVisibility(View.GONE);
                        }
                        if (bean.getProblemNumber() > 0) {
                            holder.problemFirst.setVisibility(View.VISIBLE);
                            holder.problemNumFirst.setVisibility(View.VISIBLE);
                            holder.problemNumFirst.setShowNumber(bean.getProblemNumber());
                        } else {
                            holder.problemFirst.setVisibility(View.GONE);
                            holder.problemNumFirst.setVisibility(View.GONE);
                        }
                    } else if (tabType == 1) {//进行中 展示未完成项和问题
                        // Tab 1 for standards mirrors the room rule except that the block is never
                        // hidden; only the unfinished and problem counts can appear.
                        holder.standardTotalFirst.setVisibility(View.GONE);
                        if (bean.getUnFinishedStandardNumber() > 0) {
                            holder.standardUnfinishedFirst.setVisibility(View.VISIBLE);
                            holder.unfinishedNumFirst.setVisibility(View.VISIBLE);
                            holder.unfinishedNumFirst.setShowNumber(bean.getUnFinishedStandardNumber());
                        } else {
                            holder.standardUnfinishedFirst.setVisibility(View.GONE);
                            holder.unfinishedNumFirst.setVisibility(View.GONE);
                        }
                        holder.standardFinishedFirst.setVisibility(View.GONE);
                        holder.finishedNumFirst.setVisibility(View.GONE);
                        holder.notUsedFirst.setVisibility(View.GONE);
                        holder.notUsedNumFirst.setVisibility(View.GONE);
                        holder.closedFirst.setVisibility(View.GONE);
                        holder.closedNumFirst.setVisibility(View.GONE);
                        if (bean.getProblemNumber() > 0) {
                            holder.problemFirst.setVisibility(View.VISIBLE);
                            holder.problemNumFirst.setVisibility(View.VISIBLE);
                            holder.problemNumFirst.setShowNumber(bean.getProblemNumber());
                        } else {
                            holder.problemFirst.setVisibility(View.GONE);
                            holder.problemNumFirst.setVisibility(View.GONE);
                        }
                    } else if (tabType == 2) {//完成其余为空
                        // Tab 2 for standards shows finished, closed and problem counts. The
                        // not-applicable count is hidden, so it can only appear on tab 0.
                        holder.standardTotalFirst.setVisibility(View.GONE);
                        holder.standardUnfinishedFirst.setVisibility(View.GONE);
                        holder.unfinishedNumFirst.setVisibility(View.GONE);
                        if (bean.getFinishedStandardNumber() > 0) {
                            holder.standardFinishedFirst.setVisibility(View.VISIBLE);
                            holder.finishedNumFirst.setVisibility(View.VISIBLE);
                            holder.finishedNumFirst.setShowNumber(bean.getFinishedStandardNumber());
                        } else {
                            holder.standardFinishedFirst.setVisibility(View.GONE);
                            holder.finishedNumFirst.setVisibility(View.GONE);
                        }
                        holder.notUsedFirst.setVisibility(View.GONE);
                        holder.notUsedNumFirst.setVisibility(View.GONE);
                        if (bean.getClosedStanderNumber() > 0) {
                            holder.closedFirst.setVisibility(View.VISIBLE);
                            holder.closedNumFirst.setVisibility(View.VISIBLE);
                            holder.closedNumFirst.setShowNumber(bean.getClosedStanderNumber());
                        } else {
                            holder.closedFirst.setVisibility(View.GONE);
                            holder.closedNumFirst.setVisibility(View.GONE);
                        }
                        if (bean.getProblemNumber() > 0) {
                            holder.problemFirst.setVisibility(View.VISIBLE);
                            holder.problemNumFirst.setVisibility(View.VISIBLE);
                            holder.problemNumFirst.setShowNumber(bean.getProblemNumber());
                        } else {
                            holder.problemFirst.setVisibility(View.GONE);
                            holder.problemNumFirst.setVisibility(View.GONE);
                        }
                    }

                    break;
                default://其他任务 不展示统计
                    // Codes 3, 4 and any unknown code hide the statistics block, while the person
                    // row set visible above stays on screen.
                    holder.oneTaskLayout.setVisibility(View.GONE);
                    break;
            }
            //进行点击跳转

            final QualityTaskBean clickTask = personBean;

            // The header container opens the single task. clickTask is a final copy because
            // personBean is reassigned above and so cannot be captured by the anonymous listener;
            // a null task makes the click do nothing.
            holder.parentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickTask != null) {
                        openTask(clickTask);
                    }

                }
            });
            //只关注第一个人的姓名  人名需要判断
            if (personBean != null) {
                // An empty name clears the text, so a recycled view does not keep the previous
                // row's name.
                if (!TextUtils.isEmpty(personBean.getExeUserName())) {
                    holder.onePersonName.setText(personBean.getExeUserName());
                } else {
                    holder.onePersonName.setText("");
                }
            }
        }
    }

    /**
     * @param bean
     * @param holder
     * @param currentPosition 用于箭头的点击
     */
    void bindMultiTaskSelf(final QualityTaskListBean.DataBean.PolymerizeRespDataListBean bean, GroupViewHolder holder, final int currentPosition, final boolean isExpanded) {
        // Body for assist type 2, where the user has a task among several people. The user's own
        // task gets its own row, and the other people's tasks become the group's children.
        if (null != bean && null != holder) {
            QualityTaskBean personBean = null;
            List<QualityTaskBean> dataList = bean.getTaskDetailRespDataList();
            if (!CollectionUtils.isEmpty(dataList)) {
                // The own task is the first non-null element that TaskListProcessor.isOwnTask
                // accepts, and the search stops there. With no match personBean stays null: the
                // own row then opens nothing and keeps its previous name.
                for (QualityTaskBean task : dataList) {
                    if (null != task && TaskListProcessor.isOwnTask(task)) {
                        personBean = task;
                        break;
                    }
                }

            }
            // The type 1 statistics block is hidden along with its body, because it lives outside
            // onePersonLayout and would otherwise stay visible on a recycled row.
            holder.onePersonLayout.setVisibility(View.GONE);
            holder.oneTaskLayout.setVisibility(View.GONE);
            holder.multiTaskNotSelf.setVisibility(View.GONE);//第三种不显示
            holder.multiTaskSelfContainer.setVisibility(View.VISIBLE);
            // This clears the handler a type 1 binding may have left on the recycled header;
            // without it, tapping anywhere on the header would still open that earlier entry's
            // task.
            holder.parentContainer.setOnClickListener(null);
            final QualityTaskBean clickTask = personBean;
            // Only the own-task row opens a task for this type; other people's tasks open from
            // their child rows.
            holder.multiTaskSelf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickTask != null) {
                        openTask(clickTask);
                    }
                }
            });
            // The more-people area only reports and does not expand anything itself.
            // currentPosition and isExpanded are the values from this binding, so the listener
            // learns the state the group had when the row was last drawn.
            holder.moreOtherPersonSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关闭 展开
                    if (null != listener) {
                        listener.onClick(currentPosition, isExpanded);
                    }
                }
            });
            if (personBean != null) {
                // As with the single layout, an empty or missing name clears the text.
                if (!TextUtils.isEmpty(personBean.getExeUserName())) {
                    holder.personName.setText(personBean.getExeUserName());
                } else {
                    holder.personName.setText("");
                }
            }
            // Statistics are filled into the Second views only, after this body has been made
            // visible.
            bindSecondStatistics(bean, holder);
            // The other-person number is written only when that list is non-empty; when it is
            // empty or missing, the number view is not touched.
            if (!CollectionUtils.isEmpty(bean.getOtherPersonTask())) {
                holder.personNumberSecond.setShowNumber(bean.getOtherPersonTask().size());
            }
        }
    }

    /**
     * Body for assist type 3, where the user has no task of their own. It shows totals for the
     * others and acts as the expand toggle, and no task opens from the group itself. Each person's
     * task opens from its child row in getChildView.
     */
    void bindMultiTaskNotSelf(QualityTaskListBean.DataBean.PolymerizeRespDataListBean bean, GroupViewHolder holder, final int currentPosition, final boolean isExpanded) {
        if (null != bean && null != holder) {
            holder.onePersonLayout.setVisibility(View.GONE);
            holder.oneTaskLayout.setVisibility(View.GONE);
            holder.multiTaskSelfContainer.setVisibility(View.GONE);//第二种不显示
            holder.multiTaskNotSelf.setVisibility(View.VISIBLE);

            //最外层的父级 不点击跳转  更多人控制打开关闭
            holder.parentContainer.setOnClickListener(null);
            // The whole type 3 body reports clicks, passing the position and expanded state
            // captured at this binding.
            holder.multiTaskNotSelf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onClick(currentPosition, isExpanded);
                    }
                }
            });
            //设置人头数
            if (!CollectionUtils.isEmpty(bean.getOtherPersonTask())) {
                // As in type 2, the number is written only for a non-empty other-person list.
                holder.personNumberThird.setShowNumber(bean.getOtherPersonTask().size());
            }
            // The statistics mirror bindSecondStatistics case for case, writing the Third views
            // and statisticsThird. The difference is that standard types set the block visible
            // once before the tab check.
            switch (bean.getTaskTypeCode()) {
                case "5"://5：空置房巡检任务 //room
                case "6"://6：装修巡检任务
                    if (tabType == 0) {//全部
                        holder.statisticsThird.setVisibility(View.VISIBLE);
                        holder.standardTotalThird.setVisibility(View.VISIBLE);
                        holder.standardTotalThird.setText("共" + bean.getRoomCount() + "个房间");
                        if (bean.getUnFinishedRoomCount() > 0) {
                            holder.standardUnfinishedThird.setVisibility(View.VISIBLE);
                            holder.unfinishedNumThird.setVisibility(View.VISIBLE);
                            holder.unfinishedNumThird.setShowNumber(bean.getUnFinishedRoomCount());
                        } else {
                            holder.standardUnfinishedThird.setVisibility(View.GONE);
                            holder.unfinishedNumThird.setVisibility(View.GONE);
                        }
                        if (bean.getFinishedRoomCount() > 0) {
                            holder.standardFinishedThird.setVisibility(View.VISIBLE);
                            holder.finishedNumThird.setVisibility(View.VISIBLE);
                            holder.finishedNumThird.setShowNumber(bean.getFinishedRoomCount());
                        } else {
                            holder.standardFinishedThird.setVisibility(View.GONE);
                            holder.finishedNumThird.setVisibility(View.GONE);
                        }
                        if (bean.getNotEmptyRoomCount() > 0) {//notEmptyRoomCount   非空置
                            holder.notUsedThird.setVisibility(View.VISIBLE);
                            holder.notUsedNumThird.setVisibility(View.VISIBLE);
                            if ("5".equals(bean.getTaskTypeCode())) {//空置房
                                holder.notUsedThird.setText("非空置");
                            } else {//装修
                                holder.notUsedThird.setText("未装修");
                            }
                            holder.notUsedNumThird.setShowNumber(bean.getNotEmptyRoomCount());
                        } else {
                            holder.notUsedThird.setVisibility(View.GONE);
                            holder.notUsedNumThird.setVisibility(View.GONE);
                        }
                        holder.closedThird.setVisibility(View.GONE);
                        holder.closedNumThird.setVisibility(View.GONE);
                        if (bean.getProblemNumber() > 0) {
                            holder.problemThird.setVisibility(View.VISIBLE);
                            holder.problemNumThird.setVisibility(View.VISIBLE);
                            holder.problemNumThird.setShowNumber(bean.getProblemNumber());
                        } else {
                            holder.problemThird.setVisibility(View.GONE);
                            holder.problemNumThird.setVisibility(View.GONE);
                        }
                    } else if (tabType == 1) {//进行中
                        // A room task on tab 1 with no unfinished rooms and no problems hides
                        // statisticsThird entirely, while the person count and arrow above it
                        // stay.
                        if (bean.getUnFinishedRoomCount() == 0 && bean.getProblemNumber() == 0) {
                            holder.statisticsThird.setVisibility(View.GONE);
                        } else {
                            holder.statisticsThird.setVisibility(View.VISIBLE);
                            holder.standardTotalThird.setVisibility(View.GONE);
                            if (bean.getUnFinishedRoomCount() > 0) {
                                holder.standardUnfinishedThird.setVisibility(View.VISIBLE);
                                holder.unfinishedNumThird.setVisibility(View.VISIBLE);
                                holder.unfinishedNumThird.setShowNumber(bean.getUnFinishedRoomCount());
                            } else {
                                holder.standardUnfinishedThird.setVisibility(View.GONE);
                                holder.unfinishedNumThird.setVisibility(View.GONE);
                            }
                            holder.standardFinishedThird.setVisibility(View.GONE);
                            holder.finishedNumThird.setVisibility(View.GONE);
                            holder.notUsedThird.setVisibility(View.GONE);
                            holder.notUsedNumThird.setVisibility(View.GONE);
                            holder.closedThird.setVisibility(View.GONE);
                            holder.closedNumThird.setVisibility(View.GONE);
                            if (bean.getProblemNumber() > 0) {
                                holder.problemThird.setVisibility(View.VISIBLE);
                                holder.problemNumThird.setVisibility(View.VISIBLE);
                                holder.problemNumThird.setShowNumber(bean.getProblemNumber());
                            } else {
                                holder.problemThird.setVisibility(View.GONE);
                                holder.problemNumThird.setVisibility(View.GONE);
                            }
                        }
                    } else if (tabType == 2) {//完成其余为空
                        // Tab 2 for room types, as in the other bodies, shows finished, occupancy
                        // and problem counts and never the closed count.
                        holder.statisticsThird.setVisibility(View.VISIBLE);
                        holder.standardTotalThird.setVisibility(View.GONE);
                        holder.standardUnfinishedThird.setVisibility(View.GONE);
                        holder.unfinishedNumThird.setVisibility(View.GONE);
                        if (bean.getFinishedRoomCount() > 0) {
                            holder.standardFinishedThird.setVisibility(View.VISIBLE);
                            holder.finishedNumThird.setVisibility(View.VISIBLE);
                            holder.finishedNumThird.setShowNumber(bean.getFinishedRoomCount());
                        } else {
                            holder.standardFinishedThird.setVisibility(View.GONE);
                            holder.finishedNumThird.setVisibility(View.GONE);
                        }
                        if (bean.getNotEmptyRoomCount() > 0) {//notEmptyRoomCount   非空置
                            holder.notUsedThird.setVisibility(View.VISIBLE);
                            holder.notUsedNumThird.setVisibility(View.VISIBLE);
                            if ("5".equals(bean.getTaskTypeCode())) {//空置房
                                holder.notUsedThird.setText("非空置");
                            } else {//装修
                                holder.notUsedThird.setText("未装修");
                            }
                            holder.notUsedNumThird.setShowNumber(bean.getNotEmptyRoomCount());
                        } else {
                            holder.notUsedThird.setVisibility(View.GONE);
                            holder.notUsedNumThird.setVisibility(View.GONE);
                        }
                        holder.closedThird.setVisibility(View.GONE);
                        holder.closedNumThird.setVisibility(View.GONE);
                        if (bean.getProblemNumber() > 0) {
                            holder.problemThird.setVisibility(View.VISIBLE);
                            holder.problemNumThird.setVisibility(View.VISIBLE);
                            holder.problemNumThird.setShowNumber(bean.getProblemNumber());
                        } else {
                            holder.problemThird.setVisibility(View.GONE);
                            holder.problemNumThird.setVisibility(View.GONE);
                        }
                    }
                    break;
                case "1"://1：专项检查任务 // standard
                case "2"://2：定时巡检任务
                    // Visible before the tab check, so a standard-type entry on tab 1 with nothing
                    // unfinished and no problems shows an empty block.
                    holder.statisticsThird.setVisibility(View.VISIBLE);
                    if (tabType == 0) {//全部
                        holder.standardTotalThird.setVisibility(View.VISIBLE);
                        holder.standardTotalThird.setText("共" + bean.getStandardNumber() + "个标准");
                        if (bean.getUnFinishedStandardNumber() > 0) {
                            holder.standardUnfinishedThird.setVisibility(View.VISIBLE);
                            holder.unfinishedNumThird.setVisibility(View.VISIBLE);
                            holder.unfinishedNumThird.setShowNumber(bean.getUnFinishedStandardNumber());
                        } else {
                            holder.standardUnfinishedThird.setVisibility(View.GONE);
                            holder.unfinishedNumThird.setVisibility(View.GONE);
                        }
                        if (bean.getFinishedStandardNumber() > 0) {
                            holder.standardFinishedThird.setVisibility(View.VISIBLE);
                            holder.finishedNumThird.setVisibility(View.VISIBLE);
                            holder.finishedNumThird.setShowNumber(bean.getFinishedStandardNumber());
                        } else {
                            holder.standardFinishedThird.setVisibility(View.GONE);
                            holder.finishedNumThird.setVisibility(View.GONE);
                        }
                        if (bean.getNotUsedStandardNumber() > 0) {
                            holder.notUsedThird.setVisibility(View.VISIBLE);
                            holder.notUsedNumThird.setVisibility(View.VISIBLE);
                            holder.notUsedThird.setText("不适用");
                            holder.notUsedNumThird.setShowNumber(bean.getNotUsedStandardNumber());
                        } else {
                            holder.notUsedThird.setVisibility(View.GONE);
                            holder.notUsedNumThird.setVisibility(View.GONE);
                        }
                        if (bean.getClosedStanderNumber() > 0) {
                            holder.closedThird.setVisibility(View.VISIBLE);
                            holder.closedNumThird.setVisibility(View.VISIBLE);
                            holder.closedNumThird.setShowNumber(bean.getClosedStanderNumber());
                        } else {
                            holder.closedThird.setVisibility(View.GONE);
                            holder.closedNumThird.setVisibility(View.GONE);
                        }
                        if (bean.getProblemNumber() > 0) {
                            holder.problemThird.setVisibility(View.VISIBLE);
                            holder.problemNumThird.setVisibility(View.VISIBLE);
                            holder.problemNumThird.setShowNumber(bean.getProblemNumber());
                        } else {
                            holder.problemThird.setVisibility(View.GONE);
                            holder.problemNumThird.setVisibility(View.GONE);
                        }
                    } else if (tabType == 1) {//进行中 展示未完成项和问题
                        holder.standardTotalThird.setVisibility(View.GONE);
                        if (bean.getUnFinishedStandardNumber() > 0) {
                            holder.standardUnfinishedThird.setVisibility(View.VISIBLE);
                            holder.unfinishedNumThird.setVisibility(View.VISIBLE);
                            holder.unfinishedNumThird.setShowNumber(bean.getUnFinishedStandardNumber());
                        } else {
                            holder.standardUnfinishedThird.setVisibility(View.GONE);
                            holder.unfinishedNumThird.setVisibility(View.GONE);
                        }
                        holder.standardFinishedThird.setVisibility(View.GONE);
                        holder.finishedNumThird.setVisibility(View.GONE);
                        holder.notUsedThird.setVisibility(View.GONE);
                        holder.notUsedNumThird.setVisibility(View.GONE);
                        holder.closedThird.setVisibility(View.GONE);
                        holder.closedNumThird.setVisibility(View.GONE);
                        if (bean.getProblemNumber() > 0) {
                            holder.problemThird.setVisibility(View.VISIBLE);
                            holder.problemNumThird.setVisibility(View.VISIBLE);
                            holder.problemNumThird.setShowNumber(bean.getProblemNumber());
                        } else {
                            holder.problemThird.setVisibility(View.GONE);
                            holder.problemNumThird.setVisibility(View.GONE);
                        }
                    } else if (tabType == 2) {//完成其余为空
                        holder.standardTotalThird.setVisibility(View.GONE);
                        holder.standardUnfinishedThird.setVisibility(View.GONE);
                        holder.unfinishedNumThird.setVisibility(View.GONE);
                        if (bean.getFinishedStandardNumber() > 0) {
                            holder.standardFinishedThird.setVisibility(View.VISIBLE);
                            holder.finishedNumThird.setVisibility(View.VISIBLE);
                            holder.finishedNumThird.setShowNumber(bean.getFinishedStandardNumber());
                        } else {
                            holder.standardFinishedThird.setVisibility(View.GONE);
                            holder.finishedNumThird.setVisibility(View.GONE);
                        }
                        holder.notUsedThird.setVisibility(View.GONE);
                        holder.notUsedNumThird.setVisibility(View.GONE);
                        if (bean.getClosedStanderNumber() > 0) {
                            holder.closedThird.setVisibility(View.VISIBLE);
                            holder.closedNumThird.setVisibility(View.VISIBLE);
                            holder.closedNumThird.setShowNumber(bean.getClosedStanderNumber());
                        } else {
                            holder.closedThird.setVisibility(View.GONE);
                            holder.closedNumThird.setVisibility(View.GONE);
                        }
                        if (bean.getProblemNumber() > 0) {
                            holder.problemThird.setVisibility(View.VISIBLE);
                            holder.problemNumThird.setVisibility(View.VISIBLE);
                            holder.problemNumThird.setShowNumber(bean.getProblemNumber());
                        } else {
                            holder.problemThird.setVisibility(View.GONE);
                            holder.problemNumThird.setVisibility(View.GONE);
                        }
                    }

                    break;
                default://其他任务 不展示统计
                    // Codes without counts hide the block; the person count and the toggle
                    // behaviour still apply.
                    holder.statisticsThird.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 包含本人的多人任务（第二种情况）的统计信息
     *
     * @param bean
     * @param holder
     */
    private void bindSecondStatistics(QualityTaskListBean.DataBean.PolymerizeRespDataListBean bean, GroupViewHolder holder) {
        // Fills the type 2 statistics. Each tab branch sets statisticsSecond's visibility itself,
        // including the standard branches. A tabType outside 0 to 2 therefore leaves every view
        // here, the block included, as it was.
        if (null != bean && null != holder) {
            switch (bean.getTaskTypeCode()) {
                case "5"://5：空置房巡检任务 //room
                case "6"://6：装修巡检任务
                    // On tab 0 the total text always shows, and each other count shows only when
                    // above zero; closed stays hidden for room types.
                    if (tabType == 0) {//全部
                        holder.statisticsSecond.setVisibility(View.VISIBLE);
                        holder.standardTotalSecond.setVisibility(View.VISIBLE);
                        holder.standardTotalSecond.setText("共" + bean.getRoomCount() + "个房间");
                        if (bean.getUnFinishedRoomCount() > 0) {
                            holder.standardUnfinishedSecond.setVisibility(View.VISIBLE);
                            holder.unfinishedNumSecond.setVisibility(View.VISIBLE);
                            holder.unfinishedNumSecond.setShowNumber(bean.getUnFinishedRoomCount());
                        } else {
                            holder.standardUnfinishedSecond.setVisibility(View.GONE);
                            holder.unfinishedNumSecond.setVisibility(View.GONE);
                        }
                        if (bean.getFinishedRoomCount() > 0) {
                            holder.standardFinishedSecond.setVisibility(View.VISIBLE);
                            holder.finishedNumSecond.setVisibility(View.VISIBLE);
                            holder.finishedNumSecond.setShowNumber(bean.getFinishedRoomCount());
                        } else {
                            holder.standardFinishedSecond.setVisibility(View.GONE);
                            holder.finishedNumSecond.setVisibility(View.GONE);
                        }
                        if (bean.getNotEmptyRoomCount() > 0) {//notEmptyRoomCount   非空置
                            holder.notUsedSecond.setVisibility(View.VISIBLE);
                            holder.notUsedNumSecond.setVisibility(View.VISIBLE);
                            if ("5".equals(bean.getTaskTypeCode())) {//空置房
                                holder.notUsedSecond.setText("非空置");
                            } else {//装修
                                holder.notUsedSecond.setText("未装修");
                            }
                            holder.notUsedNumSecond.setShowNumber(bean.getNotEmptyRoomCount());
                        } else {
                            holder.notUsedSecond.setVisibility(View.GONE);
                            holder.notUsedNumSecond.setVisibility(View.GONE);
                        }
                        holder.closedSecond.setVisibility(View.GONE);
                        holder.closedNumSecond.setVisibility(View.GONE);
                        if (bean.getProblemNumber() > 0) {
                            holder.problemSecond.setVisibility(View.VISIBLE);
                            holder.problemNumSecond.setVisibility(View.VISIBLE);
                            holder.problemNumSecond.setShowNumber(bean.getProblemNumber());
                        } else {
                            holder.problemSecond.setVisibility(View.GONE);
                            holder.problemNumSecond.setVisibility(View.GONE);
                        }
                    } else if (tabType == 1) {//进行中
                        // The same empty rule as the other bodies: no unfinished rooms and no
                        // problems hides the whole block on tab 1.
                        if (bean.getUnFinishedRoomCount() == 0 && bean.getProblemNumber() == 0) {
                            holder.statisticsSecond.setVisibility(View.GONE);
                        } else {
                            holder.statisticsSecond.setVisibility(View.VISIBLE);
                            holder.standardTotalSecond.setVisibility(View.GONE);
                            if (bean.getUnFinishedRoomCount() > 0) {
                                holder.standardUnfinishedSecond.setVisibility(View.VISIBLE);
                                holder.unfinishedNumSecond.setVisibility(View.VISIBLE);
                                holder.unfinishedNumSecond.setShowNumber(bean.getUnFinishedRoomCount());
                            } else {
                                holder.standardUnfinishedSecond.setVisibility(View.GONE);
                                holder.unfinishedNumSecond.setVisibility(View.GONE);
                            }
                            holder.standardFinishedSecond.setVisibility(View.GONE);
                            holder.finishedNumSecond.setVisibility(View.GONE);
                            holder.notUsedSecond.setVisibility(View.GONE);
                            holder.notUsedNumSecond.setVisibility(View.GONE);
                            holder.closedSecond.setVisibility(View.GONE);
                            holder.closedNumSecond.setVisibility(View.GONE);
                            if (bean.getProblemNumber() > 0) {
                                holder.problemSecond.setVisibility(View.VISIBLE);
                                holder.problemNumSecond.setVisibility(View.VISIBLE);
                                holder.problemNumSecond.setShowNumber(bean.getProblemNumber());
                            } else {
                                holder.problemSecond.setVisibility(View.GONE);
                                holder.problemNumSecond.setVisibility(View.GONE);
                            }
                        }
                    } else if (tabType == 2) {//完成其余为空
                        // Tab 2 for room types hides the total and unfinished pairs and shows
                        // finished, occupancy and problem counts when above zero.
                        holder.statisticsSecond.setVisibility(View.VISIBLE);
                        holder.standardTotalSecond.setVisibility(View.GONE);
                        holder.standardUnfinishedSecond.setVisibility(View.GONE);
                        holder.unfinishedNumSecond.setVisibility(View.GONE);
                        if (bean.getFinishedRoomCount() > 0) {
                            holder.standardFinishedSecond.setVisibility(View.VISIBLE);
                            holder.finishedNumSecond.setVisibility(View.VISIBLE);
                            holder.finishedNumSecond.setShowNumber(bean.getFinishedRoomCount());
                        } else {
                            holder.standardFinishedSecond.setVisibility(View.GONE);
                            holder.finishedNumSecond.setVisibility(View.GONE);
                        }
                        if (bean.getNotEmptyRoomCount() > 0) {//notEmptyRoomCount   非空置
                            holder.notUsedSecond.setVisibility(View.VISIBLE);
                            holder.notUsedNumSecond.setVisibility(View.VISIBLE);
                            if ("5".equals(bean.getTaskTypeCode())) {//空置房
                                holder.notUsedSecond.setText("非空置");
                            } else {//装修
                                holder.notUsedSecond.setText("未装修");
                            }
                            holder.notUsedNumSecond.setShowNumber(bean.getNotEmptyRoomCount());
                        } else {
                            holder.notUsedSecond.setVisibility(View.GONE);
                            holder.notUsedNumSecond.setVisibility(View.GONE);
                        }
                        holder.closedSecond.setVisibility(View.GONE);
                        holder.closedNumSecond.setVisibility(View.GONE);
                        if (bean.getProblemNumber() > 0) {
                            holder.problemSecond.setVisibility(View.VISIBLE);
                            holder.problemNumSecond.setVisibility(View.VISIBLE);
                            holder.problemNumSecond.setShowNumber(bean.getProblemNumber());
                        } else {
                            holder.problemSecond.setVisibility(View.GONE);
                            holder.problemNumSecond.setVisibility(View.GONE);
                        }
                    }
                    break;
                case "1"://1：专项检查任务 // standard
                case "2"://2：定时巡检任务
                    if (tabType == 0) {//全部
                        holder.statisticsSecond.setVisibility(View.VISIBLE);
                        holder.standardTotalSecond.setVisibility(View.VISIBLE);
                        holder.standardTotalSecond.setText("共" + bean.getStandardNumber() + "个标准");
                        if (bean.getUnFinishedStandardNumber() > 0) {
                            holder.standardUnfinishedSecond.setVisibility(View.VISIBLE);
                            holder.unfinishedNumSecond.setVisibility(View.VISIBLE);
                            holder.unfinishedNumSecond.setShowNumber(bean.getUnFinishedStandardNumber());
                        } else {
                            holder.standardUnfinishedSecond.setVisibility(View.GONE);
                            holder.unfinishedNumSecond.setVisibility(View.GONE);
                        }
                        if (bean.getFinishedStandardNumber() > 0) {
                            holder.standardFinishedSecond.setVisibility(View.VISIBLE);
                            holder.finishedNumSecond.setVisibility(View.VISIBLE);
                            holder.finishedNumSecond.setShowNumber(bean.getFinishedStandardNumber());
                        } else {
                            holder.standardFinishedSecond.setVisibility(View.GONE);
                            holder.finishedNumSecond.setVisibility(View.GONE);
                        }
                        if (bean.getNotUsedStandardNumber() > 0) {
                            holder.notUsedSecond.setVisibility(View.VISIBLE);
                            holder.notUsedNumSecond.setVisibility(View.VISIBLE);
                            holder.notUsedSecond.setText("不适用");
                            holder.notUsedNumSecond.setShowNumber(bean.getNotUsedStandardNumber());
                        } else {
                            holder.notUsedSecond.setVisibility(View.GONE);
                            holder.notUsedNumSecond.setVisibility(View.GONE);
                        }
                        if (bean.getClosedStanderNumber() > 0) {
                            holder.closedSecond.setVisibility(View.VISIBLE);
                            holder.closedNumSecond.setVisibility(View.VISIBLE);
                            holder.closedNumSecond.setShowNumber(bean.getClosedStanderNumber());
                        } else {
                            holder.closedSecond.setVisibility(View.GONE);
                            holder.closedNumSecond.setVisibility(View.GONE);
                        }
                        if (bean.getProblemNumber() > 0) {
                            holder.problemSecond.setVisibility(View.VISIBLE);
                            holder.problemNumSecond.setVisibility(View.VISIBLE);
                            holder.problemNumSecond.setShowNumber(bean.getProblemNumber());
                        } else {
                            holder.problemSecond.setVisibility(View.GONE);
                            holder.problemNumSecond.setVisibility(View.GONE);
                        }
                    } else if (tabType == 1) {//进行中 展示未完成项和问题
                        // Unlike the room case, standard types keep the block visible on tab 1
                        // even when the unfinished and problem counts are both zero.
                        holder.statisticsSecond.setVisibility(View.VISIBLE);
                        holder.standardTotalSecond.setVisibility(View.GONE);
                        if (bean.getUnFinishedStandardNumber() > 0) {
                            holder.standardUnfinishedSecond.setVisibility(View.VISIBLE);
                            holder.unfinishedNumSecond.setVisibility(View.VISIBLE);
                            holder.unfinishedNumSecond.setShowNumber(bean.getUnFinishedStandardNumber());
                        } else {
                            holder.standardUnfinishedSecond.setVisibility(View.GONE);
                            holder.unfinishedNumSecond.setVisibility(View.GONE);
                        }
                        holder.standardFinishedSecond.setVisibility(View.GONE);
                        holder.finishedNumSecond.setVisibility(View.GONE);
                        holder.notUsedSecond.setVisibility(View.GONE);
                        holder.notUsedNumSecond.setVisibility(View.GONE);
                        holder.closedSecond.setVisibility(View.GONE);
                        holder.closedNumSecond.setVisibility(View.GONE);
                        if (bean.getProblemNumber() > 0) {
                            holder.problemSecond.setVisibility(View.VISIBLE);
                            holder.problemNumSecond.setVisibility(View.VISIBLE);
                            holder.problemNumSecond.setShowNumber(bean.getProblemNumber());
                        } else {
                            holder.problemSecond.setVisibility(View.GONE);
                            holder.problemNumSecond.setVisibility(View.GONE);
                        }
                    } else if (tabType == 2) {//完成其余为空
                        // Tab 2 for standards: finished, closed and problem counts when above
                        // zero, with not-applicable hidden.
                        holder.statisticsSecond.setVisibility(View.VISIBLE);
                        holder.standardTotalSecond.setVisibility(View.GONE);
                        holder.standardUnfinishedSecond.setVisibility(View.GONE);
                        holder.unfinishedNumSecond.setVisibility(View.GONE);
                        if (bean.getFinishedStandardNumber() > 0) {
                            holder.standardFinishedSecond.setVisibility(View.VISIBLE);
                            holder.finishedNumSecond.setVisibility(View.VISIBLE);
                            holder.finishedNumSecond.setShowNumber(bean.getFinishedStandardNumber());
                        } else {
                            holder.standardFinishedSecond.setVisibility(View.GONE);
                            holder.finishedNumSecond.setVisibility(View.GONE);
                        }
                        holder.notUsedSecond.setVisibility(View.GONE);
                        holder.notUsedNumSecond.setVisibility(View.GONE);
                        if (bean.getClosedStanderNumber() > 0) {
                            holder.closedSecond.setVisibility(View.VISIBLE);
                            holder.closedNumSecond.setVisibility(View.VISIBLE);
                            holder.closedNumSecond.setShowNumber(bean.getClosedStanderNumber());
                        } else {
                            holder.closedSecond.setVisibility(View.GONE);
                            holder.closedNumSecond.setVisibility(View.GONE);
                        }
                        if (bean.getProblemNumber() > 0) {
                            holder.problemSecond.setVisibility(View.VISIBLE);
                            holder.problemNumSecond.setVisibility(View.VISIBLE);
                            holder.problemNumSecond.setShowNumber(bean.getProblemNumber());
                        } else {
                            holder.problemSecond.setVisibility(View.GONE);
                            holder.problemNumSecond.setVisibility(View.GONE);
                        }
                    }

                    break;
                default:
                    // Codes 3, 4 and unknown codes show no type 2 statistics; the own-task row and
                    // the more-people area remain.
                    holder.statisticsSecond.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /***
     * 打开任务
     * @param task
     */
    private void openTask(QualityTaskBean task) {
        // The screen is chosen from the task's own type code, not the aggregated entry's. Codes 1
        // and 2 pass the task's buildings, codes 3 and 4 share one detail screen, and codes 5 and
        // 6 pass inspection data. Any other code, including null, matches no branch since equals
        // is called on the literal, so nothing opens.
        if (task != null) {
            String taskID = task.getTaskId();
            String taskTypeCode = task.getTaskTypeCode();
            // Buildings are read for every task but used only by the branches for codes 1 and 2.
            List<BuildListEntity> buildList = task.getBuildings();
            if ("1".equals(taskTypeCode)) {//专项检查
                // Code 1 is the only branch that does not pass the type code on to the launcher.
                IntentLauncher.startTaskInspectionWithBuildings(context, taskID, buildList);
            } else if ("2".equals(taskTypeCode)) {//定时巡检
                IntentLauncher.startRoutineInspectionWithBuildings(context, taskID, taskTypeCode, buildList);
            } else if ("3".equals(taskTypeCode)
                    || "4".equals(taskTypeCode)) {
                // Codes 3 and 4 share one detail screen, which tells them apart by the passed type
                // code.
                IntentLauncher.startRoutineTaskDetail(context, taskID, taskTypeCode);
            } else if ("5".equals(taskTypeCode)) {//空置房
                // Vacant-room and decoration tasks take the same inspection data list but go to
                // different launchers.
                List<TaskVacantInspectionBean> data = task.getTaskInspectionData();
                IntentLauncher.startVacantRoom(context, taskID, taskTypeCode, data);
            } else if ("6".equals(taskTypeCode)) {//装修巡检
                List<TaskVacantInspectionBean> data = task.getTaskInspectionData();
                IntentLauncher.startDecoration(context, taskID, taskTypeCode, data);
            }

        }
    }

    /**
     * 主体的状态
     *
     * @param bean
     */
    private void bindStatusText(QualityTaskListBean.DataBean.PolymerizeRespDataListBean bean, GroupViewHolder holder) {
        // Picks one text and one color, then writes both to the header's top status view and to
        // the type 2 body's status view, whichever of them is shown.
        if (null != bean && null != holder) {
            // Defaults are empty text in qm_ff3c64; type 3 entries skip the block below, so both
            // their status views are set empty.
            String status = "";
            int textColor = R.color.qm_ff3c64;
            if (bean.getAssistType() != 3) {
                // Tab 1 shows TimeUtils.getRemainTimeInfo for the plan start and end, each turned
                // into a string by concatenation. Every other tab maps the task status instead.
                if (tabType == 1) {//进行中展示剩余时间
                    textColor = R.color.qm_ff3c64;
                    status = TimeUtils.getRemainTimeInfo(bean.getPlanStartTime() + "", bean.getPlanEndTime() + "");

                } else {
                    // Statuses 1 to 3 share the unfinished text in qm_ff3c64. Statuses 4 and 5 use
                    // qm_c_ff788596 with their own texts. Any other status keeps the empty default
                    // text.
                    switch (bean.getTaskStatus()) {
                        case 1:
                        case 2:
                        case 3:
                            textColor = R.color.qm_ff3c64;
                            status = "未完成";
                            break;
                        case 4:// 已完成
                            textColor = R.color.qm_c_ff788596;
                            status = "已完成";
                            break;
                        case 5://已关闭
                            textColor = R.color.qm_c_ff788596;
                            status = "已关闭";
                            break;
                    }
                }
            }
            //第一行的状态只在单人任务时展示
            if (bean.getAssistType() == 1) {

                // The top status view is visible only for type 1, but its text is still written
                // for every type along with the body's status view.
                holder.taskStatusTop.setVisibility(View.VISIBLE);
            } else {
                holder.taskStatusTop.setVisibility(View.GONE);

            }

            holder.taskStatusTop.setText(status);
            holder.taskStatusTop.setTextColor(ContextCompat.getColor(context, textColor));

            // For type 2 this is the status shown beside the user's own task, built from the
            // aggregated entry rather than from that task.
            holder.taskStatus.setText(status);
            holder.taskStatus.setTextColor(ContextCompat.getColor(context, textColor));
        }

    }

    /**
     * Same mapping as bindStatusText, applied to one child task and without the assist-type check,
     * so every child row of type 2 and type 3 groups gets a status.
     */
    private void bindChildStatus(QualityTaskBean taskBean, ChildViewHolder holder) {
        if (null != taskBean && null != holder) {
            String status = "";
            int textColor = R.color.qm_ff3c64;
            if (tabType == 1) {//进行中展示剩余时间
                textColor = R.color.qm_ff3c64;
                // The plan times go to getRemainTimeInfo exactly as the task returns them, without
                // the string concatenation used for groups.
                status = TimeUtils.getRemainTimeInfo(taskBean.getPlanStartTime(), taskBean.getPlanEndTime());

            } else {
                switch (taskBean.getTaskStatus()) {
                    case 1:
                    case 2:
                    case 3:
                        textColor = R.color.qm_ff3c64;
                        status = "未完成";
                        break;
                    case 4:// 已完成
                        textColor = R.color.qm_c_ff788596;
                        status = "已完成";
                        break;
                    case 5://已关闭
                        textColor = R.color.qm_c_ff788596;
                        status = "已关闭";
                        break;
                }
            }

            // The color is resolved through ContextCompat at bind time, so the stored value is a
            // resource id until this point.
            holder.taskStatus.setText(status);
            holder.taskStatus.setTextColor(ContextCompat.getColor(context, textColor));
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable through the list view; getChildView instead sets a click
        // handler on each row's background.
        return false;
    }

    /**
     * 多人展开/收起
     */
    public interface OnExpandOrCollapseListener {
        /**
         * Receives the group position and whether the group was expanded when its view was last
         * bound. The adapter never changes expansion itself, so expanding or collapsing is left to
         * the implementer.
         */
        void onClick(int currentPosition, boolean isExpanded);
    }


    /**
     * Views of one child row, looked up once when the row is inflated and then reused through the
     * view's tag.
     */
    public class ChildViewHolder {

        private LinearLayout childBg;//child主布局 逻辑判断1,最后一个 2 正常
        private TextView personName;
        private TextView taskStatus;
        private View divider;

        /**
         * Each id is looked up in the child layout inflated by getChildView.
         */
        public ChildViewHolder(View view) {
            childBg = view.findViewById(R.id.ll_child_bg);
            personName = view.findViewById(R.id.tv_person_name);
            taskStatus = view.findViewById(R.id.tv_task_status);
            divider = view.findViewById(R.id.view_divider);
        }
    }

    /**
     * Holds the views of all three group layouts at once. The First, Second and Third suffixes
     * mark the statistics sets written by bindFirstStatistics, bindSecondStatistics and
     * bindMultiTaskNotSelf.
     */
    public class GroupViewHolder {
        private LinearLayout parentContainer;//公用上下边距
        private LinearLayout common;
        private TextView taskType;
        private TextView taskTitle;//任务主题
        private TextView taskLabel;//标签
        private TextView tempSaveLabel;
        private TextView taskModel;
        private TextView taskStatusTop;//单人任务的状态
        private TextView projectName;//项目名
        private TextView planTime;//计划时间
        //第一种
        private LinearLayout onePersonLayout;//第一种
        private TextView onePersonName;//姓名
        /**
         * Statistics block of the type 1 body; types 2 and 3 hide it explicitly, since it is not
         * nested in onePersonLayout.
         */
        private LinearLayout oneTaskLayout;

        private TextView standardTotalFirst;//共多少个标准
        private TextView standardUnfinishedFirst;//未完成项
        private OrderNumberTextView unfinishedNumFirst;
        private TextView standardFinishedFirst;//已完成
        private OrderNumberTextView finishedNumFirst;
        private TextView notUsedFirst;//不适用
        private OrderNumberTextView notUsedNumFirst;
        private TextView closedFirst;//已关闭
        private OrderNumberTextView closedNumFirst;
        private TextView problemFirst;
        private OrderNumberTextView problemNumFirst;
        //第二种
        private LinearLayout multiTaskSelfContainer;//包含本人的多人任务
        private LinearLayout multiTaskSelf;//本人的任务
        private TextView person;
        private TextView personName;//姓名  取task 中第一个为 包含自己的 bean
        /**
         * Written by bindStatusText for every assist type, though it sits in the type 2 body.
         */
        private TextView taskStatus;
        private LinearLayout statisticsSecond;
        private TextView standardTotalSecond;//共多少个标准
        private TextView standardUnfinishedSecond;//未完成项
        private OrderNumberTextView unfinishedNumSecond;
        private TextView standardFinishedSecond;//已完成
        private OrderNumberTextView finishedNumSecond;
        private TextView notUsedSecond;//不适用
        private OrderNumberTextView notUsedNumSecond;
        private TextView closedSecond;//已关闭
        private OrderNumberTextView closedNumSecond;
        private TextView problemSecond;
        private OrderNumberTextView problemNumSecond;
        /**
         * Tap target through which a type 2 group reports expand or collapse to the listener.
         */
        private LinearLayout moreOtherPersonSecond;
        private TextView morePersonTextSecond;
        private OrderNumberTextView personNumberSecond;
        private ImageView arrowSecond;//对应收起图标
        //第三种
        private LinearLayout multiTaskNotSelf;//不包含本人的多人任务
        /**
         * Type 3 statistics block, shown or hidden by bindMultiTaskNotSelf according to type code
         * and tab.
         */
        private LinearLayout statisticsThird;
        private LinearLayout morePersonThird;//针对第三种展开收起
        private TextView morePersonTextThird;//针对第三种展开收起
        private OrderNumberTextView personNumberThird;//针对第三种展开收起
        private ImageView arrowThird;//对应收起图标
        private TextView standardTotalThird;//共多少个标准
        private TextView standardUnfinishedThird;//未完成项
        private OrderNumberTextView unfinishedNumThird;
        private TextView standardFinishedThird;//已完成
        private OrderNumberTextView finishedNumThird;
        private TextView notUsedThird;//不适用
        private OrderNumberTextView notUsedNumThird;
        private TextView closedThird;//已关闭
        private OrderNumberTextView closedNumThird;
        private TextView problemThird;
        private OrderNumberTextView problemNumThird;

        //分割线
        private View dividerSecond;//第二种
        private View dividerThird;

        /**
         * Each id is looked up once in the inflated group layout, for all three bodies, whatever
         * type the first bound entry has.
         */
        public GroupViewHolder(View view) {
            parentContainer = view.findViewById(R.id.ll_parent_container);
            common = view.findViewById(R.id.ll_common);
            taskType = view.findViewById(R.id.tv_task_type);
            taskTitle = view.findViewById(R.id.tv_quality_task_title);
            taskLabel = view.findViewById(R.id.tv_task_label);
            tempSaveLabel = view.findViewById(R.id.tv_temp_save_label);
            taskModel = view.findViewById(R.id.tv_task_model);
            taskStatusTop = view.findViewById(R.id.tv_task_status_top);
            projectName = view.findViewById(R.id.tv_project_name);
            planTime = view.findViewById(R.id.tv_plan_time);

            onePersonLayout = view.findViewById(R.id.ll_one_task_person);
            onePersonName = view.findViewById(R.id.tv_one_task_person_name);
            oneTaskLayout = view.findViewById(R.id.ll_one_task);

            standardTotalFirst = view.findViewById(R.id.tv_standard_total_first);//共多少个标准
            standardUnfinishedFirst = view.findViewById(R.id.tv_standard_unfinished_first);//未完成项
            unfinishedNumFirst = view.findViewById(R.id.tv_tv_standard_unfinished_num_first);
            standardFinishedFirst = view.findViewById(R.id.tv_standard_finished_first);//已完成
            finishedNumFirst = view.findViewById(R.id.tv_tv_standard_finished_num_first);
            notUsedFirst = view.findViewById(R.id.tv_standard_not_used_first);//不适用
            notUsedNumFirst = view.findViewById(R.id.tv_tv_standard_not_used_num_first);
            closedFirst = view.findViewById(R.id.tv_standard_closed_first);//已关闭
            closedNumFirst = view.findViewById(R.id.tv_tv_standard_closed_num_first);
            problemFirst = view.findViewById(R.id.tv_problem_first);
            problemNumFirst = view.findViewById(R.id.tv_tv_problem_num_first);

            multiTaskSelfContainer = view.findViewById(R.id.ll_multi_task_contain_self);
            multiTaskSelf = view.findViewById(R.id.ll_multi_task_self);
            person = view.findViewById(R.id.tv_person);
            personName = view.findViewById(R.id.tv_person_name);
            taskStatus = view.findViewById(R.id.tv_task_status);
            statisticsSecond = view.findViewById(R.id.ll_statistics_second);

            standardTotalSecond = view.findViewById(R.id.tv_standard_total_second);//共多少个标准
            standardUnfinishedSecond = view.findViewById(R.id.tv_standard_unfinished_second);//未完成项
            unfinishedNumSecond = view.findViewById(R.id.tv_tv_standard_unfinished_num_second);
            standardFinishedSecond = view.findViewById(R.id.tv_standard_finished_second);//已完成
            finishedNumSecond = view.findViewById(R.id.tv_tv_standard_finished_num_second);
            notUsedSecond = view.findViewById(R.id.tv_standard_not_used_second);//不适用
            notUsedNumSecond = view.findViewById(R.id.tv_tv_standard_not_used_num_second);
            closedSecond = view.findViewById(R.id.tv_standard_closed_second);//已关闭
            closedNumSecond = view.findViewById(R.id.tv_tv_standard_closed_num_second);
            problemSecond = view.findViewById(R.id.tv_problem_second);
            problemNumSecond = view.findViewById(R.id.tv_tv_problem_num_second);

            moreOtherPersonSecond = view.findViewById(R.id.ll_more_person_second);
            morePersonTextSecond = view.findViewById(R.id.tv_person_more_second);
            personNumberSecond = view.findViewById(R.id.tv_person_number_second);
            arrowSecond = view.findViewById(R.id.iv_arrow_down_second);

            multiTaskNotSelf = view.findViewById(R.id.ll_multi_task_not_contain_self);
            statisticsThird = view.findViewById(R.id.ll_statistics_third);
            morePersonThird = view.findViewById(R.id.ll_person_more_third);
            morePersonTextThird = view.findViewById(R.id.tv_person_more_third);
            personNumberThird = view.findViewById(R.id.tv_person_number_third);
            arrowThird = view.findViewById(R.id.iv_arrow_down_third);

            standardTotalThird = view.findViewById(R.id.tv_standard_total_third);//共多少个标准
            standardUnfinishedThird = view.findViewById(R.id.tv_standard_unfinished_third);//未完成项
            unfinishedNumThird = view.findViewById(R.id.tv_tv_standard_unfinished_num_third);
            standardFinishedThird = view.findViewById(R.id.tv_standard_finished_third);//已完成
            finishedNumThird = view.findViewById(R.id.tv_tv_standard_finished_num_third);
            notUsedThird = view.findViewById(R.id.tv_standard_not_used_third);//不适用
            notUsedNumThird = view.findViewById(R.id.tv_tv_standard_not_used_num_third);
            closedThird = view.findViewById(R.id.tv_standard_closed_third);//已关闭
            closedNumThird = view.findViewById(R.id.tv_tv_standard_closed_num_third);
            problemThird = view.findViewById(R.id.tv_problem_third);
            problemNumThird = view.findViewById(R.id.tv_tv_problem_num_third);

            // The dividers are toggled only by getGroupView, and only for types 2 and 3 on expand
            // and collapse.
            dividerSecond = view.findViewById(R.id.view_divider_second);
            dividerThird = view.findViewById(R.id.view_divider_third);


        }
    }


}
