/*
 * Lists equipment that can be chosen. Each row shows the name, a code prefixed by the location,
 * and a marker reflecting the bean's selected flag. The adapter only reads that flag on each bind;
 * changing it and refreshing are left to whoever owns the list.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean.EquipmentListBean;

import java.util.List;

public class EquipmentSelectAdapter extends com.selvevio.sdk.framework.adapter.BaseAdapter<EquipmentListBean> {

    public EquipmentSelectAdapter(Context context, List<EquipmentListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EquipmentSelectViewHolder equipmentSelectViewHolder;
        if (convertView == null) {
            equipmentSelectViewHolder = new EquipmentSelectViewHolder();
            convertView = mInflater.inflate(R.layout.fm_item_common_select, null);
            equipmentSelectViewHolder.bindViews(convertView);
            convertView.setTag(equipmentSelectViewHolder);
        } else {
            equipmentSelectViewHolder = (EquipmentSelectViewHolder) convertView.getTag();
        }

        EquipmentListBean equipment = mList.get(position);
        // A null entry skips binding, so the row keeps whatever a recycled view already showed.
        if (equipment != null) {
            String name = equipment.getEquipmentName();
            String location = equipment.getLocation();
            String code = equipment.getEquipmentCode();
            // For example, location "B1" and code "E01" show "B1 E01"; an empty location shows the
            // code alone.
            if (!TextUtils.isEmpty(location)) {
                code = location + " " + code;
            }
            equipmentSelectViewHolder.nameView.setText(name);
            equipmentSelectViewHolder.codeView.setText(code);
            // The selected state is set from the bean on every bind, so a recycled row never keeps
            // another item's mark.
            equipmentSelectViewHolder.selectedIcon.setSelected(equipment.isSelected());
        }
        return convertView;
    }

    /**
     * Holds the row's views, found once in bindViews.
     */
    class EquipmentSelectViewHolder {
        RelativeLayout itemLayout;
        TextView nameView;
        TextView codeView;
        ImageView selectedIcon;

        public void bindViews(View view) {
            itemLayout = (RelativeLayout) view.findViewById(R.id.rl_device);
            nameView = (TextView) view.findViewById(R.id.tv_device_name);
            codeView = (TextView) view.findViewById(R.id.tv_device_code);
            selectedIcon = (ImageView) view.findViewById(R.id.iv_selected);
        }
    }
}
