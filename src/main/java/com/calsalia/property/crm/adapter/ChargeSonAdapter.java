/*
 * Lists the costs of one price group inside ChargeParentAdapter's nested RecyclerView. A cost that
 * is already selected is drawn in another colour and ignores taps. Tapping any other cost posts a
 * GET_JOB_CHARGE_DETAILS event through EventBusManager and then closes the picker activity, so the
 * choice reaches subscribers rather than a callback.
 */
package com.calsalia.property.crm.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.jobcharge.bean.JobSelectCharge;
import com.calsalia.property.crm.activity.JobSelectChargeProjectNewActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.eventbus.EventBusManager;

/**
 * Notes:选择计费项二级列表子列表
 */

public class ChargeSonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private JobSelectChargeProjectNewActivity activity;
    /**
     * Receives the parent adapter's highlightPosition and is used only as data3 of the posted
     * event.
     */
    private int parentPosition;
    private JobSelectCharge.DataEntity.PriceListEntity priceItem;

    public ChargeSonAdapter(JobSelectChargeProjectNewActivity context, JobSelectCharge.DataEntity.PriceListEntity priceItem,
                            int parentPosition) {
        this.activity = context;
        this.priceItem = priceItem;
        this.parentPosition = parentPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChildViewHolder(LayoutInflater.from(activity).
                inflate(R.layout.item_son_expandlistview_new, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ChildViewHolder) {
            // The cost list is read here without a null check. getItemCount returns 0 for a
            // missing or empty list, so binding happens only when the list has entries.
            final JobSelectCharge.DataEntity.PriceListEntity.CostListEntity costItem =
                    (JobSelectCharge.DataEntity.PriceListEntity.CostListEntity) priceItem.getCostList().get(position);
            ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            // Example: a cost named Water with amount 12 shows as "Water  (¥:12)".
            String categoryTxt = costItem.getStanName() + "  (¥:" + costItem.getStanAmount() + ")";
            childViewHolder.nameView.setText(categoryTxt);

            // A selected cost gets no click listener. Any listener from an earlier bind is cleared.
            if (costItem.isSelected()) {
                childViewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.c5));
                childViewHolder.nameView.setOnClickListener(null);
            } else {
                childViewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.c4));
                // The event carries this child's position as data1, the whole price group as data2
                // and parentPosition as data3. It is posted before the activity finishes.
                childViewHolder.nameView.setOnClickListener(new View.OnClickListener() {//设置点击事件
                    @Override
                    public void onClick(View v) {
                        EventAction eventAction =
                                new EventAction<>(EventType.GET_JOB_CHARGE_DETAILS);
                        eventAction.data1 = position;//自己的位置，用于highlight
                        eventAction.data2 = priceItem;
                        eventAction.data3 = parentPosition;
                        EventBusManager.getInstance().post(eventAction);
                        activity.finish();
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Gives 0 rows when there is no price group or its cost list is null or empty.
        return priceItem != null && !CollectionUtils.isEmpty(priceItem.getCostList()) ? priceItem.getCostList().size(): 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    // 子view
    public class ChildViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public ChildViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_item_charge_son_tvName);
        }
    }
}
