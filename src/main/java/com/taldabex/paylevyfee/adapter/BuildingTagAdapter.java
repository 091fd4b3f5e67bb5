/*
 * Turns building entries into tag views for a FlowLayout, one label per building showing its name;
 * the data list itself is held by BaseTagAdapter.
 */
package com.taldabex.paylevyfee.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taldabex.paylevyfee.R;
import com.taldabex.paylevyfee.bean.LevyFessBuildingListBean;
import com.taldabex.paylevyfee.wiget.BaseTagAdapter;
import com.selvevio.plugin.common.library.widget.FlowLayout;

import java.util.List;

public class BuildingTagAdapter extends BaseTagAdapter<LevyFessBuildingListBean.Building> {

    public BuildingTagAdapter(List<LevyFessBuildingListBean.Building> tagDatas) {
        super(tagDatas);
    }

    @Override
    public void setDatas(List<LevyFessBuildingListBean.Building> tagDatas) {
        super.setDatas(tagDatas);
    }

    @Override
    public View createTagView(FlowLayout parent, int position, LevyFessBuildingListBean.Building data) {
        // Inflates against the FlowLayout with attachToRoot false, so the view takes its layout
        // params from the FlowLayout without being added to it.
        View itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.levyfees_building_item_tag, parent, false);
        TextView tagName = (TextView) itemView.findViewById(R.id.tv_label_name);
        tagName.setText(data.getName());

        return itemView;
    }

}
