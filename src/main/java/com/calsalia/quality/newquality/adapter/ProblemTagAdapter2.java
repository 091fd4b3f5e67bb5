/*
 * Builds a name-only tag view for each ProblemTagBean in a FlowLayout, with no selection state.
 * Each call inflates a new view.
 */
package com.calsalia.quality.newquality.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.ProblemTagBean;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagAdapter;

import java.util.List;

/**
 * @describe 巡检问题标签
 */
public class ProblemTagAdapter2 extends TagAdapter<ProblemTagBean> {

    @Override
    public View getView(FlowLayout parent, int position, ProblemTagBean o) {
        return getTagView(parent,position,o);
    }

    public ProblemTagAdapter2(List list) {
        super(list);
    }

    public View getTagView(FlowLayout parent, int position, ProblemTagBean obj) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        // The layout's root is cast to TextView, so qm_item_tag must have a TextView at its root.
        TextView tv = (TextView) mInflater.inflate(R.layout.qm_item_tag,  parent, false);
        tv.setText(obj.getName());
        return tv;
    }

}
