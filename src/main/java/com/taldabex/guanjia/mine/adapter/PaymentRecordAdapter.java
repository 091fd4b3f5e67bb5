/*
 * Feeds an ExpandableListView with payment records. Each group is one month's bill, showing the
 * month and its total. Each child is one fee line from that month's receivable list. Counts and
 * items are read from monthBills through getMonthBillDto and getReceBillList, and a null anywhere
 * on that chain counts as no children. The group and child views reuse convert views through
 * holders stored as view tags. They set dividers, the arrow and corner backgrounds from each row's
 * position, so the fee lines of one month draw as a single block with rounded ends.
 */
package com.taldabex.guanjia.mine.adapter;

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

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.mine.bean.ProprietorPaymentRecordMonthBillEntity;
import com.taldabex.guanjia.mine.bean.ProprietorPaymentRecordProjectBillEntity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 业主账单适配器
 */
public class PaymentRecordAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Never null after construction, though individual months in it may be null.
     */
    private List<ProprietorPaymentRecordMonthBillEntity> monthBills;

    public PaymentRecordAdapter(Context context, List<ProprietorPaymentRecordMonthBillEntity> monthBills) {
        this.context = context;
        // Replacing a null argument with an empty list keeps getGroupCount and getGroup from
        // failing on a missing list.
        if (monthBills == null) {
            monthBills = new ArrayList<>();
        }
        this.monthBills = monthBills;
    }

    @Override
    public int getGroupCount() {
        return monthBills.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int childrenCount = 0;
        // Any null link in the month, dto and list chain yields 0. For example, a month whose dto
        // has a null receivable list shows no children.
        ProprietorPaymentRecordMonthBillEntity monthBill = monthBills.get(groupPosition);
        if (monthBill != null) {
            ProprietorPaymentRecordMonthBillEntity.MonthBillDto monthBillDto = monthBill.getMonthBillDto();
            if (monthBillDto != null) {
                List<ProprietorPaymentRecordProjectBillEntity> receBillList = monthBillDto.getReceBillList();
                if (receBillList != null) {
                    childrenCount = receBillList.size();
                }
            }
        }
        return childrenCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return monthBills.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null instead of throwing when the chain is broken or childPosition is past the
        // end of the list.
        ProprietorPaymentRecordProjectBillEntity projectBill = null;
        ProprietorPaymentRecordMonthBillEntity monthBill = monthBills.get(groupPosition);
        if (monthBill != null) {
            ProprietorPaymentRecordMonthBillEntity.MonthBillDto monthBillDto = monthBill.getMonthBillDto();
            if (monthBillDto != null) {
                List<ProprietorPaymentRecordProjectBillEntity> receBillList = monthBillDto.getReceBillList();
                if (receBillList != null &&
                        receBillList.size() > childPosition) {
                    projectBill = receBillList.get(childPosition);
                }
            }
        }
        return projectBill;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so an id does not follow a bill
        // when the data changes.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            // With a null root, the layout's own layout_ attributes on its root are not applied,
            // and the list assigns its own params.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_proprietor_payment_record_group, null);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        }

        // Reading the tag on every call covers both freshly inflated and reused views, because
        // each view keeps the holder it was tagged with at inflation.
        groupViewHolder = (GroupViewHolder) convertView.getTag();

        if (monthBills != null) {
            ProprietorPaymentRecordMonthBillEntity monthBill = monthBills.get(groupPosition);
            if (monthBill != null) {

                // When the month entry or its dto is null, only the fields set before that point
                // are updated, and the rest keep what the reused view last showed.
                groupViewHolder.monthText.setText(monthBill.getBillMonth());

                ProprietorPaymentRecordMonthBillEntity.MonthBillDto monthBillDto = monthBill.getMonthBillDto();
                if (monthBillDto != null) {
                    // Rounded to two decimals with a yuan sign, e.g. 123.456 becomes ¥123.46.
                    // String.format uses the default locale, so the decimal separator follows the
                    // device.
                    groupViewHolder.totalPrice.setText("¥" + String.format("%.2f", monthBillDto.getMonthTotalAmount()));

                    // The first group hides its top divider so no line is drawn above the list.
                    if (groupPosition == 0) {
                        groupViewHolder.topDivider.setVisibility(View.GONE);
                    } else {
                        groupViewHolder.topDivider.setVisibility(View.VISIBLE);
                    }

                    // Only the last group can show a bottom divider, and only while collapsed,
                    // because when expanded its children follow it. With 3 groups, groups 0 and 1
                    // never show it, and group 2 shows it only when collapsed.
                    if (groupPosition == monthBills.size() - 1) {
                        if (isExpanded) {
                            groupViewHolder.bottomDivider.setVisibility(View.GONE);
                        } else {
                            groupViewHolder.bottomDivider.setVisibility(View.VISIBLE);
                        }
                    } else {
                        groupViewHolder.bottomDivider.setVisibility(View.GONE);
                    }

                    // The arrow points up while the group is expanded and down while collapsed.
                    if (isExpanded) {
                        groupViewHolder.arrow.setImageResource(R.drawable.proprietor_payment_record_arrow_up);
                    } else {
                        groupViewHolder.arrow.setImageResource(R.drawable.proprietor_payment_record_arrow_down);
                    }
                }
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_proprietor_payment_record_children, null);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        }
        childViewHolder = (ChildViewHolder) convertView.getTag();
        if (monthBills != null) {
            ProprietorPaymentRecordMonthBillEntity monthBill = monthBills.get(groupPosition);
            if (monthBill != null) {
                ProprietorPaymentRecordMonthBillEntity.MonthBillDto monthBillDto = monthBill.getMonthBillDto();
                if (monthBillDto != null) {
                    List<ProprietorPaymentRecordProjectBillEntity> receBillList = monthBillDto.getReceBillList();
                    // Unlike getChild, no bounds check is made on childPosition here. The list
                    // must still match the count getChildrenCount reported.
                    if (!CollectionUtils.isEmpty(receBillList)) {
                        ProprietorPaymentRecordProjectBillEntity projectBill = receBillList.get(childPosition);
                        if (projectBill != null) {

                            //数量
                            if (projectBill.getNum() != null) {
                                // A null quantity leaves the count text as the reused view last
                                // showed it.
                                childViewHolder.count.setText(projectBill.getNum().toString());
                            }

                            //单价
                            BigDecimal projectPrice = projectBill.getPrice();
                            // compareTo treats 0, 0.0 and 0.00 as zero regardless of scale, so any
                            // zero price shows "--". Other prices are formatted to two decimals,
                            // e.g. 12.5 becomes ¥12.50.
                            if (projectPrice != null &&
                                    projectPrice.compareTo(BigDecimal.ZERO) == 0) {
                                childViewHolder.price.setText("--");
                            } else {
                                childViewHolder.price.setText("¥" + String.format("%.2f", projectPrice));
                            }

                            //项目名称
                            childViewHolder.projectName.setText(projectBill.getFeeName());

                            //合计
                            childViewHolder.totalPrice.setText("¥" + String.format("%.2f", projectBill.getReceAmount()));

                            // The begin and end values are converted with new Date as epoch
                            // milliseconds and shown as yyyy-MM-dd in the device's default time
                            // zone. A new formatter is built on every bind.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            String startDate = format.format(new Date(projectBill.getBeginDate()));
                            String endDate = format.format(new Date(projectBill.getEndDate()));

                            //起始日期
                            childViewHolder.beginDate.setText(startDate);
                            childViewHolder.endDate.setText(endDate);

                            // The space shows only under a group's last child, separating that
                            // month's block from the next group.
                            if (isLastChild) {
                                childViewHolder.space.setVisibility(View.VISIBLE);
                            } else {
                                childViewHolder.space.setVisibility(View.GONE);
                            }

                            // A single fee line gets all corners rounded and no divider. With
                            // several lines, the first gets top corners and a divider, the last
                            // gets bottom corners and no divider, and the middle ones get square
                            // corners with a divider. With 3 lines, child 0 is top, child 1 is
                            // square and child 2 is bottom.
                            if (receBillList.size() == 1) {
                                childViewHolder.divider.setVisibility(View.INVISIBLE);
                                childViewHolder.childContainer.setBackground(context.getResources().getDrawable(R.drawable.shape_proprietor_payment_record_bill_detail_radius));
                            } else {
                                if (childPosition == 0) {
                                    childViewHolder.divider.setVisibility(View.VISIBLE);
                                    childViewHolder.childContainer.setBackground(context.getResources().getDrawable(R.drawable.shape_proprietor_payment_record_bill_detail_top_radius));
                                } else if (childPosition == receBillList.size() - 1) {
                                    childViewHolder.divider.setVisibility(View.INVISIBLE);
                                    childViewHolder.childContainer.setBackground(context.getResources().getDrawable(R.drawable.shape_proprietor_payment_record_bill_detail_bottom_radius));
                                } else {
                                    childViewHolder.divider.setVisibility(View.VISIBLE);
                                    childViewHolder.childContainer.setBackground(context.getResources().getDrawable(R.drawable.shape_proprietor_payment_record_bill_detail_no_radius));
                                }
                            }
                        }
                    }
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected, so taps on fee lines do nothing; group rows still expand
        // and collapse.
        return false;
    }

    /**
     * It is not static, so each holder keeps a reference to its adapter. Views are looked up once,
     * when the holder is made.
     */
    public class GroupViewHolder {
        RelativeLayout container;
        TextView monthText;
        TextView totalPrice;
        ImageView arrow;
        View bottomDivider;
        View topDivider;

        public GroupViewHolder(View itemView) {
            container = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            monthText = (TextView) itemView.findViewById(R.id.tv_month);
            totalPrice = (TextView) itemView.findViewById(R.id.tv_total_price);
            arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            bottomDivider = itemView.findViewById(R.id.divider_bottom);
            topDivider = itemView.findViewById(R.id.divider_top);
        }
    }

    /**
     * Caches the child row's views so getChildView does no lookups on reuse.
     */
    public class ChildViewHolder {
        TextView projectName;
        TextView price;
        TextView count;
        TextView totalPrice;
        TextView beginDate;
        TextView endDate;
        Space space;
        LinearLayout childContainer;
        View divider;

        public ChildViewHolder(View itemView) {
            projectName = (TextView) itemView.findViewById(R.id.tv_project_name);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            count = (TextView) itemView.findViewById(R.id.tv_count);
            totalPrice = (TextView) itemView.findViewById(R.id.tv_total_price);
            beginDate = (TextView) itemView.findViewById(R.id.tv_begin_date);
            endDate = (TextView) itemView.findViewById(R.id.tv_end_date);
            space = (Space) itemView.findViewById(R.id.space);
            childContainer = (LinearLayout) itemView.findViewById(R.id.ll_child_container);
            divider = itemView.findViewById(R.id.divider);
        }
    }


}
