/*
 * Renders ProblemTypeBean entries as list rows showing each type's name, reusing row views through
 * a holder kept in the row's tag. getView inflates and tags a row only when no recycled view is
 * supplied, then always reads the holder back from the tag, so every returned row carries one.
 */
package com.calsalia.sc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.bean.ProblemTypeBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class ProblemTypeAdapter extends BaseAdapter<ProblemTypeBean> {

    private Context context;

    public ProblemTypeAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TypeViewHolder holder = null;
        if (convertView == null) {
            // A null parent means the item layout's root layout params are not resolved against
            // the list.
            convertView = View.inflate(context, R.layout.sc_item_select_problem_type, null);
            holder = new TypeViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder = (TypeViewHolder) convertView.getTag();
        ProblemTypeBean item = getItem(position);
        holder.typeNameText.setText(item.getProblemTypeName());
        return convertView;
    }

    class TypeViewHolder {
        TextView typeNameText;

        public TypeViewHolder(View itemView) {
            typeNameText = itemView.findViewById(R.id.tv_problem_type);
        }
    }

}
