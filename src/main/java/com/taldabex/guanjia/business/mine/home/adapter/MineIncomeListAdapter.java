/*
 * Adapter for the income list. Each row shows a MineIncomeListBean's service type, description,
 * time and amount, and colors the amount and its currency sign by audit status. The constructor
 * passes only the context, and rows come from the base adapter's mList.
 */
package com.taldabex.guanjia.business.mine.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.home.bean.MineIncomeListBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

/**
 * @Description: 我的收益列表Adapter
 */

public class MineIncomeListAdapter
        extends BaseAdapter<MineIncomeListBean> {

    public MineIncomeListAdapter(Context context) {
        super(context);
    }

    @Override
    public MineIncomeListBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mine_adapter_income_list_item, null);
            holder = new ViewHolder();

            holder.actionItem = (RelativeLayout) convertView.findViewById(R.id.action_item);//收益条目
            holder.taskTypeTv = (TextView) convertView.findViewById(R.id.task_type_tv);//任务类型
            holder.taskDescTv = (TextView) convertView.findViewById(R.id.task_desc_tv);//任务描述
            holder.taskMoneyTv = (TextView) convertView.findViewById(R.id.task_money_tv);//收入金额
            holder.moneyFlagTv = (TextView) convertView.findViewById(R.id.money_flag_tv);//金额符号
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);//收入发生的时间
            holder.rightTopLl = (LinearLayout) convertView.findViewById(R.id.right_top_ll);//用来放收入金额的父容器

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MineIncomeListBean incomeBean = mList.get(position);

        holder.taskTypeTv.setText(incomeBean.getServiceType());
        holder.taskDescTv.setText(incomeBean.getDesc());
        holder.timeTv.setText(incomeBean.getIncomeTime());
        // Audited income uses color c1 and the rest use c9. Both views are colored in each branch
        // so recycled rows do not keep an old color.
        if (incomeBean.isAudited()) {
            holder.moneyFlagTv.setTextColor(mContext.getResources().getColor(R.color.c1));
            holder.taskMoneyTv.setTextColor(mContext.getResources().getColor(R.color.c1));
        } else {
            holder.moneyFlagTv.setTextColor(mContext.getResources().getColor(R.color.c9));
            holder.taskMoneyTv.setTextColor(mContext.getResources().getColor(R.color.c9));
        }
        // The amount is shown as the bean gives it; the currency sign sits in a separate view.
        holder.taskMoneyTv.setText(incomeBean.getIncomeAmount());
        return convertView;
    }

    private class ViewHolder {
        public RelativeLayout actionItem;
        public TextView taskTypeTv;
        public TextView taskDescTv;
        public TextView taskMoneyTv;
        public TextView moneyFlagTv;
        public TextView timeTv;
        public LinearLayout rightTopLl;
    }

}
