/*
 * Supplies the FlowLayout with one tag view per dictionary entry. getView hands off to
 * createTagView, which inflates a fresh label and shows the entry's name. It also copies the
 * entry's select flag onto the label, so the layout's selected styling follows the data.
 */
package com.calsalia.property.business.jobtransmit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.jobtransmit.bean.CrmTransmitJobTabBean;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagAdapter;

import java.util.List;

public class TransmitTagAdapter extends TagAdapter<CrmTransmitJobTabBean.DataEntity.DicListEntity> {

    public TransmitTagAdapter(List<CrmTransmitJobTabBean.DataEntity.DicListEntity> data) {
        super(data);
    }

    @Override
    public View getView(FlowLayout parent, int position, CrmTransmitJobTabBean.DataEntity.DicListEntity o) {
        return createTagView(parent,position,o);
    }

    public View createTagView(FlowLayout parent, int position, CrmTransmitJobTabBean.DataEntity.DicListEntity tagInfo) {
        // Passing false for attachToRoot keeps the parent's layout params but leaves attaching the
        // view to the FlowLayout.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pc_item_tag, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.tv_label_name);
        textView.setText(tagInfo.getDicName());
        //选中状态
        textView.setSelected(tagInfo.isSelect());
        return view;
    }
}
