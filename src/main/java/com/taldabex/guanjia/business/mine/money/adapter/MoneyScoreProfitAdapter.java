/*
 * Lists integral earnings, one row per HistoryBillBean, with its bill day on the left and its
 * integral amount plus an integral suffix on the right of the shared single-line layout. The
 * adapter reads the caller's list by reference, and a Holder kept in the row tag spares recycled
 * rows the view lookups.
 */
package com.taldabex.guanjia.business.mine.money.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.money.bean.HistoryBillBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分收益明细
 */
public class MoneyScoreProfitAdapter extends BaseAdapter {
    private Context context;
    private List<HistoryBillBean> historyBillBeanList = new ArrayList<>();

    public MoneyScoreProfitAdapter(Context context, List<HistoryBillBean> historyBillBeanList) {
        this.context = context;
        // The caller's list is kept as is, so changes made to it show up after
        // notifyDataSetChanged.
        this.historyBillBeanList = historyBillBeanList;
    }

    @Override
    public int getCount() {
        return historyBillBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return historyBillBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.money_adapter_singleline, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.singinline_title);
            holder.stateView = (TextView) convertView.findViewById(R.id.singinline_right);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        HistoryBillBean historyBillBean = historyBillBeanList.get(position);
        holder.titleView.setText(historyBillBean.getBillDay());
        // The integral amount is followed by the suffix 积分, so "120" is shown as "120积分". The
        // center view of the layout is not bound here.
        holder.stateView.setText(historyBillBean.getIntegralNum() + "积分");
        return convertView;
    }

    public static class Holder {
        public TextView titleView;
        public TextView stateView;
    }
}
