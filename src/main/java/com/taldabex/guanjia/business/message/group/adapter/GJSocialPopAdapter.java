/*
 * Shows a fixed array of strings as a one-line list, using the platform's simple list item layout.
 */
package com.taldabex.guanjia.business.message.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.Arrays;

/**
 * The choices of a group pop-up (report reasons, manager actions), one line each.
 */
public class GJSocialPopAdapter extends BaseAdapter<String> {

    public GJSocialPopAdapter(Context context, String[] items) {
        // Arrays.asList returns a fixed-size list backed by the array, so adding to or removing
        // from mList throws UnsupportedOperationException.
        super(context, Arrays.asList(items));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only a fresh row is inflated, so scrolling does not create
        // a view per item.
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mList.get(position));
        return convertView;
    }
}
