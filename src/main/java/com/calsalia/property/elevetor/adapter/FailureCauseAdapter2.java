/*
 * Lists failure-cause entries as rows showing the type name, with a check icon shown only for
 * entries whose select flag is true. Rows are inflated once and reuse a holder kept in the view's
 * tag. The arrow icon in the row layout is hidden when the holder binds, so every row this adapter
 * creates has no arrow.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.EvSubSystemAndFailureCauseBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class FailureCauseAdapter2 extends BaseAdapter<EvSubSystemAndFailureCauseBean.DataEntity.LiftSubSystemDtoListEntity.FailuresEntity> {

    public FailureCauseAdapter2(Context context, List<EvSubSystemAndFailureCauseBean.DataEntity.LiftSubSystemDtoListEntity.FailuresEntity> order) {
        super(context, order);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FailureViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_getseason, null);
            holder = new FailureViewHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);

        } else {
            holder = (FailureViewHolder) convertView.getTag();
        }
        EvSubSystemAndFailureCauseBean.DataEntity.LiftSubSystemDtoListEntity.FailuresEntity failuresEntity = mList.get(position);
        holder.typeNameText.setText(failuresEntity.orderTypeName);
        // Both branches set visibility because a recycled row may still show the icon from an
        // entry it displayed before.
        if (failuresEntity.select) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    class FailureViewHolder {
        private TextView typeNameText;
        private ImageView selectedIcon;
        private ImageView arrowIcon;

        private void bindViews(View convertView) {
            typeNameText = (TextView) convertView.findViewById(R.id.typeName_item);
            selectedIcon = (ImageView) convertView.findViewById(R.id.isSelect_item);
            arrowIcon = (ImageView) convertView.findViewById(R.id.into_item);
            // This runs once per inflated row; nothing here shows the arrow again, so recycled
            // rows keep it hidden.
            arrowIcon.setVisibility(View.GONE);
        }
    }
}
