/*
 * Lists repair orders with a date header on the first order of each day and a divider on the rest.
 * Each order shows its status text, code, sub-part, failure cause and report time. The day and
 * time are formatted from createTime, and the header choice rescans the list from the start for
 * every row.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.MaintainOrderListEntity;
import com.calsalia.property.framwork.utils.DateUtils2;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 维修工单
 */
public class MaintainOrderAdapter extends BaseAdapter<MaintainOrderListEntity.DataEntity.OrderListEntity> {
    public MaintainOrderAdapter(Context context, List<MaintainOrderListEntity.DataEntity.OrderListEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MaintainOrderViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_ev_fault_record, null);
            holder = new MaintainOrderViewHolder();
            holder.bindViews(view);
            view.setTag(holder);
        } else {
            holder = (MaintainOrderViewHolder) view.getTag();
        }
        // Guards against a position outside the list, which would otherwise throw in mList.get.
        if(mList.isEmpty() || mList.size() <= position) {
            return view;
        }
        MaintainOrderListEntity.DataEntity.OrderListEntity item = mList.get(position);
        String createTime = String.valueOf(item.createTime);
        String reportDay = DateUtils2.formatTimestamp("yyyy-MM-dd", createTime);
        String reportTime = DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm",createTime);

        // 每天的第一条显示日期，其余显示分隔线
        int dayPosition = findDayPosition(reportDay);
        if(position == dayPosition) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.dividerView.setVisibility(View.GONE);
            holder.timeView.setText(reportDay);
        } else {
            holder.timeView.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        String jobStateStr = "";
        int  stateColorId = R.color.c3;

        // Status values not listed here, including 5, leave the text empty. Every status uses the
        // same color.
        switch(item.orderStatus) {
            case 1:
                jobStateStr = "待分派";
                break;
            case 2:
                jobStateStr = "已接单";
                break;
            case 3:
                jobStateStr = "处理中";
                break;
            case 4:
                jobStateStr =  "已完成";
                break;
            case 6:
                jobStateStr =  "待完结";
                break;
            case 7:
                jobStateStr =  "已完结";
                break;
        }
        holder.jobStateView.setText(jobStateStr);
        holder.jobStateView.setTextColor(mContext.getResources().getColor(stateColorId));
        holder.jobCodeView.setText("编号：" + item.orderCode);
        holder.faultPartsView.setText("子部件：" + item.secondaryPartName);
        holder.faultPhenomenaView.setText("故障现象：" + item.failureCauseName);
        holder.reportTimeView.setText("报事时间：" + reportTime);

        return view;
    }

    /**
     * Returns the index of the first order whose createTime formats to the same yyyy-MM-dd day. It
     * returns -1 if none does, which never equals a row position.
     */
    private int findDayPosition(String dayStr) {
        for(int i=0;i<mList.size();i++) {
            String day = DateUtils2.formatTimestamp("yyyy-MM-dd", String.valueOf(mList.get(i).createTime));
            if(dayStr.equals(day)) {
                return i;
            }
        }
        return -1;
    }

    class MaintainOrderViewHolder {
        private TextView  timeView;  //时间
        private View dividerView;
        private TextView  jobStateView;  //工单状态
        private TextView  jobCodeView;  //工单编号
        private TextView  faultPartsView;  //故障部件
        private TextView  faultPhenomenaView;  //故障现象
        private TextView  reportTimeView;  //报事时间

        private void bindViews(View view) {
            dividerView = view.findViewById(R.id.divider_item);
            timeView = (TextView) view.findViewById(R.id.time_item);
            jobStateView = (TextView) view.findViewById(R.id.jobstate_item);
            jobCodeView = (TextView) view.findViewById(R.id.jobcode_item);
            faultPartsView = (TextView) view.findViewById(R.id.faultParts_item);
            faultPhenomenaView = (TextView) view.findViewById(R.id.faultPhenomena_item);
            reportTimeView = (TextView) view.findViewById(R.id.reportTime_item);
        }
    }
}
