/*
 * Shows today's bill entries, each row with an icon loaded through ImageManager from the entry's
 * icon value, a description and the entry's order number value. The adapter reads the caller's
 * list by reference, getView obtains the bean through its own getItem with a cast, and a Holder in
 * the row tag lets recycled rows skip the view lookups.
 */
package com.taldabex.guanjia.business.mine.money.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.money.bean.TodayBillBean;
import com.selvevio.image.manager.ImageManager;

import java.util.List;

/**
 * 今日账单
 */
public class MoneyTodayBillAdapter extends BaseAdapter {
    private Context context;
    private List<TodayBillBean> todayBillBeanList;

    public MoneyTodayBillAdapter(Context context, List<TodayBillBean> todayBillBeanList) {
        this.context = context;
        this.todayBillBeanList = todayBillBeanList;
    }

    @Override
    public int getCount() {
        return todayBillBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return todayBillBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position serves as the item id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.money_adapter_today_bill, parent, false);
            holder.iconView = (ImageView) convertView.findViewById(R.id.today_bill_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.today_bill_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.today_bill_number);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        TodayBillBean todayBillBean= (TodayBillBean) getItem(position);
        // The image is requested for the current entry on every bind, so a recycled row's image
        // view is pointed at this entry's icon and does not keep the previous one.
        ImageManager.displayImageNoRes(context,todayBillBean.getIcon(),holder.iconView);
        holder.titleView.setText(todayBillBean.getDesc());
        holder.contentView.setText(todayBillBean.getOrderNum());
        return convertView;
    }
    public static class Holder {
        public ImageView iconView;
        public TextView titleView;
        public TextView contentView;
    }
}
