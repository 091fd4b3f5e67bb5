/*
 * Lists matter types for selection, narrowed by a substring of the type name. The complete list
 * stays in allList, and setFilter builds the shown mList from it and refreshes, so passing an
 * empty filter undoes any earlier one.
 */
package com.taldabex.guanjia.business.service.repair.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.repair.bean.GJMatterTypeBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *  工单-预报修 选择事类
 *
 */
public class RepairSelectMatterTypeListAdapter extends BaseAdapter<GJMatterTypeBean> {
    private String filter;

    /**
     * A null or empty filter keeps every type; otherwise only types whose getMatterType contains
     * the filter are kept, in their original order. getMatterType must be non-null for every entry
     * when a filter is set.
     */
    public void setFilter(String filter) {
        this.filter = filter;
        mList = new ArrayList<GJMatterTypeBean>();
        for (GJMatterTypeBean itemBean : allList) {
            if (!TextUtils.isEmpty(filter) && !itemBean.getMatterType().contains(filter))
                continue;
            mList.add(itemBean);
        }
        notifyDataSetChanged();
    }

    private List<GJMatterTypeBean> allList;

    public RepairSelectMatterTypeListAdapter(Context ctx, List<GJMatterTypeBean> allList) {
        super(ctx);
        this.allList = allList;
        // Runs after allList is assigned, so the list starts by showing every type.
        setFilter("");
    }

    private class ViewHolder {
        public TextView matterTypeTv; // 事类名称
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.repair_adapter_select_matter_type_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.matterTypeTv = (TextView) convertView.findViewById(R.id.matter_type_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GJMatterTypeBean entity = mList.get(position);

        viewHolder.matterTypeTv.setText(entity.getMatterType());
        return convertView;
    }
}
