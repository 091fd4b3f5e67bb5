/*
 * Binds each material in a category to a list row that shows the material's memo, with a text
 * colour and check icon chosen from the item's selected flag. Row views are inflated once and
 * cached with a ViewHolder in the view tag, so later calls for a recycled row only rebind.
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

import java.util.List;

public class CrmMaterialAdapter extends BaseAdapter<CrmMaterialCategoryBean.DataBean.MatreielTypeListBean.MaterielListBean> {

    public CrmMaterialAdapter(Context context, List<CrmMaterialCategoryBean.DataBean.MatreielTypeListBean.MaterielListBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when the list has no recycled view to offer. The holder goes
        // into the tag so the else branch can cast it back without repeating findViewById.
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.pc_item_material_select_listview,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CrmMaterialCategoryBean.DataBean.MatreielTypeListBean.MaterielListBean crmDataBean = mList.get(position);
        // Both branches below set the colour and the icon, so a recycled row never keeps the
        // previous item's look. A null entry skips all binding and returns the row unchanged.
        if (crmDataBean != null){
            viewHolder.nameView.setText(crmDataBean.getMaterielMemo());
            if (crmDataBean.isSelected()){
                viewHolder.nameView.setTextColor(Util.getColor(R.color.pc_c11));
                viewHolder.checkIcon.setImageDrawable(Util.getDrawable(R.drawable.icons_other_mutislec_select2x));
            }else {
                viewHolder.nameView.setTextColor(Util.getColor(R.color.pc_c4));
                viewHolder.checkIcon.setImageDrawable(Util.getDrawable(R.drawable.icons_other_multi_select_n2x));
            }
        }
        return convertView;
    }

    /**
     * Holds the two child views found once per inflated row.
     */
    class ViewHolder {
        TextView nameView;
        ImageView checkIcon;
        public ViewHolder(View convertView) {
            nameView = (TextView) convertView.findViewById(R.id.tv_material_name);
            checkIcon = (ImageView) convertView.findViewById(R.id.iv_selected);
        }
    }
}
