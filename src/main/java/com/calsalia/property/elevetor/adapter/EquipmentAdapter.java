/*
 * Binds each equipment entry to a row showing its name and its production code. Rows are recycled
 * through a view holder kept in the view's tag.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.RegionBuildBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 设备列表
 */
public class EquipmentAdapter extends BaseAdapter<RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity> {

    public EquipmentAdapter(Context context, List<RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        EquipmentViewHolder holder;
        // A new row is inflated only when the list provides no recycled view. Otherwise the holder
        // stored in the tag is reused, avoiding repeated findViewById calls.
        if (view == null) {
            holder = new EquipmentViewHolder();
            view = mInflater.inflate(R.layout.item_elevoter, null);
            holder.bindViews(view);
            view.setTag(holder);
        } else {
            holder = (EquipmentViewHolder) view.getTag();
        }
        String name = mList.get(position).equipmentName;
        // The code is prefixed with its label, so a productCode of "A12" shows as "生产编号：A12".
        String code = "生产编号：" + mList.get(position).productCode;
        holder.nameView.setText(name);
        holder.codeView.setText(code);
        return view;
    }

    class EquipmentViewHolder {
        private TextView nameView;
        private TextView codeView;

        public void bindViews(View view) {
            nameView = (TextView) view.findViewById(R.id.name_item);
            codeView = (TextView) view.findViewById(R.id.code_item);
        }
    }
}
