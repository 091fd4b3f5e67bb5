/*
 * Renders search history entries as FlowLayout tags, with each label cut to at most six characters
 * plus an ellipsis.
 */
package com.taldabex.paylevyfee.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taldabex.paylevyfee.R;
import com.taldabex.paylevyfee.bean.LevyFeesSearchTagBean;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagAdapter;

import java.util.List;

public class SearchHistoryTagAdapter extends TagAdapter {
    @Override
    public View getView(FlowLayout parent, int position, Object data) {
        // Casts every item to LevyFeesSearchTagBean, so the tag data must hold only that type.
        return createTagView(parent, position, (LevyFeesSearchTagBean) data);
    }

    @Override
    public void setTagDatas(List tagDatas) {
        super.setTagDatas(tagDatas);
    }

    public View createTagView(FlowLayout parent, int position, LevyFeesSearchTagBean data) {
        View itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.levyfees_search_histroy_item_tag, parent, false);
        TextView tagName = (TextView) itemView.findViewById(R.id.tv_label_name);
        tagName.setText(truncateLabel(data.getName()));
        return itemView;
    }

    /**
     * Null or empty becomes "". Names of six or more characters keep their first six and gain
     * "...", so "ABCDEFG" becomes "ABCDEF..." and "ABCDEF" becomes "ABCDEF..." too. Shorter names
     * pass unchanged.
     */
    private String truncateLabel(String name) {
        if (!TextUtils.isEmpty(name)) {
            if (name.length() >= 6) {
                name = name.substring(0, 6) + "...";
            }
        } else {
            name = "";
        }
        return name;
    }
}
