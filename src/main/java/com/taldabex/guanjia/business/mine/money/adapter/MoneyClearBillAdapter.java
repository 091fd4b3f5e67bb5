/*
 * Lists settlement records as single-line rows of check date, amount and status name, and colors
 * the status by whether the record is still unsettled. It reads data through the inherited getItem
 * and mContext, keeps a Holder in each row's tag for recycling, and resolves its two colors once
 * in the constructor.
 */
package com.taldabex.guanjia.business.mine.money.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.money.bean.ClearBillBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

/**
 * 清算记录
 */

public class MoneyClearBillAdapter extends BaseAdapter<ClearBillBean> {
    private int colorC1;
    private int colorC3;
    /**
     * Compared with getStatus in getView to choose the status color.
     */
    private final String NO_CLEAR = "1";//未清算

    public MoneyClearBillAdapter(Context context) {
        super(context);
        this.colorC1 = context.getResources().getColor(R.color.c1);
        this.colorC3 = context.getResources().getColor(R.color.c3);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.money_adapter_singleline, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.singinline_title);
            holder.moneyView = (TextView) convertView.findViewById(R.id.singinline_center);
            holder.stateView = (TextView) convertView.findViewById(R.id.singinline_right);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ClearBillBean clearBillBean = getItem(position);
        holder.titleView.setText(clearBillBean.getCheckDate());
        holder.moneyView.setText(clearBillBean.getAmount());
        // The default color is set on every bind, before the check below, because a recycled row
        // may still carry the highlight color from an unsettled record shown earlier.
        holder.stateView.setTextColor(colorC3);
        holder.stateView.setText(clearBillBean.getStatusName());

        // Only a status equal to NO_CLEAR gets the highlight color, and any other status keeps the
        // default set above.
        if (clearBillBean.getStatus().equals(NO_CLEAR)) {
            holder.stateView.setTextColor(colorC1);
        }
        return convertView;
    }

    public static class Holder {
        public TextView titleView;
        public TextView moneyView;
        public TextView stateView;
    }
}
