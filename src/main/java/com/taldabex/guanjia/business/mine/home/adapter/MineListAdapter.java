/*
 * Shows each string of the list as the text of the platform's one-line list item, reusing recycled
 * rows.
 */
package com.taldabex.guanjia.business.mine.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * One line of text per entry: the user's identities or projects.
 */
public class MineListAdapter extends BaseAdapter<String> {

    public MineListAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds a text1 view, so only a new row is inflated; the text is
        // set on every call, so a reused row never keeps an old entry.
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mList.get(position));
        return convertView;
    }
}
