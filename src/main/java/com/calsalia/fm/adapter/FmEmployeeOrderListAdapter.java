/*
 * Renders a RecyclerView of work orders. The row layout comes from each bean's data type, and
 * order rows are filled according to the bean's category and status. Binding runs in a fixed
 * order: the category section (plan or repair), then the fields all orders share, then the action
 * buttons. The buttons depend on status, the permission object and the planned start time. Row
 * clicks and both buttons go to a single OnClickListener with the bound bean, while the copy link
 * puts the order code on the clipboard. The showStatusText flag, set at construction, makes the
 * third row show either a status label or the remaining time.
 */
package com.calsalia.fm.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmEmployeeOrderBean;
import com.calsalia.fm.bean.fmbean.FmJobDetailBean;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FmEmployeeOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Holds the caller's list itself, or a new empty list when null is passed. Positions read by
     * getItemViewType, onBindViewHolder and getItemCount all index this one list.
     */
    private List<FmEmployeeOrderBean> orders;

    // 是否仅显示状态文字，不显示剩余时间
    private boolean showStatusText;


    public FmEmployeeOrderListAdapter(Context context, List<FmEmployeeOrderBean> orders, boolean showStatusText) {
        this.context = context;
        if (orders == null) {
            this.orders = new ArrayList<>();
        } else {
            this.orders = orders;
        }

        this.showStatusText = showStatusText;
    }


    /**
     * Read when a click happens rather than at bind time, so a listener set after rows are bound
     * still gets clicks. While it is null, clicks on the row and both buttons do nothing.
     */
    private OnClickListener listener;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The view type from getItemViewType picks the layout. Type 0 inflates the full order row.
        // Types 1 and 2 inflate fixed layouts held by PlaceholderViewHolder, which nothing binds
        // afterwards.
        switch (viewType) {
            case 0:
                holder = new OrderViewHolder(LayoutInflater.from(context).inflate(R.layout.fm_item_employee_order_list, parent, false));
                break;

            case 1:
                holder = new PlaceholderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fm_order_list_empty, parent, false));
                break;

            case 2:
                holder = new PlaceholderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fm_order_list_end, parent, false));
                break;
        }
        return holder;
    }


    @Override
    public int getItemViewType(int position) {
        // The type comes from the bean itself, so placeholder entries sit in the same orders list
        // as real orders and count toward getItemCount.
        return orders.get(position).getDataType();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder holders skip this block, so only order rows get data.
        if (holder instanceof OrderViewHolder) {
            OrderViewHolder viewHolder = (OrderViewHolder) holder;
            final FmEmployeeOrderBean bean = orders.get(position);
            if (bean == null) {
                return;
            }

            // 最后一个需要 底部 多一个高度的 间隔
            if (position == orders.size() - 1) {
                // Both branches set the visibility because holders are reused. With five items
                // only position 4 shows the extra space, and a holder moved from position 4 to 2
                // must hide it again.
                viewHolder.bottomSpace.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bottomSpace.setVisibility(View.GONE);
            }

            // 绑定第一行数据
            switch (bean.getOrderCategory()) {
                // 巡检
                case 11:
                    // Categories 11 and 10 share the plan section and location label and differ
                    // only in icon. Category 13 uses the repair section.
                    viewHolder.typeIcon.setImageResource(R.drawable.fm_plan_inspection);
                    viewHolder.locationText.setText("项目位置：");
                    bindPlanOrder(viewHolder, bean);
                    break;
                case 10:
                    viewHolder.typeIcon.setImageResource(R.drawable.fm_plan_maintain);
                    viewHolder.locationText.setText("项目位置：");
                    bindPlanOrder(viewHolder, bean);
                    break;
                case 13:
                    viewHolder.typeIcon.setImageResource(R.drawable.fm_repair);
                    viewHolder.locationText.setText("报事区域：");
                    bindRepairOrder(viewHolder, bean);
                    break;
                default:
                    // For any other category only the icon is set here; neither section helper
                    // runs and the location label is not touched.
                    viewHolder.typeIcon.setImageResource(R.drawable.fm_repair);
                    break;
            }

            // 绑定第二行 共同数据
            bindCommonFields(viewHolder, bean);

            // 绑定第三行 活动区域
            updateActionButtons(viewHolder, bean);

        }
    }

    @Override
    public int getItemCount() {
        return orders != null ? orders.size() : 0;
    }

    /**
     * Fills the order code, the address and the third-row text, then attaches fresh click
     * handlers. It runs after the category helper for each order row and returns without binding
     * when either argument is null.
     */
    public void bindCommonFields(final OrderViewHolder viewHolder, final FmEmployeeOrderBean bean) {
        if (viewHolder == null || bean == null) {
            return;
        }

        // 工单编号
        viewHolder.orderNumberText.setText(bean.getOrderCode());

        // 地址信息
        StringBuilder builder = new StringBuilder();
        // 如果有区域
        if (!TextUtils.isEmpty(bean.getRegionName())) {
            builder.append(bean.getRegionName());
            // 如果有 地址
            if (!TextUtils.isEmpty(bean.getLocation())) {
                builder.append("-").append(bean.getLocation());
            }
        } else {
            // 只有地址，没有区域
            if (!TextUtils.isEmpty(bean.getLocation())) {
                builder.append(bean.getLocation());
            }
        }
        // Region and location are joined with a dash. Region A with location B gives "A-B", only B
        // gives "B", only A gives "A", and neither leaves the view empty.
        viewHolder.reportLocationText.setText(builder);


        // 是否是计划巡检 类型
        boolean isPlanOrderType = bean.getOrderCategory() == 11 || bean.getOrderCategory() == 10;

        // 是否 在进行中
        boolean isProcessing = bean.getOrderStatus() == 1 || bean.getOrderStatus() == 2
                || bean.getOrderStatus() == 3;

        // 又计划工单类型，且 是代处理状态，显示剩余时间
        if (showStatusText) {
            // In status-text mode every order shows its status label, whatever its category.
            // Otherwise only plan orders in statuses 1 to 3 get a remaining-time text from the
            // planned start and end. All others are set to an empty string, so a reused holder
            // shows no old value.
            viewHolder.remainTimeText.setText(getStatusText(bean.getOrderStatus()));
        } else {
            if (isPlanOrderType && isProcessing) {
                viewHolder.remainTimeText.setText(TimeUtils.getRemainTimeInfo(bean.getPlanStartTime(), bean.getPlanEndTime()));
            } else {
                viewHolder.remainTimeText.setText("");
            }
        }

        // 点击整个item
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            // Each bind creates a new listener that captures this row's bean. After a holder is
            // recycled, a click reports the bean it now shows.
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickItem(bean);
                }
            }
        });

        // 点击 左边的 按钮，可能空
        viewHolder.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener learns only which side was pressed. The action the button
                    // stands for (assign, grab, execute, complete or evaluate) depends on the
                    // state that updateActionButtons checked, so the receiver has to work it out
                    // again from the bean.
                    listener.onClickLeftBtn(bean);
                }
            }
        });

        // 点击 右边 按钮 可能空
        viewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickRightBtn(bean);
                }
            }
        });

        // 点击复制按钮
        viewHolder.copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the order code on the clipboard as plain text with a null label, replacing
                // what was there, then shows a confirmation toast.
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText(null, bean.getOrderCode()));
                ToastUtil.show(context, "复制成功");
            }
        });
    }


    /**
     * 绑定报事工单
     */
    private void bindRepairOrder(OrderViewHolder viewHolder, FmEmployeeOrderBean bean) {
        if (bean == null || viewHolder == null) {
            return;
        }
        // Hides the plan section and shows the repair section; bindPlanOrder does the reverse.
        // Each reused holder therefore switches fully between the two order kinds.
        viewHolder.planOnlyLayout.setVisibility(View.GONE);
        viewHolder.repairOnlyLayout.setVisibility(View.VISIBLE);

        // 报事完成时间
        switch (bean.getOrderStatus()) {
            // A finish time is shown only for statuses 4 and 9, which getStatusText labels as
            // completed and evaluated. Every other status hides the row.
            case 4:
            case 9:
                viewHolder.finishTimeLayout.setVisibility(View.VISIBLE);
                viewHolder.finishTimeText.setText(TimeUtils.getFormatMdhmw(bean.getFinishTime()));
                break;
            default:
                viewHolder.finishTimeLayout.setVisibility(View.GONE);
                break;
        }

        // 发事原因
        if (TextUtils.isEmpty(bean.getOrderTypeDetailName())) {
            // An empty reason detail hides its whole row instead of showing a blank value.
            viewHolder.reasonDetailLayout.setVisibility(View.GONE);
        } else {
            viewHolder.reasonDetailLayout.setVisibility(View.VISIBLE);
            viewHolder.reasonDetailText.setText(bean.getOrderTypeDetailName());
        }

        // 发事内容
        viewHolder.contentText.setText(bean.getOrderContent());

        // 报事时间
        viewHolder.reportTimeText.setText(TimeUtils.getFormatMdhmw(bean.getCreateTime()));

    }


    /**
     * 绑定 计划工单
     */
    private void bindPlanOrder(OrderViewHolder viewHolder, FmEmployeeOrderBean bean) {
        if (bean == null || viewHolder == null) {
            return;
        }

        viewHolder.planOnlyLayout.setVisibility(View.VISIBLE);
        viewHolder.repairOnlyLayout.setVisibility(View.GONE);

        // 设施设备
        if (!TextUtils.isEmpty(bean.getTargetName())) {
            viewHolder.equipmentNameLabel.setVisibility(View.VISIBLE);
            viewHolder.equipmentNameText.setVisibility(View.VISIBLE);

            // Target type 1 gets the facility label; any other type gets the equipment label. Both
            // label and value stay hidden when there is no target name.
            if (bean.getTargetType() == 1) {
                // 设施
                viewHolder.equipmentNameLabel.setText(context.getString(R.string.fm_facility_name));
            } else {
                // 设备
                viewHolder.equipmentNameLabel.setText(context.getString(R.string.fm_equip_name));

            }
            viewHolder.equipmentNameText.setText(bean.getTargetName());
        } else {
            viewHolder.equipmentNameLabel.setVisibility(View.GONE);
            viewHolder.equipmentNameText.setVisibility(View.GONE);
        }

        // 计划项目内容
        viewHolder.planContentText.setText(bean.getOrderContent());

        // 计划执行时间
        viewHolder.planTimeText.setText(TimeUtils.getRangeDate(bean.getPlanStartTime(), bean.getPlanEndTime()));

        // 实际执行时间
        if (bean.getOrderStatus() == 4) {
            // The actual range runs from handle time to finish time and appears only for status 4.
            // Orders in other statuses show just the planned range.
            viewHolder.realDateLayout.setVisibility(View.VISIBLE);
            viewHolder.realDateText.setText(TimeUtils.getRangeDate(bean.getHandleTime(), bean.getFinishTime()));
        } else {
            viewHolder.realDateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 根据 状态 更新按钮 显示 和 显示文本
     */
    private void updateActionButtons(OrderViewHolder viewHolder, FmEmployeeOrderBean bean) {
        if (viewHolder == null || bean == null) {
            return;
        }
        // Category codes match onBindViewHolder: 11 and 10 count as inspection, 13 as repair. In
        // status 1, every category other than 13 follows the plan rules.
        int orderType = bean.getOrderCategory();
        boolean isInspectionOrderType = orderType == 11 || orderType == 10;
        boolean isRepairOrderType = orderType == 13;
        // A schedule group type of 4 moves status-1 orders that are not repair orders from the
        // grab rules to the handle-and-start-time rules below.
        int repairScheduleType = bean.getScheduleGroupType();

        FmJobDetailBean.FmButtonPowerVoBean buttonPower = bean.getFmButtonPowerDto();
        // With no permission object both buttons are hidden and the method returns.
        if (buttonPower == null) {
            viewHolder.leftButton.setVisibility(View.GONE);
            viewHolder.rightButton.setVisibility(View.GONE);
            return;
        }
        // Every branch sets the visibility of both buttons, so nothing carries over from the row
        // this holder showed before.
        switch (bean.getOrderStatus()) {

            // 待接单
            case 1:
                // 报事规则
                if (isRepairOrderType) {
                    // 报事工单，能够派单，显示 抢单 和 分派 ，如果只能抢单，显示 抢单
                    if (buttonPower.isGrab()) {
                        // For repair orders in status 1, grab takes the right button and assign
                        // the left. With only assign, assign moves to the right. For example, grab
                        // true and assign false shows only a right grab button.
                        viewHolder.rightButton.setVisibility(View.VISIBLE);
                        viewHolder.rightButton.setText("立即抢单");
                        if (buttonPower.isAssign()) {
                            viewHolder.leftButton.setVisibility(View.VISIBLE);
                            viewHolder.leftButton.setText("立即分派");
                        } else {
                            viewHolder.leftButton.setVisibility(View.GONE);
                        }
                    } else {
                        // 能够派单，而不能抢单，isAssign() == true
                        if (buttonPower.isAssign()) {
                            viewHolder.rightButton.setVisibility(View.VISIBLE);
                            viewHolder.rightButton.setText("立即分派");
                            viewHolder.leftButton.setVisibility(View.GONE);
                        } else {
                            // 如果两者都没有权限，则都不能显示按钮
                            viewHolder.leftButton.setVisibility(View.GONE);
                            viewHolder.rightButton.setVisibility(View.GONE);
                        }
                    }

                } else {
                    // 计划规到
                    // 有权限分派，先考虑能不能分派
                    if (buttonPower.isAssign()) {
                        // 如果不是代沟通，能分派 就能分派抢单
                        if (repairScheduleType == 4) {
                            // 是代沟通状态， isAssign == true 还要考虑 isDoing 权限
                            if (buttonPower.isHandle() && isTimeReached(bean.getPlanStartTime())) {
                                // With schedule type 4 and assign rights, execute also needs
                                // handle permission and a reached start time. For example, a start
                                // time an hour ahead leaves only a right assign button.
                                viewHolder.leftButton.setVisibility(View.VISIBLE);
                                viewHolder.leftButton.setText("立即分派");
                                viewHolder.rightButton.setVisibility(View.VISIBLE);
                                viewHolder.rightButton.setText("立即执行");
                            } else {
                                // 有分派权限，去 不满足 isDoing 状态
                                viewHolder.leftButton.setVisibility(View.GONE);
                                viewHolder.rightButton.setVisibility(View.VISIBLE);
                                viewHolder.rightButton.setText("立即分派");
                            }
                        } else {
                            // 非 代沟通 状态， 还要 考虑 有没有 抢单权限
                            if (buttonPower.isGrab()) {
                                // For other schedule types, assign is paired with grab, and assign
                                // stays on the left whenever two buttons show.
                                viewHolder.leftButton.setVisibility(View.VISIBLE);
                                viewHolder.leftButton.setText("立即分派");
                                viewHolder.rightButton.setVisibility(View.VISIBLE);
                                viewHolder.rightButton.setText("立即抢单");
                            } else {
                                // 非 代沟通 状态， 有分派权限，没有抢单权限
                                viewHolder.leftButton.setVisibility(View.GONE);
                                viewHolder.rightButton.setVisibility(View.VISIBLE);
                                viewHolder.rightButton.setText("立即分派");
                            }
                        }

                    } else {
                        // 没有分派权限，考虑 抢单权限 和 isDoing
                        viewHolder.leftButton.setVisibility(View.GONE);
                        // Without assign rights only the right button can appear. It shows execute
                        // for schedule type 4 when handle permission and the start time allow, or
                        // grab for other types when grab is granted.
                        if (repairScheduleType == 4) {
                            // 是代沟通状态， 还要考虑 isDoing 权限
                            if (buttonPower.isHandle() && isTimeReached(bean.getPlanStartTime())) {
                                viewHolder.rightButton.setVisibility(View.VISIBLE);
                                viewHolder.rightButton.setText("立即执行");
                            } else {
                                // 不满足 isDoing 状态
                                viewHolder.rightButton.setVisibility(View.GONE);
                            }
                        } else {
                            // 非 代沟通 状态， 还要 考虑 有没有 抢单权限
                            if (buttonPower.isGrab()) {
                                viewHolder.rightButton.setVisibility(View.VISIBLE);
                                viewHolder.rightButton.setText("立即抢单");
                            } else {
                                // 非 代沟通 状态，没有分派权限，没有抢单权限
                                viewHolder.rightButton.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                break;

            // 已接单
            case 2:
                // Accepted orders need handle permission to execute. Only inspection categories 10
                // and 11 also wait for their planned start, so a repair order shows execute at
                // once.
                viewHolder.leftButton.setVisibility(View.GONE);

                if (buttonPower.isHandle()) {
                    if (isInspectionOrderType) {
                        // 巡检工单 需要 判断是否到了 可执行时间
                        if (isTimeReached(bean.getPlanStartTime())) {
                            viewHolder.rightButton.setVisibility(View.VISIBLE);
                            viewHolder.rightButton.setText("立即执行");
                        } else {
                            viewHolder.rightButton.setVisibility(View.GONE);
                        }
                    } else {
                        // 非 巡检工单
                        viewHolder.rightButton.setVisibility(View.VISIBLE);
                        viewHolder.rightButton.setText("立即执行");
                    }

                } else {
                    viewHolder.rightButton.setVisibility(View.GONE);
                }

                break;

            // 处理中
            case 3:
                viewHolder.leftButton.setVisibility(View.GONE);

                // In-progress orders depend on finish permission. Inspection categories still
                // label the button execute, and all others label it complete.
                if (buttonPower.isFinish()) {
                    viewHolder.rightButton.setVisibility(View.VISIBLE);

                    if (isInspectionOrderType) {
                        viewHolder.rightButton.setText("立即执行");
                    } else {
                        viewHolder.rightButton.setText("立即完成");
                    }
                } else {
                    // 完成按钮是不能显示
                    viewHolder.rightButton.setVisibility(View.GONE);
                }
                break;

            //已完成 判断是否能评价
            case 4:
                viewHolder.leftButton.setVisibility(View.GONE);
                // The evaluate button follows the bean's own flag, not the permission object.
                if (bean.isEvaluate()) {
                    viewHolder.rightButton.setVisibility(View.VISIBLE);
                    viewHolder.rightButton.setText("立即评价");
                } else {
                    viewHolder.rightButton.setVisibility(View.GONE);
                }
                break;

            default:
                // 其他状态，不显示按钮
                viewHolder.leftButton.setVisibility(View.GONE);
                viewHolder.rightButton.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 判断当前时间 是否 达到 可执行时间
     */
    private boolean isTimeReached(String canTime) {
        // A missing start time counts as reached, so it never holds back the execute button.
        if (TextUtils.isEmpty(canTime)) {
            return true;
        }

        try {
            // The string is read as epoch milliseconds, and the time counts as reached only once
            // now is strictly later. Start 1000 with now 2500 gives a diff of 1500 and true; equal
            // values give false. A value that fails to parse also counts as reached.
            long diff = System.currentTimeMillis() - Long.valueOf(canTime);
            return diff > 0;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 仅显示工单状态
     */
    private String getStatusText(int status) {
        // Statuses not listed keep this empty label, so the row shows no status text at all.
        String text = "";

        switch (status) {
            // 待接单
            case 1:
                text = "待分派";
                break;

            // 已接单
            case 2:
                text = "已接单";
                break;

            // 处理中
            case 3:
                text = "处理中";
                break;

            // 已完成
            case 4:
                text = "已完成";
                break;

            case 9:
                text = "已评价";
                break;

            case 10:
                text = "已废弃";

                break;
        }
        return text;
    }

    /**
     * Each callback receives the bound bean. Which callback fires depends only on the view
     * pressed, not on the label that view shows.
     */
    public interface OnClickListener {
        void onClickItem(FmEmployeeOrderBean bean);

        void onClickLeftBtn(FmEmployeeOrderBean bean);

        void onClickRightBtn(FmEmployeeOrderBean bean);
    }


    /**
     * Holds the fixed layouts for view types 1 and 2. onBindViewHolder never writes any data into
     * it.
     */
    class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Looks up the order row's views once per holder so that binding does no repeated searches.
     * The casts assume the layout's widgets have these exact types.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        Space bottomSpace;

        // 第一行 公用布局
        ImageView typeIcon;
        TextView orderNumberText;


        // 地址， 共用
        TextView locationText;
        // 等 拖事区域，报事地址
        TextView reportLocationText;

        // 第二行 报事专用布局
        LinearLayout finishTimeLayout;
        TextView finishTimeText;
        LinearLayout reasonDetailLayout;
        TextView reasonDetailText;
        TextView contentText;
        TextView reportTimeText;

        // 第二行 计划巡检专用布局
        LinearLayout planOnlyLayout;
        TextView equipmentNameLabel;
        TextView equipmentNameText;
        TextView planContentText;
        TextView planTimeText;
        LinearLayout realDateLayout;
        TextView realDateText;

        // 第三行 可变的 布局
        TextView remainTimeText;
        TextView leftButton;
        TextView rightButton;
        TextView copyText;
        LinearLayout repairOnlyLayout;

        // 整体布局， 点击区域
        LinearLayout container;


        public OrderViewHolder(View itemView) {
            super(itemView);
            // 后面间隔
            bottomSpace = (Space) itemView.findViewById(R.id.sp_bottom);

            // 第一行
            typeIcon = (ImageView) itemView.findViewById(R.id.iv_order_type);
            orderNumberText = (TextView) itemView.findViewById(R.id.tv_order_number);
            locationText = (TextView) itemView.findViewById(R.id.tv_location);

            // 第三行
            remainTimeText = (TextView) itemView.findViewById(R.id.tv_remain_time);
            leftButton = (TextView) itemView.findViewById(R.id.tv_left_btn);
            rightButton = (TextView) itemView.findViewById(R.id.tv_right_btn);
            copyText = (TextView) itemView.findViewById(R.id.tv_copy);

            // 第二行  报事专用布局
            repairOnlyLayout = (LinearLayout) itemView.findViewById(R.id.ll_repair_only);
            finishTimeLayout = (LinearLayout) itemView.findViewById(R.id.ll_repair_finish_time);
            finishTimeText = (TextView) itemView.findViewById(R.id.tv_repair_finish_time);
            // Looked up among the repair-section views, but bindCommonFields fills it for every
            // category.
            reportLocationText = (TextView) itemView.findViewById(R.id.tv_item_repair_reportLocation);
            reasonDetailText = (TextView) itemView.findViewById(R.id.tv_item_repair_reasondetail);
            reasonDetailLayout = (LinearLayout) itemView.findViewById(R.id.ll_reason_detail);
            contentText = (TextView) itemView.findViewById(R.id.tv_item_repair_content);
            reportTimeText = (TextView) itemView.findViewById(R.id.tv_item_repair_reporttime);

            // 第二行 计划巡检专用布局
            planOnlyLayout = (LinearLayout) itemView.findViewById(R.id.ll_plan_only);
            equipmentNameLabel = (TextView) itemView.findViewById(R.id.tv_equipment_name);
            equipmentNameText = (TextView) itemView.findViewById(R.id.tv_equipment_name_value);
            planContentText = (TextView) itemView.findViewById(R.id.tv_plan_content);
            planTimeText = (TextView) itemView.findViewById(R.id.tv_plan_time);
            realDateLayout = (LinearLayout) itemView.findViewById(R.id.ll_real_date);
            realDateText = (TextView) itemView.findViewById(R.id.tv_real_date);


            // 整体 点击区域
            container = (LinearLayout) itemView.findViewById(R.id.ll_container);
        }
    }
}
