/*
 * Turns each SpecsListBean in a FlowLayout into a tag view that shows its specs name, with the
 * label's selected state copied from the bean.
 */
package com.taldabex.commonbiz.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taldabex.commonbiz.bean.SpecsListBean;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagAdapter;

import java.util.List;

public class SpecsTagAdapter extends TagAdapter{

    @Override
    public View getView(FlowLayout flowLayout, int position, Object o) {
        // The raw item is cast to SpecsListBean, so the list given to the constructor must hold
        // only that type or a ClassCastException is thrown here.
        return createTagView(flowLayout,position, (SpecsListBean) o);
    }

    public SpecsTagAdapter(List data) {
        super(data);
    }

    public View createTagView(FlowLayout parent, int position, SpecsListBean bean) {
        // Passing the parent with attachToRoot false applies the FlowLayout's layout params but
        // leaves adding the view to the FlowLayout.
        View tagView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pc_item_tag, parent, false);
        TextView nameView = (TextView) tagView.findViewById(R.id.tv_label_name);
        nameView.setText(bean.getSpecsName());
        nameView.setSelected(bean.isSelected());
        return tagView;
    }
}
