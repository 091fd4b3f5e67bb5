/*
 * Shows a list of main-part entries as simple rows, each displaying only the part's name in a
 * reused search-item layout.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.LiftPartListEntity;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class MainPartAdapter extends BaseAdapter<LiftPartListEntity.DataEntity.MainPartListEntity> {


    public MainPartAdapter(Context mContext, List<LiftPartListEntity.DataEntity.MainPartListEntity> mList) {
        super(mContext, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is passed in. The holder is stored as the
        // view's tag, so later calls reuse its looked-up children instead of searching the layout
        // again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_community_search, null);
            holder = new ViewHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final LiftPartListEntity.DataEntity.MainPartListEntity entity = mList.get(position);

        // Only the name is written on each bind, so a recycled row simply has its text
        // overwritten.
        holder.nameText.setText(entity.mainPartName);


        return convertView;
    }


    class ViewHolder {
        private TextView nameText;
        private ImageView imageView;

        public void bindViews(View layout) {
            nameText = layout.findViewById(R.id.item_community_search_textview);
            imageView = layout.findViewById(R.id.item_community_search_imageview);

        }
    }

}
