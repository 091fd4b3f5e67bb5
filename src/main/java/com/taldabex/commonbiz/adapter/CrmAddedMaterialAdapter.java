/*
 * Shows a read-only, numbered summary of materials already added, one row per
 * CrmOrderMaterielBean, with a delete icon that reports the row's position to an
 * OnItemDeleteListener. Department names are looked up in materialCategory's belong list.
 */
package com.taldabex.commonbiz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.commonbiz.bean.CrmMaterialCategoryBean;
import com.taldabex.commonbiz.bean.CrmOrderMaterielBean;
import com.selvevio.plugin.common.library.R;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class CrmAddedMaterialAdapter extends BaseAdapter<CrmOrderMaterielBean> {

    private CrmMaterialCategoryBean.DataBean materialCategory;
    private OnItemDeleteListener deleteListener;

    public CrmAddedMaterialAdapter(Context mContext, List<CrmOrderMaterielBean> arr, CrmMaterialCategoryBean.DataBean materialCategory) {
        super(mContext, arr);
        this.materialCategory = materialCategory;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AddedMaterialViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.pc_item_crm_material_added, null);
            holder = new AddedMaterialViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AddedMaterialViewHolder) convertView.getTag();
        }
        CrmOrderMaterielBean item = mList.get(position);
        if (item != null) {
            // Numbers rows from 1, so position 0 shows "1、".
            holder.positionText.setText((position + 1) + "、");
            // The label is type name, memo, the spec name only when one is set, then the unit
            // price, joined by dashes and ending in 元; an empty spec name leaves out its segment.
            StringBuilder builder = new StringBuilder();
            builder.append(item.getMaterielTypeName()).append("-").append(item.getMaterielMemo()).append("-");
            if (!TextUtils.isEmpty(item.getSpecsName())) {
                builder.append(item.getSpecsName()).append("-");
            }
            builder.append(item.getMaterielPrice()).append("元");
            holder.nameText.setText(builder.toString());
            holder.numberText.setText("" + item.getMaterielNum());
            holder.totalPriceText.setText(item.getActualPrice() + "元");

            // Shows the first belong-list entry with a matching ascription; with no match the text
            // view keeps whatever it last showed.
            for (int i = 0; i < materialCategory.getMaterielBelongList().size(); i++) {
                if (item.getAscription() == materialCategory.getMaterielBelongList().get(i).getAscription()) {
                    holder.ascriptionText.setText(materialCategory.getMaterielBelongList().get(i).getAscriptionName());
                    break;
                }
            }
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        // Reports the position captured at this bind, which stays correct only
                        // while the list is rebound after each removal. Nothing happens when no
                        // listener is set.
                        deleteListener.onItemDelete(position);
                    }
                }
            });
        }
        return convertView;
    }

    class AddedMaterialViewHolder {
        TextView positionText;
        ImageView deleteIcon;
        TextView nameText;
        TextView numberText;
        TextView ascriptionText;
        TextView totalPriceText;

        public AddedMaterialViewHolder(View view) {
            positionText = (TextView) view.findViewById(R.id.tv_material_position);
            deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
            nameText = (TextView) view.findViewById(R.id.tv_material_name);
            numberText = (TextView) view.findViewById(R.id.tv_material_number);
            ascriptionText = (TextView) view.findViewById(R.id.tv_material_ascription);
            totalPriceText = (TextView) view.findViewById(R.id.tv_material_total_price);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns delete taps into no-ops.
     */
    public void setOnItemDeleteListener(OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }
}
