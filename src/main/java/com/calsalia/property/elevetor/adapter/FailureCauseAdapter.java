/*
 * Lists failure causes by name and shows a check icon on the entries whose isSelected flag is set.
 * Selection state lives in the entities, so callers change the flags and refresh the adapter. Rows
 * are recycled through a tag-stored view holder.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.FailureCauseListEntity;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class FailureCauseAdapter extends BaseAdapter<FailureCauseListEntity.DataEntity.ListEntity> {
    public FailureCauseAdapter(Context context, List<FailureCauseListEntity.DataEntity.ListEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        FailureCauseViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_getseason, null);
            holder = new FailureCauseViewHolder();
            holder.bindViews(view);
            view.setTag(holder);
        } else {
            holder = (FailureCauseViewHolder) view.getTag();
        }
        FailureCauseListEntity.DataEntity.ListEntity item = mList.get(position);
        holder.typeNameView.setText(item.failureCauseName);
        // Both branches set the visibility because a recycled row may still carry the icon state
        // of another entry.
        if (item.isSelected) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
        return view;
    }

    class FailureCauseViewHolder {
        private TextView typeNameView;
        private ImageView selectedIcon;
        private ImageView intoIcon;

        private void bindViews(View view) {
            typeNameView = (TextView) view.findViewById(R.id.typeName_item);
            selectedIcon = (ImageView) view.findViewById(R.id.isSelect_item);
            intoIcon = (ImageView) view.findViewById(R.id.into_item);
            // The layout is shared with SolutionAdapter, and this list hides its arrow icon once,
            // when the row is first bound.
            intoIcon.setVisibility(View.GONE);
        }
    }
}
