/*
 * Supplies FlowLayout tag views for owner labels, casting each item to
 * OwerTab.DataEntity.ListEntity and showing its mark name.
 */
package com.calsalia.property.crm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.jobdetail.bean.OwerTab;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagAdapter;

import java.util.List;

/**
 * 标签适配器
 */
public class CrmOwnerTagAdapter extends TagAdapter {
    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        return getTagView(parent, position, (OwerTab.DataEntity.ListEntity) o);
    }

    public CrmOwnerTagAdapter(List datas) {
        super(datas);
    }

    /**
     * 获取标签
     */
    public View getTagView(FlowLayout parent, int position, OwerTab.DataEntity.ListEntity model) {
        // Inflated against the parent without attaching, so the tag gets layout params from the
        // FlowLayout but is not added here.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pc_item_tag, parent, false);
        TextView tvLabelName = (TextView) view.findViewById(R.id.tv_label_name);
        tvLabelName.setText(model.getMarkName());
        // Marks the label selected when the model's isSelect flag is set.
        tvLabelName.setSelected(model.isSelect());
        return view;
    }
}
