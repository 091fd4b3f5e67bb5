/*
 * Builds one tag view per ProblemTagBean for a FlowLayout. Each view shows the bean's name and
 * marks the label selected when isSelect is true. getView passes each call to getTagView, which
 * inflates a new pc_item_tag view every time.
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
 * @describe 巡检问题标签适配器
 */
public class ProblemTagAdapter extends TagAdapter<ProblemTagBean> {

    @Override
    public View getView(FlowLayout parent, int position, ProblemTagBean o) {
        return getTagView(parent,position,o);
    }
    public ProblemTagAdapter(List list) {
        super(list);
    }

    public View getTagView(FlowLayout parent, int position, ProblemTagBean obj) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        // Inflating with the parent and false gives the view the FlowLayout's layout params
        // without attaching it here.
        View view = mInflater.inflate(R.layout.pc_item_tag,  parent, false);
        TextView tv = (TextView) view.findViewById(R.id.tv_label_name);
        tv.setText(obj.getName());
        tv.setSelected(obj.isSelect());
        return view;
    }

}
