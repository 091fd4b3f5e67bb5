/*
 * Binds plan work orders to RecyclerView cards that all use one layout with two alternative detail
 * sections. When an order's schedule group type is below 4, the classify section shows category,
 * scan flag, region, content and planned times. Otherwise the equipment/facility section shows the
 * guide book, granularity, target name and code, location and remaining days. The order status
 * picks the status text and which actual start and finish rows appear. Taps go from each
 * ViewHolder to the listener given to setListener, which each holder copies when it is created.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.PlanAndInstructorDto;
import com.selvevio.plugin.common.library.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class FmScanPlanOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Backing list: getItemCount reads its size and every bound position indexes into it, so it
     * must not be null.
     */
    private List<PlanAndInstructorDto.PlanOrderDto> planOrders;
    /**
     * Handed to each holder in onCreateViewHolder. Setting a new listener later does not reach
     * holders that already exist.
     */
    private OnItemClickListener listener;

    /**
     * Keeps the caller's list object itself, so later edits by the caller are shown once the
     * adapter is notified.
     */
    public FmScanPlanOrderAdapter(Context context, List<PlanAndInstructorDto.PlanOrderDto> list) {
        this.planOrders = new ArrayList();
        this.context = context;
        this.planOrders = list;
    }

    public void setListener(OnItemClickListener onClickListener) {
        this.listener = onClickListener;
    }

    /**
     * Passing the RecyclerView as parent with attachToRoot false keeps the XML layout params while
     * leaving attachment to the RecyclerView, which does it itself.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ScanPlanOrderViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_scan_plan_order_item, viewGroup, false), this.listener);
    }

    /**
     * Always 0, so every card uses the same layout and holder type, and the instanceof check in
     * onBindViewHolder passes for every holder made here.
     */
    public int getItemViewType(int i) {
        return 0;
    }

    /**
     * Sets the top and bottom spacing first. Then, for a non-null order, it fills the status
     * block, the order code and exactly one of the two detail sections.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ScanPlanOrderViewHolder) {
            ScanPlanOrderViewHolder scanPlanOrderViewHolder = (ScanPlanOrderViewHolder) viewHolder;
            PlanAndInstructorDto.PlanOrderDto planOrderDto = this.planOrders.get(i);
            // With a single order, the first branch wins: the top space shows and the bottom space
            // is hidden. With three orders, position 0 gets only the top space, position 2 only
            // the bottom space, and position 1 neither.
            if (i == 0) {
                scanPlanOrderViewHolder.topSpace.setVisibility(View.VISIBLE);
                scanPlanOrderViewHolder.bottomSpace.setVisibility(View.GONE);
            } else if (i == this.planOrders.size() - 1) {
                scanPlanOrderViewHolder.topSpace.setVisibility(View.GONE);
                scanPlanOrderViewHolder.bottomSpace.setVisibility(View.VISIBLE);
            } else {
                scanPlanOrderViewHolder.bottomSpace.setVisibility(View.GONE);
                scanPlanOrderViewHolder.topSpace.setVisibility(View.GONE);
            }
            if (planOrderDto != null) {
                // Statuses 1 and 2 hide both actual-time rows. Status 3 shows the handling time as
                // the start time, and status 4 shows both the handling time and the finish time.
                // Statuses 3 and 4 change the time rows only when the schedule group type is below
                // 4. Any other status value changes none of these views.
                switch (planOrderDto.getOrderStatus()) {
                    case 1:
                        scanPlanOrderViewHolder.orderStatusText.setText(this.context.getString(R.string.activity_job_dfp));
                        scanPlanOrderViewHolder.startTimeLayout.setVisibility(View.GONE);
                        scanPlanOrderViewHolder.finishTimeLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        scanPlanOrderViewHolder.orderStatusText.setText(this.context.getString(R.string.fm_order_state_receive_order));
                        scanPlanOrderViewHolder.startTimeLayout.setVisibility(View.GONE);
                        scanPlanOrderViewHolder.finishTimeLayout.setVisibility(View.GONE);
                        break;
                    case 3:
                        scanPlanOrderViewHolder.orderStatusText.setText(this.context.getString(R.string.activity_job_clz));
                        if (planOrderDto.getScheduleGroupType() < 4) {
                            scanPlanOrderViewHolder.finishTimeLayout.setVisibility(View.GONE);
                            scanPlanOrderViewHolder.startTimeLayout.setVisibility(View.VISIBLE);
                            scanPlanOrderViewHolder.startTimeText.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", planOrderDto.getHandleTime()));
                            break;
                        }
                        break;
                    case 4:
                        scanPlanOrderViewHolder.orderStatusText.setText(this.context.getString(R.string.activity_job_ywc));
                        if (planOrderDto.getScheduleGroupType() < 4) {
                            scanPlanOrderViewHolder.startTimeLayout.setVisibility(View.VISIBLE);
                            scanPlanOrderViewHolder.finishTimeLayout.setVisibility(View.VISIBLE);
                            scanPlanOrderViewHolder.startTimeText.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", planOrderDto.getHandleTime()));
                            scanPlanOrderViewHolder.finishTimeText.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", planOrderDto.getFinishTime()));
                            break;
                        }
                        break;
                }
                scanPlanOrderViewHolder.orderCodeText.setText(planOrderDto.getOrderCode());
                // The value 4 splits the two layouts. Below 4, the classify section is filled and
                // the method returns early; at 4 or above, control falls through to the
                // equipment/facility section. For example, type 2 shows the planned start and end
                // times, while type 5 shows the remaining-day count.
                if (planOrderDto.getScheduleGroupType() < 4) {
                    scanPlanOrderViewHolder.equipFacilityLayout.setVisibility(View.GONE);
                    scanPlanOrderViewHolder.classifyLayout.setVisibility(View.VISIBLE);
                    // An orderCategory of 1 selects the fm_scan_plan_order_inspection label; any
                    // other value gets fm_scan_plan_order_maintain.
                    if (planOrderDto.getOrderCategory() == 1) {
                        scanPlanOrderViewHolder.orderTypeText.setText(this.context.getString(R.string.fm_scan_plan_order_inspection));
                    } else {
                        scanPlanOrderViewHolder.orderTypeText.setText(this.context.getString(R.string.fm_scan_plan_order_maintain));
                    }
                    // An isScan of 1 shows 否; any other value, including 0, shows 是.
                    if (planOrderDto.getIsScan() == 1) {
                        scanPlanOrderViewHolder.isScanText.setText("否");
                    } else {
                        scanPlanOrderViewHolder.isScanText.setText("是");
                    }
                    scanPlanOrderViewHolder.regionNameText.setText(planOrderDto.getRegionName());
                    scanPlanOrderViewHolder.orderContentText.setText(planOrderDto.getOrderContent());
                    scanPlanOrderViewHolder.planStartTimeText.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", planOrderDto.getPlanStartTime()));
                    scanPlanOrderViewHolder.planEndTimeText.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", planOrderDto.getPlanEndTime()));
                    // Returning here keeps the equipment/facility block below from being bound for
                    // this order.
                    return;
                }
                scanPlanOrderViewHolder.classifyLayout.setVisibility(View.GONE);
                scanPlanOrderViewHolder.equipFacilityLayout.setVisibility(View.VISIBLE);
                scanPlanOrderViewHolder.orderContentText2.setText(planOrderDto.getOrderContent());
                scanPlanOrderViewHolder.guideBookText.setText(planOrderDto.getName());
                scanPlanOrderViewHolder.manageGranularityText.setText(planOrderDto.getManagementGranularityName());
                // A targetType of 1 switches the three headings to the facility strings, and any
                // other value uses the equipment strings. The name, code and location values
                // filled below come from the same fields in either case.
                if (planOrderDto.getTargetType() == 1) {
                    scanPlanOrderViewHolder.manageNameText.setText(this.context.getString(R.string.fm_facility_manage_name));
                    scanPlanOrderViewHolder.equipHeadNameText.setText(this.context.getString(R.string.fm_facility_name));
                    scanPlanOrderViewHolder.equipHeadCodeText.setText(this.context.getString(R.string.fm_facility_code));
                } else {
                    scanPlanOrderViewHolder.manageNameText.setText(this.context.getString(R.string.fm_equip_manage_name));
                    scanPlanOrderViewHolder.equipHeadNameText.setText(this.context.getString(R.string.fm_equip_name));
                    scanPlanOrderViewHolder.equipHeadCodeText.setText(this.context.getString(R.string.fm_equip_code));
                }
                scanPlanOrderViewHolder.equipNameText.setText(planOrderDto.getTargetName());
                scanPlanOrderViewHolder.equipCodeText.setText(planOrderDto.getTargetCode());
                scanPlanOrderViewHolder.locationDescText.setText(planOrderDto.getLocation());
                // Zero or more remaining days is coloured c3 and a negative count is coloured c1.
                // For example, -2 is shown as -2天 in c1, and 0 as 0天 in c3.
                if (planOrderDto.getRemainDay() >= 0) {
                    scanPlanOrderViewHolder.leftTimeText.setTextColor(this.context.getResources().getColor(R.color.c3));
                } else {
                    scanPlanOrderViewHolder.leftTimeText.setTextColor(this.context.getResources().getColor(R.color.c1));
                }
                scanPlanOrderViewHolder.leftTimeText.setText(planOrderDto.getRemainDay() + "天");
            }
        }
    }

    public int getItemCount() {
        return this.planOrders.size();
    }



    /**
     * Looks up every child view once per created card. It registers itself as the click handler of
     * the whole card view, so a tap anywhere on the card reaches onClick.
     */
    class ScanPlanOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Space bottomSpace;
        private TextView equipCodeText;
        private LinearLayout equipFacilityLayout;
        private TextView equipHeadCodeText;
        private TextView equipHeadNameText;
        private TextView equipNameText;
        private LinearLayout finishTimeLayout;
        private TextView finishTimeText;
        private TextView guideBookText;
        private TextView isScanText;
        private TextView leftTimeText;
        private TextView locationDescText;
        private OnItemClickListener listener;
        private TextView manageGranularityText;
        private TextView manageNameText;
        private TextView orderCodeText;
        private TextView orderContentText;
        private TextView orderContentText2;
        private TextView orderStatusText;
        private TextView orderTypeText;
        private TextView planEndTimeText;
        private TextView planStartTimeText;
        private TextView regionNameText;
        private LinearLayout classifyLayout;
        private LinearLayout startTimeLayout;
        private TextView startTimeText;
        private Space topSpace;

        public ScanPlanOrderViewHolder(View view, OnItemClickListener onClickListener) {
            super(view);
            this.listener = onClickListener;
            view.setOnClickListener(this);
            this.orderStatusText = (TextView) view.findViewById(R.id.tv_item_scan_plan_orderstate);
            this.orderCodeText = (TextView) view.findViewById(R.id.tv_item_scan_plan_ordernum);
            this.orderTypeText = (TextView) view.findViewById(R.id.tv_item_scan_plan_ordertype);
            this.isScanText = (TextView) view.findViewById(R.id.tv_item_scan_plan_isscan);
            this.regionNameText = (TextView) view.findViewById(R.id.tv_item_scan_plan_reportlocation);
            this.orderContentText = (TextView) view.findViewById(R.id.tv_item_scan_plan_orderdes);
            this.planStartTimeText = (TextView) view.findViewById(R.id.tv_item_scan_plan_planstarttime);
            this.planEndTimeText = (TextView) view.findViewById(R.id.tv_item_scan_plan_planfinishtime);
            this.startTimeLayout = (LinearLayout) view.findViewById(R.id.ll_item_scan_plan_starttime);
            this.startTimeText = (TextView) view.findViewById(R.id.tv_item_scan_plan_starttime);
            this.finishTimeLayout = (LinearLayout) view.findViewById(R.id.ll_item_scan_plan_finishtime);
            this.finishTimeText = (TextView) view.findViewById(R.id.tv_item_scan_plan_finishtime);
            this.orderContentText2 = (TextView) view.findViewById(R.id.tv_item_scan_plan_orderdes2);
            this.guideBookText = (TextView) view.findViewById(R.id.tv_item_scan_plan_guidebook);
            this.manageGranularityText = (TextView) view.findViewById(R.id.tv_item_scan_plan_managegranularity);
            this.equipHeadNameText = (TextView) view.findViewById(R.id.tv_item_scan_plan_equipheadname);
            this.equipNameText = (TextView) view.findViewById(R.id.tv_item_scan_plan_equipname);
            this.equipHeadCodeText = (TextView) view.findViewById(R.id.tv_item_scan_plan_equipheadcode);
            this.manageNameText = (TextView) view.findViewById(R.id.tv_item_scan_plan_manageName);
            this.equipCodeText = (TextView) view.findViewById(R.id.tv_item_scan_plan_equipcode);
            this.locationDescText = (TextView) view.findViewById(R.id.tv_item_scan_plan_locationdes);
            this.leftTimeText = (TextView) view.findViewById(R.id.tv_item_scan_plan_lefttime);
            this.classifyLayout = (LinearLayout) view.findViewById(R.id.ll_item_scan_plan_classify);
            this.equipFacilityLayout = (LinearLayout) view.findViewById(R.id.ll_item_scan_plan_equip_facility);
            this.bottomSpace = (Space) view.findViewById(R.id.space_item_scan_plan_bottomspace);
            this.topSpace = (Space) view.findViewById(R.id.space_item_scan_plan_topspace);
        }

        /**
         * Passes the tapped view and the holder's position from getPosition to the listener copied
         * at construction. setListener must have been called before this holder was built, because
         * the listener is called directly.
         */
        public void onClick(View view) {
            this.listener.onItemClick(view, getPosition());
        }
    }

    /**
     * Callback for card taps, where i is the tapped card's position in the list.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }
}
