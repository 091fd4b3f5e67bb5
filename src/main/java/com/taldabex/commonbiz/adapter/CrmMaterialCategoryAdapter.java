/*
 * Shows one row per material category, with its type name and a fixed right-arrow icon, reusing
 * the material row layout. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.taldabex.commonbiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.commonbiz.bean.CrmMaterialCategoryBean;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.ArrayList;

public class CrmMaterialCategoryAdapter extends BaseAdapter<CrmMaterialCategoryBean.DataBean.MatreielTypeListBean> {

    /**
     * Takes an ArrayList rather than a List, so callers must pass an ArrayList.
     */
    public CrmMaterialCategoryAdapter(Context context, ArrayList<CrmMaterialCategoryBean.DataBean.MatreielTypeListBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.pc_item_material_select_listview,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CrmMaterialCategoryBean.DataBean.MatreielTypeListBean crmDataBean = mList.get(position);
        if (crmDataBean != null){
            viewHolder.nameView.setText(crmDataBean.getMaterielTypeName());
        }
        // The arrow is set outside the null check, so every row shows it, even for a null entry.
        // Category rows carry no selected styling, unlike the material rows.
        viewHolder.checkIcon.setImageDrawable(Util.getDrawable(R.drawable.pc_img_right_arrow));
        return convertView;
    }

    class ViewHolder {
        TextView nameView;
        ImageView checkIcon;
        public ViewHolder(View convertView) {
            nameView = (TextView) convertView.findViewById(R.id.tv_material_name);
            checkIcon = (ImageView) convertView.findViewById(R.id.iv_selected);
        }
    }
}
