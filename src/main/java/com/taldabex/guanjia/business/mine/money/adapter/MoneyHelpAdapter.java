/*
 * Lists help, integral and coin records, each row showing title, formatted time, content and an
 * icon picked from the record's type code. Clicks on a row's detail area go back to the
 * OnHelpItemClickListener given at construction, together with that row's HelpBean. The adapter
 * holds the caller's list by reference and recycles rows through a Holder stored in the view tag,
 * so every bind has to reset both the icon and the click listener.
 */
package com.taldabex.guanjia.business.mine.money.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.money.bean.HelpBean;

import java.util.List;

/**
 * 获取积分记录、币记录、帮助中心
 */
public class MoneyHelpAdapter extends BaseAdapter {
    private List<HelpBean> helpBeanList;
    private LayoutInflater inflater;
    /**
     * Receives detail clicks. onDetailClickListener.onClick calls it without a null check, so it
     * must be non-null whenever a detail area can be clicked.
     */
    private OnHelpItemClickListener onHelpItemClickListener;

    public MoneyHelpAdapter(Context context, List<HelpBean> helpBeanList, OnHelpItemClickListener onHelpItemClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.helpBeanList = helpBeanList;
        this.onHelpItemClickListener = onHelpItemClickListener;
    }

    @Override
    public int getCount() {
        return helpBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return helpBeanList.get(position);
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
            convertView = inflater.inflate(R.layout.money_adapter_help, parent, false);
            holder.iconView = (ImageView) convertView.findViewById(R.id.money_help_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.money_help_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.money_help_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.money_help_content);
            holder.detailView = (LinearLayout) convertView.findViewById(R.id.money_help_detail);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        HelpBean helpBean = helpBeanList.get(position);
        holder.titleView.setText(helpBean.getTitle());
        holder.timeView.setText(helpBean.getFormatTime());
        holder.contentView.setText(helpBean.getContent());
        // Only type "5050" selects the money icon. "5000", "5001" and every other type, including
        // unknown ones, get the integral icon.
        if (helpBean.getType().equals("5000") || helpBean.getType().equals("5001")) {
            holder.iconView.setBackgroundResource(R.drawable.common_intergral_icon);
        } else if (helpBean.getType().equals("5050")) {
            holder.iconView.setBackgroundResource(R.drawable.common_money_icon);
        } else {
            holder.iconView.setBackgroundResource(R.drawable.common_intergral_icon);
        }
        // A new listener is attached on every bind, so a recycled row reports the bean at its
        // current position and not the one it showed before.
        holder.detailView.setOnClickListener(new onDetailClickListener(helpBean, onHelpItemClickListener));
        return convertView;
    }

    public static class Holder {
        public ImageView iconView;
        public TextView titleView;
        public TextView timeView;
        public TextView contentView;
        public LinearLayout detailView;
    }

    public interface OnHelpItemClickListener {
        void onItemClickListener(HelpBean helpBean);
    }


    /**
     * Captures one HelpBean and the outer listener at bind time, and onClick forwards that bean
     * unchanged.
     */
    public class onDetailClickListener implements View.OnClickListener {
        private OnHelpItemClickListener onHelpItemClickListener;
        private HelpBean helpBean;

        public onDetailClickListener(HelpBean helpBean, OnHelpItemClickListener onHelpItemClickListener) {
            this.helpBean = helpBean;
            this.onHelpItemClickListener = onHelpItemClickListener;
        }

        @Override
        public void onClick(View v) {
            this.onHelpItemClickListener.onItemClickListener(helpBean);
        }
    }
}
