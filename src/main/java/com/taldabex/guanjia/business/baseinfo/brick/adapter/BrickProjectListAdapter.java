/*
 * Shows each ProjectListEntity as a platform one-line text row with its name, using the list and
 * inflater held by the base adapter.
 */
package com.taldabex.guanjia.business.baseinfo.brick.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.taldabex.guanjia.business.baseinfo.login.bean.ProjectListEntity;

import java.util.List;

/**
 * The user's projects to pick from, by name.
 */
public class BrickProjectListAdapter extends BaseAdapter<ProjectListEntity> {

    public BrickProjectListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when there is none to reuse; the name is set on every call, so a
        // recycled row shows the item at its new position.
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mList.get(position).getName());
        return convertView;
    }
}
