/*
 * Lists solution names and shows a check icon on each entry whose isSelected flag is set.
 * Selection is kept in the entities, so callers change the flags and refresh the adapter. It
 * reuses the failure-cause row layout through a tag-stored view holder.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.SolutionEntity;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class SolutionAdapter extends BaseAdapter<SolutionEntity.DataEntity.SolutionVoListEntity> {

    public SolutionAdapter(Context context, List<SolutionEntity.DataEntity.SolutionVoListEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        SolutionViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_getseason, null);
            holder = new SolutionViewHolder();
            holder.bindViews(view);
            view.setTag(holder);
        } else {
            holder = (SolutionViewHolder) view.getTag();
        }
        SolutionEntity.DataEntity.SolutionVoListEntity item = mList.get(position);
        holder.typeNameView.setText(item.solutionName);
        // Both visibilities are set explicitly because a recycled row may show the icon state of a
        // different solution.
        if (item.isSelected) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
        return view;
    }

    class SolutionViewHolder {
        private TextView typeNameView;
        private ImageView selectedIcon;
        private ImageView intoIcon;

        private void bindViews(View view) {
            typeNameView = (TextView) view.findViewById(R.id.typeName_item);
            selectedIcon = (ImageView) view.findViewById(R.id.isSelect_item);
            intoIcon = (ImageView) view.findViewById(R.id.into_item);
            // The shared row layout has an arrow icon that this list does not use, so it is hidden
            // when the row is first bound.
            intoIcon.setVisibility(View.GONE);
        }
    }
}
