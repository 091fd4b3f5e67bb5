/*
 * Shows filter parameters as rows holding only their name. The adapter keeps its own references to
 * the context and the parameter list it was built with.
 */
package com.calsalia.property.business.jobscreen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.jobscreen.bean.ScreenParamsBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * @描述 参数列表
 */
public class ScreenParamAdapter extends BaseAdapter {

    private Context context;
    /**
     * getView reads rows from this field, so any changes must be made to the list object that was
     * passed to the constructor.
     */
    private List<ScreenParamsBean.ParamsBean> params;

    public ScreenParamAdapter(Context context, List<ScreenParamsBean.ParamsBean> params) {
        super(context, params);
        this.context = context;
        this.params = params;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScreenParamViewHolder holder;
        if (convertView == null) {
            holder = new ScreenParamViewHolder();
            // Inflates through its own saved context instead of the base class's inflater.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_crm_screen_list, parent, false);
            holder.label = (TextView) convertView.findViewById(R.id.tv_screen_name);
            convertView.setTag(holder);
        } else {
            holder = (ScreenParamViewHolder) convertView.getTag();
        }
        // params.get throws IndexOutOfBoundsException if the list asks for a position past its
        // end.
        holder.label.setText(params.get(position).getName());
        return convertView;
    }

    private class ScreenParamViewHolder {
        TextView label;
    }
}
