/*
 * Builds one FlowLayout tag view per reason label, showing the label's order type name and marking
 * the text selected to match the label's selected flag.
 */
package com.calsalia.fm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmSelectReasonBean;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagAdapter;

import java.util.List;

/**
 * 原因标签Adapter
 */

public class ReasonTagAdapter extends TagAdapter {
    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        // Each item is cast to LabelListBean, so the list given to the constructor must hold only
        // that type, or the cast throws ClassCastException.
        return createTagView(parent, position, (FmSelectReasonBean.OrderTypeInfoBean.LabelListBean) o);
    }

    public ReasonTagAdapter(List datas) {
        super(datas);
    }

    public View createTagView(FlowLayout root, int position, FmSelectReasonBean.OrderTypeInfoBean.LabelListBean labelListBean) {
        // Inflating with the FlowLayout as root but attachToRoot false applies its layout params
        // without adding the view to it.
        View tagView = LayoutInflater.from(root.getContext()).inflate(R.layout.pc_item_tag, root, false);
        TextView tvName = (TextView) tagView.findViewById(R.id.tv_label_name);
        tvName.setText(labelListBean.getOrderTypeName());
        tvName.setSelected(labelListBean.isSelected());
        return tagView;
    }
}
