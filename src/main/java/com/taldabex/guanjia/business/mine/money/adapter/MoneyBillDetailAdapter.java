/*
 * Feeds a list with one row per consumption detail entry, each row showing the business name, an
 * integral figure and a coin figure in the three text views of the shared single-line layout. The
 * adapter keeps the caller's list by reference, so rows follow that list after the owner calls
 * notifyDataSetChanged, and getView recycles rows through a Holder stored as the view tag.
 */
package com.taldabex.guanjia.business.mine.money.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.money.bean.DetailBillBean;

import java.util.List;

/**
 * 消费明细
 */
public class MoneyBillDetailAdapter extends BaseAdapter {

    private Context context;
    private List<DetailBillBean.DetailsEntity> detailsEntityList;
    private int colorF9b104;
    private int colorC1;

    public MoneyBillDetailAdapter(Context context, List<DetailBillBean.DetailsEntity> detailsEntityList) {
        this.context = context;
        this.detailsEntityList = detailsEntityList;
        // Both colors are resolved once here rather than per row, and they are applied only when a
        // row is first inflated, because every row uses the same two colors.
        this.colorF9b104 = context.getResources().getColor(R.color.c_f9b104);
        this.colorC1 = context.getResources().getColor(R.color.c1);
    }

    @Override
    public int getCount() {
        return detailsEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return detailsEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The Holder stored as the tag lets a recycled convertView skip the findViewById lookups.
        // The else branch relies on every row this adapter creates carrying that tag.
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.money_adapter_singleline, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.singinline_title);
            holder.scoreView = (TextView) convertView.findViewById(R.id.singinline_center);
            holder.scoreView.setTextColor(colorF9b104);
            holder.moneyView = (TextView) convertView.findViewById(R.id.singinline_right);
            holder.moneyView.setTextColor(colorC1);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        DetailBillBean.DetailsEntity detailsEntity = detailsEntityList.get(position);
        holder.titleView.setText(detailsEntity.getBusinessName());
        holder.scoreView.setText(detailsEntity.getOptIntegralNum());
        holder.moneyView.setText(detailsEntity.getCocNum());
        return convertView;
    }

    public static class Holder {
        public TextView titleView;
        public TextView scoreView;
        public TextView moneyView;

    }
}
