/*
 * Adapter listing the product orders inside an income entry. Each row shows a 1-based order label,
 * the product name, the order total and the reward amount, with both amounts prefixed by ¥. A
 * separator line follows every row except the last.
 */
package com.taldabex.guanjia.business.mine.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.home.bean.MineIncomeSkuOrderBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * @Description: 我的收益里面的商品订单展示的Adapter
 */

public class MineIncomeSkuOrderAdapter
        extends BaseAdapter<MineIncomeSkuOrderBean> {
    public MineIncomeSkuOrderAdapter(Context ctx, List<MineIncomeSkuOrderBean> list) {
        super(ctx, list);

    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mine_income_sku_order_adapter_item, null);
            holder = new ViewHolder();

            holder.orderIndexTv = (TextView) convertView.findViewById(R.id.order_index_tv);//用来获取订单的顺序
            holder.skuNameTv = (TextView) convertView.findViewById(R.id.sku_name_tv);//商品名称
            holder.totalPriceTv = (TextView) convertView.findViewById(R.id.total_price_tv);//订单金额
            holder.rewardPriceTv = (TextView) convertView.findViewById(R.id.reward_price_tv);//激励金额
            holder.itemLineView = convertView.findViewById(R.id.item_line_view);//用来分隔显示具体的商品订单的信息

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set in both cases because rows are recycled. With 3 orders, position 2
        // hides its line while positions 0 and 1 show it.
        if (position == mList.size() - 1) {
            holder.itemLineView.setVisibility(View.GONE);
        }else {
            holder.itemLineView.setVisibility(View.VISIBLE);
        }
        MineIncomeSkuOrderBean mineIncomeSkuOrderBean = mList.get(position);

        // The label is 1-based, so position 0 shows 订单1.
        holder.orderIndexTv.setText("订单"+ (position+1));
        holder.skuNameTv.setText("商品名称:  " + mineIncomeSkuOrderBean.getSkuName());
        // Prices are appended exactly as the bean returns them, with no formatting here.
        holder.totalPriceTv.setText("订单金额:  " + "¥" + mineIncomeSkuOrderBean.getTotalPrice());
        holder.rewardPriceTv.setText("激励金额:  " + "¥" + mineIncomeSkuOrderBean.getRewardPrice());

        return convertView;
    }

    private class ViewHolder {
        public View itemLineView;//分隔线的View
        public TextView orderIndexTv;//订单的顺序
        public TextView skuNameTv;//商品名称
        public TextView totalPriceTv;//订单金额
        public TextView rewardPriceTv;//激励金额

    }
}
