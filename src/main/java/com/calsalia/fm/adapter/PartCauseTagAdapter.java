/*
 * Builds one FlowLayout tag per cause, showing its name and mirroring its selection flag in the
 * label's selected state.
 */
package com.calsalia.fm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmMainPartBean;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagAdapter;

import java.util.List;

public class PartCauseTagAdapter extends TagAdapter {

    public PartCauseTagAdapter(List datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        // Every data item must be a PartCauseList; other types fail the cast.
        return createTagView(parent, position, (FmMainPartBean.MainPartCategory.PartCategoryItem.PartCauseList) o);
    }

    public View createTagView(FlowLayout parent, int position,
                              FmMainPartBean.MainPartCategory.PartCategoryItem.PartCauseList item) {
        // A fresh tag view is inflated on every call, so the selected state comes straight from
        // the item rather than from a reused view.
        View tagView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pc_item_tag, parent, false);
        TextView tvLabelName = (TextView) tagView.findViewById(R.id.tv_label_name);
        tvLabelName.setText(item.getCauseName());
        //根据是否选中设置标签的选中状态
        tvLabelName.setSelected(item.isSelected());

        return tagView;
    }

}
