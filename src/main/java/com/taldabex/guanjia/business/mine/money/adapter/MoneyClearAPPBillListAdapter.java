/*
 * Shows settlement records for property app payments, one row per ClearBillBean with its check
 * date and amount. The list and the inflater come from the inherited base adapter fields mList and
 * mInflater, and rows are recycled through a ViewHolder kept in the view tag.
 */
package com.taldabex.guanjia.business.mine.money.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.money.bean.ClearBillBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

/**
 * 物业APP支付 清算记录
 */
public class MoneyClearAPPBillListAdapter extends BaseAdapter<ClearBillBean> {

    public MoneyClearAPPBillListAdapter(Context context) {
        super(context);
    }

    /**
     * Reads straight from mList and returns the ClearBillBean type, so callers need no cast.
     */
    public ClearBillBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.money_adapter_clear_bill, null);
            holder = new ViewHolder();
            holder.billTimeTv = (TextView) convertView.findViewById(R.id.bill_time_tv);
            holder.amountTv = (TextView) convertView.findViewById(R.id.amount_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ClearBillBean propertyBillBean = mList.get(position);
        holder.billTimeTv.setText(propertyBillBean.getCheckDate());
        // The amount gets a yuan sign prefix, so an amount of 12.50 shows as ¥12.50.
        holder.amountTv.setText("¥" + propertyBillBean.getAmount());
        return convertView;
    }

    private class ViewHolder {
        public TextView billTimeTv;
        public TextView amountTv;//金额
    }
}
