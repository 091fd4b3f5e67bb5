/*
 * Renders the materials used on an order as a stacked list, each row showing a formatted finish
 * time, the material memo and the price, each with a fixed Chinese label. Each row's position in
 * the inherited list decides which decorative views above and below it are shown and which
 * background it gets, so the last row closes the block with rounded bottom corners. Rows recycle
 * through a holder stored as the view's tag.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.FmMaterielPageBean;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * @description:物料adapter
 */
public class MaterielAdapter extends BaseAdapter<FmMaterielPageBean.FixOrderMaterielDto.OrderMaterielDtos> {


    public MaterielAdapter(Context mContext, List<FmMaterielPageBean.FixOrderMaterielDto.OrderMaterielDtos> list) {
        super(mContext, list);
    }

    /**
     * topView and bottomView are shown or hidden by position, and bottomLine is hidden only on the
     * last row.
     */
    class MaterielViewHolder {
        private View topView, bottomView, bottomLine;
        private TextView finishTimeText, memoText, priceText;
        private LinearLayout materielLayout;

        public void bindViews(View view) {
            topView = view.findViewById(R.id.v_item_ofollow_top);
            bottomView = view.findViewById(R.id.v_item_ofollow_bottom);
            bottomLine = view.findViewById(R.id.v_item_ofollow_bottomLine);

            finishTimeText = (TextView) view.findViewById(R.id.tv_item_finishTime);
            memoText = (TextView) view.findViewById(R.id.tv_item_materielMemo);
            priceText = (TextView) view.findViewById(R.id.tv_item_materielPrice);
            materielLayout = (LinearLayout) view.findViewById(R.id.ll_material);
            bottomLine = view.findViewById(R.id.v_item_ofollow_bottomLine);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MaterielViewHolder orderViewHolder = null;
        if (convertView == null) {
            orderViewHolder = new MaterielViewHolder();
            convertView = mInflater.inflate(R.layout.item_master_materiel, null);
            orderViewHolder.bindViews(convertView);
            convertView.setTag(orderViewHolder);
        } else {
            orderViewHolder = (MaterielViewHolder) convertView.getTag();
        }

        // On the first row, bottomView shows only when more rows follow: a list of one hides it,
        // and a list of two shows it. topView is always hidden on the first row.
        if (position == 0) {
            if (mList.size() == 1) {
                orderViewHolder.bottomView.setVisibility(View.GONE);
            } else {
                orderViewHolder.bottomView.setVisibility(View.VISIBLE);
            }
            orderViewHolder.topView.setVisibility(View.GONE);
            orderViewHolder.materielLayout.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        } else if (position == mList.size() - 1) {
            orderViewHolder.bottomView.setVisibility(View.GONE);
            orderViewHolder.bottomLine.setVisibility(View.INVISIBLE);
            orderViewHolder.materielLayout.setBackgroundResource(R.drawable.shape_bg_fff_botton_corner_4);
        } else {
            orderViewHolder.topView.setVisibility(View.VISIBLE);
            orderViewHolder.bottomView.setVisibility(View.VISIBLE);
            orderViewHolder.materielLayout.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        }

        FmMaterielPageBean.FixOrderMaterielDto.OrderMaterielDtos materielBean=mList.get(position);
        String finishTime = materielBean.getFinishTime();
        String materielMemo = materielBean.getMaterielMemo();
        String materielPrice = materielBean.getMaterielPrice();

        // finishTime is a string timestamp that TimeUtils formats as yyyy-MM-dd HH:mm:ss. The
        // price gets the 元 unit appended, so "12.5" shows as "金额:  12.5元".
        orderViewHolder.finishTimeText.setText("完成时间:  " + TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss",finishTime));
        orderViewHolder.memoText.setText("物料:  " + materielMemo);
        orderViewHolder.priceText.setText("金额:  " + materielPrice+"元");
        return convertView;
    }
}
