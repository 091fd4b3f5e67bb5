/*
 * Renders each completed reward-task record as a list row showing its title, an optional order
 * status, the amount and a description. getView reuses a recycled row when the list passes one in,
 * and keeps that row's views in a ViewHolder stored as the row's tag, so the lookups by id run
 * only once per inflated row. The amount colour depends on whether the record is finished.
 */
package com.taldabex.guanjia.business.service.rewardtask.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskMineAccomplishBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class RewardTaskAccomplishListAdapter extends BaseAdapter<RewardTaskMineAccomplishBean> {

    public RewardTaskAccomplishListAdapter(Context context, List<RewardTaskMineAccomplishBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder = null;
        // A null convertView means a new row: the layout is inflated and its four text views are
        // cached. Otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = super.mInflater.inflate(R.layout.reward_adapter_accomplish_list_item, null);
            viewholder.taskServiceTypeTv = (TextView) convertView.findViewById(R.id.task_service_type_tv);
            viewholder.taskOrderStatusTv = (TextView) convertView.findViewById(R.id.task_order_status_tv);
            viewholder.taskMoneyTv = (TextView) convertView.findViewById(R.id.task_money_tv);
            viewholder.taskDescTv = (TextView) convertView.findViewById(R.id.task_desc_tv);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        RewardTaskMineAccomplishBean item = super.getItem(position);
        viewholder.taskServiceTypeTv.setText(item.getTaskTitle());
        // Both branches set visibility because a recycled row may still be shown or hidden from
        // the record it displayed before. A null or empty status hides the view.
        if(!TextUtils.isEmpty(item.getOrderStatus())){
            viewholder.taskOrderStatusTv.setVisibility(View.VISIBLE);
            viewholder.taskOrderStatusTv.setText(item.getOrderStatus());
        }else {
            viewholder.taskOrderStatusTv.setVisibility(View.GONE);
        }
        viewholder.taskMoneyTv.setText(item.getMoney());
        // The colour is set in both cases for the same recycling reason: finished records use c1
        // and all others use c9.
        if (item.isFinished()) {
            viewholder.taskMoneyTv.setTextColor(mContext.getResources().getColor(R.color.c1));
        }else{
            viewholder.taskMoneyTv.setTextColor(mContext.getResources().getColor(R.color.c9));
        }
        viewholder.taskDescTv.setText(item.getDesc());
        return convertView;
    }

    /**
     * Holds a row's views so they are found once per inflated row, not on every bind.
     */
    class ViewHolder {
        public TextView taskServiceTypeTv;
        public TextView taskOrderStatusTv;
        public TextView taskMoneyTv;
        public TextView taskDescTv;
    }

}
