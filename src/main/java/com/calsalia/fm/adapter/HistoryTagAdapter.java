/*
 * Supplies FlowLayout with one text tag per string item, inflating a fresh TextView on every call
 * with no view reuse.
 */
package com.calsalia.fm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagAdapter;

public class HistoryTagAdapter extends TagAdapter {

    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        // Each data item must be a String; any other type fails the cast.
        return createTagView(parent, position, (String) o);
    }

    /**
     * Inflates in the parent's context without attaching, leaving FlowLayout to add the view.
     */
    public View createTagView(FlowLayout parent, int position, String string) {
        TextView tagView = (TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fm_search_history_tag, parent, false);
        tagView.setText(string);
        return tagView;
    }
}
