/*
 * Renders the user's bound withdrawal accounts, one row per MineAccountBean, reusing views through
 * a ViewHolder. Each row shows either the Alipay block or the bank-card block, chosen from the
 * account's paid type, and labels the row with the matching type name. The account name and number
 * fill the visible block; the bank name is shown only for cards.
 */
package com.taldabex.guanjia.business.mine.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.account.bean.MineAccountBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class MineMoneyAccountInfoAdapter extends BaseAdapter<MineAccountBean> {

    public MineMoneyAccountInfoAdapter(Context c) {
        super(c);
    }

    /**
     * Returns the element straight from mList, so an out-of-range position throws rather than
     * returning null.
     */
    @Override
    public MineAccountBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mine_adapter_money_account_list_item, null);
            holder = new ViewHolder();
            holder.cashTypeTv = (TextView) convertView.findViewById(R.id.cash_type_tv);
            holder.bankLayoutLl = (LinearLayout) convertView.findViewById(R.id.bank_layout_ll);
            holder.bankLocationTv = (TextView) convertView.findViewById(R.id.bank_location_tv);
            holder.bankUserTv = (TextView) convertView.findViewById(R.id.bank_user_tv);
            holder.bankNumTv = (TextView) convertView.findViewById(R.id.bank_num_tv);
            holder.alipayLayoutLl = (LinearLayout) convertView.findViewById(R.id.alipay_layout_ll);
            holder.alipayUserTv = (TextView) convertView.findViewById(R.id.alipay_user_tv);
            holder.alipayNumTv = (TextView) convertView.findViewById(R.id.alipay_num_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads mList directly, which gives the same element as getItem(position).
        MineAccountBean accountBean = mList.get(position);
        // 类型，1：支付宝，其他：银行卡
        if (accountBean.getPaidType() == 1) {
            // Alipay rows hide the bank block. Both blocks are always toggled because a recycled
            // row may have shown the other type.
            holder.bankLayoutLl.setVisibility(View.GONE);
            holder.alipayLayoutLl.setVisibility(View.VISIBLE);
            holder.cashTypeTv.setText("支付宝");
            holder.alipayUserTv.setText(accountBean.getAccountName());
            // The Alipay account number also comes from getBankNo; this bean has no separate
            // Alipay field.
            holder.alipayNumTv.setText(accountBean.getBankNo());
        } else {
            // Any paid type other than 1 lands here and is shown as a bank card.
            holder.bankLayoutLl.setVisibility(View.VISIBLE);
            holder.alipayLayoutLl.setVisibility(View.GONE);
            holder.cashTypeTv.setText("银行卡");
            holder.bankLocationTv.setText(accountBean.getBankName());
            holder.bankUserTv.setText(accountBean.getAccountName());
            holder.bankNumTv.setText(accountBean.getBankNo());
        }
        return convertView;
    }

    /*** 优化Adapter相关类 */
    private class ViewHolder {
        public TextView cashTypeTv;
        public LinearLayout bankLayoutLl;           // 银行卡相关布局
        public TextView bankLocationTv;
        public TextView bankUserTv;
        public TextView bankNumTv;
        public LinearLayout alipayLayoutLl;         // 支付宝相关布局
        public TextView alipayUserTv;
        public TextView alipayNumTv;
    }
}
