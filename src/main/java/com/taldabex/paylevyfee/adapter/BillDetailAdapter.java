/*
 * Feeds an expandable list in which each group is one month's unpaid bill entry and its children
 * are the fee items in that month's receivable list. Group rows show a year-month label, the month
 * total, an expand arrow and a selection toggle. Child rows show count, unit price, item name and
 * debt amount, with backgrounds chosen so that a month's items read as one rounded card. The count
 * methods and both view methods walk the same chain, from month entry to its dto to its receivable
 * list, and treat a null at any step as no children. Tapping a group's select icon flips that
 * entry's selected flag in the shared list, redraws the list, then tells the registered
 * SelectionListener.
 */
package com.taldabex.paylevyfee.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.taldabex.paylevyfee.R;
import com.taldabex.paylevyfee.bean.MonthBillEntity;
import com.taldabex.paylevyfee.bean.ProjectBillEntity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * <des> 用于月度收费记录详情列表
 */

public class BillDetailAdapter extends BaseExpandableListAdapter {

    /** 上下文引用 */
    private Context context;

    /** 未缴费记录列表 */
    private List<MonthBillEntity> bills;

    /** 选中回调 */
    private SelectionListener listener;

    /**
     * A null list becomes an empty ArrayList so that size lookups never see null. A non-null list
     * is kept by reference, so selected flags toggled here can be read by the caller, and changes
     * the caller makes to it appear after notifyDataSetChanged.
     */
    public BillDetailAdapter(Context context, List<MonthBillEntity> bills) {
        this.context = context;
        this.bills = bills == null ? new ArrayList<MonthBillEntity>() : bills;
    }

    /**
     * Optional; when unset, toggles still update the entries and redraw, but no one is told.
     */
    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return bills.size();
    }

    /**
     * Returns 0 when the month entry, its dto or its receivable list is null, so such a group
     * expands to nothing.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        MonthBillEntity month = bills.get(groupPosition);
        if (month != null) {
            MonthBillEntity.MonthBillDto monthBillDto = month.getMonthBillDto();
            if (monthBillDto != null) {
                List<ProjectBillEntity> receBillList = monthBillDto.getReceBillList();
                if (receBillList != null) {
                    return receBillList.size();
                }
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return bills.get(groupPosition);
    }

    /**
     * Returns null instead of throwing when the chain is broken or childPosition is past the end
     * of the receivable list.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        MonthBillEntity month = bills.get(groupPosition);
        if (month != null) {
            MonthBillEntity.MonthBillDto monthBillDto = month.getMonthBillDto();
            if (monthBillDto != null) {
                List<ProjectBillEntity> receBillList = monthBillDto.getReceBillList();
                if ((receBillList != null) && (receBillList.size() > childPosition)) {
                    return receBillList.get(childPosition);
                }
            }
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are bare positions, so children of different groups share ids; hasStableIds returning
     * false keeps the list from relying on them across data changes.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, final boolean isExpanded, View view, ViewGroup parent) {
        GroupViewHolder holder = null;
        // Inflates and tags a holder only for a new row; a recycled row reuses the holder stored
        // in its tag, so every field below must be set on each bind.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.levyfees_item_bill_detail_group, null);
            holder = new GroupViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        if (bills != null) {
            final MonthBillEntity bill = bills.get(groupPosition);
            if (bill != null) {
                if (!TextUtils.isEmpty(bill.getBillMonth())) {
                    // The month string's length drives zero padding: with a year present, month
                    // "5" is shown as year-05, while month "11" stays year-11.
                    int month = bill.getBillMonth().length();
                    if (!TextUtils.isEmpty(bill.getBillYear())) {
                        holder.monthText.setText(bill.getBillYear() + "-"
                            + (month == 1 ? "0" : "") + bill.getBillMonth());
                    } else {
                        // Without a year, the raw month text is shown unpadded.
                        holder.monthText.setText(bill.getBillMonth());
                    }
                }
                MonthBillEntity.MonthBillDto monthBillDto = bill.getMonthBillDto();
                if (monthBillDto != null) {
                    // Prefixes a yen sign and formats to two decimals, so a total of 12.5 is shown
                    // as ¥12.50.
                    holder.totalPrice.setText("¥" + String.format("%.2f", monthBillDto.getMonthTotalAmount()));

                    // The first group hides its top divider so that the list does not open with a
                    // line.
                    if (groupPosition == 0) {
                        holder.topDivider.setVisibility(View.GONE);
                    } else {
                        holder.topDivider.setVisibility(View.VISIBLE);
                    }

                    // Only the last group can show a bottom divider, and only while collapsed;
                    // once expanded, its children follow below it and the line is hidden.
                    if (groupPosition == (bills.size() - 1)) {
                        if (isExpanded) {
                            holder.bottomDivider.setVisibility(View.GONE);
                        } else {
                            holder.bottomDivider.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.bottomDivider.setVisibility(View.GONE);
                    }

                    if (isExpanded) {
                        holder.arrowIcon.setImageResource(R.drawable.levyfees_arrow_up);
                    } else {
                        holder.arrowIcon.setImageResource(R.drawable.levyfees_arrow_down);
                    }

                    // Redrawn on every bind because a recycled row may still show another entry's
                    // state.
                    if (bill.isSelected()) {
                        holder.selectIcon.setImageResource(R.drawable.levyfees_selected);
                    } else {
                        holder.selectIcon.setImageResource(R.drawable.levyfees_unselected);
                    }

                    // A new listener is set on each bind and captures this bill, so a recycled row
                    // always toggles the entry it currently shows.
                    holder.selectIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The order matters: the flag flips first, the redraw then shows the
                            // new icon, and the listener runs last so that it reads the updated
                            // flags.
                            bill.setSelected(!bill.isSelected());
                            notifyDataSetChanged();
                            if (listener != null) {
                                listener.onSelectionChanged();
                            }
                        }
                    });
                }
            }
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        ChildViewHolder holder = null;
        // Uses the same recycling scheme as the group rows, with the children layout and its
        // holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.levyfees_item_bill_detail_children, null);
            holder = new ChildViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }
        if (bills != null) {
            MonthBillEntity month = bills.get(groupPosition);
            if (month != null) {
                MonthBillEntity.MonthBillDto monthBillDto = month.getMonthBillDto();
                if (monthBillDto != null) {
                    List<ProjectBillEntity> projects = monthBillDto.getReceBillList();
                    // An empty or null item list binds nothing.
                    if (!CollectionUtils.isEmpty(projects)) {
                        // Assumes childPosition lies below the list size, as the list only asks
                        // for positions below getChildrenCount.
                        ProjectBillEntity billItem = projects.get(childPosition);
                        if (billItem != null) {
                            // A null count leaves the count text as it was.
                            if (billItem.getNum() != null) {
                                holder.count.setText(billItem.getNum().toString());
                            }
                            BigDecimal price = billItem.getPrice();
                            // A zero price is shown as "--" rather than ¥0.00. compareTo ignores
                            // scale, so both 0 and 0.00 match, where equals would not.
                            if (price != null && price.compareTo(BigDecimal.ZERO) == 0) {
                                holder.price.setText("--");
                            } else {
                                holder.price.setText("¥" + String.format("%.2f", price));
                            }
                            holder.projectName.setText(billItem.getFeeName());
                            // The row total is the item's outstanding debt amount, formatted like
                            // the month total.
                            holder.totalPrice.setText("¥" + String.format("%.2f", billItem.getDebtAmount()));

                            // The space under a month's last child separates its card from the
                            // next group.
                            if (isLastChild) {
                                holder.space.setVisibility(View.VISIBLE);
                            } else {
                                holder.space.setVisibility(View.GONE);
                            }

                            // A single item gets all corners rounded and a hidden divider. With
                            // several items, the first gets the top radius, the last the bottom
                            // radius and the rest none, and every item but the last shows its
                            // divider. For three items the result is top, none, bottom, with
                            // dividers visible, visible, hidden. INVISIBLE keeps the divider's
                            // height, so row heights stay equal.
                            if (projects.size() == 1) {
                                holder.divider.setVisibility(View.INVISIBLE);
                                holder.childContainer.setBackground(context.getResources()
                                    .getDrawable(R.drawable.levyfees_shape_bill_detail_radius));
                            } else {
                                if (childPosition == 0) {
                                    holder.divider.setVisibility(View.VISIBLE);
                                    holder.childContainer.setBackground(context.getResources()
                                        .getDrawable(R.drawable.levyfees_shape_bill_detail_top_radius));
                                } else if (childPosition == (projects.size() - 1)) {
                                    holder.divider.setVisibility(View.INVISIBLE);
                                    holder.childContainer.setBackground(context.getResources()
                                        .getDrawable(R.drawable.levyfees_shape_bill_detail_bottom_radius));
                                } else {
                                    holder.divider.setVisibility(View.VISIBLE);
                                    holder.childContainer.setBackground(context.getResources()
                                        .getDrawable(R.drawable.levyfees_shape_bill_detail_no_radius));
                                }
                            }
                        }
                    }
                }
            }
        }
        return view;
    }

    /**
     * Child rows take no clicks; the group's select icon is the only control here.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Caches a group row's views so that a recycled row is not searched again; it is stored as the
     * row's tag.
     */
    public class GroupViewHolder {

        /** 父VIEW */
        RelativeLayout container;

        /** 月份 */
        TextView monthText;

        /** 合计 */
        TextView totalPrice;

        /** 下拉箭头 */
        ImageView arrowIcon;

        /** 选择图标 */
        ImageView selectIcon;

        /** 上分隔线 */
        View topDivider;

        /** 下分隔线 */
        View bottomDivider;

        public GroupViewHolder(View view) {
            this.container = (RelativeLayout) view.findViewById(R.id.rl_container);
            this.selectIcon = (ImageView) view.findViewById(R.id.iv_select);
            this.monthText = (TextView) view.findViewById(R.id.tv_month);
            this.totalPrice = (TextView) view.findViewById(R.id.tv_total_price);
            this.arrowIcon = (ImageView) view.findViewById(R.id.iv_arrow);
            this.bottomDivider = view.findViewById(R.id.divider_bottom);
            this.topDivider = view.findViewById(R.id.divider_top);
        }

    }

    /**
     * Caches a child row's views in the same way, stored as the child row's tag.
     */
    public class ChildViewHolder {

        /** 项目名称 */
        TextView projectName;

        /** 数量 */
        TextView count;

        /** 单价 */
        TextView price;

        /** 合计 */
        TextView totalPrice;

        /** 间距 */
        Space space;

        /** 子列表容器 */
        LinearLayout childContainer;

        /** 分隔线 */
        View divider;

        public ChildViewHolder(View view) {
            this.projectName = (TextView) view.findViewById(R.id.tv_project_name);
            this.price = (TextView) view.findViewById(R.id.tv_price);
            this.count = (TextView) view.findViewById(R.id.tv_count);
            this.totalPrice = (TextView) view.findViewById(R.id.tv_total_price);
            this.space = (Space) view.findViewById(R.id.space);
            this.childContainer = (LinearLayout) view.findViewById(R.id.ll_child_container);
            this.divider = view.findViewById(R.id.divider);
        }

    }

    /**
     * Fired after each select-icon toggle and redraw. It carries no data, so the receiver reads
     * the selected flags from the bill list itself.
     */
    public interface SelectionListener {
        void onSelectionChanged();
    }

}
