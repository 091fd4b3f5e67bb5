/*
 * Shows settlement records for property activities, one row per MoneyPropertyBillBean with check
 * date, service type and amount. Data and the inflater come from the inherited mList and
 * mInflater, and each row's ViewHolder sits in its tag so recycled rows skip the view lookups.
 */
package com.taldabex.guanjia.business.mine.money.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.money.bean.MoneyPropertyBillBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

/**
 * 物业活动 清算记录
 */
public class MoneyClearBillListAdapter extends BaseAdapter<MoneyPropertyBillBean> {

    public MoneyClearBillListAdapter(Context context) {
        super(context);
    }

    /**
     * This typed accessor over mList returns a MoneyPropertyBillBean without a cast, and an
     * out-of-range position throws from the list.
     */
    public MoneyPropertyBillBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.money_adapter_property_clear_bill, null);
            holder = new ViewHolder();
            holder.billTimeTv = (TextView) convertView.findViewById(R.id.bill_time_tv);
            holder.typeNameTv = (TextView) convertView.findViewById(R.id.type_name_tv);
            holder.amountTv = (TextView) convertView.findViewById(R.id.amount_tv);
            holder.singinlineMore = (ImageView) convertView.findViewById(R.id.singinline_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MoneyPropertyBillBean propertyBillBean = mList.get(position);
        holder.billTimeTv.setText(propertyBillBean.getCheckDate());
        holder.typeNameTv.setText(propertyBillBean.getMatterType());
        // The amount is prefixed with a yuan sign, so an amount of 300 is shown as ¥300.
        holder.amountTv.setText("¥" + propertyBillBean.getAmount());

        return convertView;
    }

    private class ViewHolder {
        public TextView billTimeTv;
        public TextView typeNameTv;//服务类型
        public TextView amountTv;//金额
        public ImageView singinlineMore;
    }
}
