/*
 * Feeds an expandable list of payment history in which each group is one month's entry and its
 * children are the fee items paid in it. Group rows show the month text, the month total and an
 * expand arrow, with no selection. Child rows show count, unit price, item name, received amount
 * and a begin and end date, with backgrounds chosen so that a month's items read as one rounded
 * card. The count methods and both view methods walk the same chain, from month entry to its dto
 * to its receivable list, and treat a null at any step as no children.
 */
package com.taldabex.paylevyfee.adapter;

import android.content.Context;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <des> 用于缴费历史列表
 */

public class BillHistoryAdapter extends BaseExpandableListAdapter {

    /** 上下文引用 */
    private Context context;

    /** 缴费历史列表 */
    private List<MonthBillEntity> bills;

    /**
     * A null list becomes an empty ArrayList so that size lookups never see null. A non-null list
     * is kept by reference, so the caller's changes show after notifyDataSetChanged.
     */
    public BillHistoryAdapter(Context context, List<MonthBillEntity> bills) {
        this.context = context;
        this.bills = bills == null ? new ArrayList<MonthBillEntity>() : bills;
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
     * false keeps the list from relying on them.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        HistoryGroupViewHolder holder = null;
        // Inflates and tags a holder only for a new row; a recycled row reuses its tagged holder,
        // so each field below is reset on every bind.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.levyfees_item_bill_history_group, null);
            holder = new HistoryGroupViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (HistoryGroupViewHolder) view.getTag();
        }
        if (bills != null) {
            MonthBillEntity bill = bills.get(groupPosition);
            if (bill != null) {
                // The month text is shown as given, with no year prefix or zero padding.
                holder.monthText.setText(bill.getBillMonth());
                MonthBillEntity.MonthBillDto monthBillDto = bill.getMonthBillDto();
                if (monthBillDto != null) {
                    // Prefixes a yen sign and formats to two decimals, so 12.5 is shown as ¥12.50.
                    holder.totalPrice.setText("¥" + String.format("%.2f", monthBillDto.getMonthTotalAmount()));

                    // The first group hides its top divider so that the list does not open with a
                    // line.
                    if (groupPosition == 0) {
                        holder.topDivider.setVisibility(View.GONE);
                    } else {
                        holder.topDivider.setVisibility(View.VISIBLE);
                    }

                    // Only the last group can show a bottom divider, and only while collapsed;
                    // when expanded, its children follow below it.
                    if (groupPosition == bills.size() - 1) {
                        if (isExpanded) {
                            holder.bottomDivider.setVisibility(View.GONE);
                        } else {
                            holder.bottomDivider.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.bottomDivider.setVisibility(View.GONE);
                    }

                    // The arrow points up while expanded and down while collapsed.
                    if (isExpanded) {
                        holder.arrowIcon.setImageResource(R.drawable.levyfees_arrow_up);
                    } else {
                        holder.arrowIcon.setImageResource(R.drawable.levyfees_arrow_down);
                    }
                }
            }
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        HistoryChildViewHolder holder = null;
        // Uses the same recycling scheme as the group rows, with the history children layout and
        // its holder.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.levyfees_item_bill_history_children, null);
            holder = new HistoryChildViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (HistoryChildViewHolder) view.getTag();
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
                            // A zero price is shown as "--". compareTo ignores scale, so both 0
                            // and 0.00 match.
                            if (price != null && price.compareTo(BigDecimal.ZERO) == 0) {
                                holder.price.setText("--");
                            } else {
                                holder.price.setText("¥" + String.format("%.2f", price));
                            }
                            holder.projectName.setText(billItem.getFeeName());
                            // Unlike the unpaid-bill list, the row total here is the received
                            // amount.
                            holder.totalPrice.setText("¥" + String.format("%.2f", billItem.getReceAmount()));

                            // A new formatter is built on each bind, so none is shared between
                            // rows. Dates are rendered as year-month-day in the device's default
                            // time zone.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            // The begin and end values are passed to Date as milliseconds since
                            // the epoch.
                            String beginStr = format.format(new Date(billItem.getBeginDate()));
                            String endStr = format.format(new Date(billItem.getEndDate()));

                            holder.beginDate.setText(beginStr);
                            holder.endDate.setText(endStr);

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
                            // divider. For three items the result is top, none, bottom. INVISIBLE
                            // keeps the divider's height.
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
     * Child rows take no clicks; the list is read-only.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Caches a history group row's views, stored as the row's tag.
     */
    public class HistoryGroupViewHolder {

        /** 父VIEW */
        RelativeLayout container;

        /** 月份 */
        TextView monthText;

        /** 合计 */
        TextView totalPrice;

        /** 下拉箭头 */
        ImageView arrowIcon;

        /** 上分隔线 */
        View topDivider;

        /** 下分隔线 */
        View bottomDivider;

        public HistoryGroupViewHolder(View view) {
            this.container = (RelativeLayout) view.findViewById(R.id.rl_container);
            this.monthText = (TextView) view.findViewById(R.id.tv_month);
            this.totalPrice = (TextView) view.findViewById(R.id.tv_total_price);
            this.arrowIcon = (ImageView) view.findViewById(R.id.iv_arrow);
            this.bottomDivider = view.findViewById(R.id.divider_bottom);
            this.topDivider = view.findViewById(R.id.divider_top);
        }

    }

    /**
     * Caches a history child row's views, including both date labels, stored as the row's tag.
     */
    public class HistoryChildViewHolder {

        /** 项目名称 */
        TextView projectName;

        /** 数量 */
        TextView count;

        /** 单价 */
        TextView price;

        /** 合计 */
        TextView totalPrice;

        /** 开始时间 */
        TextView beginDate;

        /** 结束时间 */
        TextView endDate;

        /** 间距 */
        Space space;

        /** 子列表容器 */
        LinearLayout childContainer;

        /** 分隔线 */
        View divider;

        public HistoryChildViewHolder(View view) {
            this.projectName = (TextView) view.findViewById(R.id.tv_project_name);
            this.price = (TextView) view.findViewById(R.id.tv_price);
            this.count = (TextView) view.findViewById(R.id.tv_count);
            this.totalPrice = (TextView) view.findViewById(R.id.tv_total_price);
            this.beginDate = (TextView) view.findViewById(R.id.tv_begin_date);
            this.endDate = (TextView) view.findViewById(R.id.tv_end_date);
            this.space = (Space) view.findViewById(R.id.space);
            this.childContainer = (LinearLayout) view.findViewById(R.id.ll_child_container);
            this.divider = view.findViewById(R.id.divider);
        }

    }

}
