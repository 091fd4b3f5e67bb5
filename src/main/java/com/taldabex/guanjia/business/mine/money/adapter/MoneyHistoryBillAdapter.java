/*
 * Binds history bill rows, each showing the bill day, the integral amount and the coin amount of
 * one HistoryBillBean. Items are fetched through the inherited getItem, and mContext supplies the
 * inflater. A Holder in the row tag lets recycled rows skip the view lookups.
 */
package com.taldabex.guanjia.business.mine.money.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.money.bean.HistoryBillBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class MoneyHistoryBillAdapter extends BaseAdapter<HistoryBillBean> {


    public MoneyHistoryBillAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // Inflating with the parent but with attachToRoot false applies the layout's own
            // layout parameters and leaves it to the list to add the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.money_adapter_history_bill, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.history_bill_title);
            holder.scoreView = (TextView) convertView.findViewById(R.id.history_bill_score);
            holder.moneyView = (TextView) convertView.findViewById(R.id.history_bill_money);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        HistoryBillBean historyBillBean = getItem(position);
        holder.titleView.setText(historyBillBean.getBillDay());
        holder.scoreView.setText(historyBillBean.getIntegralNum());
        holder.moneyView.setText(historyBillBean.getCocNum());
        return convertView;
    }
    public static class Holder {
        public TextView titleView;
        public TextView scoreView;
        public TextView moneyView;
    }
}
