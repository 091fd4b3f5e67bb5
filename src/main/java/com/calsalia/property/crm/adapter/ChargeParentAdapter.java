/*
 * Drives the outer RecyclerView of a two-level cost picker: each row is a price group with a name,
 * an arrow and a nested RecyclerView of its costs served by ChargeSonAdapter. At most one group is
 * open at a time, and expandedPosition tracks which. Clicks open and close rows by changing their
 * views directly rather than through notify calls. highlightPosition is handed to every child
 * adapter, and changing it rebinds all groups.
 */
package com.calsalia.property.crm.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.jobcharge.bean.JobSelectCharge;
import com.calsalia.property.crm.activity.JobSelectChargeProjectNewActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Notes:二级列表页适配器(父列表)
 */
public class ChargeParentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private JobSelectChargeProjectNewActivity activity;
    private List<JobSelectCharge.DataEntity.PriceListEntity> priceList = new ArrayList<>();
    public int expandedPosition = -1;//保存展开的ItemPostion，主要用来做收缩关闭
    private int highlightPosition;//保存被点击子条目的坐标

    public ChargeParentAdapter(JobSelectChargeProjectNewActivity context, List<JobSelectCharge.DataEntity.PriceListEntity> priceList) {
        this.activity = context;
        this.priceList = priceList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ParentViewHolder(LayoutInflater.from(activity).
                inflate(R.layout.item_parent_expandlistview_new, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ParentViewHolder) {
            final ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
            parentViewHolder.nameView.setText(priceList.get(position).getCostName());
            // Only the first row shows the top spacer; the others are set to GONE explicitly
            // because holders are recycled.
            if (position == 0) {
                parentViewHolder.spacer.setVisibility(View.VISIBLE);
            } else {
                parentViewHolder.spacer.setVisibility(View.GONE);
            }
            // Rebinding restores the open state from expandedPosition. A group with no costs gets
            // the open arrow, but its child area is not made visible.
            if (position == expandedPosition) {
                parentViewHolder.arrowView.setImageResource(R.drawable.img_on_popup);
                if (!CollectionUtils.isEmpty(priceList.get(expandedPosition).getCostList())) {
                    parentViewHolder.childContainer.setVisibility(View.VISIBLE);
                }
            } else {
                parentViewHolder.arrowView.setImageResource(R.drawable.img_off_popup);
                parentViewHolder.childContainer.setVisibility(View.GONE);
            }

            //子列表
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            // A new layout manager and child adapter are built on every bind, so the nested list
            // always matches this position's group and the current highlightPosition.
            parentViewHolder.childList.setLayoutManager(mLayoutManager);
            // highlightPosition fills the child adapter's parentPosition argument, which the child
            // posts back as data3 when a cost is picked.
            ChargeSonAdapter sonAdapter = new ChargeSonAdapter(activity, priceList.get(position), highlightPosition);
            parentViewHolder.childList.setAdapter(sonAdapter);

            //点击展开或收起
            parentViewHolder.clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the open group closes it. Clicking any other group closes the old
                    // one first and then opens this one. For example, with group 2 open, clicking
                    // group 5 collapses 2 and sets expandedPosition to 5.
                    if (position == expandedPosition) {
                        expandedPosition = -1;
                        parentViewHolder.childContainer.setVisibility(View.GONE);
                        parentViewHolder.arrowView.setImageResource(R.drawable.img_off_popup);
                    } else {
                        int oldPopup = expandedPosition;
                        if (oldPopup != -1) {
                            // The old row is closed through its view rather than by rebinding;
                            // that view may belong to a different holder than this one.
                            collapseItem(oldPopup);
                        }
                        expandedPosition = position;
                        if (!CollectionUtils.isEmpty(priceList.get(expandedPosition).getCostList())) {
                            parentViewHolder.childContainer.setVisibility(View.VISIBLE);
                        }
                        parentViewHolder.arrowView.setImageResource(R.drawable.img_on_popup);
                    }
                }
            });
        }
    }

    /**
     * Finds the row through the activity's layoutManager and hides its child area and arrow by the
     * same ids ParentViewHolder uses. If the row is off screen, findViewByPosition returns null
     * and nothing happens here. That row is corrected when it is next bound, because its position
     * no longer equals expandedPosition.
     */
    private void collapseItem(int collapsedIndex) {
        View view = activity.layoutManager.findViewByPosition(collapsedIndex);
        if (view != null) {
            view.findViewById(R.id.ll_item_charge_parent_llSon).setVisibility(View.GONE);
            ImageView arrowView = (ImageView) view.findViewById(R.id.iv_item_charge_parent_iv);
            arrowView.setImageResource(R.drawable.img_off_popup);
        }
    }

    @Override
    public int getItemCount() {
        return priceList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type, so onBindViewHolder's instanceof check always passes.
        return 0;
    }

    //定义父列表ViewHolder
    public class ParentViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView arrowView;
        private LinearLayout childContainer;
        private RecyclerView childList;
        private RelativeLayout clickArea;
        private Space spacer;

        public ParentViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_item_charge_parent_tvName);
            arrowView = (ImageView) itemView.findViewById(R.id.iv_item_charge_parent_iv);
            childContainer = (LinearLayout) itemView.findViewById(R.id.ll_item_charge_parent_llSon);
            childList = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            clickArea = (RelativeLayout) itemView.findViewById(R.id.rl_item_charge_parent_proj);
            spacer = (Space) itemView.findViewById(R.id.space_item_charge_parent_space);
        }
    }

    /**
     * Stores the value and rebinds every group, so each newly built child adapter receives it.
     */
    public void setHighlightPosition(int position) {
        Log.d("compare", "===position的只====" + expandedPosition);
        this.highlightPosition = position;
        notifyDataSetChanged();
    }
}
