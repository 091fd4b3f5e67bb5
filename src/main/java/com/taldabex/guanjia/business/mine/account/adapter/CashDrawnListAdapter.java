/*
 * Renders withdrawal records as list rows, using a recycled ViewHolder per row. Each row shows a
 * title, a status badge, the amount prefixed with ¥, a progress description and the apply time.
 * Only the first row shows a top gap; every later row shows a top divider line instead. The amount
 * is coloured c1 when the record reports a successful withdrawal and c5 otherwise. setCashStatus
 * chooses the badge's visibility and style from the record's review and error flags.
 */
package com.taldabex.guanjia.business.mine.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.account.bean.CashDrawnBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * @desc 提现列表列表适配器
 */
public class CashDrawnListAdapter extends BaseAdapter<CashDrawnBean> {

    public CashDrawnListAdapter(Context c, List<CashDrawnBean> data) {
        super(c, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.account_adapter_cash_drawn_list_item, null);

            viewHolder.topGap = convertView.findViewById(R.id.top_gap);
            viewHolder.topLine = convertView.findViewById(R.id.top_line);

            viewHolder.cashTitleTv = (TextView) convertView.findViewById(R.id.cash_title_tv);
            viewHolder.cashStatusTv = (TextView) convertView.findViewById(R.id.cash_status_tv);
            viewHolder.cashMoneyTv = (TextView) convertView.findViewById(R.id.cash_money_tv);
            viewHolder.cashProgressDescTv = (TextView) convertView.findViewById(R.id.cash_progress_desc_tv);
            viewHolder.cashDateTv = (TextView) convertView.findViewById(R.id.cash_date_tv);
            // The holder is stored on the view so that a recycled convertView skips the
            // findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CashDrawnBean bean = getItem(position);

        // Both branches set both views because a recycled row may have been row 0 before.
        if (position == 0) {
            viewHolder.topGap.setVisibility(View.VISIBLE);
            viewHolder.topLine.setVisibility(View.GONE);
        } else {
            viewHolder.topGap.setVisibility(View.GONE);
            viewHolder.topLine.setVisibility(View.VISIBLE);
        }

        viewHolder.cashTitleTv.setText(bean.getTitle());
        setCashStatus(bean, viewHolder);
        // Plain string concatenation, so an apply cash of "100.00" shows as "¥100.00".
        viewHolder.cashMoneyTv.setText("¥" + bean.getApplyCash());

        // Both colours are set explicitly so that a recycled row never keeps the colour of a
        // previous record.
        if (bean.isDrawnSuccess()) {
            viewHolder.cashMoneyTv.setTextColor(mContext.getResources().getColor(R.color.c1));
        } else {
            viewHolder.cashMoneyTv.setTextColor(mContext.getResources().getColor(R.color.c5));
        }
        viewHolder.cashProgressDescTv.setText(bean.getProgressDesc());
        viewHolder.cashDateTv.setText(bean.getApplyTime());
        return convertView;
    }

    /**
     * Styles the status badge of one row: hidden while the record awaits review, otherwise shown
     * with failure colours or with the in-progress/success colours.
     */
    private void setCashStatus(CashDrawnBean bean, ViewHolder viewHolder) {
        // Resets the badge first; both branches below then set visibility again, so each row ends
        // in a defined state.
        viewHolder.cashStatusTv.setVisibility(View.GONE);
        if (bean.isToReview()) { //待审核
            viewHolder.cashStatusTv.setVisibility(View.GONE);
        } else { //审核通过
            viewHolder.cashStatusTv.setVisibility(View.VISIBLE);
            // Failures use text colour c2 on the shape_c1_200 background; every other reviewed
            // state uses c11 on shape_c2c11_200.
            if (bean.isDrawError()) { //失败
                viewHolder.cashStatusTv.setTextColor(mContext.getResources().getColor(R.color.c2));
                viewHolder.cashStatusTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_c1_200));
            } else { //处理中/成功
                viewHolder.cashStatusTv.setTextColor(mContext.getResources().getColor(R.color.c11));
                viewHolder.cashStatusTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_c2c11_200));
            }
        }
        // The text is set even when the badge is hidden, so a later visibility change always shows
        // current text.
        viewHolder.cashStatusTv.setText(bean.getStatusDesc());
    }

    // 优化Adapter相关类
    class ViewHolder {
        View topGap;
        View topLine;
        TextView cashTitleTv;
        TextView cashStatusTv;
        TextView cashMoneyTv;
        TextView cashProgressDescTv;
        TextView cashDateTv;
    }
}
