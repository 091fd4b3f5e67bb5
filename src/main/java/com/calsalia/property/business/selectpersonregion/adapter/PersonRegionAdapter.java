/*
 * Renders each region as a single row showing its region name. It keeps the row's text view in a
 * ViewHolder stored in the view tag, so recycled rows skip the lookup.
 */
package com.calsalia.property.business.selectpersonregion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.personalinformation.bean.WorkerDetailInfo;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class PersonRegionAdapter extends BaseAdapter<WorkerDetailInfo.DataEntity.WorkerDetailEntity.RegionsWo> {

    public PersonRegionAdapter(Context context, List<WorkerDetailInfo.DataEntity.WorkerDetailEntity.RegionsWo> data) {
        super(context, data);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means there is no recycled row, so a new row is inflated and its text view
        // is cached in the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            // The row is inflated without a parent view group.
            view = mInflater.inflate(R.layout.item_community_search, null);
            viewHolder.regionNameView = (TextView) view.findViewById(R.id.item_community_search_textview);

            view.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder, so only the text changes below.
            viewHolder = (ViewHolder) view.getTag();
        }
        // Row i shows the name of the i-th region, so the row order matches the list order.
        viewHolder.regionNameView.setText(mList.get(i).getRegionName());
        return view;
    }

    class ViewHolder {
        private TextView regionNameView;
    }
}
