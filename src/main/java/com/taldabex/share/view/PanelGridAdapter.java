/*
 * Feeds the share panel's grid from a list of share modules, one cell per module showing its icon
 * and title.
 */
package com.taldabex.share.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.share.R;
import com.taldabex.share.module.base.QDBaseShareModule;

import java.util.List;

/**
 * Grid of the share channels of the panel: each item is the QDBaseShareModule itself.
 */
public class PanelGridAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The caller's list is kept by reference, so changes to it show up after notifyDataSetChanged.
     */
    private final List<QDBaseShareModule> mList;

    public PanelGridAdapter(Context context, List<QDBaseShareModule> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused, and the icon and title are set every time, so no old values
        // remain.
        if (convertView == null) {
            // Inflated against the parent without attaching to it, so the grid's layout params
            // apply.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.share_panel_popup_grid_item, parent, false);
        }
        QDBaseShareModule module = mList.get(position);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(module.getIcon());
        ((TextView) convertView.findViewById(R.id.title)).setText(module.getTitle());
        return convertView;
    }
}
