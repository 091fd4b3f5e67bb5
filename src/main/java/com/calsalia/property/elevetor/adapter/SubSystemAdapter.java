/*
 * Shows each subsystem entry as one text row, reusing the single-text-view search row layout. New
 * rows are inflated once with a holder kept in the view's tag, and recycled rows reuse that
 * holder.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.EvSubSystemAndFailureCauseBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class SubSystemAdapter extends BaseAdapter<EvSubSystemAndFailureCauseBean.DataEntity.LiftSubSystemDtoListEntity> {

    public SubSystemAdapter(Context context, List<EvSubSystemAndFailureCauseBean.DataEntity.LiftSubSystemDtoListEntity> lists) {
        super(context, lists);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubSystemViewHolder holder;
        if (convertView == null) {
            holder = new SubSystemViewHolder();
            convertView = mInflater.inflate(R.layout.item_community_search, null);
            holder.bindViews(convertView);
            convertView.setTag(holder);

        } else {
            holder = (SubSystemViewHolder) convertView.getTag();
        }
        // The name comes from orderTypeName and is set on every call, so a recycled row always
        // shows the entry at its new position.
        String name = mList.get(position).orderTypeName;
        holder.nameText.setText(name);
        return convertView;
    }

    class SubSystemViewHolder {
        private TextView nameText;

        public void bindViews(View view) {
            nameText = (TextView) view.findViewById(R.id.item_community_search_textview);
        }
    }
}
