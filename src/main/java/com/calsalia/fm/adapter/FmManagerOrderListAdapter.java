/*
 * Drives an expandable list of facility-management orders in which each group is either a repair
 * order, shown as one card with no child rows, or a plan whose child rows are that plan's
 * individual orders. getGroupView picks bindRepairGroup or bindPlanGroup from isRepairOrder, then
 * styles the arrow and background from the expansion state; getChildView fills one order row and
 * hands off to bindPlanChildButtons. Both button binders choose which buttons show and their
 * labels from the order status and the permission flags in the bean, and every click is forwarded
 * to the one OnClickListener set through setListener. The tabType fixed at construction decides
 * which counts, status labels and remaining-time text appear.
 */
package com.calsalia.fm.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmJobDetailBean;
import com.calsalia.fm.bean.fmbean.FmManagerOrderListBean;
import com.calsalia.fm.bean.fmbean.FmManagerPlanBean;
import com.calsalia.fm.bean.fmbean.FmManagerRepairBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.OrderNumberTextView;

import java.util.List;

/**
 * Keeps the caller's list by reference and reads it on every call, so a caller that changes the
 * list must notify the adapter before the list view is redrawn.
 */
public class FmManagerOrderListAdapter extends BaseExpandableListAdapter {


    private Context context;

    /**
     * Group i of the list view is element i of this list; it mixes repair groups and plan groups,
     * and it must not be null because getGroupCount calls size on it.
     */
    private List<FmManagerOrderListBean> orderList;
    private LayoutInflater inflater;
    /**
     * Stays null until setListener is called; every click handler checks it first, so clicks
     * before that are silently dropped.
     */
    private OnClickListener listener;
    /**
     * Chooses per-tab display: 0 shows status labels and all non-zero counts, 1 to 4 each show a
     * single count, any other value hides the statistics row, and only 1 to 3 show remaining time.
     */
    private int tabType;

    public FmManagerOrderListAdapter(Context context, List<FmManagerOrderListBean> orderList, int tabType) {
        this.orderList = orderList;
        this.context = context;
        // Built once from the context and reused for every group and child row the list asks for.
        inflater = LayoutInflater.from(context);
        this.tabType = tabType;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        // One group per list entry, so a repair order still takes a group position even though it
        // never expands.
        return orderList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Mirrors getChild: a repair order reports zero children, a plan reports the size of its
        // order list, and a null entry, null plan or null order list all fall through to zero.
        FmManagerOrderListBean fmManagerOrderListBean = orderList.get(groupPosition);
        if (fmManagerOrderListBean != null) {
            if (fmManagerOrderListBean.isRepairOrder()) {
                return 0;
            } else {
                FmManagerPlanBean planAndInstructorOrderItem = fmManagerOrderListBean.getPlanAndInstructorOrderItem();
                if (planAndInstructorOrderItem != null && planAndInstructorOrderItem.getFmOrderDtoList() != null) {
                    return planAndInstructorOrderItem.getFmOrderDtoList().size();
                }
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return orderList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Follows the same branches as getChildrenCount, returning null wherever that method
        // returns zero; the list view only asks for positions below that count.
        FmManagerOrderListBean fmManagerOrderListBean = orderList.get(groupPosition);
        if (fmManagerOrderListBean != null) {
            if (fmManagerOrderListBean.isRepairOrder()) {
                return null;
            } else {
                FmManagerPlanBean planAndInstructorOrderItem = fmManagerOrderListBean.getPlanAndInstructorOrderItem();
                if (planAndInstructorOrderItem != null && planAndInstructorOrderItem.getFmOrderDtoList() != null) {
                    return planAndInstructorOrderItem.getFmOrderDtoList().get(childPosition);
                }
            }
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids; since hasStableIds returns false the list view does not rely on
        // them staying tied to the same order after the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        // Views are recycled, so a group view may arrive still showing another order; each bind
        // path therefore has to set every visibility and text it touches, or the earlier row's
        // state stays on screen.
        if (convertView == null) {
            // Inflated without a parent, and the holder is stored in the tag so a recycled view
            // skips the findViewById lookups.
            convertView = inflater.inflate(R.layout.item_fm_manager_order_list_father, null);
            viewHolder = new GroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }


        final FmManagerOrderListBean fmManagerOrderListBean = orderList.get(groupPosition);

        // The single group layout contains both a repair section and a plan section; each binder
        // shows its own section and hides the other.
        if (fmManagerOrderListBean.isRepairOrder()) {
            bindRepairGroup(viewHolder, fmManagerOrderListBean.getFixOrderItem());
        } else {
            bindPlanGroup(viewHolder, fmManagerOrderListBean.getPlanAndInstructorOrderItem(), groupPosition, isExpanded);
        }
        // Runs after either binder so the arrow and background always match the current expansion
        // state; the expanded drawable pairs with the child rows below, whose last row gets its
        // own drawable from setChildBackground.
        if (isExpanded) {
            viewHolder.arrow.setImageResource(R.drawable.pc_arrow_up);
            viewHolder.parentContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.pc_shape_bg_fff_top_4));
        } else {
            viewHolder.arrow.setImageResource(R.drawable.pc_arrow_down);
            viewHolder.parentContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.pc_shape_bg_fff_4));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fm_manager_order_list_child, null);
            viewHolder = new ChildViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Only plan groups report children, so for a repair group this method is not expected to
        // be called and leaves the view untouched.
        FmManagerOrderListBean fmManagerOrderListBean = orderList.get(groupPosition);
        if (fmManagerOrderListBean.isRepairOrder()) {
            //doing nothing

        } else {
            FmManagerPlanBean planAndInstructorOrderItem = fmManagerOrderListBean.getPlanAndInstructorOrderItem();
            if (planAndInstructorOrderItem != null && planAndInstructorOrderItem.getFmOrderDtoList() != null) {
                List<FmManagerPlanBean.FmOrderDtoListBean> fmOrderDtoList = planAndInstructorOrderItem.getFmOrderDtoList();
                // Guards against a list that shrank after the count was taken; the view is
                // returned unbound rather than throwing from get.
                if (CollectionUtils.isEmpty(fmOrderDtoList) || childPosition >= fmOrderDtoList.size()) {
                    return convertView;
                }
                // Set before filling the row so the last-row drawable follows the child's current
                // position even when a recycled view moves.
                setChildBackground(viewHolder, fmOrderDtoList, childPosition);
                final FmManagerPlanBean.FmOrderDtoListBean orderDto = fmOrderDtoList.get(childPosition);
                if (orderDto != null) {
                    viewHolder.orderNumber.setText(orderDto.getOrderCode());
                    // Joins region and location with a hyphen when both exist, for example region
                    // "A" and location "B" give "A-B"; with only one, that one is shown alone;
                    // with neither, the whole location line is hidden.
                    StringBuilder location = new StringBuilder();
                    if (!TextUtils.isEmpty(orderDto.getRegionName())) {
                        location.append(orderDto.getRegionName());
                        if (!TextUtils.isEmpty(orderDto.getLocation())) {
                            location.append("-");
                            location.append(orderDto.getLocation());
                        }
                    } else if (!TextUtils.isEmpty(orderDto.getLocation())) {
                        location.append(orderDto.getLocation());
                    }
                    if (TextUtils.isEmpty(location.toString())) {
                        viewHolder.locationLayout.setVisibility(View.GONE);
                    } else {
                        viewHolder.locationLayout.setVisibility(View.VISIBLE);
                        viewHolder.reportLocation.setText(location);
                    }
                    // Only tab 0 writes the status text; on other tabs the status view keeps
                    // whatever the layout or an earlier bind left there.
                    if (tabType == 0) {
                        viewHolder.orderStatus.setText(getOrderStatusText(orderDto.getOrderStatus()));
                    }
                    // The label depends on targetType: 1 picks the facility-name string, any other
                    // value the equipment-name string; with no target name both label and value
                    // are hidden.
                    if (!TextUtils.isEmpty(orderDto.getTargetName())) {
                        viewHolder.equipmentName.setVisibility(View.VISIBLE);
                        viewHolder.equipmentValue.setVisibility(View.VISIBLE);
                        if (orderDto.getTargetType() == 1) {
                            viewHolder.equipmentName.setText(context.getString(R.string.fm_facility_name));
                        } else {
                            viewHolder.equipmentName.setText(context.getString(R.string.fm_equip_name));
                        }
                        viewHolder.equipmentValue.setText(orderDto.getTargetName());
                    } else {
                        viewHolder.equipmentName.setVisibility(View.GONE);
                        viewHolder.equipmentValue.setVisibility(View.GONE);
                    }
                    viewHolder.planContent.setText(orderDto.getOrderContent());
                    // Status 4 is the finished state per the status comments, so only then is the
                    // handled-to-finished time range shown.
                    if (orderDto.getOrderStatus() == 4) {
                        viewHolder.realDateLayout.setVisibility(View.VISIBLE);
                        viewHolder.realDate.setText(TimeUtils.getRangeDate(orderDto.getHandleTime(), orderDto.getFinishTime()));
                    } else {
                        viewHolder.realDateLayout.setVisibility(View.GONE);
                    }
                    // A new listener is attached on each bind so the copy action always uses the
                    // order code of the order now shown, not one from an earlier use of this view.
                    viewHolder.copy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            // 将文本内容放到系统剪贴板里。
                            cm.setPrimaryClip(ClipData.newPlainText(null, orderDto.getOrderCode()));
                            ToastUtil.show(context, "复制成功");
                        }
                    });

                    // Called last so the buttons are decided from the same order bean the row was
                    // filled with.
                    bindPlanChildButtons(viewHolder, orderDto);
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows deliver their own click events to the list view.
        return true;
    }

    /**
     * Gives only the final child of a group the bottom-corner drawable and every other child the
     * plain one; for a plan with 3 orders, position 2 gets the corner drawable and positions 0 and
     * 1 the plain one.
     */
    private void setChildBackground(ChildViewHolder viewHolder, List<FmManagerPlanBean.FmOrderDtoListBean> fmOrderDtoList, int childPosition) {
        // Out-of-range positions, an empty list or a missing holder leave the background
        // untouched.
        if (CollectionUtils.isEmpty(fmOrderDtoList) || viewHolder == null || fmOrderDtoList.size() <= childPosition) {
            return;
        }
        if (childPosition == fmOrderDtoList.size() - 1) {
            viewHolder.childBackground.setBackground(ContextCompat.getDrawable(context, R.drawable.fm_shape_bg_fff_bottom_corner_4));
        } else {
            viewHolder.childBackground.setBackground(ContextCompat.getDrawable(context, R.drawable.fm_shape_bg_fff));
        }
    }

    /**
     * A null bean returns before any view is changed, so a recycled view would keep its previous
     * content in that case.
     */
    private void bindRepairGroup(GroupViewHolder viewHolder, final FmManagerRepairBean repairBean) {
        if (viewHolder == null || repairBean == null) return;
        viewHolder.planOnly.setVisibility(View.GONE);
        viewHolder.repairOnly.setVisibility(View.VISIBLE);

        // Statuses 4 and 9 both show the finish time; every other status hides that line.
        switch (repairBean.getOrderStatus()) {
            case 4://已完成
            case 9:
                viewHolder.repairFinishLayout.setVisibility(View.VISIBLE);
                viewHolder.repairFinishTime.setText(TimeUtils.getFormatMdhmw(repairBean.getFinishTime()));
                break;
            default:
                viewHolder.repairFinishLayout.setVisibility(View.GONE);
                break;
        }

        viewHolder.orderNumber.setText(repairBean.getOrderCode());
        // Replaced on each bind so the copied code belongs to the repair order now shown.
        viewHolder.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText(null, repairBean.getOrderCode()));
                ToastUtil.show(context, "复制成功");
            }
        });

        // Same hyphen rule as the child rows, but here an empty result is set as empty text
        // instead of hiding the line.
        StringBuilder location = new StringBuilder();
        if (!TextUtils.isEmpty(repairBean.getRegionName())) {
            location.append(repairBean.getRegionName());
            if (!TextUtils.isEmpty(repairBean.getLocation())) {
                location.append("-");
                location.append(repairBean.getLocation());
            }
        } else if (!TextUtils.isEmpty(repairBean.getLocation())) {
            location.append(repairBean.getLocation());
        }
        viewHolder.reportLocation.setText(location);

        if (tabType == 0) {
            viewHolder.orderStatus.setText(getOrderStatusText(repairBean.getOrderStatus()));
        }
        if (TextUtils.isEmpty(repairBean.getOrderTypeDetailName())) {
            viewHolder.reasonDetailLayout.setVisibility(View.GONE);
        } else {
            viewHolder.reasonDetailLayout.setVisibility(View.VISIBLE);
            viewHolder.reasonDetail.setText(repairBean.getOrderTypeDetailName());
        }

        viewHolder.content.setText(repairBean.getOrderContent());
        // The creation time is turned into a string by concatenation before formatting, while the
        // finish time above is passed to the formatter as the bean returns it.
        viewHolder.reportTime.setText(TimeUtils.getFormatMdhmw(repairBean.getCreateTime() + ""));

        bindRepairButtons(viewHolder, repairBean);
    }

    //根据orderStatus和按钮权限判断要显示的按钮
    private void bindRepairButtons(GroupViewHolder viewHolder, final FmManagerRepairBean repairBean) {
        // Picks labels for the left and right buttons per status, then wires the card and both
        // buttons to the listener.
        if (viewHolder == null || repairBean == null) return;
        FmJobDetailBean.FmButtonPowerVoBean buttons = repairBean.getFmButtonPowerDto();
        // A missing permission bean maps to -1, which lands in default and hides both buttons;
        // this also keeps the case bodies from dereferencing a null buttons object.
        switch (buttons == null ? -1 : repairBean.getOrderStatus()) {
            case 1://待派单
                // Status 1 covers four flag mixes: grab and assign put grab on the right and
                // assign on the left, grab alone puts grab on the right, assign alone moves assign
                // to the right, and neither hides both. Because assign can sit on either side, the
                // listener cannot tell the action from the side alone and must check the bean's
                // status and flags again.
                if (buttons.isGrab()) {
                    viewHolder.rightBtn.setVisibility(View.VISIBLE);
                    viewHolder.rightBtn.setText("立即抢单");
                    if (buttons.isAssign()) {
                        viewHolder.leftBtn.setVisibility(View.VISIBLE);
                        viewHolder.leftBtn.setText("立即分派");
                    } else {
                        viewHolder.leftBtn.setVisibility(View.GONE);
                    }
                } else if (buttons.isAssign()) {
                    viewHolder.rightBtn.setVisibility(View.VISIBLE);
                    viewHolder.rightBtn.setText("立即分派");
                    viewHolder.leftBtn.setVisibility(View.GONE);
                } else {
                    viewHolder.leftBtn.setVisibility(View.GONE);
                    viewHolder.rightBtn.setVisibility(View.GONE);
                }
                break;
            case 2://已接单
                // From status 2 on, at most one action exists, so the left button is always hidden
                // and the right one depends on a single flag.
                viewHolder.leftBtn.setVisibility(View.GONE);
                if (buttons.isHandle()) {
                    viewHolder.rightBtn.setVisibility(View.VISIBLE);
                    viewHolder.rightBtn.setText("立即执行");
                } else {
                    viewHolder.rightBtn.setVisibility(View.GONE);
                }
                break;
            case 3://处理中
                viewHolder.leftBtn.setVisibility(View.GONE);
                if (buttons.isFinish()) {
                    viewHolder.rightBtn.setVisibility(View.VISIBLE);
                    viewHolder.rightBtn.setText("立即完成");
                } else {
                    viewHolder.rightBtn.setVisibility(View.GONE);
                }
                break;
            case 4://已完成
                viewHolder.leftBtn.setVisibility(View.GONE);
                if (buttons.isEvaluate()) {
                    viewHolder.rightBtn.setVisibility(View.VISIBLE);
                    viewHolder.rightBtn.setText("立即评价");
                } else {
                    viewHolder.rightBtn.setVisibility(View.GONE);
                }
                break;
            // Status 9, status 10 and any unknown code show no buttons.
            case 9://已评价
            case 10://已废弃
            default:
                viewHolder.leftBtn.setVisibility(View.GONE);
                viewHolder.rightBtn.setVisibility(View.GONE);
                break;
        }
        // Tapping anywhere on the repair section reports the whole repair order, separately from
        // the two button callbacks.
        viewHolder.repairOnly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickRepairItem(repairBean);
                }
            }
        });
        viewHolder.leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //左边按钮
                if (listener != null) {
                    listener.onClickRepairLeftBtn(repairBean);
                }
            }
        });
        viewHolder.rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //右边按钮
                if (listener != null) {
                    listener.onClickRepairRightBtn(repairBean);
                }
            }
        });

    }

    /**
     * The position and expansion state are captured as final so the click handlers below report
     * the values from this bind.
     */
    private void bindPlanGroup(GroupViewHolder viewHolder, final FmManagerPlanBean fmManagerPlanBean, final int position, final boolean isExpanded) {
        if (viewHolder == null || fmManagerPlanBean == null) return;
        viewHolder.planOnly.setVisibility(View.VISIBLE);
        viewHolder.repairOnly.setVisibility(View.GONE);
        // Work type 1 is inspection per the comment below; every other type gets the maintenance
        // icon.
        if (fmManagerPlanBean.getWorkType() == 1) {
            //巡检
            viewHolder.planTypeIcon.setImageResource(R.drawable.fm_plan_inspection);
        } else {
            viewHolder.planTypeIcon.setImageResource(R.drawable.fm_plan_maintain);
        }
        viewHolder.instructorName.setText(fmManagerPlanBean.getName());
        viewHolder.projectName.setText(fmManagerPlanBean.getRegionName());
        // Start and end times are turned into strings and passed to the formatter as a range for
        // the plan period.
        viewHolder.planTime.setText(TimeUtils.getRangeDate(fmManagerPlanBean.getPlanStartTime() + "", fmManagerPlanBean.getPlanEndTime() + ""));
        // Tabs other than 1 to 3 clear the text instead of leaving it alone, so a recycled group
        // never shows a stale remaining time.
        if (tabType == 1 || tabType == 2 || tabType == 3) {
            viewHolder.remainTime.setText(TimeUtils.getRemainTimeInfo(fmManagerPlanBean.getPlanStartTime() + "", fmManagerPlanBean.getPlanEndTime() + ""));
        } else {
            viewHolder.remainTime.setText("");
        }
        // Tab 0 shows the total and every non-zero count; tabs 1, 2, 3 and 4 each show only the
        // waiting-assignment, received, processing or finished count respectively. For example on
        // tab 2 with a received count of 3, only the received label and a badge of 3 appear, and a
        // count of 0 hides that pair too.
        switch (tabType) {
            case 0:
                viewHolder.statisticsContainer.setVisibility(View.VISIBLE);
                // The total is built as text around the all-count value, for example a count of 12
                // appears between the two fixed characters.
                viewHolder.orderTotal.setText("共" + fmManagerPlanBean.getAllCount() + "单");
                if (fmManagerPlanBean.getWaitAssignCount() > 0) {
                    viewHolder.unAssign.setVisibility(View.VISIBLE);
                    viewHolder.unAssignCount.setVisibility(View.VISIBLE);
                    viewHolder.unAssignCount.setShowNumber(fmManagerPlanBean.getWaitAssignCount());
                } else {
                    viewHolder.unAssign.setVisibility(View.GONE);
                    viewHolder.unAssignCount.setVisibility(View.GONE);
                }
                if (fmManagerPlanBean.getReceivedCount() > 0) {
                    viewHolder.receiveOrder.setVisibility(View.VISIBLE);
                    viewHolder.receiveOrderCount.setVisibility(View.VISIBLE);
                    viewHolder.receiveOrderCount.setShowNumber(fmManagerPlanBean.getReceivedCount());
                } else {
                    viewHolder.receiveOrder.setVisibility(View.GONE);
                    viewHolder.receiveOrderCount.setVisibility(View.GONE);
                }
                if (fmManagerPlanBean.getProcessingCount() > 0) {
                    viewHolder.process.setVisibility(View.VISIBLE);
                    viewHolder.processCount.setVisibility(View.VISIBLE);
                    viewHolder.processCount.setShowNumber(fmManagerPlanBean.getProcessingCount());
                } else {
                    viewHolder.process.setVisibility(View.GONE);
                    viewHolder.processCount.setVisibility(View.GONE);
                }
                if (fmManagerPlanBean.getFinishedCount() > 0) {
                    viewHolder.finished.setVisibility(View.VISIBLE);
                    viewHolder.finishedCount.setVisibility(View.VISIBLE);
                    viewHolder.finishedCount.setShowNumber(fmManagerPlanBean.getFinishedCount());
                } else {
                    viewHolder.finished.setVisibility(View.GONE);
                    viewHolder.finishedCount.setVisibility(View.GONE);
                }
                break;
            case 1:
                viewHolder.statisticsContainer.setVisibility(View.VISIBLE);
                viewHolder.orderTotal.setVisibility(View.GONE);
                if (fmManagerPlanBean.getWaitAssignCount() > 0) {
                    viewHolder.unAssign.setVisibility(View.VISIBLE);
                    viewHolder.unAssignCount.setVisibility(View.VISIBLE);
                    viewHolder.unAssignCount.setShowNumber(fmManagerPlanBean.getWaitAssignCount());
                } else {
                    viewHolder.unAssign.setVisibility(View.GONE);
                    viewHolder.unAssignCount.setVisibility(View.GONE);
                }
                viewHolder.receiveOrder.setVisibility(View.GONE);
                viewHolder.receiveOrderCount.setVisibility(View.GONE);
                viewHolder.process.setVisibility(View.GONE);
                viewHolder.processCount.setVisibility(View.GONE);
                viewHolder.finished.setVisibility(View.GONE);
                viewHolder.finishedCount.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.statisticsContainer.setVisibility(View.VISIBLE);
                viewHolder.orderTotal.setVisibility(View.GONE);
                viewHolder.unAssign.setVisibility(View.GONE);
                viewHolder.unAssignCount.setVisibility(View.GONE);

                if (fmManagerPlanBean.getReceivedCount() > 0) {
                    viewHolder.receiveOrder.setVisibility(View.VISIBLE);
                    viewHolder.receiveOrderCount.setVisibility(View.VISIBLE);
                    viewHolder.receiveOrderCount.setShowNumber(fmManagerPlanBean.getReceivedCount());
                } else {
                    viewHolder.receiveOrder.setVisibility(View.GONE);
                    viewHolder.receiveOrderCount.setVisibility(View.GONE);
                }
                viewHolder.process.setVisibility(View.GONE);
                viewHolder.processCount.setVisibility(View.GONE);
                viewHolder.finished.setVisibility(View.GONE);
                viewHolder.finishedCount.setVisibility(View.GONE);
                break;
            case 3:
                viewHolder.statisticsContainer.setVisibility(View.VISIBLE);
                viewHolder.orderTotal.setVisibility(View.GONE);
                viewHolder.unAssign.setVisibility(View.GONE);
                viewHolder.unAssignCount.setVisibility(View.GONE);
                viewHolder.receiveOrder.setVisibility(View.GONE);
                viewHolder.receiveOrderCount.setVisibility(View.GONE);
                if (fmManagerPlanBean.getProcessingCount() > 0) {
                    viewHolder.process.setVisibility(View.VISIBLE);
                    viewHolder.processCount.setVisibility(View.VISIBLE);
                    viewHolder.processCount.setShowNumber(fmManagerPlanBean.getProcessingCount());
                } else {
                    viewHolder.process.setVisibility(View.GONE);
                    viewHolder.processCount.setVisibility(View.GONE);
                }
                viewHolder.finished.setVisibility(View.GONE);
                viewHolder.finishedCount.setVisibility(View.GONE);
                break;
            case 4:
                viewHolder.statisticsContainer.setVisibility(View.VISIBLE);
                viewHolder.orderTotal.setVisibility(View.GONE);
                viewHolder.unAssign.setVisibility(View.GONE);
                viewHolder.unAssignCount.setVisibility(View.GONE);
                viewHolder.receiveOrder.setVisibility(View.GONE);
                viewHolder.receiveOrderCount.setVisibility(View.GONE);
                viewHolder.process.setVisibility(View.GONE);
                viewHolder.processCount.setVisibility(View.GONE);
                if (fmManagerPlanBean.getFinishedCount() > 0) {
                    viewHolder.finished.setVisibility(View.VISIBLE);
                    viewHolder.finishedCount.setVisibility(View.VISIBLE);
                    viewHolder.finishedCount.setShowNumber(fmManagerPlanBean.getFinishedCount());
                } else {
                    viewHolder.finished.setVisibility(View.GONE);
                    viewHolder.finishedCount.setVisibility(View.GONE);
                }
                break;
            default:
                viewHolder.statisticsContainer.setVisibility(View.GONE);
                break;
        }
        // Both the plan header and its statistics row report the group click; the adapter never
        // expands or collapses the group itself, leaving that to the listener with the state
        // captured at bind time.
        viewHolder.planOnly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickGroup(position, isExpanded);
                }
            }
        });
        viewHolder.statistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickGroup(position, isExpanded);
                }
            }
        });


    }

    /**
     * Chooses the plan order's buttons from its status, its permission flags, its
     * scheduleGroupType and whether its planned start time has passed.
     */
    private void bindPlanChildButtons(ChildViewHolder viewHolder, final FmManagerPlanBean.FmOrderDtoListBean fmOrderDtoListBean) {
        //根据orderStatus和按钮权限判断要显示的按钮
        if (viewHolder == null || fmOrderDtoListBean == null) return;
        // A value of 4 sends status 1 down a path that offers execute, guarded by the handle flag
        // and the start time, instead of grab.
        int scheduleGroupType = fmOrderDtoListBean.getScheduleGroupType();
        FmJobDetailBean.FmButtonPowerVoBean buttons = fmOrderDtoListBean.getFmButtonPowerDto();

        // As in bindRepairButtons, a null permission bean maps to -1 and hides both buttons before
        // any flag is read.
        switch (buttons == null ? -1 : fmOrderDtoListBean.getOrderStatus()) {
            case 1://待派单
                // With assign allowed: for type 4, handle plus a passed start time gives assign on
                // the left and execute on the right, otherwise assign alone on the right; for
                // other types, grab gives assign left and grab right, otherwise assign alone on
                // the right.
                if (buttons.isAssign()) {
                    if (scheduleGroupType == 4) {
                        if (buttons.isHandle() && isTimePassed("" + fmOrderDtoListBean.getPlanStartTime())) {//当前时间超过计划开始时间，才能执行
                            viewHolder.leftBtn.setVisibility(View.VISIBLE);
                            viewHolder.leftBtn.setText("立即分派");
                            viewHolder.rightBtn.setVisibility(View.VISIBLE);
                            viewHolder.rightBtn.setText("立即执行");
                        } else {
                            viewHolder.leftBtn.setVisibility(View.GONE);
                            viewHolder.rightBtn.setVisibility(View.VISIBLE);
                            viewHolder.rightBtn.setText("立即分派");
                        }

                    } else {//其他
                        if (buttons.isGrab()) {
                            viewHolder.leftBtn.setVisibility(View.VISIBLE);
                            viewHolder.leftBtn.setText("立即分派");
                            viewHolder.rightBtn.setVisibility(View.VISIBLE);
                            viewHolder.rightBtn.setText("立即抢单");
                        } else {
                            viewHolder.leftBtn.setVisibility(View.GONE);
                            viewHolder.rightBtn.setVisibility(View.VISIBLE);
                            viewHolder.rightBtn.setText("立即分派");
                        }
                    }
                } else {
                    // Without assign, only the right button can show: execute for type 4 when
                    // handle is allowed and the start has passed, grab for other types when grab
                    // is allowed, or nothing.
                    viewHolder.leftBtn.setVisibility(View.GONE);
                    if (scheduleGroupType == 4) {
                        if (buttons.isHandle() && isTimePassed("" + fmOrderDtoListBean.getPlanStartTime())) {//当前时间超过计划开始时间，才能执行
                            viewHolder.rightBtn.setVisibility(View.VISIBLE);
                            viewHolder.rightBtn.setText("立即执行");
                        } else {
                            viewHolder.rightBtn.setVisibility(View.GONE);
                        }
                    } else {//其他
                        if (buttons.isGrab()) {
                            viewHolder.rightBtn.setVisibility(View.VISIBLE);
                            viewHolder.rightBtn.setText("立即抢单");
                        } else {
                            viewHolder.rightBtn.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 2://已接单
                viewHolder.leftBtn.setVisibility(View.GONE);
                // Even with the handle flag, execute stays hidden until the planned start time is
                // in the past, as judged by isTimePassed.
                if (buttons.isHandle() && isTimePassed("" + fmOrderDtoListBean.getPlanStartTime())) {//当前时间超过计划开始时间，才能执行
                    viewHolder.rightBtn.setVisibility(View.VISIBLE);
                    viewHolder.rightBtn.setText("立即执行");
                } else {
                    viewHolder.rightBtn.setVisibility(View.GONE);
                }
                break;
            case 3://处理中
                viewHolder.leftBtn.setVisibility(View.GONE);
                // Status 3 is gated by the finish flag but shows the same execute label as status
                // 2.
                if (buttons.isFinish()) {
                    viewHolder.rightBtn.setVisibility(View.VISIBLE);
                    viewHolder.rightBtn.setText("立即执行");
                } else {
                    viewHolder.rightBtn.setVisibility(View.GONE);
                }
                break;
            // Statuses 4, 9 and 10 and any unknown code show no buttons.
            case 4://已完成
            case 9://已评价
            case 10://已废弃
            default:
                viewHolder.leftBtn.setVisibility(View.GONE);
                viewHolder.rightBtn.setVisibility(View.GONE);
                break;
        }

        // Listeners are set on every bind even when the buttons are hidden, so each callback
        // always receives the order now bound.
        viewHolder.leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //左边按钮
                if (listener != null) {
                    listener.onClickPlanLeftBtn(fmOrderDtoListBean);
                }
            }
        });
        viewHolder.rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //右边按钮
                if (listener != null) {
                    listener.onClickPlanRightBtn(fmOrderDtoListBean);
                }

            }
        });

    }

    /**
     * Parses the string as epoch milliseconds and returns false only when that time is now or
     * later; for example a start 1000 ms ahead gives a remainder of 1000 and returns false, while
     * one 5 ms behind gives -5 and returns true. An empty string or one that fails to parse also
     * returns true, which lets the execute button appear.
     */
    private boolean isTimePassed(String orderTime) {
        if (!TextUtils.isEmpty(orderTime)) {
            try {
                Long time = Long.valueOf(orderTime);
                long now = System.currentTimeMillis();
                long remainTime = time - now;
                if (remainTime >= 0) {//当前时间没超过开始时间
                    return false;
                }
            } catch (Exception e) {

            }
        }
        return true;
    }

    /**
     * Caches the child views of one inflated group layout; it holds both the repair-only and
     * plan-only sections because one layout serves both group kinds.
     */
    private class GroupViewHolder {

        LinearLayout container;
        LinearLayout repairOnly;
        ImageView repairTypeIcon;
        TextView orderNumber;
        TextView copy;
        TextView orderStatus;
        TextView reportLocation;
        TextView reasonDetail;
        TextView reportTime;
        TextView content;
        LinearLayout repairFinishLayout;
        TextView repairFinishTime;
        TextView rightBtn;
        TextView leftBtn;
        LinearLayout planOnly;
        ImageView planTypeIcon;
        TextView instructorName;
        TextView remainTime;
        TextView projectName;
        TextView planTime;
        ImageView arrow;
        Space bottomSpace;
        LinearLayout reasonDetailLayout;
        LinearLayout parentContainer;
        LinearLayout statisticsContainer;
        TextView orderTotal;
        TextView unAssign;
        OrderNumberTextView unAssignCount;
        TextView receiveOrder;
        OrderNumberTextView receiveOrderCount;
        TextView process;
        OrderNumberTextView processCount;
        TextView finished;
        OrderNumberTextView finishedCount;
        LinearLayout statistics;

        /**
         * Looks up every view once when the layout is inflated; a recycled view reuses these
         * references through its tag.
         */
        public GroupViewHolder(View view) {
            this.container = (LinearLayout) view.findViewById(R.id.ll_container);
            this.repairOnly = (LinearLayout) view.findViewById(R.id.ll_repair_only);
            this.repairTypeIcon = (ImageView) view.findViewById(R.id.iv_order_type_repair);
            this.orderNumber = (TextView) view.findViewById(R.id.tv_order_number);
            this.copy = (TextView) view.findViewById(R.id.tv_copy);
            this.orderStatus = (TextView) view.findViewById(R.id.tv_order_status);
            this.reportLocation = (TextView) view.findViewById(R.id.tv_repair_report_location);
            this.reasonDetail = (TextView) view.findViewById(R.id.tv_item_repair_reasondetail);
            this.reportTime = (TextView) view.findViewById(R.id.tv_item_repair_reporttime);
            this.content = (TextView) view.findViewById(R.id.tv_item_repair_content);
            this.repairFinishLayout = (LinearLayout) view.findViewById(R.id.ll_repair_finish_time);
            this.repairFinishTime = (TextView) view.findViewById(R.id.tv_repair_finish_time);
            this.rightBtn = (TextView) view.findViewById(R.id.tv_right_btn);
            this.leftBtn = (TextView) view.findViewById(R.id.tv_left_btn);
            this.planOnly = (LinearLayout) view.findViewById(R.id.ll_plan_only);
            this.planTypeIcon = (ImageView) view.findViewById(R.id.iv_order_type_plan);
            this.instructorName = (TextView) view.findViewById(R.id.tv_instructor_name);
            this.remainTime = (TextView) view.findViewById(R.id.tv_remain_time);
            this.projectName = (TextView) view.findViewById(R.id.tv_project_name);
            this.planTime = (TextView) view.findViewById(R.id.tv_plan_time);
            this.arrow = (ImageView) view.findViewById(R.id.iv_arrow);
            this.bottomSpace = (Space) view.findViewById(R.id.sp_bottom);
            this.reasonDetailLayout = (LinearLayout) view.findViewById(R.id.ll_reason_detail);
            this.parentContainer = (LinearLayout) view.findViewById(R.id.ll_parent_container);
            this.statisticsContainer = (LinearLayout) view.findViewById(R.id.ll_statistics_container);
            this.orderTotal = (TextView) view.findViewById(R.id.tv_order_total);
            this.unAssign = (TextView) view.findViewById(R.id.tv_un_assign);
            this.unAssignCount = (OrderNumberTextView) view.findViewById(R.id.tv_un_assign_count);
            this.receiveOrder = (TextView) view.findViewById(R.id.tv_receive_order);
            this.receiveOrderCount = view.findViewById(R.id.tv_receive_order_num);
            this.process = view.findViewById(R.id.tv_process);
            this.processCount = view.findViewById(R.id.tv_process_num);
            this.finished = view.findViewById(R.id.tv_finished);
            this.finishedCount = view.findViewById(R.id.tv_finished_num);
            this.statistics = view.findViewById(R.id.ll_statistics);
        }
    }

    /**
     * Caches the views of one inflated child row so recycled rows skip the lookups.
     */
    private class ChildViewHolder {

        TextView orderNumber;
        TextView copy;
        TextView orderStatus;
        TextView reportLocation;
        TextView equipmentName;
        TextView equipmentValue;
        TextView planContent;
        LinearLayout realDateLayout;
        TextView realDate;
        TextView rightBtn;
        TextView leftBtn;
        LinearLayout childContainer;
        LinearLayout childBackground;
        LinearLayout locationLayout;
        /**
         * All lookups come from the child layout; ids such as tv_order_number repeat names in the
         * group layout but belong to this separate inflated view.
         */
        public ChildViewHolder(View view) {
            this.orderNumber = (TextView) view.findViewById(R.id.tv_order_number);
            this.copy = (TextView) view.findViewById(R.id.tv_copy);
            this.orderStatus = (TextView) view.findViewById(R.id.tv_order_status);
            this.reportLocation = (TextView) view.findViewById(R.id.tv__report_location);
            this.equipmentName = (TextView) view.findViewById(R.id.tv_equipment_name);
            this.equipmentValue = (TextView) view.findViewById(R.id.tv_equipment_name_value);
            this.planContent = (TextView) view.findViewById(R.id.tv_plan_content);
            this.realDateLayout = (LinearLayout) view.findViewById(R.id.ll_real_date);
            this.realDate = (TextView) view.findViewById(R.id.tv_real_date);
            this.rightBtn = (TextView) view.findViewById(R.id.tv_right_btn);
            this.leftBtn = (TextView) view.findViewById(R.id.tv_left_btn);
            this.childContainer = (LinearLayout) view.findViewById(R.id.ll_child);
            this.childBackground = (LinearLayout) view.findViewById(R.id.ll_child_bg);
            this.locationLayout = (LinearLayout) view.findViewById(R.id.ll_child_location);

        }
    }

    /**
     * Receives every user action the adapter does not handle itself: group taps with the expansion
     * state seen at bind time, the two plan-row buttons, and the repair card and its two buttons.
     * Each callback gets the bean, not the label that was showing, so the receiver has to work out
     * the action from status and flags.
     */
    public interface OnClickListener {
        void onClickGroup(int groupPosition, boolean isExtend);

        void onClickPlanLeftBtn(FmManagerPlanBean.FmOrderDtoListBean fmOrderDtoListBean);

        void onClickPlanRightBtn(FmManagerPlanBean.FmOrderDtoListBean fmOrderDtoListBean);

        void onClickRepairItem(FmManagerRepairBean fmManagerRepairBean);

        void onClickRepairLeftBtn(FmManagerRepairBean fmManagerRepairBean);

        void onClickRepairRightBtn(FmManagerRepairBean fmManagerRepairBean);

    }

    /**
     * Maps status codes 1, 2, 3, 4, 9 and 10 to their display labels; any other code yields an
     * empty string, which clears the status view rather than leaving an old label.
     */
    private String getOrderStatusText(int orderStatus) {
        String orderStatusStr = "";
        switch (orderStatus) {
            case 1:
                orderStatusStr = "待分派";
                break;
            case 2:
                orderStatusStr = "已接单";
                break;
            case 3:
                orderStatusStr = "处理中";
                break;
            case 4:
                orderStatusStr = "已完成";
                break;
            case 9:
                orderStatusStr = "已评价";
                break;
            case 10:
                orderStatusStr = "已废弃";
                break;

        }
        return orderStatusStr;
    }

}
