/*
 * Turns each reason entry into a tag view inside a FlowLayout. getView hands off to createTagView,
 * which inflates pc_item_tag, labels it with the reason's woTypeName and marks it selected from
 * the entry's select flag.
 */
package com.calsalia.property.business.overjob.tag;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagAdapter;

import java.util.List;

public class ReasonTagAdapter extends TagAdapter<GetReasonInfo.DataEntity.ReasonListEntity> {
    public ReasonTagAdapter(List<GetReasonInfo.DataEntity.ReasonListEntity> list) {
        super(list);
    }

    @Override
    public View getView(FlowLayout parent, int position, GetReasonInfo.DataEntity.ReasonListEntity reason) {
        return createTagView(parent, position, reason);
    }

    public View createTagView(FlowLayout parent, int position, GetReasonInfo.DataEntity.ReasonListEntity reason) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating with the parent but attachToRoot false gives the tag the parent's layout
        // params, and leaves adding it to the FlowLayout.
        View tagView = inflater.inflate(R.layout.pc_item_tag, parent, false);
        TextView tagName = (TextView) tagView.findViewById(R.id.tv_label_name);
        tagName.setText(reason.getWoTypeName());
        // The view is built fresh on each call, so its selected state comes only from this entry.
        tagName.setSelected(reason.isSelect());
        return tagView;
    }
}
