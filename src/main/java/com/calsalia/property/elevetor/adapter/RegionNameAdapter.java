/*
 * Shows each region entry as one text row with its name, using the single-text-view search row
 * layout and a holder kept in the row's tag; the entries and inflater belong to the base adapter.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.RegionInfoBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class RegionNameAdapter extends BaseAdapter<RegionInfoBean.DataEntity.RegionListEntity> {

    public RegionNameAdapter(Context context, List<RegionInfoBean.DataEntity.RegionListEntity> lists) {
        super(context, lists);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RegionViewHolder holder;
        // Only a missing convertView leads to inflation; recycled rows hand back the holder saved
        // in their tag, and the name is rewritten either way so old text never lingers.
        if (convertView == null) {
            holder = new RegionViewHolder();
            convertView = mInflater.inflate(R.layout.item_community_search, null);
            holder.bindViews(convertView);
            convertView.setTag(holder);

        } else {
            holder = (RegionViewHolder) convertView.getTag();
        }
        String name = mList.get(position).name;
        holder.nameText.setText(name);
        return convertView;
    }

    class RegionViewHolder {
        private TextView nameText;

        public void bindViews(View view) {
            nameText = (TextView) view.findViewById(R.id.item_community_search_textview);
        }
    }
}
