/*
 * Turns each string in the list into a TextView inflated from item_tag, for display as a tag in a
 * FlowLayout.
 */
package com.calsalia.property.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calsalia.property.R;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagAdapter;

import java.util.List;

public class CrmTagAdapter extends TagAdapter {
    public CrmTagAdapter(Context context, List<String> mData) {
        super(mData);
    }

    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        // The cast assumes every data entry is a String.
        return createTagView(parent, position, (String) o);
    }

    public View createTagView(FlowLayout parent, int position, String entity) {
        // attachToRoot is false, so the view gets the parent's layout params and the FlowLayout
        // attaches the returned view itself.
        TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tag, parent, false);
        tv.setText(entity);
        return tv;
    }
}
