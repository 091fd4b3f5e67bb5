/*
 * Shows each facility entry as one row of text holding its facilityName, using the list and
 * inflater held by the base adapter. New rows are inflated once and keep their looked-up text view
 * in a holder stored as the row's tag, so recycled rows skip the lookup.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.RegionBuildBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class FacilityNameAdapter extends BaseAdapter<RegionBuildBean.DataEntity.ListEntity> {

    public FacilityNameAdapter(Context context, List<RegionBuildBean.DataEntity.ListEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FacilityViewHolder holder;
        if (convertView == null) {
            holder = new FacilityViewHolder();
            convertView = mInflater.inflate(R.layout.item_community_search, null);
            holder.bindViews(convertView);
            convertView.setTag(holder);

        } else {
            holder = (FacilityViewHolder) convertView.getTag();
        }
        // The text is set on every call, for new and recycled rows alike, so a reused row never
        // keeps the previous entry's name.
        String name = mList.get(position).facilityName;
        holder.nameText.setText(name);
        return convertView;
    }

    class FacilityViewHolder {
        private TextView nameText;

        public void bindViews(View view) {
            nameText = (TextView) view.findViewById(R.id.item_community_search_textview);
        }
    }
}
